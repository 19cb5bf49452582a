/*
 * Robolectric tests for the theme store. ThemeTabActivity reads a JSON theme list from
 * ThemeConfig.themeListUrl off the main thread and shows it in a GridView; tab 1 shows the
 * built-in themes instead. Each test points that static URL at a file in a temporary folder. Likes
 * and favourites are read and written through ThemeHelper and MMKV. Navigation is checked through
 * started intents, toasts and AnalyticsSession.events.
 */
package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.analytics.agent.AnalyticsSession;
import com.gs8.launcher.setting.SettingsActivity;
import com.gs8.launcher.setting.fragment.ThemePreFragment;
import com.tencent.mmkv.MMKV;
import com.welrovan.theme.R;
import com.welrovan.theme.ThemeHelper;
import com.welrovan.theme.store.bean.ThemeItem;
import com.welrovan.theme.store.config.ThemeConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest {
    /**
     * Gives each test a fresh folder, removed after the test, so served lists never carry over
     * between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private String defaultUrl;

    @Before
    public void setUp() {
        // The URL is a static field that outlives one test, so it is saved here and restored in
        // tearDown.
        defaultUrl = ThemeConfig.themeListUrl;
        ThemeTabActivity.vipEnabled = false;
        // missing.json is never created, so a test that serves no list gets a load that never
        // completes. listThatNeverArrivesShowsTheTimeOutToast relies on this.
        ThemeConfig.themeListUrl = new File(tmp.getRoot(), "missing.json").toURI().toString();
        // Emptied so that the event check at 290 sees only the reports made by this test.
        AnalyticsSession.events.clear();
    }

    @After
    public void tearDown() {
        ThemeConfig.themeListUrl = defaultUrl;
    }

    /**
     * TemporaryFolder.newFile throws if the file already exists, so each test can serve only one
     * list.
     */
    private void serveList(String json) throws Exception {
        File file = tmp.newFile("themes.json");
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        ThemeConfig.themeListUrl = file.toURI().toString();
    }

    /**
     * Depth-first search that returns the first GridView which isShown, meaning it and all its
     * ancestors are visible. It returns null when no such grid exists.
     */
    private static GridView shownGrid(View view) {
        if (view instanceof GridView && view.isShown()) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView grid = shownGrid(((ViewGroup) view).getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }

    /** Waits on the main looper until the list read on the loader's thread is shown. */
    private static GridView awaitList(Activity store) {
        // Assumes Robolectric's paused looper mode. The list is posted from another thread, so
        // idling the main looper alone may run before it arrives.
        ShadowPausedLooper looper = Shadow.extract(Looper.getMainLooper());
        GridView grid = shownGrid(store.getWindow().getDecorView());
        // Each round waits up to 100 ms for a posted message and then runs it, for at most 50
        // rounds, about 5 s. A null grid fails here with an exception.
        for (int i = 0; i < 50 && grid.getAdapter() == null; i++) {
            looper.poll(100);
            looper.idle();
        }
        // Advances the clock another 100 ms so that delayed work queued after the adapter is set
        // runs before cells are read.
        looper.idleFor(100, TimeUnit.MILLISECONDS);
        return grid;
    }

    private static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    @Test
    public void iconThemeRowOpensStoreAndTheAppliedThemeNamesTheRow() throws Exception {
        // Two entries in order. Only Blue carries downloaded:true, and the grid shows the cells in
        // this same order.
        serveList("[{\"title\":\"Blue\",\"packageName\":\"com.example.blue\",\"likes\":4,\"downloaded\":true},"
                + "{\"title\":\"Red\",\"packageName\":\"com.example.red\",\"likes\":2}]");
        PackageInfo blue = new PackageInfo();
        blue.packageName = "com.example.blue";
        blue.applicationInfo = new ApplicationInfo();
        blue.applicationInfo.packageName = blue.packageName;
        blue.applicationInfo.nonLocalizedLabel = "Blue Theme";
        // Installs a package whose label is "Blue Theme" so the settings row can show that label
        // at 272.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(blue);

        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent().putExtra(SettingsActivity.EXTRA_FRAGMENT, "theme")).setup();
        ThemePreFragment fragment = (ThemePreFragment) settings.get().getFragmentManager()
                .findFragmentById(R.id.settings_container);
        Preference row = fragment.findPreference("pref_icon_theme");
        // The click listener is called directly, so no view for the row is needed.
        row.getOnPreferenceClickListener().onPreferenceClick(row);
        Intent open = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(ThemeTabActivity.class.getName(), open.getComponent().getClassName());

        ThemeTabActivity store = Robolectric.buildActivity(ThemeTabActivity.class, open).setup().get();
        GridView grid = awaitList(store);
        assertEquals("Blue", text(grid.getChildAt(0), R.id.ai));
        assertEquals("Red", text(grid.getChildAt(1), R.id.ai));
        // Ten seconds passes the time-out measured in listThatNeverArrivesShowsTheTimeOutToast. No
        // toast means the loaded list stopped the time-out.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNull(ShadowToast.getLatestToast());
        // Clicking u on Red starts nothing. Clicking it on Blue starts the download screen with
        // the Blue ThemeItem as extra theme_data.
        grid.getChildAt(1).findViewById(R.id.u).performClick();
        assertNull(shadowOf(store).getNextStartedActivity());
        grid.getChildAt(0).findViewById(R.id.u).performClick();
        Intent download = shadowOf(store).getNextStartedActivity();
        assertEquals("com.example.blue", ((ThemeItem) download.getSerializableExtra("theme_data")).packageName);

        Activity downloadScreen = Robolectric.buildActivity(ThemeDownloadActivity.class, download).setup().get();
        // The download layout's last child is taken to be the apply button. Clicking it finishes
        // the screen and saves Blue as the theme.
        ViewGroup root = (ViewGroup) ((ViewGroup) downloadScreen.findViewById(android.R.id.content)).getChildAt(0);
        ((Button) root.getChildAt(root.getChildCount() - 1)).performClick();
        assertTrue(downloadScreen.isFinishing());
        assertEquals("com.example.blue", ThemeHelper.getThemePackage(downloadScreen));
        // Pausing and resuming the settings screen makes the row summary take the installed label
        // of the applied package.
        settings.pause().resume();
        assertEquals("Blue Theme", row.getSummary().toString());
    }

    @Test
    public void builtInTabTogglesFavouriteAndLikeCountByOne() {
        // Tab 1 is filled straight away with one cell per BUILT_IN_NAMES entry, so no waiting is
        // needed.
        ThemeTabActivity store = Robolectric.buildActivity(ThemeTabActivity.class,
                new Intent().putExtra("tab", 1)).setup().get();
        GridView grid = shownGrid(store.getWindow().getDecorView());
        assertEquals(ThemeHelper.BUILT_IN_NAMES.length, grid.getAdapter().getCount());
        View s8 = grid.getChildAt(0);
        assertEquals("S8", text(s8, R.id.ai));
        assertEquals("0", text(s8, R.id.ah));

        // The first af click raises the shown count from 0 to 1, marks S8 as a favourite in
        // store_pref_file's favorite_list, and logs an event. The second click undoes all of these
        // except the event.
        s8.findViewById(R.id.af).performClick();
        assertEquals("1", text(s8, R.id.ah));
        assertEquals(1, ThemeHelper.getLikeCount("S8", 0));
        assertTrue(ThemeHelper.isFavorite("S8"));
        assertTrue(MMKV.mmkvWithID("store_pref_file").getStringSet("favorite_list", null).contains("S8"));
        assertTrue(AnalyticsSession.events.contains("event:theme_click_favorite"));

        s8.findViewById(R.id.af).performClick();
        assertEquals("0", text(s8, R.id.ah));
        assertEquals(0, ThemeHelper.getLikeCount("S8", 0));
        assertFalse(ThemeHelper.isFavorite("S8"));
        assertFalse(MMKV.mmkvWithID("store_pref_file").getStringSet("favorite_list", null).contains("S8"));
    }

    @Test
    public void storedLikeCountMayBeOneAboveTheServersOnly() throws Exception {
        // The server gives each theme 10 likes. A stored 11, which is one above, is kept. Stored
        // 13 and 9 are both replaced by 10, on screen and in storage.
        serveList("[{\"title\":\"A\",\"packageName\":\"a\",\"likes\":10},{\"title\":\"B\",\"packageName\":\"b\",\"likes\":10},"
                + "{\"title\":\"C\",\"packageName\":\"c\",\"likes\":10}]");
        ThemeHelper.setLikeCount("A", 11);
        ThemeHelper.setLikeCount("B", 13);
        ThemeHelper.setLikeCount("C", 9);
        GridView grid = awaitList(Robolectric.buildActivity(ThemeTabActivity.class).setup().get());
        assertEquals("11", text(grid.getChildAt(0), R.id.ah));
        assertEquals("10", text(grid.getChildAt(1), R.id.ah));
        assertEquals("10", text(grid.getChildAt(2), R.id.ah));
        assertEquals(10, ThemeHelper.getLikeCount("B", 0));
        assertEquals(10, ThemeHelper.getLikeCount("C", 0));

        // The built-in tab ignores a stored count of 3 and shows 0. Reading with default -1 and
        // getting 0 proves that 0 was written back.
        ThemeHelper.setLikeCount("S8", 3);
        ThemeTabActivity local = Robolectric.buildActivity(ThemeTabActivity.class,
                new Intent().putExtra("tab", 1)).setup().get();
        assertEquals("0", text(shownGrid(local.getWindow().getDecorView()).getChildAt(0), R.id.ah));
        assertEquals(0, ThemeHelper.getLikeCount("S8", -1));
    }

    @Test
    public void listThatNeverArrivesShowsTheTimeOutToast() {
        // The list never arrives, so no toast appears after 9 s and the time-out toast appears by
        // 10 s.
        Robolectric.buildActivity(ThemeTabActivity.class).setup();
        ShadowPausedLooper looper = Shadow.extract(Looper.getMainLooper());
        looper.idleFor(9, TimeUnit.SECONDS);
        assertNull(ShadowToast.getLatestToast());
        looper.idleFor(1, TimeUnit.SECONDS);
        assertEquals("Time out, please check later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void summaryNamesBuiltInThemesAndFallsBackToPackageName() {
        // A built-in package maps to its display name. An unknown, uninstalled package falls back
        // to the package name itself.
        ThemeHelper.setTheme("com.oro.launcher.o.ios");
        assertEquals("iOS", ThemeHelper.getSummary());
        ThemeHelper.setTheme("com.example.uninstalled");
        assertEquals("com.example.uninstalled", ThemeHelper.getSummary());
    }
}
