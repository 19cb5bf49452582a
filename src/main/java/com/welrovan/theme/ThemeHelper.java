package com.welrovan.theme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.gs8.launcher.LauncherApplication;
import com.gs8.launcher.Utilities;
import com.gs8.launcher.util.AppUtil;
import com.tencent.mmkv.MMKV;
import com.welrovan.theme.store.ThemeTabActivity;
import com.welrovan.theme.store.bean.ThemeItem;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The current theme and the store's per-theme likes and favorites, all kept in the
 * "store_pref_file" MMKV store.
 */
public final class ThemeHelper {
    /**
     * The built-in themes (the package names ThemePreviewAdapter has previews for) and their names.
     */
    public static final String[] BUILT_IN_PACKAGES = {"com.oro.launcher.o.s8",
            "com.oro.launcher.o.s8_no_unity", "com.oro.launcher.o", "com.oro.launcher.o.round",
            "com.oro.launcher.o.teardrop", "com.oro.launcher.o.square", "com.oro.launcher.o.ios",
            "com.oro.launcher.Native"};
    /**
     * BUILT_IN_NAMES[i] names BUILT_IN_PACKAGES[i]; both arrays must keep the same length and
     * order.
     */
    public static final String[] BUILT_IN_NAMES = {"S8", "S8 No Unity", "Android O",
            "Android O Round", "Android O Teardrop", "Square", "iOS", "Native"};

    private static MMKV store() {
        return MMKV.mmkvWithID("store_pref_file");
    }

    /**
     * The default is the one QuickSettingFragment offers first.
     */
    public static String getThemePackage(Context context) {
        // GS8 and GN8 builds default to the S8 theme; every other build defaults to Android O.
        return store().getString("theme_package", (Utilities.IS_GS8_LAUNCHER || Utilities.IS_GN8_LAUNCHER)
                ? "com.oro.launcher.o.s8" : "com.oro.launcher.o");
    }

    public static void setTheme(String packageName) {
        store().putString("theme_package", packageName);
    }

    /**
     * The current theme's name: the built-in name, else the installed package's label, else the
     * package name.
     */
    public static String getSummary() {
        Context context = LauncherApplication.getContext();
        String packageName = getThemePackage(context);
        // The index is -1 for a package that is not built in.
        int index = Arrays.asList(BUILT_IN_PACKAGES).indexOf(packageName);
        if (index >= 0) {
            return BUILT_IN_NAMES[index];
        }
        try {
            PackageManager pm = context.getPackageManager();
            // This reads the label of an installed theme app.
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // A theme that is not installed falls back to its package name.
            return packageName;
        }
    }

    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, ThemeTabActivity.class));
    }

    /**
     * The count is keyed by title, so themes with the same title share one count. defaultCount is
     * used until setLikeCount first writes it.
     */
    public static int getLikeCount(String title, int defaultCount) {
        return store().getInt("like_count_" + title, defaultCount);
    }

    public static void setLikeCount(String title, int count) {
        store().putInt("like_count_" + title, count);
    }

    public static boolean isFavorite(String title) {
        // This is keyed by title, like the like count.
        return store().getBoolean("favorite_" + title, false);
    }

    public static void setFavorite(String title, boolean favorite) {
        store().putBoolean("favorite_" + title, favorite);
    }

    /**
     * Adds the title to the list of favorite themes; the per-title flag is setFavorite's.
     */
    public static void addFavorite(Context context, ThemeItem item) {
        // The set is read into a copy, changed, and written back whole. Adding a title already
        // present changes nothing.
        Set<String> titles = new HashSet<>(store().getStringSet("favorite_list", new HashSet<String>()));
        titles.add(item.title);
        store().putStringSet("favorite_list", titles);
    }

    public static void removeFavorite(Context context, ThemeItem item) {
        Set<String> titles = new HashSet<>(store().getStringSet("favorite_list", new HashSet<String>()));
        // Removing a title that is not in the set leaves it unchanged.
        titles.remove(item.title);
        store().putStringSet("favorite_list", titles);
    }

    public static boolean isVip() {
        // This reads the same prime state as AppUtil.
        return AppUtil.isPrimeUser(LauncherApplication.getContext());
    }

    /**
     * Records that the user confirmed the VIP dialog.
     */
    public static void onConfirmed() {
        store().putBoolean("vip_confirmed", true);
    }
}
