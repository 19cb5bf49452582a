package com.gs8.launcher.appbadge;

import android.content.Context;

/** Guides the user to grant notification access with a hint over the settings screen. */
public class NotificationAccessGuideAnimManager extends GuideAnimToast {

    /**
     * Adds no behaviour and shows the same toast as GuideAnimToast.
     */
    public NotificationAccessGuideAnimManager(Context context) {
        super(context);
    }
}
