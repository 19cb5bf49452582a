/*
 * Keeps one AdMob standard-size banner and acts as its own AdListener, with state 0 initially or
 * after destroyBanner, 1 while loading, 2 when loaded and 3 after a failure. refreshBanner and
 * getBannerView start loads, and onAdLoaded announces a ready banner with a broadcast. Unlike the
 * medium banner, it checks no daily caps and updates no AdManager counters.
 */
package com.gs8.ad;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.gs8.launcher.LauncherApplication;
import com.gs8.launcher.util.MobclickAgentEvent;
import com.lib.ch.ChargingVersionService;

public class SmallBannerAdManager extends AdListener {
    public static final String TAG = "com.gs8.ad.m";
    /**
     * Static and filled on the first non-empty lookup, so once found the small-banner id is not
     * fetched from ChargingVersionService again in this process.
     */
    private static String cachedPid = "";
    private static SmallBannerAdManager instance;
    private String placeName = "";
    private AdView adView;
    private int state = 0;
    private long loadTime = -1;

    private SmallBannerAdManager() {
    }

    public static SmallBannerAdManager getInstance() {
        if (instance == null) {
            instance = new SmallBannerAdManager();
        }
        return instance;
    }

    private void loadBanner(Context context) {
        if (AdManager.init(context)) {
            String pid = cachedPid;
            if (TextUtils.isEmpty(pid)) {
                pid = ChargingVersionService.getAdMobSmallBannerPid(context);
                cachedPid = pid;
            }
            if (!TextUtils.isEmpty(pid)) {
                this.adView = new AdView(context);
                this.adView.setAdSize(AdSize.BANNER);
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
        // The loaded banner is handed out whatever its age; only refreshBanner applies the
        // 30-minute limit.
        if (this.adView != null && this.state == 2) {
            this.placeName = placeName;
            return this.adView;
        }
        // State 1, or state 2 without a view, returns null at once; states 0 and 3 destroy any old
        // view and start a load, also returning null.
        if (!(this.state != 3 ? this.state == 0 : true)) {
            return null;
        }
        if (this.adView != null) {
            this.adView.destroy();
        }
        loadBanner(applicationContext);
        return null;
    }

    public final void destroyBanner(Context context) {
        context.getApplicationContext();
        this.placeName = "";
        if (this.adView != null) {
            this.adView.destroy();
            // State resets only when a view exists; unlike the medium banner, the view is not
            // removed from its parent here.
            this.state = 0;
        }
    }

    public final void refreshBanner(Context context) {
        Context applicationContext = context.getApplicationContext();
        long currentTimeMillis = System.currentTimeMillis();
        // a loaded banner is reused for 30 minutes
        if (this.adView != null && this.state == 2 && currentTimeMillis - this.loadTime < 1800000) {
            return;
        }
        // A load in flight is left alone, while a banner that has expired, failed or never loaded
        // goes on to be replaced.
        if (this.state == 1) {
            return;
        }
        if (this.adView != null) {
            this.adView.destroy();
        }
        loadBanner(applicationContext);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        this.state = 3;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        this.loadTime = System.currentTimeMillis();
        this.state = 2;
        Intent intent = new Intent("com.welrovan.s8.galaxys.launcher_add_ad_intent");
        Context context = LauncherApplication.getContext();
        // The broadcast is skipped when the application context is not yet available.
        if (context != null) {
            context.sendBroadcast(intent);
        }
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        AdStatsReporter.AdEventData eventData = new AdStatsReporter.AdEventData();
        eventData.platform = "admob";
        eventData.action = "click";
        // An empty place name, as left by destroyBanner, is reported as app_lock.
        eventData.place = TextUtils.isEmpty(this.placeName) ? "app_lock" : this.placeName;
        eventData.adType = "banner";
        eventData.product = "oreo_s8";
        AdStatsReporter.report(LauncherApplication.getContext(), eventData);
        MobclickAgentEvent.onEvent(LauncherApplication.getContext(), "newad_admob_click_place_para", !TextUtils.isEmpty(this.placeName) ? this.placeName : "app_lock");
    }
}
