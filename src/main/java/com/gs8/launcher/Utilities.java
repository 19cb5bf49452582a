/*
 * Static helpers for build flags, dp-to-pixel conversion, system bar queries and the status bar
 * colour.
 */
package com.gs8.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

public final class Utilities {

    // This is the S8 build.
    public static final boolean IS_GS8_LAUNCHER = true;
    public static final boolean IS_GN8_LAUNCHER = false;
    public static final boolean IS_P_LAUNCHER = false;

    /**
     * Both values are set when the class loads, from the SDK level of the running device.
     */
    public static final boolean ATLEAST_MARSHMALLOW =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    public static final boolean ATLEAST_JB_MR2 =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;

    public static int pxFromDp(float size, DisplayMetrics metrics) {
        // Rounds to whole pixels: 10dp at density 2.5 is 25 px, and 3dp gives 7.5, which rounds to
        // 8.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, metrics));
    }

    /**
     * The system navigation bar height, 0 when the system declares none.
     */
    public static int getNavBarHeight(Resources res) {
        // Looks up the framework dimension by name. getIdentifier returns 0 when no such resource
        // exists, and this method then returns 0.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static boolean hasNavBar(Resources res) {
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // A device without this framework flag counts as having no navigation bar.
        return id > 0 && res.getBoolean(id);
    }

    public static void setStatusColor(Activity activity, int color) {
        // The flag lets the window draw the status bar background. setStatusBarColor needs API 21
        // or later.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }

    /**
     * Rotation is allowed by default on tablets (smallest width of 600dp or more).
     */
    public static boolean getAllowRotationDefaultValue(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
