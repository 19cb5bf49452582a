/*
 * Keeps one lazily created AdMob interstitial and tracks it in state: 0 before any load, 1 while
 * loading, 2 once loaded, 3 after a failed load, with InterstitialAdListener making the later
 * changes. loadInterstitial only preloads. requestAndShowInterstitial shows a loaded ad through
 * showInterstitial, or else starts a load and returns false. Both refuse to load when
 * AdManager.init fails or a daily request, show or click counter is above its AdManager limit.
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

public final class InterstitialAdManager {
    private static InterstitialAdManager instance;
    private String adUnitId;
    /**
     * Created during field initialisation with a reference to this manager, and reattached to
     * every new InterstitialAd.
     */
    private AdListener listener = new InterstitialAdListener(this);
    InterstitialAd interstitialAd;
    int state = 0;
    String placeName = "";

    private InterstitialAdManager() {
    }

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    public final void showInterstitial(String placeName) {
        // While Launcher reports app-item clicks or has mShowAd set, nothing is shown and
        // placeName is left unchanged.
        if (Launcher.mClickAppItemTimes > 0) {
            return;
        }
        if (Launcher.mShowAd) {
            return;
        }
        this.placeName = placeName;
        if (this.interstitialAd != null && this.state == 2 && this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
            Launcher.setShowAd();
            // With an empty place name the ad is still shown, but the show report, the popup-show
            // record and the analytics event are skipped.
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

    public final boolean loadInterstitial(Context context) {
        if (!AdManager.init(context)) {
            return false;
        }
        int clickCount = AdManager.getStatCount(context, "daily_click_ad");
        int showCount = AdManager.getStatCount(context, "daily_show_ad");
        // Loading is blocked as soon as any one of the three daily counters is over its limit.
        if (AdManager.getStatCount(context, "daily_req_ad_filled") + AdManager.getStatCount(context, "daily_req_ad_no_filled") > AdManager.adReqMax || showCount > AdManager.adShowMax || clickCount > AdManager.adClickMax) {
            return false;
        }
        if (this.interstitialAd != null) {
            // With an existing ad that is loading or loaded, no new request is made and the result
            // is true only for state 2; states 0 and 3 fall through and create a fresh
            // InterstitialAd.
            if (!(this.state == 3 || this.state == 0)) {
                return this.state == 2;
            }
        }
        this.interstitialAd = new InterstitialAd(context);
        this.interstitialAd.setAdListener(this.listener);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The unit id is fetched once and then kept, so whichever of the two load methods runs
        // first sets the id that both use afterwards.
        if (TextUtils.isEmpty(this.adUnitId)) {
            this.adUnitId = ChargingVersionService.getAdMobCP4Pid(context);
        }
        if (TextUtils.isEmpty(this.adUnitId)) {
            return false;
        }
        this.interstitialAd.setAdUnitId(this.adUnitId);
        this.interstitialAd.loadAd(adRequest);
        this.state = 1;
        // Returns false even after a request has started, because the ad is not ready yet; a later
        // call that finds state 2 returns true.
        return false;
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
                    showInterstitial(placeName);
                    return true;
                }
                return false;
            }
        }
        this.interstitialAd = new InterstitialAd(context);
        this.interstitialAd.setAdListener(this.listener);
        // Stored before loading so the listener's click reports carry this place; nothing shows
        // the ad when the load finishes, so a later call must display it.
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
        return false;
    }
}
