/*
 * Handles a click on an offer view whose tag holds a MobiOfferItem: it logs the click, builds and
 * opens a URL chosen by the offer type, then reports a native-ad click for the activity's ad
 * place.
 */
package com.gs8.ad;

import android.view.View;

import com.charging.model.MobiOfferItem;
import com.charging.model.MobiOfferService;
import com.charging.stats.ChargingEventLogger;
import com.charging.util.OfferUrlOpener;

final class ClearAdOfferClickListener implements View.OnClickListener {
    final ClearAdDialogActivity activity;

    ClearAdOfferClickListener(ClearAdDialogActivity clearAdDialogActivity) {
        this.activity = clearAdDialogActivity;
    }

    @Override
    public final void onClick(View view) {
        // The view must carry a MobiOfferItem tag; with no tag, the packageName read on the next
        // line throws a NullPointerException.
        MobiOfferItem mobiOfferItem = (MobiOfferItem) view.getTag();
        ChargingEventLogger.logEvent(this.activity, "kkad_user_click", mobiOfferItem.packageName);
        String url;
        // Types 6 and 8 both record the click through onOfferClicked and open through
        // OfferUrlOpener, differing only in URL builder and tag string; every other type opens a
        // direct URL through the application context and sends a tracking call labelled
        // manual_direct_url instead.
        if (mobiOfferItem.offerType == 6) {
            url = MobiOfferService.getOfferUrl(this.activity, mobiOfferItem.url, "ypidgs8b");
            MobiOfferService.onOfferClicked(this.activity);
            OfferUrlOpener.openUrl(this.activity, url);
        } else if (mobiOfferItem.offerType != 8) {
            url = MobiOfferService.getDirectUrl(this.activity, mobiOfferItem.url, "mpidgs8b");
            MobiOfferService.openUrl(this.activity.getApplicationContext(), url);
            MobiOfferService.trackOffer(this.activity, "" + mobiOfferItem.offerId, "boost", mobiOfferItem.title, mobiOfferItem.source, "manual_direct_url");
        } else {
            url = MobiOfferService.getFallbackUrl(this.activity.getApplicationContext(), mobiOfferItem.url, "pidgs8b");
            MobiOfferService.onOfferClicked(this.activity);
            OfferUrlOpener.openUrl(this.activity, url);
        }
        AdStatsReporter.AdEventData eventData = new AdStatsReporter.AdEventData();
        eventData.platform = "our";
        eventData.adType = "native";
        eventData.place = this.activity.adPlace;
        eventData.product = "oreo_s8";
        eventData.action = "click";
        AdStatsReporter.report(this.activity.getApplicationContext(), eventData);
    }
}
