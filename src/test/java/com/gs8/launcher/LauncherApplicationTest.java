/*
 * Tests LauncherApplication. onCreate copies old SharedPreferences files into MMKV, but only for
 * stores whose migrate_flag is missing, and it moves wallpaper keys out of the default file. The
 * Launcher shows the package manager's apps in the same order as getAllApps and starts them on
 * click. A new home-started Launcher finishes earlier ones that were not started as home. The app
 * list is updated in place, and the dock caches clear the map they held before.
 */
package com.gs8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.example.search.model.AppInfo;
import com.example.search.utils.SearchUtils;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LauncherApplicationTest {
    private LauncherApplication app;

    @Before
    public void setUp() {
        // Robolectric creates the application declared in the manifest, so the cast holds.
        app = (LauncherApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void nextStartImportsOnlyStoresWhoseFlagIsCleared() {
        // Values are written to the old SharedPreferences files, the source of the migration.
        SharedPreferences old = PreferenceManager.getDefaultSharedPreferences(app);
        SharedPreferences oldStore = app.getSharedPreferences("store_pref_file", 0);
        SharedPreferences oldExtra = app.getSharedPreferences("launcher_extra_pre_name", 0);
        old.edit().putInt("ui_drawer_icon_scale", 90).commit();
        oldStore.edit().putString("theme_package", "com.example.blue").commit();
        oldExtra.edit().putBoolean("extra_seen", true).commit();

        // The flags stored when the application was first created are still there, so this
        // onCreate imports nothing.
        app.onCreate();
        assertFalse(MMKV.defaultMMKV().contains("ui_drawer_icon_scale"));
        assertFalse(MMKV.mmkvWithID("store_pref_file").contains("theme_package"));
        assertFalse(MMKV.mmkvWithID("launcher_extra_pre_name").contains("extra_seen"));

        // Only the default and store_pref_file flags are removed, so those two stores import and
        // launcher_extra_pre_name does not.
        MMKV.defaultMMKV().remove("migrate_flag");
        MMKV.mmkvWithID("store_pref_file").remove("migrate_flag");
        app.onCreate();
        assertEquals(90, MMKV.defaultMMKV().getInt("ui_drawer_icon_scale", 0));
        // a listed key leaves the old file once it is copied
        assertFalse(old.contains("ui_drawer_icon_scale"));
        assertEquals("com.example.blue", MMKV.mmkvWithID("store_pref_file").getString("theme_package", null));
        // Importing writes the flag again, so the next start skips this store.
        assertTrue(MMKV.mmkvWithID("store_pref_file").getBoolean("migrate_flag", false));
        assertFalse(MMKV.mmkvWithID("launcher_extra_pre_name").contains("extra_seen"));
    }

    @Test
    public void firstStartAfterUpgradeKeepsTheWallpaperValuesOfTheClearedDefaultFile() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("seen_tutorial", true)
                .putString("pref_change_wallpaper_form", "Form gallery").commit();
        // Removing both default flags and the wallpaper flag makes onCreate copy the wallpaper
        // keys from the default file into wallpaper_preferences and remove them from the default
        // file.
        MMKV.defaultMMKV().remove("migrate_flag").remove("migrate_2_flag");
        MMKV.mmkvWithID("wallpaper_preferences").remove("migrate_flag");
        app.onCreate();
        MMKV wallpaper = MMKV.mmkvWithID("wallpaper_preferences");
        assertTrue(wallpaper.getBoolean("seen_tutorial", false));
        assertEquals("Form gallery", wallpaper.getString("pref_change_wallpaper_form", null));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("seen_tutorial"));
    }

    /**
     * Registers one app for the MAIN/LAUNCHER query, labelled with the given text and with
     * component pkg/pkg.Main.
     */
    private void register(String label, String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.nonLocalizedLabel = label;
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
    }

    @Test
    public void launcherShowsStartsAndHandsOnThePackageManagersApps() {
        register("Mail", "com.example.mail");
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Map<String, View> icons = icons(controller.get());
        List<String> searchTitles = new ArrayList<>();
        for (AppInfo info : app.getAllApps()) {
            searchTitles.add(info.title.toString());
        }
        // Icon labels in view-tree order must equal the search titles in list order.
        assertEquals(new ArrayList<>(icons.keySet()), searchTitles);

        // The static click counter is reset before the click and again afterwards, so one click
        // reads exactly 1 and later tests start at zero.
        Launcher.mClickAppItemTimes = 0;
        icons.get("Mail").performClick();
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.mail", "com.example.mail.Main"), started.getComponent());
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertEquals(1, Launcher.mClickAppItemTimes);
        Launcher.mClickAppItemTimes = 0;

        // An app registered after start-up appears after pause and resume, so the list is reloaded
        // on resume.
        register("Maps", "com.example.maps");
        controller.pause().resume();
        assertTrue(icons(controller.get()).containsKey("Maps"));
    }

    @Test
    public void newLauncherFinishesEarlierOnesNotStartedAsHome() {
        // Order of starts: a home launcher, a plain one, then another home one; only the plain one
        // is finished, and both home ones stay.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        Launcher homeOne = Robolectric.buildActivity(Launcher.class, home).setup().get();
        Launcher plain = Robolectric.buildActivity(Launcher.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        assertFalse(plain.isFinishing());
        Launcher newest = Robolectric.buildActivity(Launcher.class, home).setup().get();
        assertTrue(plain.isFinishing());
        assertFalse(homeOne.isFinishing());
        assertFalse(newest.isFinishing());
    }

    @Test
    public void appListIsUpdatedInPlace() throws Exception {
        // The list is held so the test can check that the update keeps the same object.
        ArrayList<AppInfo> held = app.getAllApps();
        AppInfo mail = new AppInfo();
        mail.title = "Mail";
        ArrayList<AppInfo> update = new ArrayList<>();
        update.add(mail);
        // The listener sits in a private static field, so it is read by reflection and called
        // directly.
        Field listener = SearchUtils.class.getDeclaredField("appsChangeListener");
        listener.setAccessible(true);
        ((SearchUtils.AppInfoChangeListener) listener.get(null)).notify(update);
        assertSame(held, app.getAllApps());
        // The held list now has the update's contents.
        assertEquals(update, held);

        // transform(null) throws a NullPointerException after the held list has already been
        // emptied.
        try {
            app.transform(null);
            fail();
        } catch (NullPointerException expected) {
            assertTrue(held.isEmpty());
        }
    }

    @Test
    public void dockCachesEmptyThePreviousMapAndHoldTheNewOne() {
        // Setting a new icon map clears the previous one and keeps the new map by reference.
        Map<Integer, Drawable> icons = new HashMap<>();
        icons.put(0, new ColorDrawable());
        app.setDockIcons(icons);
        Map<Integer, Drawable> nextIcons = new HashMap<>();
        nextIcons.put(1, new ColorDrawable());
        app.setDockIcons(nextIcons);
        assertTrue(icons.isEmpty());
        assertSame(nextIcons, app.getDockIcons());
        assertEquals(1, nextIcons.size());

        // Dock folders follow the same rule, even when the new map is empty.
        Map<Integer, Boolean> folders = new HashMap<>();
        folders.put(0, true);
        app.setDockFolders(folders);
        Map<Integer, Boolean> nextFolders = new HashMap<>();
        app.setDockFolders(nextFolders);
        assertTrue(folders.isEmpty());
        assertSame(nextFolders, app.getDockFolders());
    }

    /**
     * LinkedHashMap keeps the traversal order for the order check; if two icons share a label, the
     * later view replaces the earlier one.
     */
    private static Map<String, View> icons(Launcher launcher) {
        Map<String, View> icons = new LinkedHashMap<>();
        collectIcons(launcher.getWindow().getDecorView(), icons);
        return icons;
    }

    /**
     * Depth-first walk that records each BubbleTextView by its text and does not descend into it.
     */
    private static void collectIcons(View view, Map<String, View> icons) {
        if (view instanceof BubbleTextView) {
            icons.put(((BubbleTextView) view).getText().toString(), view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectIcons(((ViewGroup) view).getChildAt(i), icons);
            }
        }
    }
}
