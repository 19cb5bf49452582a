/*
 * Gives each launcher setting typed get and set methods over LauncherPrefs, one fixed key per
 * setting, with the default passed at each read. String getters pass null as the default, so
 * callers must handle a missing value. The app lock, drawer background and all-apps button
 * settings are kept this way.
 */
package com.gs8.launcher.setting.data;

import com.gs8.launcher.setting.LauncherPrefs;

/**
 * Named settings over the default store, one key each.
 */
public final class SettingData {

    public static String getDrawerBgColorStyle() {
        return LauncherPrefs.getStringCustomDefault("pref_drawer_bg_color_style", null);
    }

    public static void setDrawerBgColorStyle(String style) {
        LauncherPrefs.putString("pref_drawer_bg_color_style", style);
    }

    public static int getDrawerBgColor() {
        // Until a colour is stored, the drawer background is a translucent dark one.
        return LauncherPrefs.getIntCustomDefault("pref_drawer_bg_color", 0xCC000000);
    }

    public static String getAppLockTime() {
        return LauncherPrefs.getStringCustomDefault("pref_app_lock_time", null);
    }

    public static void setAppLockTime(String time) {
        LauncherPrefs.putString("pref_app_lock_time", time);
    }

    public static String getSelectedApps() {
        return LauncherPrefs.getStringCustomDefault("pref_app_lock_selected_apps", null);
    }

    public static void setSelectedApps(String apps) {
        LauncherPrefs.putString("pref_app_lock_selected_apps", apps);
    }

    public static boolean getIsFirstUseAppLock() {
        // True until setIsFirstUseAppLock runs; that method can only write false, so this class
        // never sets the flag back to true.
        return LauncherPrefs.getBooleanCustomDefault("pref_first_use_app_lock", true);
    }

    public static void setIsFirstUseAppLock() {
        LauncherPrefs.putBoolean("pref_first_use_app_lock", false);
    }

    /**
     * Holds the dot order saved by ChooseLockPattern, such as "408"; null until a pattern is
     * chosen.
     */
    public static String getAppLockUnlockPattern() {
        return LauncherPrefs.getStringCustomDefault("pref_app_lock_unlock_pattern", null);
    }

    public static void setAppLockUnlockPattern(String pattern) {
        LauncherPrefs.putString("pref_app_lock_unlock_pattern", pattern);
    }

    public static boolean getShowAllAppButtonSetting() {
        return LauncherPrefs.getBooleanCustomDefault("pref_show_allapp", true);
    }

    public static void setShowAllAppButtonSetting(boolean show) {
        LauncherPrefs.putBoolean("pref_show_allapp", show);
    }

    /**
     * Writes a key separate from pref_show_allapp, so the two flags are set independently.
     */
    public static void setNoAllAppButton(boolean noButton) {
        LauncherPrefs.putBoolean("pref_add_allapp", noButton);
    }
}
