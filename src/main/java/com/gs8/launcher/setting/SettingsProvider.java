/*
 * Static reads of launcher settings from the default MMKV instance, each with a caller-supplied or
 * resource-derived default. Writes are forwarded to LauncherPrefs.
 */
package com.gs8.launcher.setting;

import android.content.Context;

import com.welrovan.s8.galaxys.launcher.R;
import com.tencent.mmkv.MMKV;

public final class SettingsProvider {
    /**
     * The default is resolved from a boolean resource and is used only when the key is absent.
     */
    public static boolean getBoolean(Context context, String key, int defaultResId) {
        return getBooleanCustomDefault(key, context.getResources().getBoolean(defaultResId));
    }

    public static boolean getBooleanCustomDefault(String key, boolean defaultValue) {
        return MMKV.defaultMMKV().getBoolean(key, defaultValue);
    }

    public static int getDrawerGridColumn(Context context) {
        int bestDefault;
        // A smallest width of at least 720dp defaults to 6 drawer columns and anything smaller to
        // 4, for example 600dp gives 4; a stored value takes precedence.
        if (context.getResources().getConfiguration().smallestScreenWidthDp >= 720) {
            bestDefault = 6;
        } else {
            bestDefault = 4;
        }
        return getIntCustomDefault("pref_drawer_grid_cloumn_size", bestDefault);
    }

    public static float getFloatCustomDefault(String key, float defaultValue) {
        return MMKV.defaultMMKV().getFloat(key, defaultValue);
    }

    public static int getInt(Context context, String key) {
        // The fallback comes from context's resources via getInteger on the given resource id.
        return getIntCustomDefault(key, context.getResources().getInteger(R.color.e1259));
    }

    public static int getIntCustomDefault(String key, int defaultValue) {
        return MMKV.defaultMMKV().getInt(key, defaultValue);
    }

    public static String getString(Context context, String key, int resId) {
        return getStringCustomDefault(key, context.getResources().getString(resId));
    }

    public static String getStringCustomDefault(String key, String defaultValue) {
        return MMKV.defaultMMKV().getString(key, defaultValue);
    }

    /**
     * Setters go to LauncherPrefs while getters read MMKV directly, so a written value is read
     * back through a different class.
     */
    public static void putFloat(String key, float value) {
        LauncherPrefs.putFloat(key, value);
    }

    public static void putInt(String key, int value) {
        LauncherPrefs.putInt(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        LauncherPrefs.putBoolean(key, value);
    }
}
