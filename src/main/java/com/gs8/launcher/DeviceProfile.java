/*
 * Reads the display metrics and orientation once, at construction. A fresh profile is needed after
 * a configuration change, and InvariantDeviceProfile provides one by building a new profile on
 * each call.
 */
package com.gs8.launcher;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Sizes taken from the display metrics and configuration.
 */
public class DeviceProfile {

    private static final float ICON_TEXT_SIZE_SP = 13f;

    public final boolean isLandscape;
    public final int widthPx;
    public final int heightPx;
    public final int iconTextSizePx;
    public final int allAppsIconTextSizePx;

    public DeviceProfile(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        isLandscape = context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        widthPx = dm.widthPixels;
        heightPx = dm.heightPixels;
        // Converts 13sp to pixels and rounds the result, so a scaled density of 3.0 gives 39 px.
        // The all-apps label uses the same size.
        iconTextSizePx = Math.round(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, ICON_TEXT_SIZE_SP, dm));
        allAppsIconTextSizePx = iconTextSizePx;
    }
}
