/*
 * Keeps one banner view and its load state for the whole process, and hands the banner out only
 * after the ad library reports it loaded. Callers poll getBannerView: the first call starts a load
 * and returns null, and a later call returns the view once onAdLoaded has set the state to 2. Each
 * load result adds to the filled or unfilled request count, and getBannerView checks those counts
 * against the AdManager caps before starting a load. destroy releases the view and sets the state
 * back to idle.
 */
package com.gs8.ad;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.gs8.launcher.LauncherApplication;
import com.lib.ch.ChargingVersionService;

/**
 * Admob banner for the clear-ad popup, tried before the medium banner. State means 0 idle, 1
 * loading, 2 loaded, 3 failed.
 */
public final class NativeAdLoader extends AdListener {
    private static NativeAdLoader instance;
    private AdView adView;
    private int state = 0;

    private NativeAdLoader() {
    }

    public static NativeAdLoader getInstance() {
        if (instance == null) {
            instance = new NativeAdLoader();
        }
        return instance;
    }

    /**
     * Returns the banner only when it is loaded. Otherwise it may start a load and returns null.
     */
    public final AdView getBannerView(Context context, String place) {
        Context applicationContext = context.getApplicationContext();
        // A banner made under another application context is dropped, not handed on.
        if (adView != null && adView.getContext() != applicationContext) {
            destroy();
        }
        if (adView != null && state == 2) {
            return adView;
        }
        // A load already in progress (state 1) is never started twice, while a failed load (state
        // 3) gets past this check and is tried again.
        if (state == 1 || !AdManager.init(applicationContext)) {
            return null;
        }
        int clickCount = AdManager.getStatCount(applicationContext, "daily_click_ad");
        int showCount = AdManager.getStatCount(applicationContext, "daily_show_ad");
        // Requests are counted as filled plus unfilled, so 3 filled and 2 unfilled make 5 against
        // adReqMax. Going past any one of the three caps stops new loads while the counts stay
        // that high.
        if (AdManager.getStatCount(applicationContext, "daily_req_ad_filled") + AdManager.getStatCount(applicationContext, "daily_req_ad_no_filled") > AdManager.adReqMax || showCount > AdManager.adShowMax || clickCount > AdManager.adClickMax) {
            return null;
        }
        String pid = ChargingVersionService.getAdMobPopupPid(applicationContext);
        if (!TextUtils.isEmpty(pid)) {
            // Releases any earlier view, such as one whose load failed, before a new one takes its
            // place. An empty pid skips this block and leaves the state unchanged.
            destroy();
            adView = new AdView(applicationContext);
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId(pid);
            adView.setAdListener(this);
            state = 1;
            adView.loadAd(new AdRequest.Builder().build());
        }
        return null;
    }

    public final void destroy() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        state = 0;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        state = 3;
        AdManager.incrementStat(LauncherApplication.getContext(), "daily_req_ad_no_filled");
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        state = 2;
        AdManager.incrementStat(LauncherApplication.getContext(), "daily_req_ad_filled");
    }
}
