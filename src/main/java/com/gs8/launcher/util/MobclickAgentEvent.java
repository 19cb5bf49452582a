package com.gs8.launcher.util;

import android.content.Context;

import com.analytics.agent.AnalyticsSession;

import java.util.HashMap;

public class MobclickAgentEvent {

    /**
     * Logs the event with its one value, keyed by the event name.
     */
    public static void onEvent(Context context, String event, String value) {
        // The event name is also the single key, so onEvent(ctx, "x", "y") sends {"x": "y"}.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(event, value);
        AnalyticsSession.onEventWithParams(context, event, params);
    }
}
