/*
 * Passes the reload broadcast registered by MediumBannerAdManager on to getBannerView with an
 * empty place name, which starts a load only when the banner's state is 0 or 3.
 */
package com.gs8.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ReloadAdReceiver extends BroadcastReceiver {
    final MediumBannerAdManager manager;

    ReloadAdReceiver(MediumBannerAdManager mediumBannerAdManager) {
        this.manager = mediumBannerAdManager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.manager.getBannerView(context, "");
    }
}
