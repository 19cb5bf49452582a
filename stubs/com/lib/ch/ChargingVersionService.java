// Stands in for the charging library's remote ad config, kept in MMKV "charging_version_name".
package com.lib.ch;

import android.content.Context;
import android.util.Log;

import com.tencent.mmkv.MMKV;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

public final class ChargingVersionService {
    private static final String TAG = "ChargingVersionService";
    private static final String STORE = "charging_version_name";
    private static final long LOAD_INTERVAL = 6 * 60 * 60 * 1000L;

    static String controlVersionUrl;
    static String controlCommonUrl;
    static String product;
    static String subProduct;

    private ChargingVersionService() {
    }

    private static MMKV store() {
        return MMKV.mmkvWithID(STORE);
    }

    public static void setControlVersionUrl(String url) {
        controlVersionUrl = url;
    }

    public static void setControlCommonUrl(String url) {
        controlCommonUrl = url;
    }

    public static void setCommonProduct(String name, String sub) {
        product = name;
        subProduct = sub;
    }

    /** The config is fetched again once the last successful fetch is six hours old. */
    public static boolean isLoadVersionData(Context context) {
        return System.currentTimeMillis() - store().getLong("last_load_version_time", 0L) > LOAD_INTERVAL;
    }

    /**
     * Fetches both configs on a background thread and stores their values under their own keys,
     * later ones winning: the common config's top-level values, its object named
     * product_subProduct (e.g. "oreo_s8"), then the product's own config. A failed fetch leaves
     * the store as it was.
     */
    public static void startService(Context context) {
        final String commonUrl = controlCommonUrl;
        final String versionUrl = controlVersionUrl;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject common = fetch(commonUrl);
                    JSONObject version = fetch(versionUrl);
                    MMKV store = store();
                    save(store, common);
                    save(store, common.optJSONObject(product + "_" + subProduct));
                    save(store, version);
                    store.putLong("last_load_version_time", System.currentTimeMillis());
                } catch (Exception e) {
                    Log.w(TAG, "config not loaded: " + e);
                }
            }
        }, TAG);
        // A pending fetch does not keep the process alive.
        thread.setDaemon(true);
        thread.start();
    }

    private static JSONObject fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }

    private static void save(MMKV store, JSONObject config) {
        if (config == null) {
            return;
        }
        for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = config.opt(key);
            if (value instanceof Boolean) {
                store.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                store.putInt(key, (Integer) value);
            } else if (value instanceof Number) {
                store.putFloat(key, ((Number) value).floatValue());
            } else if (value instanceof String) {
                store.putString(key, (String) value);
            }
        }
    }

    // Numbers may be stored as int or float (2 or 2.5 in the config); both read the same.

    private static String text(String key) {
        Object value = store().getAll().get(key);
        return value instanceof String ? (String) value : "";
    }

    private static float number(String key, float defValue) {
        Object value = store().getAll().get(key);
        return value instanceof Number ? ((Number) value).floatValue() : defValue;
    }

    private static boolean flag(String key) {
        return Boolean.TRUE.equals(store().getAll().get(key));
    }

    public static int getAdReqMax(Context context) {
        return (int) number("ad_req_max", 0);
    }

    public static int getAdShowMax(Context context) {
        return (int) number("ad_show_max", 0);
    }

    public static int getAdClickMax(Context context) {
        return (int) number("ad_click_max", 0);
    }

    public static String getAdMobAppid(Context context) {
        return text("admob_appid");
    }

    public static String getAdMobCPPid(Context context) {
        return text("admob_cp_pid");
    }

    public static String getAdMobCP4Pid(Context context) {
        return text("admob_cp4_pid");
    }

    public static String getAdMobPopupPid(Context context) {
        return text("admob_popup_pid");
    }

    public static String getAdMobSmallBannerPid(Context context) {
        return text("admob_small_banner_pid");
    }

    /** Provider order for the suggested apps, e.g. "our". */
    public static String getRecentAdCtr(Context context) {
        return text("recent_ad_ctr");
    }

    /** Provider order for the ad-only and charging popups, e.g. "admob_our". */
    public static String getPopupAdCtr(Context context) {
        return text("popup_ad_ctr");
    }

    /** Provider order for the boost popup. */
    public static String getBoostAdCtr(Context context) {
        return text("boost_ad_ctr");
    }

    /** How many offers the suggested apps may draw from. */
    public static int getAdRandomNum(Context context) {
        return (int) number("ad_random_num", 0);
    }

    public static boolean isOtherAllowKKAd(Context context) {
        return flag("other_allow_kk_ad");
    }

    public static boolean isChargingAllowKKAd(Context context) {
        return flag("charging_allow_kk_ad");
    }

    public static boolean isPopupClickBlankNotClose(Context context) {
        return flag("popup_click_blank_not_close");
    }

    public static boolean shouldShowProPopupAd(Context context) {
        return flag("show_pro_popup_ad");
    }

    /** Minutes between interstitials; unset means never. */
    public static float getCPInterval(Context context) {
        return number("cp_interval", Float.MAX_VALUE);
    }

    /** Minutes between any two popup ads; unset means never. */
    public static float getAllPopupAdInterval(Context context) {
        return number("all_popup_ad_interval", Float.MAX_VALUE);
    }

    public static void savePopupAdShow(Context context) {
        store().putLong("last_popup_ad_show_time", System.currentTimeMillis());
    }

    public static void saveLastShowChargingTime(Context context) {
        store().putLong("last_show_charging_time", System.currentTimeMillis());
    }

    /** The charging screen is not part of this stand-in; the request is only logged. */
    public static void open(Context context, boolean flag) {
        Log.i(TAG, "charging screen requested (" + flag + ")");
    }
}
