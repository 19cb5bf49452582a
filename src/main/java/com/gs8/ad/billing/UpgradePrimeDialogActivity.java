/*
 * Dialog-style screen offering an upgrade to prime. The upgrade and later views get click handlers
 * from separate listener classes, and an optional close view finishes the activity. Purchase
 * callbacks mark prime as purchased when the in-app product appears in the list.
 */
package com.gs8.ad.billing;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.analytics.agent.AnalyticsSession;
import com.welrovan.s8.galaxys.launcher.R;

import java.util.List;

public class UpgradePrimeDialogActivity extends AppCompatActivity implements BillingManager.BillingListener {
    /**
     * Not read or written anywhere in this class.
     */
    public static boolean shown;
    CheckBox dontShowCheckBox;
    private TextView upgradeButton;
    private TextView laterLink;

    /**
     * Always adds FLAG_ACTIVITY_NEW_TASK, so it can be started from a non-activity context such as
     * the application.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UpgradePrimeDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void closeDialog(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.f5327);
        dontShowCheckBox = findViewById(R.id.l4262);
        upgradeButton = findViewById(R.id.o4805);
        laterLink = findViewById(R.id.t4107);
        // underline the link text
        laterLink.getPaint()
                .setFlags(laterLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        upgradeButton.setOnClickListener(new UpgradeClickListener(this));
        laterLink.setOnClickListener(new LaterClickListener(this));
        View closeView = findViewById(R.id.k3754);
        // The close view may be absent from the layout, so a null lookup is skipped.
        if (closeView != null) {
            closeView.setOnClickListener(view -> UpgradePrimeDialogActivity.this.closeDialog(view));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsSession.onPause(this);
    }

    @Override
    public final void onPurchasesUpdated(List<com.android.billingclient.api.i> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                com.android.billingclient.api.i skuDetails = list.get(i);
                if (TextUtils.equals(skuDetails.a(), "oreo_s8_prime_key")) {
                    getApplicationContext();
                    PrimeStateHelper.setPrimePurchased();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsSession.onResume(this);
    }

}
