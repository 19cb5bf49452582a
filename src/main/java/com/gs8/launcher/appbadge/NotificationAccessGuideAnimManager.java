package com.gs8.launcher.appbadge;

import android.content.Context;
import android.widget.Toast;

import com.welrovan.s8.galaxys.launcher.R;

/** Guides the user to grant notification access with a hint over the settings screen. */
public class NotificationAccessGuideAnimManager {
    private final Context mContext;

    public NotificationAccessGuideAnimManager(Context context) {
        mContext = context;
    }

    public void startAddGuideView() {
        Toast.makeText(mContext, R.string.settings_notification_access_guide, Toast.LENGTH_LONG).show();
    }
}
