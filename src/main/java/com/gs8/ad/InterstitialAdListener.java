/*
 * Receives AdMob callbacks for the interstitial held by InterstitialAdManager and writes into that
 * manager's package-visible state and placeName fields. Load results move state to 2 (loaded) or 3
 * (failed). Loads, failures, impressions and clicks each add one to a daily counter that the
 * manager checks before loading. Closing an ad immediately starts loading the next one on the same
 * InterstitialAd.
 */
package com.gs8.ad;

import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.gs8.launcher.LauncherApplication;
import com.gs8.launcher.util.MobclickAgentEvent;

final class InterstitialAdListener extends AdListener {
    final InterstitialAdManager manager;

    InterstitialAdListener(InterstitialAdManager interstitialAdManager) {
        this.manager = interstitialAdManager;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        MobclickAgentEvent.onEvent(LauncherApplication.getContext(), "newad_admob_click_place_para", this.manager.placeName);
        AdManager.incrementStat(LauncherApplication.getContext(), "daily_click_ad");
    }

    @Override
    public final void onAdClosed() {
        super.onAdClosed();
        // State 1 marks a load in flight, so until the next load callback the manager's request
        // methods neither show an ad nor start another load.
        this.manager.state = 1;
        this.manager.interstitialAd.loadAd(new AdRequest.Builder().build());
        // Cleared after the reload starts, so a later onAdLeftApplication reports nothing until a
        // new place name is stored.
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
        // The open time goes into PopupInterstitialAdManager's shared timestamp, so showing this
        // interstitial also restarts the popup interval checks there.
        PopupInterstitialAdManager.lastShowTime = System.currentTimeMillis();
    }
}
