/*
 * Keeps one AdMob medium-rectangle banner and acts as its own AdListener, with state 0 before
 * loading or after destroyBanner, 1 while loading, 2 when loaded and 3 after a failure.
 * prepareBanner preloads it, subject to the daily caps and a 30-minute freshness window.
 * getBannerView hands out the loaded view, or starts a load when the state is 0 or 3. A
 * ReloadAdReceiver registered in the constructor calls getBannerView on the reload broadcast.
 * Callbacks raise the shared daily counters and send click reports tagged with the last place
 * name.
 */
package com.gs8.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.analytics.agent.AnalyticsSession;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.gs8.launcher.LauncherApplication;
import com.gs8.launcher.util.MobclickAgentEvent;
import com.lib.ch.ChargingVersionService;

public class MediumBannerAdManager extends AdListener {
    static final String TAG = "com.gs8.ad.k";
    /**
     * Static, so the first non-empty placement id is reused for the rest of the process; an empty
     * lookup result is retried on the next load.
     */
    private static String cachedPid = "";
    private static MediumBannerAdManager instance;
    private String placeName = "";
    private AdView adView;
    private BroadcastReceiver reloadReceiver = new ReloadAdReceiver(this);
    private int state = 0;
    /**
     * Set in onAdLoaded and read by prepareBanner; the -1 start value never decides anything,
     * because that check also requires state 2, which only onAdLoaded sets.
     */
    private long loadTime = -1;

    private MediumBannerAdManager() {
        Context context = LauncherApplication.getContext();
        // Registered through the application context, and any exception is swallowed, so
        // getInstance still returns a manager even when registration fails.
        try {
            context.registerReceiver(this.reloadReceiver, new IntentFilter("com.welrovan.s8.galaxys.launcher_RELOAD_AD_ACTION"));
        } catch (Exception e) {
        }
    }

    public static MediumBannerAdManager getInstance() {
        if (instance == null) {
            instance = new MediumBannerAdManager();
        }
        return instance;
    }

    private void loadBanner(Context context) {
        if (AdManager.init(context)) {
            int clickCount = AdManager.getStatCount(context, "daily_click_ad");
            int showCount = AdManager.getStatCount(context, "daily_show_ad");
            // Loading is skipped as soon as any one of the three daily limits is exceeded.
            if (AdManager.getStatCount(context, "daily_req_ad_filled") + AdManager.getStatCount(context, "daily_req_ad_no_filled") > AdManager.adReqMax || showCount > AdManager.adShowMax || clickCount > AdManager.adClickMax) {
                return;
            }
            String pid = cachedPid;
            if (TextUtils.isEmpty(pid)) {
                pid = ChargingVersionService.getAdMobPopupPid(context);
                cachedPid = pid;
            }
            if (!TextUtils.isEmpty(pid)) {
                this.adView = new AdView(context);
                this.adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                this.adView.setAdUnitId(pid);
                this.adView.setAdListener(this);
                AdRequest.Builder builder = new AdRequest.Builder();
                this.adView.loadAd(builder.build());
                this.state = 1;
            }
        }
    }

    public final AdView getBannerView(Context context, String placeName) {
        Context applicationContext = context.getApplicationContext();
        // A loaded banner is returned with no age check, and the place name is kept for the click
        // report in onAdOpened.
        if (this.adView != null && this.state == 2) {
            this.placeName = placeName;
            return this.adView;
        }
        // Only state 0 or 3 leads to a new load; while a load is in flight, or in state 2 without
        // a view, the caller gets null.
        if (!(this.state != 3 ? this.state == 0 : true)) {
            return null;
        }
        if (this.adView != null) {
            this.adView.destroy();
        }
        // Loading is asynchronous, so this path returns null; the view becomes available on a
        // later call, after onAdLoaded has set state 2.
        loadBanner(applicationContext);
        return null;
    }

    public final void destroyBanner(Context context) {
        context.getApplicationContext();
        this.placeName = "";
        if (this.adView != null) {
            this.adView.destroy();
            // After destroy, the view is detached from its current parent, and state 0 lets the
            // next prepareBanner or getBannerView start a fresh load.
            if (this.adView.getParent() != null) {
                try {
                    ((ViewGroup) this.adView.getParent()).removeView(this.adView);
                } catch (Exception e) {
                }
            }
            this.state = 0;
        }
    }

    public final boolean prepareBanner(Context context) {
        synchronized (this) {
            int clickCount = AdManager.getStatCount(context, "daily_click_ad");
            int showCount = AdManager.getStatCount(context, "daily_show_ad");
            if (AdManager.getStatCount(context, "daily_req_ad_filled") + AdManager.getStatCount(context, "daily_req_ad_no_filled") > AdManager.adReqMax || showCount > AdManager.adShowMax || clickCount > AdManager.adClickMax) {
                return false;
            }
            Context applicationContext = context.getApplicationContext();
            long currentTimeMillis = System.currentTimeMillis();
            // a loaded banner is reused for 30 minutes
            if (this.adView != null && this.state == 2 && currentTimeMillis - this.loadTime < 1800000) {
                return true;
            }
            // Example: a banner loaded 31 minutes ago is in state 2 but past 1800000 ms, so it
            // passes both checks, is destroyed and reloaded, and the method returns false.
            if (this.state == 1) {
                return false;
            }
            if (this.adView != null) {
                this.adView.destroy();
            }
            loadBanner(applicationContext);
            return false;
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        this.state = 3;
        AdManager.incrementStat(LauncherApplication.getContext(), "daily_req_ad_no_filled");
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        AnalyticsSession.logEvent(LauncherApplication.getContext(), "ad_enter_product_banner_show_callback");
        AdManager.incrementStat(LauncherApplication.getContext(), "daily_show_ad");
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        this.loadTime = System.currentTimeMillis();
        this.state = 2;
        AdManager.incrementStat(LauncherApplication.getContext(), "daily_req_ad_filled");
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        AdStatsReporter.AdEventData eventData = new AdStatsReporter.AdEventData();
        eventData.platform = "admob";
        eventData.action = "click";
        // An empty place name, as left by destroyBanner or the reload receiver, is reported as
        // unlock_screen.
        eventData.place = TextUtils.isEmpty(this.placeName) ? "unlock_screen" : this.placeName;
        eventData.adType = "banner";
        eventData.product = "oreo_s8";
        AdStatsReporter.report(LauncherApplication.getContext(), eventData);
        MobclickAgentEvent.onEvent(LauncherApplication.getContext(), "newad_admob_click_place_para", !TextUtils.isEmpty(this.placeName) ? this.placeName : "unlock_screen");
        if (ClearAdDialogActivity.lastShowTime > 0) {
            // The cast applies to the elapsed milliseconds, and integer division then rounds down
            // to a multiple of 100 (12345 ms becomes 12300). The value is sent only once
            // ClearAdDialogActivity has recorded a show time.
            MobclickAgentEvent.onEvent(LauncherApplication.getContext(), "admob_show_begin_clickend_time_ms_p", String.valueOf((int) (System.currentTimeMillis() - ClearAdDialogActivity.lastShowTime) / 100 * 100));
        }
    }
}
