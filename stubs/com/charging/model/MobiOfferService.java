// Stands in for the charging library's offer service: no network; offers come from its MMKV store.
package com.charging.model;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.analytics.agent.AnalyticsSession;
import com.charging.util.OfferUrlOpener;
import com.tencent.mmkv.MMKV;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class MobiOfferService {
    private static final String STORE = "charging_mobi_offer_shareperence_name";

    static String product;
    static String pid;
    static String chargingProduct;
    static String tPid;
    static String cPid;
    static String oPid;

    private MobiOfferService() {
    }

    public static void init(String product, String pid, String chargingProduct, String tPid,
                            String cPid, String oPid) {
        MobiOfferService.product = product;
        MobiOfferService.pid = pid;
        MobiOfferService.chargingProduct = chargingProduct;
        MobiOfferService.tPid = tPid;
        MobiOfferService.cPid = cPid;
        MobiOfferService.oPid = oPid;
    }

    /** Offers can be served once init has named the product. */
    public static boolean isOfferAvailable(Context context) {
        return !TextUtils.isEmpty(product);
    }

    /** The product and pids given to init. */
    public static JSONObject getOfferConfig(Context context) throws JSONException {
        return new JSONObject()
                .put("product", product)
                .put("pid", pid)
                .put("chargingProduct", chargingProduct)
                .put("tPid", tPid)
                .put("cPid", cPid)
                .put("oPid", oPid);
    }

    /** Records the config the service runs with; offers are not downloaded here. */
    public static void start(Context context, JSONObject config) {
        MMKV.mmkvWithID(STORE).putString("config", config.toString());
    }

    public static ArrayList<MobiOfferItem> loadOffers(Context context) throws JSONException {
        return loadOffers(context, Integer.MAX_VALUE);
    }

    /** Reads at most max offers; an empty list when none are stored. */
    public static ArrayList<MobiOfferItem> loadOffers(Context context, int max) throws JSONException {
        ArrayList<MobiOfferItem> offers = new ArrayList<>();
        String json = MMKV.mmkvWithID(STORE).getString("offers", null);
        if (json == null) {
            return offers;
        }
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length() && offers.size() < max; i++) {
            offers.add(new MobiOfferItem(array.getJSONObject(i)));
        }
        return offers;
    }

    private static String withPid(String url, String pid) {
        return Uri.parse(url).buildUpon().appendQueryParameter("pid", pid).build().toString();
    }

    public static String getOfferUrl(Context context, String url, String pid) {
        return withPid(url, pid);
    }

    public static String getDirectUrl(Context context, String url, String pid) {
        return withPid(url, pid);
    }

    public static String getFallbackUrl(Context context, String url, String pid) {
        return withPid(url, pid);
    }

    public static void onOfferClicked(Context context) {
        AnalyticsSession.onEvent(context, "offer_clicked");
    }

    public static void openUrl(Context context, String url) {
        OfferUrlOpener.openUrl(context, url);
    }

    public static void trackOffer(Context context, String offerId, String place, String title,
                                  String source, String kind) {
        Map<String, String> params = new HashMap<>();
        params.put("id", offerId);
        params.put("place", place);
        params.put("title", title);
        params.put("source", source);
        params.put("kind", kind);
        AnalyticsSession.onEventWithParams(context, "offer_track", params);
    }
}
