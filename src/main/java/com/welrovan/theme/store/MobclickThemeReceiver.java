package com.welrovan.theme.store;

import android.content.Context;

import com.analytics.agent.AnalyticsSession;

/**
 * Reports the theme store's events to the analytics session.
 */
final class MobclickThemeReceiver {
    /**
     * The event is sent without parameters, unlike MobclickAgentEvent.onEvent.
     */
    static void onEvent(Context context, String event) {
        AnalyticsSession.onEvent(context, event);
    }
}
