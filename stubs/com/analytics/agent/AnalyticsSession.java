// Stands in for the analytics agent: no network; every report is kept in the static list events.
package com.analytics.agent;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class AnalyticsSession {
    private static final String TAG = "AnalyticsSession";
    /** Every report in the order given, e.g. "event:applock_click" or "error:message". */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    private AnalyticsSession() {
    }

    private static void keep(String entry) {
        events.add(entry);
        Log.d(TAG, entry);
    }

    public static void reportError(Context context, String error) {
        keep("error:" + error);
    }

    public static void reportError(Context context, Throwable error) {
        keep("error:" + error);
    }

    public static void reportException(Context context, Throwable error) {
        keep("exception:" + error);
    }

    public static void onPause(Context context) {
        keep("pause:" + context.getClass().getName());
    }

    public static void onResume(Context context) {
        keep("resume:" + context.getClass().getName());
    }

    public static void logEvent(Context context, String event) {
        keep("log:" + event);
    }

    public static void onEvent(Context context, String event) {
        keep("event:" + event);
    }

    public static void onEventWithParams(Context context, String event, Map<String, String> params) {
        keep("event:" + event + " " + params);
    }
}
