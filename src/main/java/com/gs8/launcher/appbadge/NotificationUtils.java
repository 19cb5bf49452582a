/*
 * Searches the secure setting that lists enabled notification listeners for a component in this
 * app's package.
 */
package com.gs8.launcher.appbadge;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public final class NotificationUtils {

    /** Whether a notification listener of this package is enabled. */
    public static boolean isNotificationListenerOpen(Context context) {
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (TextUtils.isEmpty(listeners)) {
            return false;
        }
        // The setting is a colon-separated list of flattened component names. An entry that cannot
        // be parsed is skipped, and "com.x/.Listener" matches when this app's package is com.x.
        for (String flat : listeners.split(":")) {
            ComponentName cn = ComponentName.unflattenFromString(flat);
            if (cn != null && TextUtils.equals(cn.getPackageName(), context.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
