/*
 * Sets up the launcher process at startup and then tracks its Launcher activities. onCreate loads
 * default launcher preferences and installs a listener that refills the shared app list. It then
 * moves many SharedPreferences files and keys into MMKV stores, each guarded by a "migrate_flag"
 * key inside the target store so that each migration runs once. Next it configures the charging
 * and offer services, and starts them through initMobVista only in the main process or when the
 * process name can't be found. As its own activity lifecycle callback it keeps weak references to
 * Launcher instances and finishes older ones that are off the home stack, while also holding dock
 * icon, dock folder and app-list data for other code to read and replace.
 */
package com.gs8.launcher;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.multidex.MultiDex;

import com.analytics.agent.AnalyticsSession;
import com.charging.helper.ChargingServiceHelper;
import com.charging.model.ChargingModelInitializer;
import com.charging.model.MobiOfferService;
import com.example.search.AllAppsProvider;
import com.example.search.model.AppInfo;
import com.example.search.utils.SearchUtils;
import com.gs8.launcher.recent.DrawerSortByFavoriteManager;
import com.gs8.launcher.setting.LauncherPrefs;
import com.gs8.launcher.util.ActivityThreadHCallbackProxy;
import com.gs8.launcher.util.AppUtil;
import com.welrovan.auto.wallpaper.sources.ChooseSourceFragment;
import com.welrovan.sidebar.torch.TorchActivity;
import com.lib.ch.ChargingVersionService;
import com.taboola.android.PublisherInfo;
import com.taboola.android.Taboola;
import com.tencent.mmkv.MMKV;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LauncherApplication extends Application
        implements Application.ActivityLifecycleCallbacks, AllAppsProvider {

    /**
     * Process-wide instance, assigned at the start of onCreate or through setContext; getContext
     * returns null before either has happened, and the static initMobVista reads it too.
     */
    static Application mInstance;
    /**
     * Dock data keyed by Integer; setDockIcons and setDockFolders replace these maps outright
     * rather than merging into them.
     */
    private Map<Integer, Drawable> mDockIcons = new HashMap<>();
    private Map<Integer, Boolean> mDockFolders = new HashMap<>();
    /**
     * Backing list for getAllApps; transform refills this same object instead of replacing it, so
     * a reference handed out earlier sees the new contents.
     */
    private ArrayList<AppInfo> mApps = new ArrayList<>();
    public static String S_ALLAPPS_PKG;
    // Launcher activities created so far, held weakly
    ArrayList<WeakReference<Launcher>> mActivityList
            = new ArrayList<WeakReference<Launcher>>();

    /**
     * Returns whatever Application was stored last, by onCreate or setContext.
     */
    public static Context getContext() {
        return mInstance;
    }

    /**
     * The argument is cast to Application, so passing an Activity or any other non-Application
     * Context throws ClassCastException.
     */
    public static void setContext(Context context) {
        mInstance = (Application) context;
    }

    /**
     * Returns the live list, not a copy, so its contents change whenever transform runs.
     */
    @Override
    public final ArrayList<AppInfo> getAllApps() {
        return mApps;
    }

    /**
     * Empties mApps and copies every entry of apps into it, keeping the list object the same; an
     * empty argument leaves mApps empty.
     */
    public final void transform(ArrayList<AppInfo> apps) {
        if (mApps != null) {
            mApps.clear();
            mApps.addAll(apps);
        }
    }

    /**
     * MultiDex.install runs here, before onCreate, so classes in secondary dex files can be loaded
     * by the time any startup code touches them.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        // mInstance is set straight after super.onCreate so that getContext and initMobVista work
        // during the rest of startup.
        super.onCreate();
        mInstance = this;
        boolean isSucceed = false;

        try {
            // A false return and a thrown exception are both reported as the same error through
            // AnalyticsSession, and startup continues in either case.
            isSucceed = LauncherProvider.preSetDefaultPreferences(this);
            if (!isSucceed) {
                AnalyticsSession.reportError(this, "获取launcher配置出错");
            }
        } catch (Exception e) {
            AnalyticsSession.reportError(this, "获取launcher配置出错");
        }

        // Every app-list change reported by SearchUtils refills mApps; the cast assumes
        // SearchUtils passes an ArrayList, and any other List type throws ClassCastException here.
        SearchUtils.setAppsChangeListener(new SearchUtils.AppInfoChangeListener() {
            @Override
            public void notify(List<AppInfo> appInfos) {
                transform((ArrayList<AppInfo>) appInfos);
            }
        });
        try {
            // Any exception from the hook is swallowed so that startup carries on without it.
            ActivityThreadHCallbackProxy.tryHookActivityThreadH();
        } catch (Exception e) {
            // ignore
        }
        try {
            // Catches Throwable rather than Exception, so Errors raised during MMKV initialization
            // are swallowed as well.
            MMKV.initialize(this);
        } catch (Throwable t) {
            // ignore
        }
        //migrate main preference file
        MMKV pref = MMKV.defaultMMKV();
        // First migration: copies every key of the default SharedPreferences into the default MMKV
        // store, removes the listed keys from the old file, then writes the flag. The flag lives
        // in the same MMKV store, so on the next launch contains() returns true and the block is
        // skipped.
        if (!pref.contains("migrate_flag")) {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
            pref.importFromSharedPreferences(sharedPref);
            // apply() queues the removals and writes them to disk asynchronously; the values
            // already sit in MMKV from the import just before.
            sharedPref.edit()
                    .remove("ui_drawer_icon_scale")
                    .remove("ui_drawer_text_size")
                    .remove("ui_desktop_icon_scale")
                    .remove("ui_desktop_text_size")
                    .remove("ui_drawer_color")
                    .remove("key_primary_version")
                    .remove("key_update_version_install_time")
                    .remove("pref_badge_color")
                    .remove("pref_badge_size")
                    .remove("pref_eye_protection_color")
                    .remove("pref_drawer_icon_label_color")
                    .remove("pref_drawer_bg_color")
                    .remove("pref_drawer_grid_cloumn_size")
                    .remove("ui_dock_background_enable")
                    .remove("ui_dock_background_shape")
                    .remove("ui_dock_background_color")
                    .remove("ui_dock_background_alpha")
                    .remove("ui_desktop_search_bar_background")
                    .remove("ui_desktop_search_bar_logo")
                    .remove("key_already_rate")
                    .remove("sample_send_user")
                    .remove("pref_more_missed_call_count")
                    .remove("pref_more_missed_call_count_default")
                    .remove("pref_more_unread_sms_count")
                    .remove("pref_more_unread_sms_count_default")
                    .remove("pref_more_unread_gmail_count")
                    .remove("pref_first_request_permission")
                    .remove("pref_first_enable_permission")
                    .remove("pref_first_to_set_default")
                    .remove("pref_first_to_set_popular")
                    .remove("pref_desktop_transparent_notification_bar")
                    .remove("pref_desktop_dark_icons")
                    .remove("pref_app_lock_time_turns_off_is_need_lock")
                    .remove("pref_hide_apps_isshowing")
                    .remove("pref_hide_apps_system_wide")
                    .remove("pref_hide_apps_launcher_is_restart")
                    .remove("pref_eye_protection")
                    .remove("pref_protection_timing")
                    .remove("pref_show_allapp")
                    .remove("pref_add_allapp")
                    .remove("pref_dock_show_label")
                    .remove("pref_set_default_launcher")
                    .remove("pref_first_run_welcome")
                    .remove("pref_first_run_show_click_o_setting_cling")
                    .remove("pref_first_run_show_hold_background_cling")
                    .remove("pref_first_run_guide")
                    .remove("pref_is_quick_setting_showing")
                    .remove("pref_first_use_app_lock")
                    .remove("pref_first_run_show_click_tool_box_cling")
                    .remove("pref_first_run_show_long_click_icon_cling")
                    .remove("pref_desktop_hide_notification_bar")
                    .remove("ui_desktop_text_visible")
                    .remove("ui_drawer_text_visible")
                    .remove("ui_desktop_text_single_lines")
                    .remove("ui_drawer_text_single_lines")
                    .remove("ui_desktop_text_shadow")
                    .remove("ui_drawer_text_shadow")
                    .remove("ui_desktop_lock_desktop")
                    .remove("ui_desktop_persistent_search_bar")
                    .remove("ui_dock_navigation_bar_bg_enable")
                    .remove("ui_dock_background_enable")
                    .remove("pref_hotseat_search")
                    .remove("ui_dock_background_enable")
                    .remove("ui_drawer_style")
                    .remove("pref_more_missed_call_count_dock_default")
                    .remove("pref_more_unread_sms_count_dock_default")
                    .remove("pref_show_badge_app")
                    .remove("colorpickeropt.recent_colors")
                    .remove("pref_guesture_two_fingers_up")
                    .remove("ui_desktop_grid_layout")
                    .remove("pref_hide_apps")
                    .remove("pref_common_enable_private_folder_apps")
                    .remove("pref_common_change_unlock_pattern")
                    .remove("pref_app_lock_time")
                    .remove("pref_app_lock_selected_apps")
                    .remove("pref_app_lock_unlock_pattern")
                    .remove("pref_gesture_swipe_down")
                    .remove("pref_gesture_swipe_down_string")
                    .remove("pref_gesture_swipe_up")
                    .remove("pref_gesture_swipe_up_string")
                    .remove("pref_gesture_pinch_in")
                    .remove("pref_gesture_pinch_in_string")
                    .remove("pref_gesture_pinch_out")
                    .remove("pref_gesture_pinch_out_string")
                    .remove("pref_gesture_desktop_double_tap")
                    .remove("pref_gesture_desktop_double_tap_string")
                    .remove("pref_gesture_two_fingers_up")
                    .remove("pref_gesture_two_fingers_down")
                    .remove("pref_gesture_two_fingers_rotate_ccw")
                    .remove("pref_gesture_two_fingers_rotate_cw")
                    .remove("pref_gesture_two_fingers_up_string")
                    .remove("pref_gesture_two_fingers_down_string")
                    .remove("pref_gesture_two_fingers_rotate_ccw_string")
                    .remove("pref_gesture_two_fingers_rotate_cw_string")
                    .remove("pref_gesture_swipe_down_shortcut_intent")
                    .remove("pref_gesture_swipe_down_string_shortcut_intent")
                    .remove("pref_gesture_swipe_up_shortcut_intent")
                    .remove("pref_gesture_swipe_up_string_shortcut_intent")
                    .remove("pref_gesture_pinch_in_shortcut_intent")
                    .remove("pref_gesture_pinch_in_string_shortcut_intent")
                    .remove("pref_gesture_pinch_out_shortcut_intent")
                    .remove("pref_gesture_pinch_out_string_shortcut_intent")
                    .remove("pref_gesture_desktop_double_tap_shortcut_intent")
                    .remove("pref_gesture_desktop_double_tap_string_shortcut_intent")
                    .remove("pref_gesture_two_fingers_up_shortcut_intent")
                    .remove("pref_gesture_two_fingers_down_shortcut_intent")
                    .remove("pref_gesture_two_fingers_rotate_ccw_shortcut_intent")
                    .remove("pref_gesture_two_fingers_rotate_cw_shortcut_intent")
                    .remove("pref_gesture_two_fingers_up_string_shortcut_intent")
                    .remove("pref_gesture_two_fingers_down_string_shortcut_intent")
                    .remove("pref_gesture_two_fingers_rotate_ccw_string_shortcut_intent")
                    .remove("pref_gesture_two_fingers_rotate_cw_string_shortcut_intent")
                    .remove("pref_gesture_swipe_down_string")
                    .remove("pref_gesture_swipe_up_string")
                    .remove("pref_gesture_pinch_in_string")
                    .remove("pref_gesture_pinch_out_string")
                    .remove("pref_gesture_desktop_double_tap_string")
                    .remove("pref_gesture_two_fingers_up_string")
                    .remove("pref_gesture_two_fingers_down_string")
                    .remove("pref_gesture_two_fingers_rotate_ccw_string")
                    .remove("pref_gesture_two_fingers_rotate_cw_string")
                    .remove("pref_protection_start_time")
                    .remove("pref_protection_end_time")
                    .remove("pref_drawer_bg_color_style")
                    .remove("pref_common_select_application")
                    .remove("pref_common_set_hidden_apps_for_guest_mode")
                    .remove("pref_override_icon_shape")
                    .apply();
            // The flag is written only after both the import and the removal have been issued.
            pref.putBoolean("migrate_flag", true);
        }
        // On a SharedPreferences editor, clear() takes effect before every remove in the same edit
        // regardless of call order, so this commit empties the whole default file. Its earlier
        // values survive only as the copy imported into the default MMKV store by the block above,
        // which always runs first when both flags are missing.
        if (!pref.contains("migrate_2_flag")) {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    // battery pref
                    .remove("battery_time")
                    .remove("battery_level")
                    .remove("battery_temperature")
                    .remove("battery_lifetime")
                    .remove("battery_max_lifetime")
                    .remove("battery_min_lifetime")
                    .remove("min_level_max_time")
                    .remove("min_level_min_time")
                    .remove("clean_app_size")
                    .remove("clean_time")
                    .remove("add_clean_lifetime")
                    .remove("advanced_time")
                    .remove("add_advanced_time")
                    .remove("cool_mode")
                    .remove("battery_cool_time")
                    .clear()
                    .apply();
            pref.putBoolean("migrate_2_flag", true);
        }

        //migrate widget weather preference
        final String SHARE_WIDGET_WEATHER = "widget_weather_preference";
        // Named stores use an MMKV ID equal to the old file name. The order is import, write the
        // flag, clear the old file, then call deletePreferenceFile. commit() blocks until the
        // clear is written, so it completes before the deletion call.
        MMKV widgetWeatherPreference = MMKV.mmkvWithID(SHARE_WIDGET_WEATHER);
        if (!widgetWeatherPreference.contains("migrate_flag")) {
            SharedPreferences sp =
                    getSharedPreferences(SHARE_WIDGET_WEATHER, MODE_PRIVATE);
            widgetWeatherPreference.importFromSharedPreferences(sp);
            widgetWeatherPreference.putBoolean("migrate_flag", true);
            sp.edit().clear().commit();
            LauncherPrefs.deletePreferenceFile(SHARE_WIDGET_WEATHER);
        }
        //migrate lock screen preference
        final String LOCK_SCREEN = "com.welrovan.s8.galaxys.launcher.lockScreen";
        // Same one-time import, clear and delete sequence as the weather store, for the
        // lock-screen file.
        MMKV lockScreenPreference = MMKV.mmkvWithID(LOCK_SCREEN);
        if (!lockScreenPreference.contains("migrate_flag")) {
            SharedPreferences sp =
                    getSharedPreferences(LOCK_SCREEN, MODE_PRIVATE);
            lockScreenPreference.importFromSharedPreferences(sp);
            lockScreenPreference.putBoolean("migrate_flag", true);
            sp.edit().clear().commit();
            LauncherPrefs.deletePreferenceFile(LOCK_SCREEN);
        }
        //migrate mobi offer preference
        final String MOBI_OFFER = "charging_mobi_offer_shareperence_name";
        // Same sequence again for the offer file used by the charging code.
        MMKV mobiOfferPreference = MMKV.mmkvWithID(MOBI_OFFER);
        if (!mobiOfferPreference.contains("migrate_flag")) {
            SharedPreferences sp =
                    getSharedPreferences(MOBI_OFFER, MODE_PRIVATE);
            mobiOfferPreference.importFromSharedPreferences(sp);
            mobiOfferPreference.putBoolean("migrate_flag", true);
            sp.edit().clear().commit();
            LauncherPrefs.deletePreferenceFile(MOBI_OFFER);
        }
        //migrate store preference
        MMKV storeFilePreference = MMKV.mmkvWithID("store_pref_file");
        // This and the following simpler blocks import and then call deletePreferenceFile without
        // clearing the old file first.
        if (!storeFilePreference.contains("migrate_flag")) {
            storeFilePreference.importFromSharedPreferences(getSharedPreferences("store_pref_file", MODE_PRIVATE));
            storeFilePreference.putBoolean("migrate_flag", true);
            LauncherPrefs.deletePreferenceFile("store_pref_file");
        }
        //migrate astatis preference
        MMKV pref_astatis = MMKV.mmkvWithID("pref_astatis");
        if (!pref_astatis.contains("migrate_flag")) {
            pref_astatis.importFromSharedPreferences(getSharedPreferences("pref_astatis", MODE_PRIVATE));
            pref_astatis.putBoolean("migrate_flag", true);
            LauncherPrefs.deletePreferenceFile("pref_astatis");
        }
        //migrate battery preference
        MMKV battery_pref = MMKV.mmkvWithID("battery_pref");
        if (!battery_pref.contains("migrate_flag")) {
            battery_pref.importFromSharedPreferences(getSharedPreferences("battery_pref", MODE_PRIVATE));
            battery_pref.putBoolean("migrate_flag", true);
            LauncherPrefs.deletePreferenceFile("battery_pref");
        }
        //migrate wallpaper preference
        MMKV wallpaper_preferences = MMKV.mmkvWithID("wallpaper_preferences");
        // Unlike the other blocks, the flag here is written last, after the default-file keys are
        // removed and the old file is deleted.
        if (!wallpaper_preferences.contains("migrate_flag")) {
            wallpaper_preferences.importFromSharedPreferences(getSharedPreferences("wallpaper_preferences", MODE_PRIVATE));
            // Opened only to remove keys; the values copied below are read from the default MMKV
            // store, as the following comment explains.
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
            // These three values are copied separately because they lived in the default
            // SharedPreferences file, not in the wallpaper file. That file is cleared above, so
            // they are read from the default store it was imported into. Their defaults apply when
            // a key is absent; for example, the form falls back to "Form online wallpaper".
            wallpaper_preferences.putBoolean("seen_tutorial", pref.getBoolean("seen_tutorial", false))
                    .putBoolean("pref_change_wallpaper_every", pref.getBoolean("pref_change_wallpaper_every", false))
                    .putString("pref_change_wallpaper_form", pref.getString("pref_change_wallpaper_form", "Form online wallpaper"));
            // Removes the three copied keys and the source-choice key from the default file, so
            // they now exist only in the wallpaper store.
            sharedPref.edit()
                    .remove(ChooseSourceFragment.SOURCE_PREF_KEY)
                    .remove("seen_tutorial")
                    .remove("pref_change_wallpaper_every")
                    .remove("pref_change_wallpaper_form")
                    .apply();
            LauncherPrefs.deletePreferenceFile("wallpaper_preferences");
            wallpaper_preferences.putBoolean("migrate_flag", true);
        }

        //migrate muzei artsource preference
        MMKV muzeiArtSource = MMKV.mmkvWithID("muzeiartsource_GalleryArtSource");
        // One-time import of the gallery art-source file into its own MMKV store.
        if (!muzeiArtSource.contains("migrate_flag")) {
            muzeiArtSource.importFromSharedPreferences(getSharedPreferences("muzeiartsource_GalleryArtSource", MODE_PRIVATE));
            muzeiArtSource.putBoolean("migrate_flag", true);
            LauncherPrefs.deletePreferenceFile("muzeiartsource_GalleryArtSource");
        }

        //migrate muzei featured artsource preference
        MMKV muzeiFeaturedArt = MMKV.mmkvWithID("muzeiartsource_FeaturedArt");
        // One-time import of the featured-art file.
        if (!muzeiFeaturedArt.contains("migrate_flag")) {
            muzeiFeaturedArt.importFromSharedPreferences(getSharedPreferences("muzeiartsource_FeaturedArt", MODE_PRIVATE));
            muzeiFeaturedArt.putBoolean("migrate_flag", true);
            LauncherPrefs.deletePreferenceFile("muzeiartsource_FeaturedArt");
        }

        //migrate cache preference
        MMKV cachePref = MMKV.mmkvWithID("cache");
        // One-time import of the file named "cache".
        if (!cachePref.contains("migrate_flag")) {
            cachePref.importFromSharedPreferences(getSharedPreferences("cache", MODE_PRIVATE));
            cachePref.putBoolean("migrate_flag", true);
            LauncherPrefs.deletePreferenceFile("cache");
        }
        //migrate store preference
        MMKV storePreference = MMKV.mmkvWithID("store_pref_file");
        // Uses the same ID as the store block above, and mmkvWithID with the same ID opens the
        // same store. Once that block has written its flag, this check finds it and skips.
        if (!storePreference.contains("migrate_flag")) {
            storePreference.importFromSharedPreferences(getSharedPreferences("store_pref_file", MODE_PRIVATE));
            storePreference.putBoolean("migrate_flag", true);
            LauncherPrefs.deletePreferenceFile("store_pref_file");
        }
        //migrate sidebar_pref preference
        MMKV sidebarPref = MMKV.mmkvWithID("sidebar_pref");
        // Merges four separate files into one "sidebar_pref" store. If two files hold the same
        // key, the value from the file imported later is the one kept.
        if (!sidebarPref.contains("migrate_flag")) {
            sidebarPref.importFromSharedPreferences(getSharedPreferences("cleanup_widget_pref", MODE_PRIVATE));
            sidebarPref.importFromSharedPreferences(getSharedPreferences("LoadNews", MODE_PRIVATE));
            sidebarPref.importFromSharedPreferences(getSharedPreferences("SharedPreTools", MODE_PRIVATE));
            sidebarPref.importFromSharedPreferences(getSharedPreferences(TorchActivity.SIDEBAR_PREF_NAME, MODE_PRIVATE));
            sidebarPref.putBoolean("migrate_flag", true);
            LauncherPrefs.deletePreferenceFile("sidebar_pref");
            LauncherPrefs.deletePreferenceFile("SharedPreTools");
            LauncherPrefs.deletePreferenceFile("LoadNews");
            LauncherPrefs.deletePreferenceFile("cleanup_widget_pref");
            LauncherPrefs.deletePreferenceFile(TorchActivity.SIDEBAR_PREF_NAME);
        }
        //migrate common preference
        MMKV commonPref = MMKV.mmkvWithID("change_icon");
        // The store ID is "change_icon", matching the old file name, whatever the variable is
        // called.
        if (!commonPref.contains("migrate_flag")) {
            commonPref.importFromSharedPreferences(getSharedPreferences("change_icon", MODE_PRIVATE));
            commonPref.putBoolean("migrate_flag", true);
            LauncherPrefs.deletePreferenceFile("change_icon");
        }
        //migrate pref_folder_preview_icon preference
        MMKV prefFolderPreviewIcon = MMKV.mmkvWithID("pref_folder_preview_icon");
        if (!prefFolderPreviewIcon.contains("migrate_flag")) {
            prefFolderPreviewIcon.importFromSharedPreferences(getSharedPreferences("pref_folder_preview_icon", MODE_PRIVATE));
            prefFolderPreviewIcon.putBoolean("migrate_flag", true);
            LauncherPrefs.deletePreferenceFile("pref_folder_preview_icon");
        }
        //migrate LAUNCHER_EXTRA_PRENAME preference
        final String LAUNCHER_EXTRA_PRENAME = "launcher_extra_pre_name";
        MMKV launcherExtra = MMKV.mmkvWithID(LAUNCHER_EXTRA_PRENAME);
        // One-time import for the extra launcher preference file.
        if (!launcherExtra.contains("migrate_flag")) {
            launcherExtra.importFromSharedPreferences(getSharedPreferences(LAUNCHER_EXTRA_PRENAME, MODE_PRIVATE));
            launcherExtra.putBoolean("migrate_flag", true);
            LauncherPrefs.deletePreferenceFile(LAUNCHER_EXTRA_PRENAME);
        }
        //migrate switch_order preference
        final String SWITCH_ORDER = "switch_order";
        MMKV switchOrder = MMKV.mmkvWithID(SWITCH_ORDER);
        // One-time import for the switch-order file.
        if (!switchOrder.contains("migrate_flag")) {
            switchOrder.importFromSharedPreferences(getSharedPreferences(SWITCH_ORDER, MODE_PRIVATE));
            switchOrder.putBoolean("migrate_flag", true);
            LauncherPrefs.deletePreferenceFile(SWITCH_ORDER);
        }
        //migrate charging version preference
        final String CHARGING_VERSION_NAME = "charging_version_name";
        MMKV chargingVersion = MMKV.mmkvWithID(CHARGING_VERSION_NAME);
        // One-time import for the charging-version file. It runs before ChargingVersionService is
        // configured below, so the service sees the migrated values.
        if (!chargingVersion.contains("migrate_flag")) {
            chargingVersion.importFromSharedPreferences(getSharedPreferences(CHARGING_VERSION_NAME, MODE_PRIVATE));
            chargingVersion.putBoolean("migrate_flag", true);
            LauncherPrefs.deletePreferenceFile(CHARGING_VERSION_NAME);
        }

        // Both configuration URLs are set here, before initMobVista can start
        // ChargingVersionService.
        ChargingVersionService.setControlVersionUrl(
                "https://config-bucket.example/oreo_s_cloud_cfg.txt");
        ChargingVersionService.setControlCommonUrl(
                "https://config-bucket.example/oreo_common_cloud_cfg.txt");
        // The product code is picked by checking the flags in order: GS8 gives "s8", else GN8
        // gives "n8", else P gives "p", and otherwise "o". If GS8 and GN8 were both true, "s8"
        // would win because it is tested first.
        ChargingVersionService.setCommonProduct("oreo",
                Utilities.IS_GS8_LAUNCHER ? "s8" :
                        Utilities.IS_GN8_LAUNCHER ? "n8" : (Utilities.IS_P_LAUNCHER ? "p" : "o"));
        // Registers fixed identifiers with MobiOfferService before initMobVista calls
        // isOfferAvailable or start.
        MobiOfferService.init("s8_launcher",
                "pidgs8",
                "s8_launcher_battery_charging",
                "pidgs8t",
                "pidgs8c",
                "pidgs8o"
        );

        // Finds this process's name by matching its pid in the running-process list. processName
        // stays null if the list is null or holds no matching entry.
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    processName = process.processName;
                    break;
                }
            }
        }

        // If can't get Process name, just run.If can get process name, check process case same with package name.
        if ((getPackageName().equals(processName)) || null == processName) {
            // Android names a secondary process "package:suffix", which differs from the package
            // name, so such processes skip this step; a null name means the process could not be
            // identified.
            initMobVista();
        }
        // Runs in every process, unlike initMobVista above.
        com.charging.stats.ChargingStatsInitializer.init(getApplicationContext());
        // From here on this object receives lifecycle events, which drive onActivityCreated and
        // onActivityDestroyed below.
        registerActivityLifecycleCallbacks(this);
        // The prime-user status is read once at startup and handed to AdmobRewardHelper.
        com.admob_reward.util.AdmobRewardHelper.setPrimeUser(AppUtil.isPrimeUser(getApplicationContext()));
    }

    /**
     * Static and reads mInstance, so it must be called after onCreate has set it. The steps are
     * guarded separately: exceptions from the version service are swallowed, and those from the
     * offer service are reported to AnalyticsSession. The remaining initializers after them run
     * whatever happened before.
     */
    public static void initMobVista() {
        Application application = mInstance;
        try {
            if (ChargingVersionService.isLoadVersionData(application)) {
                ChargingVersionService.startService(application);
            }
        } catch (Exception e) {
            // Avoid crash
        }
        if (MobiOfferService.isOfferAvailable(application)) {
            try {
                MobiOfferService.start(application, MobiOfferService.getOfferConfig(
                        application));
            } catch (Exception e) {
                AnalyticsSession.reportException(application, e);
            }
        }
        ChargingServiceHelper.getInstance(application).init(application);
        ChargingModelInitializer.init(application);
        // The returned instance is discarded; the call is made only for what getInstance does when
        // it is first invoked.
        DrawerSortByFavoriteManager.getInstance(mInstance);
        Taboola.init(new PublisherInfo("YOUR_TABOOLA_PUBLISHER_ID"));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Only Launcher activities are tracked; every other activity passes through untouched.
        if (activity instanceof Launcher) {
            boolean onHomeStack = Launcher.isHomeStack(activity, activity.getTaskId());
            WeakReference<Launcher> newLauncherRef = new WeakReference<Launcher>((Launcher) activity);

            // Finish earlier launcher instances that are not on the home stack
            for (WeakReference<Launcher> launcherRef: mActivityList) {
                Launcher act = launcherRef.get();
                if ((act != null) && !Launcher.isHomeStack(act, act.getTaskId())) {
                    act.finish();
                }
            }
            mActivityList.add(newLauncherRef);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Walks backward so that removing index i doesn't shift entries not yet visited. It also
        // drops references whose Launcher has been collected. For example, with [A, cleared, B]
        // and B destroyed: i=2 removes B, i=1 removes the cleared entry, and i=0 keeps A.
        for (int i = mActivityList.size() - 1; i >= 0; --i) {
            Activity it = mActivityList.get(i).get();
            if (it == null || activity == it) {
                mActivityList.remove(i);
            }
        }
    }

    /**
     * The other lifecycle callbacks are required by ActivityLifecycleCallbacks but need no work
     * here.
     */
    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /**
     * Returns the live map, not a copy.
     */
    public final Map<Integer, Drawable> getDockIcons() {
        return mDockIcons;
    }

    /**
     * Clears the current map before swapping in the new one, so a map obtained earlier from
     * getDockIcons is emptied. The passed map is stored as given, not copied.
     */
    public final void setDockIcons(Map<Integer, Drawable> map) {
        if (mDockIcons.size() != 0) {
            mDockIcons.clear();
        }
        mDockIcons = map;
    }

    public final Map<Integer, Boolean> getDockFolders() {
        return mDockFolders;
    }

    /**
     * Same replace-and-clear behaviour as setDockIcons, for the dock folder flags.
     */
    public final void setDockFolders(Map<Integer, Boolean> map) {
        if (mDockFolders.size() != 0) {
            mDockFolders.clear();
        }
        mDockFolders = map;
    }
}
