/*
 * Relays AdMob interstitial callbacks to PopupInterstitialAdManager by writing its package-visible
 * state and placeName and the shared lastShowTime. A successful load sets state 2 and a failed one
 * sets 3, while a close sets 1 and starts the same InterstitialAd loading again. Clicks,
 * impressions and load outcomes each add one to the daily AdManager counter that the manager's
 * caps read.
 */
package com.gs8.ad;

import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.gs8.launcher.LauncherApplication;
import com.gs8.launcher.util.MobclickAgentEvent;

final class PopupInterstitialAdListener extends AdListener {
    final PopupInterstitialAdManager manager;

    PopupInterstitialAdListener(PopupInterstitialAdManager popupInterstitialAdManager) {
        this.manager = popupInterstitialAdManager;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        // Uses the place name stored by requestAndShowInterstitial; after a close it is empty
        // until the next request.
        MobclickAgentEvent.onEvent(LauncherApplication.getContext(), "newad_admob_click_place_para", this.manager.placeName);
        AdManager.incrementStat(LauncherApplication.getContext(), "daily_click_ad");
    }

    @Override
    public final void onAdClosed() {
        super.onAdClosed();
        this.manager.state = 1;
        this.manager.interstitialAd.loadAd(new AdRequest.Builder().build());
        this.manager.placeName = "";
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        this.manager.state = 3;
        AdManager.incrementStat(LauncherApplication.getContext(), "daily_req_ad_no_filled");
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
        AdManager.incrementStat(LauncherApplication.getContext(), "daily_show_ad");
    }

    @Override
    public final void onAdLeftApplication() {
        super.onAdLeftApplication();
        // Reported only while a place name is set, that is, between a request and the following
        // close.
        if (!TextUtils.isEmpty(this.manager.placeName)) {
            AdStatsReporter.AdEventData eventData = new AdStatsReporter.AdEventData();
            eventData.platform = "admob";
            eventData.adType = "interstitial";
            eventData.place = this.manager.placeName;
            eventData.product = "oreo_s8";
            eventData.action = "click";
            AdStatsReporter.report(LauncherApplication.getContext(), eventData);
        }
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        this.manager.state = 2;
        AdManager.incrementStat(LauncherApplication.getContext(), "daily_req_ad_filled");
    }

    @Override
    public final void onAdOpened() {
        super.onAdOpened();
        // isCpIntervalPassed and isAllPopupIntervalPassed both measure elapsed time from this
        // timestamp.
        PopupInterstitialAdManager.lastShowTime = System.currentTimeMillis();
    }
}
