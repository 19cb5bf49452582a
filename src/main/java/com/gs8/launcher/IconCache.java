/*
 * Keeps a context only so it can ask the PackageManager for the system's default activity icon.
 */
package com.gs8.launcher;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class IconCache {

    private final Context mContext;

    public IconCache(Context context) {
        mContext = context;
    }

    public Drawable getFullResDefaultActivityIcon() {
        return mContext.getPackageManager().getDefaultActivityIcon();
    }
}
