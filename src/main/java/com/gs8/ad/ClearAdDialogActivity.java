/*
 * Shows a dimmed popup that either reports a memory clean with an animated ring and a message, or,
 * in its ad-only form, just hosts an ad. prepareUnlockAd cleans memory on a background thread and
 * then launches it with the used-memory angle and a message, while startPopup launches the ad-only
 * form. onCreate reads the extras and sizes the window. onAttachedToWindow walks a configured
 * provider order until an admob banner or an own offer is shown, and starts the ring animation.
 * onDestroy releases the banner, logs durations and counts shows in shared preferences.
 */
package com.gs8.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.analytics.agent.AnalyticsSession;
import com.charging.model.MobiOfferItem;
import com.charging.model.MobiOfferService;
import com.charging.views.FacebookAdRecommendView;
import com.google.android.gms.ads.AdView;
import com.gs8.ad.billing.UpgradePrimeDialogActivity;
import com.gs8.launcher.Launcher;
import com.gs8.launcher.LauncherApplication;
import com.gs8.launcher.Utilities;
import com.gs8.launcher.util.AppUtil;
import com.gs8.launcher.util.MobclickAgentEvent;
import com.welrovan.s8.galaxys.launcher.R;
import com.welrovan.sidebar.utils.MemoryUtils;
import com.lib.ch.ChargingVersionService;
import com.liblauncher.prefs.SharedPrefsEditor;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public class ClearAdDialogActivity extends Activity {
    /**
     * Set when an admob banner is shown and reset in each onCreate; onDestroy measures the
     * banner's time on screen from it.
     */
    public static long lastShowTime = 0;
    private static int unusedCounter = 0;

    /**
     * Flips on each offer parse failure, so only every second failure is reported.
     */
    private static boolean jsonErrorLogged = false;
    /**
     * Ring target in degrees; onCreate replaces it with the intent extra, or 180 when the extra is
     * absent.
     */
    private float sweepAngle = 270f;
    private ClearAdCircle circleView;
    String adPlace;
    /**
     * False while the ring animation runs; onBackPressed and onClearAnimationEnd set it back to
     * true.
     */
    boolean canExit = true;
    long startTime;
    /**
     * When true, onCreate switches the theme and a tap on the background does not close the popup.
     */
    private boolean blankNotClose = false;
    private View closeButton;
    /**
     * Ad-only popup: the header is hidden, and the popup finishes itself if no ad is shown.
     */
    private boolean onlyAd;
    /**
     * Unlock-screen popup launched by PrepareUnlockTask; like onlyAd, it finishes when no ad is
     * shown.
     */
    private boolean chargingAd;
    /**
     * Only the loader that supplied the fetched banner stays set; onDestroy destroys it.
     */
    private NativeAdLoader nativeLoader;
    private MediumBannerAdManager bannerLoader;
    private ViewGroup rootLayout;
    private ViewGroup adContainer;
    //a generic banner view to hold banner ad.
    private AdView adView;
    private FacebookAdRecommendView fbAdView;
    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it; no sweepAngle or message extras
     * are set, so the ring target falls back to 180 degrees.
     */
    public static void startPopup(Context context, String adPlace) {
        Intent intent = new Intent();
        intent.setClass(context, ClearAdDialogActivity.class);
        intent.putExtra("extra_only_ad", true);
        intent.putExtra("extra_ad_place", adPlace);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    public static void prepareUnlockAd(Context context) {
        PrepareUnlockTask prepareTask = new PrepareUnlockTask(context);
        prepareTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private static final class PrepareUnlockTask extends AsyncTask<Void,Void,Void> {
        /**
         * Held weakly; if the context is gone, both steps return without launching anything.
         */
        WeakReference<Context> contextRef;
        /**
         * Stays null when the context was gone in the background, so onPostExecute starts nothing.
         */
        Intent resultIntent;
        PrepareUnlockTask(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        protected final Void doInBackground(final Void... params) {
            Context context = this.contextRef.get();
            if (context == null) {
                return null;
            }
            //read the available and total memory, clean up, then read the available memory again
            long currentMem = MemoryUtils.getAvailableMemory(context);
            long totalMem = MemoryUtils.getTotalMemory();

            MemoryUtils.cleanMemory(context);
            long availableMem = MemoryUtils.getAvailableMemory(context);
            // Positive only when the clean made more memory available.
            long memoryFreed = availableMem - currentMem;
            resultIntent = new Intent();
            // Used fraction after cleaning, times 360: 4 GiB total with 1 GiB free gives 270
            // degrees.
            float sweepAngle = (float) (totalMem - availableMem) / totalMem * 360.0F;
            resultIntent.putExtra("sweepAngle", sweepAngle);
            String message = "";
            // Shifting by 20 divides the magnitude by 1,048,576, e.g. 52,428,800 gives 50; the
            // value is only shown when memory was freed.
            int releaseMem = (int) (Math.abs(memoryFreed) >> 20);
            // Freed memory fills the count into the formatted string; zero or a loss shows the
            // other message.
            if (memoryFreed > 0) {
                message = context.getString(R.string.q5638, String.valueOf(releaseMem));
            } else {
                message = context.getResources().getString(R.string.n5637);
            }
            resultIntent.putExtra("message", message);
            resultIntent.setClass(context, ClearAdDialogActivity.class);
            // Marked as a charging ad for the unlock_screen place, so onAttachedToWindow closes
            // the popup if no ad can be shown.
            resultIntent.putExtra("extra_charging_ad", true);
            resultIntent.putExtra("extra_ad_place", "unlock_screen");
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return null;
        }

        @Override
        protected final void onPostExecute(final Void result) {
            super.onPostExecute(result);
            Context context = this.contextRef.get();
            if (context == null) {
                return;
            }
            if (resultIntent != null) {
                context.startActivity(resultIntent);
            }
        }
    }
    /**
     * Remove those installed apps from Facebook offers
     */
    public static void removeInstalledApps(List<MobiOfferItem> offers) {
        // Nothing is filtered until the installed-package string has been loaded.
        if (LauncherApplication.S_ALLAPPS_PKG == null || (offers == null)) {
            return;
        }
        String allPackagesList = LauncherApplication.S_ALLAPPS_PKG;
        int offersCount = offers.size();
        // Walks backwards so removals do not shift the items still to be checked; a package counts
        // as installed when its name occurs anywhere in that string.
        for (int i = offersCount -1; i >= 0; i--) {
            MobiOfferItem item = offers.get(i);
            String pkg = item.packageName;
            if (allPackagesList.contains(pkg)) {
                offers.remove(item);
            }
        }
    }
    private boolean showFacebookAd() {
        // Offers are shown only when the service allows them for this context.
        if (!ChargingVersionService.isChargingAllowKKAd(getApplicationContext())) {
            return false;
        }
        List<MobiOfferItem> mobiOfferItemList = null;
        try {
            mobiOfferItemList = MobiOfferService.loadOffers(getApplicationContext());
        } catch (JSONException e) {
            if (jsonErrorLogged) {
                AnalyticsSession.reportError(getApplicationContext(), e);
            }
            jsonErrorLogged = !jsonErrorLogged;
        }
        try {
            removeInstalledApps(mobiOfferItemList);

        } catch (Exception ex) {
            AnalyticsSession.reportError(getApplicationContext(), ex);
        }
        
        
        // Picks one random remaining offer; the show event is logged before the offer's image URL
        // is checked.
        if (mobiOfferItemList != null && mobiOfferItemList.size() > 0) {
            Collections.shuffle(mobiOfferItemList);
            MobiOfferItem facebookAd = mobiOfferItemList.get(0);

            MobclickAgentEvent.onEvent(getApplicationContext(), "fbad_booster_action_para", "show");
            if (!TextUtils.isEmpty(facebookAd.imageUrl)) {
                // Inflated without attaching, then added as the container's first child.
                fbAdView = (FacebookAdRecommendView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.i5055,
                        adContainer, false);
                fbAdView.setOffer(facebookAd);
                fbAdView.loadPicture();
                fbAdView.loadIcon();
                // The tag carries the offer to the click listener.
                fbAdView.setTag(facebookAd);
                fbAdView.setOnClickListener(new ClearAdOfferClickListener(this));
                adContainer.addView(fbAdView, 0);
                
                AdStatsReporter.AdEventData eventData = new AdStatsReporter.AdEventData();
                eventData.platform = "our";
                eventData.adType = "native";
                eventData.place = adPlace;
                eventData.product = "oreo_s8";
                eventData.action = "show";
                AdStatsReporter.report(getApplicationContext(), eventData);
                adContainer.setBackgroundColor(getResources().getColor(R.color.j1252));
                return true;
            }
        }
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        // Sets the animator range before startAnimation, further down, reads targetSweep for the
        // duration.
        if (circleView != null) {
            circleView.animateTo(sweepAngle);
        }
        boolean portraitOrientation = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;


        
        // Ad-only and unlock popups use the popup provider order; the boost screen uses the boost
        // order.
        String providerOrder = onlyAd || this.chargingAd ?
                ChargingVersionService.getPopupAdCtr(getApplicationContext()) :
                ChargingVersionService.getBoostAdCtr(getApplicationContext());

        // A value without an underscore is treated as unset and replaced by the default order.
        if (!providerOrder.contains("_")) {
            providerOrder = "admob_mopub_our_mobvista_yeah_bat_du";
        }
                
        boolean showAd = false;
        boolean clarify = AppUtil.isPrimeUser(getApplicationContext());
        // Ads are tried only in portrait, for users who are not prime, and while the launcher
        // click counter is zero or less.
        if ((Launcher.mClickAppItemTimes <= 0L && !clarify) && portraitOrientation) {
            String providerString = "no";
            String[] providers = providerOrder.split("_");
            
            for (String provider : providers) {
                // Providers are tried in listed order until one shows; a shown admob banner or own
                // offer sets showAd and stops the loop.
                if (showAd) {//ok, already shown
                    break;
                }
                int providerType = -1;
                // Names not listed map to -1 and match no case below; bat and du in the default
                // order are among them.
                switch (provider) {
                    case "yeah":
                        providerType = 0;
                        break;
                    case "admob":
                        providerType = 1;
                        break;
                    case "mopub":
                        providerType = 2;
                        break;
                    case "mobvista":
                        providerType = 3;
                        break;
                    case "our":
                        providerType = 4;
                        break;
                    case "alta":
                        providerType = 5;
                        break;
                }
                // Only admob and our do any work; the other known providers are skipped.
                switch (providerType) {
                    case 1:
                        nativeLoader = NativeAdLoader.getInstance();
                        // A banner that already has a parent counts as unavailable; the native
                        // loader is tried first, then the medium banner manager.
                        adView = nativeLoader.getBannerView(this, adPlace);
                        if (adView == null || adView.getParent() != null) {
                            nativeLoader = null;
                            bannerLoader = MediumBannerAdManager.getInstance();
                            adView = bannerLoader.getBannerView(this, adPlace);
                        }
                        // If neither yields a free banner, both loaders end up cleared and the
                        // loop moves to the next provider.
                        if (adView == null || adView.getParent() != null) {
                            bannerLoader = null;
                            MobclickAgentEvent.onEvent(getApplicationContext(), "new_admob_show_para", "no_content_skip");
                            break;
                        }
                        DisplayMetrics dm = getResources().getDisplayMetrics();

                        int marginPixels = Utilities.pxFromDp(5f, dm);
                        ViewGroup.MarginLayoutParams containerParams = (ViewGroup.MarginLayoutParams) adContainer.getLayoutParams();
                        // The top margin grows by 5 dp while the bottom margin is set to 5 dp, and
                        // the root is narrowed to 300 dp for the banner.
                        containerParams.topMargin += marginPixels;
                        containerParams.bottomMargin = marginPixels;

                        if (rootLayout.getLayoutParams() != null) {
                            ViewGroup.LayoutParams rootParams = rootLayout.getLayoutParams();
                            rootParams.width = Utilities.pxFromDp(300f, dm);
                            rootLayout.setLayoutParams(rootParams);
                        }
                        ViewGroup adParent = (ViewGroup) adView.getParent();
                        if (adParent != null) {
                            adParent.removeView(adView);
                        }
                        adContainer.addView(adView);
                        
                        
                        AdStatsReporter.AdEventData eventData = new AdStatsReporter.AdEventData();
                        eventData.platform = "admob";
                        eventData.action = "show";
                        eventData.place = adPlace;
                        eventData.adType = "banner";
                        eventData.product = "oreo_s8";
                        AdStatsReporter.report(getApplicationContext(), eventData);
                        MobclickAgentEvent.onEvent(getApplicationContext(), "newad_admob_show_place_para", adPlace);
                        MobclickAgentEvent.onEvent(getApplicationContext(), "new_admob_show_para", "has_content");
                        AnalyticsSession.logEvent(LauncherApplication.getContext(), "ad_enter_product_banner_show");
                        
                        // Ends the loop, starts the timer that onDestroy reads, and calls
                        // Launcher.setShowAd.
                        showAd = true;
                        lastShowTime = System.currentTimeMillis();
                        Launcher.setShowAd();
                        providerString = "admob";
                        break;
                    case 2:
                        break;
                    case 3:
                        break;
                    case 4:
                        if (showFacebookAd()) {
                            showAd = true;
                            providerString = "our";
                        }
                        break;
                    case 5:
                        break;
                    case 0:
                        break;
                }
            }
            Context context = getApplicationContext();
            // Event key by popup kind: charging first, then sidebar or settings for ad-only, else
            // boost; the value is the provider shown, or no.
            MobclickAgentEvent.onEvent(context, this.chargingAd ? "newad_enter_launcher_pop_para" : onlyAd ? TextUtils.equals(adPlace, "sidebar") ? "newad_sidebar_pop_para" : "newad_setting_pro_pop_para" : "newad_boost_pop_para",
                    providerString);
            MobclickAgentEvent.onEvent(context, "new_pop_ad_show_channel_para", providerString);
        }
        if (showAd) {
            // Records the show with the service for the kind of popup.
            if (onlyAd) {
                ChargingVersionService.savePopupAdShow(getApplicationContext());
            }
            if (this.chargingAd) {
                ChargingVersionService.saveLastShowChargingTime(getApplicationContext());
            }
            // Unless blank taps are disabled, a tap anywhere on the root closes the popup, so the
            // close button is hidden.
            if (!blankNotClose) {
                rootLayout.setOnClickListener(new ClearAdDialogCloseListener(this));
                if (closeButton != null) {
                    closeButton.setVisibility(View.GONE);
                }
            }
        } else {
            // Ad-only and unlock popups have nothing else to show and finish here; the boost
            // screen stays to show the clean result.
            if (onlyAd || this.chargingAd) {
                if (rootLayout != null) {
                    rootLayout.setVisibility(View.INVISIBLE);
                }
                finish();
                return;
            }
            if (closeButton != null) {
                closeButton.setVisibility(View.GONE);
            }
            adContainer.setBackgroundColor(Color.TRANSPARENT);
        }
        if (circleView != null) {
            // While this is false, the first back press is swallowed.
            canExit = false;
            circleView.startAnimation(new ClearAdDialogAnimationEndListener(this));
        }
        getWindow().getDecorView().setBackgroundColor(0xC0000000);

        // Scales the root up to full size over 450 ms.
        rootLayout.animate().scaleX(1f).scaleY(1f).setDuration(450).start();
        super.onAttachedToWindow();
    }

    static void onClearAnimationEnd(ClearAdDialogActivity activity) {
        activity.canExit = true;
    }

    @Override
    public void onBackPressed() {
        // During the animation the first back press only re-enables exit; a second press closes
        // the popup.
        if (canExit) {
            super.onBackPressed();
        } else {
            canExit = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView so the alternative theme applies to the layout.
        this.blankNotClose = ChargingVersionService.isPopupClickBlankNotClose(getApplicationContext());
        if (blankNotClose) {
            setTheme(R.style.t6683);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // On Lollipop and later the window draws the bar backgrounds itself and lays content
            // out behind them, with a set navigation bar color.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(getResources().getColor(R.color.s1466));
        }
        // Cleared so that onDestroy measures only a banner shown by this instance.
        lastShowTime = 0L;
        final Intent intent = getIntent();
        onlyAd = intent.getBooleanExtra("extra_only_ad", false);
        chargingAd = intent.getBooleanExtra("extra_charging_ad", false);
        adPlace = intent.getStringExtra("extra_ad_place");
        showFlag = intent.getBooleanExtra("extra_show", false);
        setContentView(R.layout.x5057);
        rootLayout = findViewById(R.id.a4427);
        adContainer = rootLayout.findViewById(com.google.android.material.R.id.container);
        if (onlyAd) {
            View topHeader = findViewById(R.id.d3559);
            if (topHeader != null) {
                topHeader.setVisibility(View.GONE);
            }
            // The ad-only form drops the header and its top gap.
            ViewGroup.MarginLayoutParams containerParams = (ViewGroup.MarginLayoutParams) adContainer.getLayoutParams();
            containerParams.topMargin = 0;
        }
        TextView message = findViewById(R.id.l3733);
        circleView = findViewById(R.id.u3736);
        if (circleView != null) {
            circleView.setRingColor(getResources().getColor(R.color.r1474));
        }
        sweepAngle = intent.getFloatExtra("sweepAngle", 180f);
        String messageText = intent.getStringExtra("message");
        if (message != null) {
            message.setText(messageText);
        }

        DisplayMetrics dm = new DisplayMetrics();
        //make it fullScreen
        int navBarHeight = Utilities.getNavBarHeight(getResources());
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The height includes the navigation bar so the dim window reaches under it.
        getWindow().setLayout(dm.widthPixels, dm.heightPixels + navBarHeight);
        startTime = System.currentTimeMillis();

        closeButton = findViewById(R.id.k3754);
        if (closeButton != null) {
            closeButton.setOnClickListener(new ClearAdDialogCloseListener(this));
        }
        // Count before this show; onDestroy stores this value plus one.
        popupAdTimes = SharedPrefsEditor.getInstance(this).getInt("launcher_extra_pre_name", "show_popup_ad_times_count", 0);
    }
    private boolean showFlag = false;
    private int popupAdTimes = 0;
    @Override
    protected void onDestroy() {
        // Whole seconds since onCreate, truncated.
        int stayDuration = (int) ((System.currentTimeMillis() - startTime) / 1000);
        MobclickAgentEvent.onEvent(getApplicationContext(), "boost_fbad_stay_time_para",
                String.valueOf(stayDuration));
        // Runs only when an admob banner view was fetched in onAttachedToWindow.
        if (adView != null) {
            // At most one loader is still set: the one that supplied the banner.
            if (nativeLoader != null) {
                nativeLoader.destroy();
            }
            
            if (bannerLoader != null) {
                bannerLoader.destroyBanner(this);
            }
            PremiumDialogHelper.getInstance().scheduleDelayed();
            if (lastShowTime > 0L) {
                long durationBoost = System.currentTimeMillis() - lastShowTime;
                // Rounded down to 100 ms: 1,234 ms gives 1,200.
                durationBoost = (durationBoost/ 100) * 100;
                MobclickAgentEvent.onEvent(this, "admob_show_begin_closeend_time_ms_p", String.valueOf((int)durationBoost));
            }
            SharedPrefsEditor.getInstance(getApplicationContext()).putInt("launcher_extra_pre_name", "show_popup_ad_times_count", popupAdTimes + 1);
            // The upgrade dialog follows the 1st, 11st and 21st banner popups and so on (stored
            // counts 0, 10, 20) unless the opt-out flag is set; the very first one also sets
            // UpgradePrimeDialogActivity.shown.
            if (popupAdTimes % 10 == 0) {
                if (!SharedPrefsEditor.getInstance(getApplicationContext()).getBoolean("launcher_extra_pre_name", "no_show_popup_prime", false)) {
                    if (popupAdTimes == 0) {
                        UpgradePrimeDialogActivity.shown = true;
                    }
                    UpgradePrimeDialogActivity.start(getApplicationContext());
                }
            }
        }

        super.onDestroy();
    }
}
