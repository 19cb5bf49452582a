/*
 * Picks up to two suggested apps from the app's own offer feed. Offers load only when the remote
 * config allows them and its recent-CTR string contains "our". Installed apps are then removed and
 * the rest shuffled. An offer becomes a SuggestAppInfo only if its icon bitmap is set by the time
 * the image load call returns, so the result may be empty.
 */
package com.gs8.ad;

import android.content.Context;
import android.text.TextUtils;

import com.analytics.agent.AnalyticsSession;
import com.charging.model.MobiOfferItem;
import com.charging.model.MobiOfferService;
import com.gs8.launcher.AppInfo;
import com.gs8.launcher.SuggestAppInfo;
import com.image.loader.ImageLoader;
import com.lib.ch.ChargingVersionService;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;

/**
 * suggest apps
 */
public class SuggestAdLoader {
    private static final String TAG = "com.gs8.ad.s";
    /**
     * Builds up to two suggested apps from our own offers.
     *
     * @return ArrayList
     */
    public static final ArrayList<AppInfo> loadSuggestApps(Context context) {
        ArrayList<AppInfo> result = new ArrayList<>();
        String recentAdCtr = ChargingVersionService.getRecentAdCtr(context);
        ArrayList<MobiOfferItem> ourOfferMobiList = new ArrayList<>();
        int adRandomNum = ChargingVersionService.getAdRandomNum(context);
        if (ChargingVersionService.isOtherAllowKKAd(context)) {
            // our own offers
            if (recentAdCtr.contains("our")) {
                try {
                    // A JSON error leaves the list empty instead of failing the whole load.
                    ourOfferMobiList = MobiOfferService.loadOffers(context,adRandomNum);
                } catch (JSONException e) {
                }
            }

        }
        // copy the offers into a working list
        ArrayList<MobiOfferItem> allAdList = new ArrayList<>(ourOfferMobiList);

        try {
            // Failures here are reported and otherwise ignored, so installed apps can still be
            // suggested.
            ClearAdDialogActivity.removeInstalledApps(allAdList);
        } catch (Exception e) {
            AnalyticsSession.reportError(context,e);
        }
        // shuffle list
        Collections.shuffle(allAdList);
        // out put the result
        int adIndex = 0;
        // Stops at two results or when the offers run out. Offers without a loaded icon are
        // skipped without counting, so with five offers where only the 1st and 4th have icons, the
        // loop ends after index 3 with two apps.
        while (result.size() < 2 && adIndex < allAdList.size()) {
            SuggestAppInfo info = null;
            MobiOfferItem item = allAdList.get(adIndex);
            info = new SuggestAppInfo();
            if (!TextUtils.isEmpty(item.iconUrl)) {
                ImageLoader.with(context).load(item.iconUrl).into(info);
            }
            // Checked right after the load call, so an icon that arrives later leaves this offer
            // out.
            if (info.iconBitmap != null) {
                info.title = item.title;
                // Offer type 6 maps to info type 104, and type 8 maps to 107 and also carries the
                // pid head; every other type maps to 105.
                if (item.offerType == 6) {
                    info.infoType = 104;
                } else if (item.offerType == 8) {
                    info.infoType = 107;
                    info.mPidHead = item.pidHead;
                } else {
                    info.infoType = 105;
                }
                info.mOfferSource = item.source;
                info.mPkgName = item.packageName;
                info.mMarketUrl = item.url;
                info.mClickCallbackUrl = item.clickCallbackUrl;
                info.campId = item.offerId+"";
                result.add(info);
            }
            adIndex++;
        }

        return result;
    }
}
