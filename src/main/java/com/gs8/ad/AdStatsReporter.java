package com.gs8.ad;

import android.content.Context;

import com.analytics.agent.AnalyticsSession;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports ad events (show, click) to the analytics session.
 */
public final class AdStatsReporter {
    /**
     * The status bar colour last handed to the feedback screen.
     */
    public static int statusBarColor;

    public static class AdEventData {
        public String platform;
        public String adType;
        public String place;
        public String product;
        public String action;
    }

    /**
     * Every call sends one "ad_event", even when all fields are null and the map is empty. A field
     * set to an empty string is still sent.
     */
    public static void report(Context context, AdEventData eventData) {
        Map<String, String> params = new HashMap<>();
        // Only the fields that were set are sent.
        if (eventData.platform != null) params.put("platform", eventData.platform);
        if (eventData.adType != null) params.put("ad_type", eventData.adType);
        if (eventData.place != null) params.put("place", eventData.place);
        if (eventData.product != null) params.put("product", eventData.product);
        if (eventData.action != null) params.put("action", eventData.action);
        AnalyticsSession.onEventWithParams(context, "ad_event", params);
    }
}
