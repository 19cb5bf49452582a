// Stands in for the charging library's event logger: reports to AnalyticsSession.
package com.charging.stats;

import android.content.Context;

import com.analytics.agent.AnalyticsSession;

import java.util.Collections;

public final class ChargingEventLogger {
    private ChargingEventLogger() {
    }

    public static void logEvent(Context context, String event, String value) {
        AnalyticsSession.onEventWithParams(context, event, Collections.singletonMap("value", value));
    }
}
