/*
 * Hands out one lazily created instance that holds no state; the context passed to getInstance is
 * not used.
 */
package com.gs8.launcher.recent;

import android.content.Context;

public class DrawerSortByFavoriteManager {

    private static DrawerSortByFavoriteManager sInstance;

    private DrawerSortByFavoriteManager() {
    }

    public static DrawerSortByFavoriteManager getInstance(Context context) {
        // The first call creates the instance and later calls return that same object.
        if (sInstance == null) {
            sInstance = new DrawerSortByFavoriteManager();
        }
        return sInstance;
    }
}
