/*
 * Tests the badge app chooser and the short badge list built by BadgeAppListAdapter. setUp adds
 * three launcher activities, two of them in com.a.one, each labelled with its class name. With
 * notification-listener access, checking a row saves its package to the semicolon-terminated
 * pref_show_badge_app. Without access, the check is undone and a dialog points to the listener
 * settings.
 */
package com.gs8.launcher.appbadge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.provider.Settings;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.*;

import com.gs8.launcher.*;
import com.tencent.mmkv.MMKV;
import com.welrovan.s8.galaxys.launcher.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BadgeAppListAdapterTest {

    @Before
    public void setUp() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Two activities share com.a.one, so the stored packages can be checked for duplicates.
        for (String app : new String[]{"com.a.one/One", "com.a.one/OneBis", "com.b.two/Two"}) {
            ComponentName cn = ComponentName.unflattenFromString(app);
            pm.addActivityIfNotPresent(cn).nonLocalizedLabel = cn.getShortClassName();
            pm.addIntentFilterForActivity(cn, launcher);
        }
    }

    /**
     * Access depends on the colon-separated enabled_notification_listeners setting: the true case
     * adds the app's own listener component.
     */
    private static RecyclerView chooser(boolean access) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "enabled_notification_listeners",
                access ? "com.x/.L:com.welrovan.s8.galaxys.launcher/com.gs8.L" : "com.x/.L");
        Activity a = Robolectric.buildActivity(BadgeAppIconChooserActivity.class).setup().get();
        // The chooser's RecyclerView is the first child of the content frame.
        return (RecyclerView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Finds a laid-out row by its n4752 label and throws an AssertionError naming the label if
     * there is none.
     */
    private static View row(RecyclerView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            if (label.contentEquals(((TextView) v.findViewById(R.id.n4752)).getText())) return v;
        }
        throw new AssertionError(label);
    }

    /**
     * Clicks a row, runs the posted main-looper work, and returns the row's check state
     * afterwards.
     */
    private static boolean click(RecyclerView list, String label) {
        View row = row(list, label);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((CheckBox) row.findViewById(R.id.f3696)).isChecked();
    }

    private static String stored() {
        return MMKV.defaultMMKV().getString("pref_show_badge_app", null);
    }

    @Test
    public void checkingAppsWithAccessSavesTheirPackagesOnce() {
        RecyclerView list = chooser(true);
        assertTrue(click(list, "One"));
        assertEquals("com.a.one;", stored());
        // OneBis shares com.a.one, so checking it keeps the stored string at one entry for that
        // package.
        assertTrue(click(list, "OneBis"));
        assertTrue(click(list, "Two"));
        assertEquals("com.a.one;com.b.two;", stored());
        // Unchecking One removes com.a.one, and unchecking Two leaves an empty string rather than
        // null.
        assertFalse(click(list, "One"));
        assertEquals("com.b.two;", stored());
        assertFalse(click(list, "Two"));
        assertEquals("", stored());
    }

    @Test
    public void withoutAccessTheDialogShowsAndTheCheckIsUndone() {
        // A stored value with empty segments still marks Two as checked.
        MMKV.defaultMMKV().putString("pref_show_badge_app", ";com.b.two;;");
        RecyclerView list = chooser(false);
        assertTrue(((CheckBox) row(list, "Two").findViewById(R.id.f3696)).isChecked());
        // Without access the click leaves One unchecked and nothing is stored for it.
        assertFalse(click(list, "One"));
        assertFalse(stored().contains("com.a.one"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's layout root is the first child of its content frame; the second child of
        // the root's third child is the control that opens the settings.
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(2)).getChildAt(1).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf((Activity) list.getContext()).getNextStartedActivity().getAction());
    }

    @Test
    public void trailingRowOfTheShortListOpensTheChooser() {
        // Hosts the adapter directly in a plain activity with the false flag and a copy of the
        // model's all-apps list.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new BadgeAppListAdapter(host, false,
                new ArrayList<AppInfo>(LauncherAppState.getInstance(host).getModel().mBgAllAppsList.data)));
        host.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        // No access is set in this test, so the click is undone and the dialog is shown.
        assertFalse(click(list, "Two"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The trailing k6366 row hides its checkbox and starts the chooser with TYPE_APPS_LIST.
        View more = row(list, host.getString(R.string.k6366));
        assertEquals(View.GONE, more.findViewById(R.id.f3696).getVisibility());
        more.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(BadgeAppIconChooserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(BadgeAppIconChooserActivity.TYPE_APPS_LIST, started.getIntExtra("type", 0));
    }
}
