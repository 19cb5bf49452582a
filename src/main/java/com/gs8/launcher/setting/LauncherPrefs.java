/*
 * Static helpers that read and write key-value settings in MMKV's default instance. Writes of
 * strings, ints, booleans and floats post a PreferenceChangeMessage on the default EventBus right
 * after storing, so any subscriber that reads the key gets the new value; putLong posts nothing.
 */
package com.gs8.launcher.setting;

import com.gs8.launcher.util.FileUtil;
import com.preferencelib.preferences.PreferenceChangeMessage;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;

public final class LauncherPrefs {

    public static String getStringCustomDefault(String key, String defaultValue) {
        // MMKV must be initialized before any method here reads or writes.
        return MMKV.defaultMMKV().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        MMKV.defaultMMKV().putString(key, value);
        EventBus.getDefault().post(new PreferenceChangeMessage(key, value));
    }

    public static long getLongCustomDefault(String key) {
        // Returns -1 when the key has never been written.
        return MMKV.defaultMMKV().getLong(key, -1L);
    }

    public static void putLong(String key, long value) {
        MMKV.defaultMMKV().putLong(key, value);
    }

    public static void putInt(String key, int value) {
        MMKV.defaultMMKV().putInt(key, value);
        EventBus.getDefault().post(new PreferenceChangeMessage(key, value));
    }

    public static int getIntCustomDefault(String key, int defaultValue) {
        return MMKV.defaultMMKV().getInt(key, defaultValue);
    }

    public static boolean getBooleanCustomDefault(String key, boolean defaultValue) {
        return MMKV.defaultMMKV().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        MMKV.defaultMMKV().putBoolean(key, value);
        EventBus.getDefault().post(new PreferenceChangeMessage(key, value));
    }

    public static void putFloat(String key, float value) {
        MMKV.defaultMMKV().putFloat(key, value);
        EventBus.getDefault().post(new PreferenceChangeMessage(key, value));
    }

    public static void deletePreferenceFile(String name) {
        // Deletes a SharedPreferences XML file, by name, from the app's data directory; MMKV data
        // is left as it is.
        FileUtil.deleteFile("/data/data/com.welrovan.s8.galaxys.launcher/shared_prefs/" + name + ".xml");
    }
}
