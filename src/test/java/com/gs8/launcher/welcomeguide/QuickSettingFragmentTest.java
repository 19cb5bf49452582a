/*
 * Robolectric tests for the quick-setting guide pages. Each test starts QuickSettingActivity,
 * makes sure a QuickSettingFragment sits under a given tag, and checks three things: which radio
 * buttons start checked, what each click writes to the default MMKV store or the theme, and which
 * toast appears. The tag alone decides how the page behaves. Opening the same tag again after a
 * click shows how the page reads the saved value back.
 */
package com.gs8.launcher.welcomeguide;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.*;

import androidx.fragment.app.FragmentManager;

import com.tencent.mmkv.MMKV;
import com.welrovan.s8.galaxys.launcher.R;
import com.welrovan.theme.ThemeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class QuickSettingFragmentTest {
    /**
     * The tests put values here before opening a page (Purple, 0.85f) so the page reads them on
     * start, and they read the page's writes back from here.
     */
    private final MMKV store = MMKV.defaultMMKV();

    // Starts the guide and returns the page added under the tag; a tag the guide lacks is added to it.
    private static View open(String tag) {
        // Each call builds a new activity, so a second open after a click shows state restored
        // from storage rather than from the old view.
        FragmentManager pages = Robolectric.buildActivity(QuickSettingActivity.class).setup().get()
                .getSupportFragmentManager();
        // The new fragment is added only when the activity has not already placed one under the
        // tag, so the page under test is never added twice. commitNow makes its view exist before
        // getView is called.
        if (pages.findFragmentByTag(tag) == null) {
            pages.beginTransaction().add(R.id.quick_setting_pages, new QuickSettingFragment(), tag).commitNow();
        }
        return pages.findFragmentByTag(tag).getView();
    }

    private static boolean on(View page, int id) {
        return ((RadioButton) page.findViewById(id)).isChecked();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void themePageSwitchesBetweenTheTwoS8Themes() {
        View page = open("theme_fragment");
        // On the theme page the m4415 label reads string t5498.
        assertEquals(page.getContext().getString(R.string.t5498), text(page, R.id.m4415));
        assertTrue(on(page, R.id.v4130) && !on(page, R.id.m4415));
        // Clicking h4416 saves the s8_no_unity package. The reopened page then checks m4415
        // instead of v4130, so the checked button follows the saved theme.
        page.findViewById(R.id.h4416).performClick();
        assertEquals("com.oro.launcher.o.s8_no_unity", ThemeHelper.getThemePackage(page.getContext()));
        page = open("theme_fragment");
        assertTrue(on(page, R.id.m4415) && !on(page, R.id.v4130));
        page.findViewById(R.id.g4131).performClick();
        assertEquals("com.oro.launcher.o.s8", ThemeHelper.getThemePackage(page.getContext()));
        // j4614 saves nothing that is checked here. It only shows the c6171 toast.
        page.findViewById(R.id.j4614).performClick();
        assertEquals(page.getContext().getString(R.string.c6171), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerPageSavesStyleAndColourAndShowsDarkForAnUnknownStyle() {
        // Purple matches neither value the buttons write (Light, Dark). The page still checks
        // v4130 and leaves Purple stored as it is.
        store.putString("pref_drawer_bg_color_style", "Purple");
        View page = open("drawer_fragment");
        assertTrue(on(page, R.id.v4130) && !on(page, R.id.m4415));
        assertEquals("Purple", store.getString("pref_drawer_bg_color_style", null));
        // Each style click also writes its own drawer colour: 0xE0F5F5F5 for Light and 0xDFFFFFFF
        // for Dark.
        page.findViewById(R.id.h4416).performClick();
        assertEquals("Light", store.getString("pref_drawer_bg_color_style", null));
        assertEquals(0xE0F5F5F5, store.getInt("ui_drawer_color", 0));
        page.findViewById(R.id.g4131).performClick();
        assertEquals("Dark", store.getString("pref_drawer_bg_color_style", null));
        assertEquals(0xDFFFFFFF, store.getInt("ui_drawer_color", 0));
    }

    @Test
    public void desktopAndAllAppsPagesSaveTheirChoice() {
        View page = open("desktop_fragment");
        assertTrue(on(page, R.id.v4130));
        // Simply opening the desktop page writes these keys. The defaults passed to get (-1, true)
        // would show through if nothing had been stored.
        assertEquals(1, store.getInt("ui_desktop_search_bar_background", -1));
        assertFalse(store.getBoolean("pref_hotseat_search", true));
        // Dock background is set to true first, so the assert at 82 proves that the h4416 click
        // turns it off.
        store.putBoolean("ui_dock_background_enable", true);
        page.findViewById(R.id.h4416).performClick();
        assertTrue(store.getBoolean("pref_hotseat_search", false));
        assertFalse(store.getBoolean("ui_dock_background_enable", true));
        assertTrue(on(open("desktop_fragment"), R.id.m4415));

        page = open("all_apps_fragment");
        assertTrue(on(page, R.id.v4130));
        // On the all-apps page h4416 flips two keys together: pref_show_allapp goes to false and
        // pref_add_allapp goes to true.
        page.findViewById(R.id.h4416).performClick();
        assertFalse(store.getBoolean("pref_show_allapp", true));
        assertTrue(store.getBoolean("pref_add_allapp", false));
    }

    @Test
    public void drawerStyleAndIconSizePagesSaveTheRadioChoice() {
        View page = open("drawer_style_fragment");
        // The drawer-style page hides w4515 and labels v4391 "Horizontal". Its a4390 click stores
        // "vertical_section".
        assertEquals(View.GONE, page.findViewById(R.id.w4515).getVisibility());
        assertEquals("Horizontal", text(page, R.id.v4391));
        assertTrue(on(page, R.id.w4392));
        page.findViewById(R.id.a4390).performClick();
        assertEquals("vertical_section", store.getString("ui_drawer_style", null));

        // Even with the desktop scale set to 0.85, the icon-size page starts with w4392 checked
        // and writes no drawer scale on open. Clicking a4390 then sets both scales to 1.0.
        store.putFloat("ui_desktop_icon_scale", 0.85f);
        page = open("icon_size_fragment");
        assertTrue(on(page, R.id.w4392));
        assertFalse(store.contains("ui_drawer_icon_scale"));
        page.findViewById(R.id.a4390).performClick();
        assertEquals(1.0f, store.getFloat("ui_desktop_icon_scale", 0), 0f);
        assertEquals(1.0f, store.getFloat("ui_drawer_icon_scale", 0), 0f);
    }

    @Test
    public void applyPageAndUnknownTagSaveNothing() {
        View page = open("apply_fragment");
        assertEquals(View.VISIBLE, page.findViewById(R.id.e4513).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.l4514).getVisibility());
        // The snapshot is copied after the page has opened, so any writes made by opening are
        // excluded. Only what the clicks write is compared.
        HashMap<String, ?> before = new HashMap<>(store.getAll());
        page.findViewById(R.id.e3651).performClick();
        // Clicking e3651 checks it and unchecks v3467, yet the store stays equal to the snapshot.
        assertTrue(on(page, R.id.e3651) && !on(page, R.id.v3467));
        assertEquals(before, store.getAll());

        // For this tag the label is empty, neither radio is checked, and the four clicks change no
        // key and show no toast.
        page = open("welcome_fragment");
        assertEquals("", text(page, R.id.u3724));
        assertFalse(on(page, R.id.v4130) || on(page, R.id.m4415));
        for (int id : new int[]{R.id.g4131, R.id.h4416, R.id.a4390, R.id.j4614}) page.findViewById(id).performClick();
        assertEquals(before, store.getAll());
        assertNull(ShadowToast.getLatestToast());
    }
}
