/*
 * Tests the app lock screen against a package manager that holds three launchable apps: first-use
 * preselection, the saved selection, the lock-time menus and the unlock pattern flow. setUp
 * registers the apps before each test, and row() finds each list row by its AppInfo title. The
 * selection is written to MMKV when the activity stops, as "package/class;" entries, and a new
 * activity reads it back. The tests also seed the same keys directly to check how stored values
 * are read.
 */
package com.gs8.launcher.applock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.view.*;
import android.widget.*;

import com.gs8.launcher.AppInfo;
import com.gs8.launcher.locker.ChooseLockPattern;
import com.tencent.mmkv.MMKV;
import com.welrovan.s8.galaxys.launcher.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AppLockActivityTest {
    /**
     * The same default MMKV store the activity uses, so tests can seed it and inspect it.
     */
    private final MMKV store = MMKV.defaultMMKV();

    @Before
    public void setUp() {
        // Each package gets an activity pkg.Main, labelled with the text after the last dot
        // ("com.foo.camera" becomes "camera"), plus a MAIN/LAUNCHER filter.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        for (String pkg : new String[]{"com.android.sms", "com.foo.camera", "com.plain.notes"}) {
            ComponentName cn = new ComponentName(pkg, pkg + ".Main");
            pm.addActivityIfNotPresent(cn).nonLocalizedLabel = pkg.substring(pkg.lastIndexOf('.') + 1);
            pm.addIntentFilterForActivity(cn, launcher);
        }
    }

    private static ActivityController<AppLockActivity> open() {
        return Robolectric.buildActivity(AppLockActivity.class).setup();
    }

    private static View row(Activity a, String label) {
        // Only the list's current child views are searched, so the row must be laid out; a missing
        // label fails with that label as the message.
        ListView list = a.findViewById(R.id.j3589);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (label.contentEquals(((AppInfo) list.getChildAt(i).getTag()).title)) return list.getChildAt(i);
        }
        throw new AssertionError(label);
    }

    private static boolean checked(Activity a, String label) {
        return ((CheckBox) row(a, label).findViewById(R.id.x4193)).isChecked();
    }

    @Test
    public void firstUsePreselectsAndTheChoiceIsSavedOnStopAndRestored() {
        ActivityController<AppLockActivity> c = open();
        AppLockActivity a = c.get();
        // With nothing stored, sms and camera come preselected and notes does not; the counter
        // shows 2.
        assertTrue(checked(a, "sms") && checked(a, "camera") && !checked(a, "notes"));
        assertEquals("2", ((TextView) a.findViewById(R.id.y3600)).getText().toString());
        row(a, "notes").performClick();
        row(a, "sms").performClick();
        // The selection is written on the way through stop, so the store is read only after the
        // controller has stopped the activity.
        c.pause().stop().destroy();
        String saved = store.getString("pref_app_lock_selected_apps", null);
        // Each saved entry is the flattened component followed by ';'.
        assertTrue(saved.contains("com.plain.notes/com.plain.notes.Main;") && !saved.contains("sms"));
        a = open().get();
        assertTrue(checked(a, "notes") && checked(a, "camera") && !checked(a, "sms"));
    }

    @Test
    public void firstUseHappensOnceAndBadStoredEntriesAreSkipped() {
        ActivityController<AppLockActivity> c = open();
        row(c.get(), "sms").performClick();
        row(c.get(), "camera").performClick();
        c.pause().stop().destroy();
        AppLockActivity a = open().get();
        // After the first save, a reopen with nothing selected does not preselect again.
        assertFalse(checked(a, "sms") || checked(a, "camera") || checked(a, "notes"));
        // The "junk" entry and the empty entry between the two semicolons are skipped, and the
        // valid entry still checks notes.
        store.putString("pref_app_lock_selected_apps", "junk;;com.plain.notes/com.plain.notes.Main");
        a = open().get();
        assertTrue(checked(a, "notes") && !checked(a, "sms"));
    }

    @Test
    public void lockTimeMenuSavesTheChosenOption() {
        AppLockActivity a = open().get();
        // saved[i] pairs with options[i]: clicking option i must store saved[i] under
        // pref_app_lock_time.
        String[] saved = {"pref_app_lock_time_turns_off", "pref_app_lock_time_exit_app"};
        int[] options = {R.id.c4203, R.id.e4204};
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 2; i++) {
            a.findViewById(R.id.y3599).performClick();
            // The first popup's e4204 item opens a second popup of time options, which then
            // becomes the latest popup.
            app.getLatestPopupWindow().getContentView().findViewById(R.id.e4204).performClick();
            PopupWindow times = app.getLatestPopupWindow();
            times.getContentView().findViewById(options[i]).performClick();
            assertEquals(saved[i], store.getString("pref_app_lock_time", null));
            assertEquals(a.getString(R.string.n5529), ShadowToast.getTextOfLatestToast());
            // Each choice confirms with a toast and closes the options popup.
            assertFalse(times.isShowing());
        }
    }

    @Test
    public void patternOfFourDotsSwitchesTheLayoutAndBackAsksWithoutOne() {
        ActivityController<AppLockActivity> c = open();
        AppLockActivity a = c.get();
        // With no pattern stored, back shows a dialog and the activity keeps running.
        a.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());

        a.findViewById(R.id.u3597).performClick();
        // The pattern screen is built from the intent that the click started, captured by the
        // activity shadow.
        ChooseLockPattern p = Robolectric.buildActivity(ChooseLockPattern.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        // In the pattern screen's root, child 1 is the grid of dots and child 2 the confirm
        // button.
        ViewGroup root = (ViewGroup) ((ViewGroup) p.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup dots = (ViewGroup) root.getChildAt(1);
        // Three dots are not accepted: the screen stays open and nothing is stored.
        for (int d : new int[]{0, 4, 8}) dots.getChildAt(d).performClick();
        root.getChildAt(2).performClick();
        assertFalse(p.isFinishing());
        assertNull(store.getString("pref_app_lock_unlock_pattern", null));
        // The sequence 0,4,4,8,5 is saved as "0485", so the repeated dot counts once and four
        // distinct dots are enough.
        for (int d : new int[]{0, 4, 4, 8, 5}) dots.getChildAt(d).performClick();
        root.getChildAt(2).performClick();
        assertTrue(p.isFinishing());
        assertEquals("0485", store.getString("pref_app_lock_unlock_pattern", null));

        assertEquals(View.VISIBLE, a.findViewById(R.id.o3683).getVisibility());
        // A pause and resume picks up the stored pattern and swaps which of the two views is
        // shown.
        c.pause().resume();
        assertEquals(View.GONE, a.findViewById(R.id.o3683).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.x4673).getVisibility());
        // Once a pattern exists, back finishes the activity.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
