/*
 * Tests the settings screen's PreferenceFragments, chosen with EXTRA_FRAGMENT: null for the main
 * page, "theme" for the theme page. click finds the list row whose adapter item is the preference
 * object, performs an item click and then runs the main looper so that posted work completes.
 * started() reads the intents launched through the application, and home() adds home-screen
 * activities that change how the default launcher entry is shown. MMKV flags and system settings
 * are seeded to choose which entries appear and what their summaries say.
 */
package com.gs8.launcher.setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.*;
import android.os.*;
import android.preference.*;
import android.provider.Settings;
import android.view.*;
import android.widget.*;

import com.example.feedback_client.MainActivity;
import com.gs8.ad.billing.PrimeActivity;
import com.gs8.launcher.view.RatingBar;
import com.tencent.mmkv.MMKV;
import com.welrovan.s8.galaxys.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Application context that the helpers use to reach the package manager and started intents.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private static ActivityController<SettingsActivity> start(String fragment) {
        // setup() brings the activity to resumed, so the fragment and its list exist.
        return Robolectric.buildActivity(SettingsActivity.class,
                new Intent().putExtra(SettingsActivity.EXTRA_FRAGMENT, fragment)).setup();
    }

    private static PreferenceFragment open(String fragment) {
        return frag(start(fragment));
    }

    private static PreferenceFragment frag(ActivityController<SettingsActivity> c) {
        // The fragment placed in settings_container; the cast expects a PreferenceFragment there.
        return (PreferenceFragment) c.get().getFragmentManager().findFragmentById(R.id.settings_container);
    }

    private static void click(PreferenceFragment f, String key) {
        ListView list = f.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are matched by identity with findPreference, so an absent key clicks nothing.
            if (list.getAdapter().getItem(i) == f.findPreference(key)) list.performItemClick(null, i, i);
        }
        // Draining the main looper runs work the click posted, such as showing a dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent started() {
        // Returns the next started intent and removes it, or null when none is left.
        return shadowOf((android.app.Application) app).getNextStartedActivity();
    }

    private void home(String pkg, int priority) {
        // Registers pkg.Home with a MAIN/HOME/DEFAULT filter at the given priority.
        ComponentName cn = new ComponentName(pkg, pkg + ".Home");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(cn);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.setPriority(priority);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cn, filter);
    }

    @Test
    public void defaultLauncherSummaryGetsTheSuffixUnlessThisAppIsDefault() {
        // With no other home app, the default launcher entry is absent.
        assertNull(open(null).findPreference("pref_set_default_launcher"));
        home("com.other.home", 1);
        ActivityController<SettingsActivity> c = start(null);
        PreferenceFragment f = frag(c);
        // Once another home app exists, the entry appears with the "(not default)" suffix.
        assertEquals("S8 Launcher (not default)",
                f.findPreference("pref_set_default_launcher").getSummary().toString());
        click(f, "pref_set_default_launcher");
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the dialog opens the system home settings.
        assertEquals(Settings.ACTION_HOME_SETTINGS, started().getAction());
        // this app is chosen there: back on the screen, the entry is gone
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName("com.other.home", "com.other.home.Home"));
        c.pause().resume();
        assertNull(f.findPreference("pref_set_default_launcher"));
        // A home activity in package "android" makes a fresh page show the entry with the suffix
        // again.
        home("android", 2);
        assertEquals("S8 Launcher (not default)",
                open(null).findPreference("pref_set_default_launcher").getSummary().toString());
    }

    @Test
    public void sideBarAndIconPacksDoNothingWithoutTheirApps() {
        // checkActivities(true) makes startActivity throw when nothing resolves, so these entries
        // must start nothing when their target apps are absent.
        shadowOf((android.app.Application) app).checkActivities(true);
        click(open(null), "side_bar");
        click(open("theme"), "pref_icon_packs");
        assertNull(started());
    }

    @Test
    public void fiveStarsOpenTheStorePageAndALowRatingTheFeedbackScreen() {
        click(open(null), "pref_rate");
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView button = dialog.findViewById(R.id.g4376);
        button.performClick();
        // Before any rating, the button opens this app's store page.
        assertEquals("market://details?id=com.welrovan.s8.galaxys.launcher", started().getDataString());
        RatingBar bar = dialog.findViewById(R.id.h4380);
        // An ACTION_UP one pixel past the first star and its padding sets a low rating, which
        // changes the button text; the next click opens the feedback screen.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.getStarWidth() + bar.getStarPadding() + 1, 1, 0));
        assertEquals(app.getString(R.string.b6181), button.getText().toString());
        button.performClick();
        Intent feedback = started();
        assertEquals(MainActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("com.welrovan.s8.galaxys.launcher", feedback.getStringExtra("product_name"));
        assertEquals("1.0", feedback.getStringExtra("product_version"));
    }

    @Test
    public void counterAsksForNotificationAccess() {
        click(open(null), "counter");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(2)).getChildAt(1).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", started().getAction());
    }

    @Test
    public void primeEntryOpensPrimeForUsersWithoutItAndIsRemovedForPrimeUsers() {
        PreferenceFragment f = open(null);
        click(f, "pref_prime");
        // Without the purchase flag, the entry opens PrimeActivity; with it set, a click shows a
        // toast and starts nothing.
        assertEquals(PrimeActivity.class.getName(), started().getComponent().getClassName());
        MMKV.defaultMMKV().putBoolean("pref_prime_purchased", true);
        click(f, "pref_prime");
        assertNull(started());
        assertEquals(app.getString(R.string.e6148), ShadowToast.getTextOfLatestToast());
        // A fresh page built with the flag set leaves the entry out.
        assertNull(open(null).findPreference("pref_prime"));
    }

    @Test
    public void themeRotationSummaryFollowsTheSystemSetting() {
        ContentResolver resolver = app.getContentResolver();
        Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0);
        Preference rotation = open("theme").findPreference("pref_allowRotation");
        // With rotation off, the summary is t5487.
        assertEquals(app.getString(R.string.t5487), rotation.getSummary().toString());
        Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 1);
        // The change notification, with the looper drained, updates the same Preference object to
        // z5488, so the page follows the setting while open.
        resolver.notifyChange(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.z5488), rotation.getSummary().toString());
    }
}
