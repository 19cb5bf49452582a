/*
 * Manages one popup AdMob interstitial with the state codes its listener uses: 0 before the first
 * request, 1 while loading, 2 when loaded, 3 after a failure. requestAndShowInterstitial either
 * shows a loaded ad, with the launcher gates and show reporting written out inline, or creates a
 * fresh InterstitialAd and starts a load. In the second case it returns false until a later call
 * finds the ad loaded. The static lastShowTime is written when either interstitial listener sees
 * an ad open, and feeds two interval checks against configured minute values.
 */
package com.gs8.ad;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.gs8.launcher.Launcher;
import com.gs8.launcher.LauncherApplication;
import com.gs8.launcher.util.MobclickAgentEvent;
import com.lib.ch.ChargingVersionService;

public final class PopupInterstitialAdManager {
    /**
     * Starts at -1, so before any show the elapsed time is roughly the current epoch milliseconds
     * and both interval checks pass.
     */
    public static long lastShowTime = -1;
    private static PopupInterstitialAdManager instance;
    private String adUnitId;
    private AdListener listener = new PopupInterstitialAdListener(this);
    private long loadTime = -1;
    InterstitialAd interstitialAd;
    int state = 0;
    String placeName = "";

    private PopupInterstitialAdManager() {
    }

    public static PopupInterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new PopupInterstitialAdManager();
        }
        return instance;
    }

    public final boolean requestAndShowInterstitial(Context context, String placeName) {
        if (!AdManager.init(context)) {
            return false;
        }
        int clickCount = AdManager.getStatCount(context, "daily_click_ad");
        int showCount = AdManager.getStatCount(context, "daily_show_ad");
        if (AdManager.getStatCount(context, "daily_req_ad_filled") + AdManager.getStatCount(context, "daily_req_ad_no_filled") > AdManager.adReqMax || showCount > AdManager.adShowMax || clickCount > AdManager.adClickMax) {
            return false;
        }
        if (this.interstitialAd != null) {
            if (!(this.state == 3 || this.state == 0)) {
                if (this.state == 2) {
                    // Once the ad is loaded the method returns true, even when the launcher gates
                    // or a false isLoaded keep the ad from showing.
                    if (Launcher.mClickAppItemTimes <= 0) {
                        if (!Launcher.mShowAd) {
                            this.placeName = placeName;
                            if (this.interstitialAd != null && this.state == 2 && this.interstitialAd.isLoaded()) {
                                this.interstitialAd.show();
                                Launcher.setShowAd();
                                if (!TextUtils.isEmpty(placeName)) {
                                    AdStatsReporter.AdEventData eventData = new AdStatsReporter.AdEventData();
                                    eventData.platform = "admob";
                                    eventData.adType = "interstitial";
                                    eventData.place = placeName;
                                    eventData.product = "oreo_s8";
                                    eventData.action = "show";
                                    AdStatsReporter.report(LauncherApplication.getContext(), eventData);
                                    ChargingVersionService.savePopupAdShow(LauncherApplication.getContext());
                                    MobclickAgentEvent.onEvent(LauncherApplication.getContext(), "newad_admob_show_place_para", placeName);
                                }
                            }
                        }
                    }
                    return true;
                }
                return false;
            }
        }
        // Reached on the first call, with state 0, or after a failed load; a new InterstitialAd
        // replaces any previous one and gets the shared listener.
        this.interstitialAd = new InterstitialAd(context);
        this.interstitialAd.setAdListener(this.listener);
        this.placeName = placeName;
        AdRequest adRequest = new AdRequest.Builder().build();
        if (TextUtils.isEmpty(this.adUnitId)) {
            this.adUnitId = ChargingVersionService.getAdMobCPPid(context);
        }
        if (TextUtils.isEmpty(this.adUnitId)) {
            return false;
        }
        this.interstitialAd.setAdUnitId(this.adUnitId);
        this.interstitialAd.loadAd(adRequest);
        this.state = 1;
        this.loadTime = System.currentTimeMillis();
        return false;
    }

    public static boolean isCpIntervalPassed() {
        long currentTimeMillis = System.currentTimeMillis();
        float cpInterval = ChargingVersionService.getCPInterval(LauncherApplication.getContext());
        // The configured interval is in minutes. For 2.5 the threshold is 2.5*60*1000 = 150000 ms,
        // so a show 100000 ms ago gives false and one at least 150000 ms ago gives true.
        return !(currentTimeMillis - lastShowTime < cpInterval * 60.0f * 1000.0f);
    }

    public static boolean isAllPopupIntervalPassed() {
        long currentTimeMillis = System.currentTimeMillis();
        float allPopupAdInterval = ChargingVersionService.getAllPopupAdInterval(LauncherApplication.getContext());
        // Same rule as isCpIntervalPassed but with the all-popup interval, so both checks measure
        // from the same last interstitial open.
        return !(currentTimeMillis - lastShowTime < allPopupAdInterval * 60.0f * 1000.0f);
    }
}
