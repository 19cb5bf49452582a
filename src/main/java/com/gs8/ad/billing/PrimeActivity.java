/*
 * Screen for buying prime, offering a one-time in-app product and a yearly subscription. Tapping
 * an option selects it, and tapping the option already selected starts its purchase, as the
 * purchase button does. BillingManager runs the purchase and calls onPurchasesUpdated with the
 * owned items, which records prime and subscription state, turns off sidebar news loading and
 * shows a toast. Two broadcast receivers are registered in onCreate and unregistered in onDestroy.
 */
package com.gs8.ad.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.analytics.agent.AnalyticsSession;
import com.gs8.launcher.util.AppUtil;
import com.welrovan.s8.galaxys.launcher.R;
import com.welrovan.sidebar.SidebarContainerView;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class PrimeActivity extends AppCompatActivity implements View.OnClickListener, BillingManager.BillingListener {

    /**
     * True selects the one-time in-app product, false the yearly subscription; the purchase button
     * reads it to pick the product id and type.
     */
    private boolean inAppSelected = true;
    private BroadcastReceiver finishReceiver = new FinishReceiver(this);
    private View leftOption;
    private TextView leftLabel;
    private View rightOption;
    private TextView rightLabel;
    private TextView purchaseButton;
    /**
     * Created in onCreate and destroyed in onDestroy; the purchase branch of onClick relies on it
     * existing.
     */
    BillingManager billingManager;

    private BroadcastReceiver purchaseFailReceiver;

    /**
     * Tries a plain start first. If that throws, for example from a non-activity context, it
     * retries with FLAG_ACTIVITY_NEW_TASK and drops the error if the retry fails too.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PrimeActivity.class);
        try{
            context.startActivity(intent);
        }catch (Exception e){
            try {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Does nothing when the option is already selected; otherwise swaps the two options'
     * backgrounds and label colors and changes the purchase button text to match the selection.
     */
    private void updateSelection(boolean inApp) {
        if (inAppSelected == inApp) {
            return;
        }
        if (inApp) {
            leftOption.setBackgroundResource(R.drawable.u2897);
            rightOption.setBackgroundResource(R.drawable.p2900);
            leftLabel.setTextColor(-6463489);
            rightLabel.setTextColor(-10066330);
            purchaseButton.setText(R.string.x6137);
        } else {
            leftOption.setBackgroundResource(R.drawable.y2898);
            rightOption.setBackgroundResource(R.drawable.s2899);
            leftLabel.setTextColor(-10066330);
            rightLabel.setTextColor(-6463489);
            purchaseButton.setText(R.string.v6138);
        }
        inAppSelected = inApp;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.e2316:
                finish();
                return;
            // For the left option, a prime user only gets a toast. A tap on the in-app option
            // while it is already selected is forwarded to the purchase button; otherwise the tap
            // selects it.
            case R.id.i4282:
                if (AppUtil.isPrimeUser(this)) {
                    Toast.makeText(this, R.string.e6148, Toast.LENGTH_LONG).show();
                    return;
                } else if (inAppSelected) {
                    purchaseButton.performClick();
                    return;
                } else {
                    updateSelection(true);
                    return;
                }
            // The right option mirrors the left one for the subscription.
            case R.id.i4878:
                if (AppUtil.isPrimeUser(this)) {
                    Toast.makeText(this, R.string.e6148, Toast.LENGTH_LONG).show();
                    return;
                } else if (!inAppSelected) {
                    purchaseButton.performClick();
                    return;
                } else {
                    updateSelection(false);
                    return;
                }
            // Unlike the option taps, the purchase button does not check prime state before
            // buying.
            case R.id.x3979:
                if (inAppSelected) {
                    billingManager.purchase("oreo_s8_prime_key", "inapp");
                    return;
                } else {
                    billingManager.purchase("s_launcher_subs_per_year", "subs");
                    return;
                }
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.f5005);

        // Registers finishReceiver for the receiver_finish action; onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("receiver_finish");
        registerReceiver(finishReceiver, intentFilter);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Translucent status and navigation bars need API 19 or later, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        window.setBackgroundDrawable(null);

        leftOption = findViewById(R.id.i4282);
        leftLabel = findViewById(R.id.u4283);
        rightOption = findViewById(R.id.i4878);
        rightLabel = findViewById(R.id.z4879);
        purchaseButton = findViewById(R.id.x3979);
        updateSelection(inAppSelected);

        leftOption.setOnClickListener(this);
        rightOption.setOnClickListener(this);
        purchaseButton.setOnClickListener(this);

        billingManager = new BillingManager(this, this);
        purchaseFailReceiver = new PurchaseFailReceiver(this);
        // The action is the class name with a fixed suffix appended, so a sender must build the
        // same string to reach this receiver.
        registerReceiver(purchaseFailReceiver, new IntentFilter(PrimeActivity.class.getName() + "com.welrovan.s8.galaxys.launcher.SEND_PURCHASE_FAIL_INTENT"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
        if (billingManager != null) {
            billingManager.destroy();
        }
        // Errors while unregistering are ignored.
        if (purchaseFailReceiver != null) {
            try {
                unregisterReceiver(purchaseFailReceiver);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back always closes the screen and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsSession.onPause(this);
    }

    @Override
    public final void onPurchasesUpdated(List<com.android.billingclient.api.i> list) {

        boolean isSubscription = false;
        boolean show = false;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                com.android.billingclient.api.i skuDetails = list.get(i);
                if (TextUtils.equals(skuDetails.a(), "s_launcher_subs_per_month")
                        || TextUtils.equals(skuDetails.a(), "s_launcher_subs_per_half_year")
                        || TextUtils.equals(skuDetails.a(), "s_launcher_subs_per_year")) {
                    show = true;
                    isSubscription = true;
                    break;
                } else if (TextUtils.equals(skuDetails.a(), "oreo_s8_prime_key")) {
                    PrimeStateHelper.setPrimePurchased();
                    show = true;
                }
            }
        }
        if (show) {
            // Sidebar news loading is turned off only when it is currently on; an unset value
            // falls back to the default in SidebarContainerView.
            SharedPreferences prefs = MMKV.mmkvWithID("sidebar_pref");
            if (prefs.getBoolean("load_news",SidebarContainerView.loadNewsDefault)) {
                prefs.edit().putBoolean("load_news",false).commit();
            }
            Toast.makeText(this, R.string.e6148, Toast.LENGTH_LONG).show();
        }
        // Runs on every callback, so a list with no subscription, including a null or empty one,
        // records the user as not subscribed.
        PrimeStateHelper.setSubscribed(isSubscription);

    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsSession.onResume(this);
    }

}
