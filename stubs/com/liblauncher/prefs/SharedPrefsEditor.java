// Stands in for liblauncher's SharedPrefsEditor: named stores, straight on MMKV.mmkvWithID(name).
package com.liblauncher.prefs;

import android.content.Context;

import com.tencent.mmkv.MMKV;

public final class SharedPrefsEditor {
    private static final SharedPrefsEditor INSTANCE = new SharedPrefsEditor();

    private SharedPrefsEditor() {
    }

    /** Keeps no Context; the stores come from MMKV. */
    public static SharedPrefsEditor getInstance(Context context) {
        return INSTANCE;
    }

    public void putIntCommit(String name, String key, int value) {
        MMKV.mmkvWithID(name).putInt(key, value);
    }

    public SharedPrefsEditor putInt(String name, String key, int value) {
        MMKV.mmkvWithID(name).putInt(key, value);
        return this;
    }

    public SharedPrefsEditor remove(String name, String key) {
        MMKV.mmkvWithID(name).remove(key);
        return this;
    }

    public void commit(String name) {
        MMKV.mmkvWithID(name).commit();
    }

    public int getInt(String name, String key, int defValue) {
        return MMKV.mmkvWithID(name).getInt(key, defValue);
    }

    public boolean getBoolean(String name, String key, boolean defValue) {
        return MMKV.mmkvWithID(name).getBoolean(key, defValue);
    }
}
