/*
 * Robolectric tests that work the badge setting screen through clicks, then check both its views
 * and the values written through LauncherPrefs. Each test opens a live activity with open() and
 * uses the four position radios, their matching corner previews, a colour-swatch dialog and a size
 * list dialog. A second activity opened later over the same store reads the saved choices back.
 * assertCorner and resId pair RADIOS and CORNERS by index, so both arrays must list the corners in
 * the same order.
 */
package com.gs8.launcher.appbadge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gs8.launcher.setting.LauncherPrefs;
import com.tencent.mmkv.MMKV;
import com.welrovan.s8.galaxys.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BadgeSettingActivityTest {
    /**
     * Index i in RADIOS and index i in CORNERS stand for the same corner, and that index is the
     * value stored under pref_badge_position.
     */
    private static final int[] RADIOS = {R.id.d3633, R.id.b3634, R.id.u3631, R.id.m3632};
    private static final int[] CORNERS = {R.id.u3635, R.id.r3636, R.id.c3629, R.id.r3630};

    private static BadgeSettingActivity open() {
        // setup() takes the activity through create, start and resume, so the views hold their
        // initial state before any assertion runs.
        return Robolectric.buildActivity(BadgeSettingActivity.class).setup().get();
    }

    /**
     * Exactly one radio may be checked and one preview visible; for corner 2, radios 0, 1 and 3
     * must be unchecked and previews 0, 1 and 3 GONE.
     */
    private static void assertCorner(BadgeSettingActivity a, int corner) {
        for (int i = 0; i < 4; i++) {
            assertEquals(i == corner, ((RadioButton) a.findViewById(RADIOS[i])).isChecked());
            assertEquals(i == corner ? View.VISIBLE : View.GONE, a.findViewById(CORNERS[i]).getVisibility());
        }
    }

    private static int resId(BadgeSettingActivity a, int corner) {
        // Asks the Robolectric drawable shadow which resource the preview image came from, so the
        // tests can tell which badge drawable a size picked.
        return shadowOf(((ImageView) a.findViewById(CORNERS[corner])).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void positionColourAndSizeAreSavedAndShown() {
        BadgeSettingActivity a = open();
        assertCorner(a, 1);
        // A first open both checks corner 1 and writes 1 to the store, so the default is saved and
        // not only shown.
        assertEquals(1, LauncherPrefs.getIntCustomDefault("pref_badge_position", -1));
        assertEquals("Medium", ((TextView) a.findViewById(R.id.v4754)).getText().toString());
        // PorterDuffColorFilter is compared by equals on colour and mode; CORNERS[0] is hidden at
        // this point, yet it already carries the colour.
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) a.findViewById(CORNERS[0])).getColorFilter());
        assertEquals(R.drawable.j2319, resId(a, 1));

        // A radio click moves the preview and stores the new index at once, with no separate save
        // step.
        a.findViewById(RADIOS[2]).performClick();
        assertCorner(a, 2);
        assertEquals(2, LauncherPrefs.getIntCustomDefault("pref_badge_position", -1));

        a.findViewById(R.id.s4141).performClick();
        ViewGroup content = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        ((ViewGroup) content.getChildAt(0)).getChildAt(9).performClick();
        assertEquals(0xFF4CAF50, LauncherPrefs.getIntCustomDefault("pref_badge_color", 0));
        // The chosen colour goes to all four previews, including the three hidden ones.
        for (int corner : CORNERS) {
            assertEquals(new PorterDuffColorFilter(0xFF4CAF50, PorterDuff.Mode.SRC_ATOP),
                    ((ImageView) a.findViewById(corner)).getColorFilter());
        }

        a.findViewById(R.id.l4142).performClick();
        AlertDialog sizes = ShadowAlertDialog.getLatestAlertDialog();
        // The size list opens with the stored size (1, shown as "Medium") checked. Picking item 2
        // stores 2, relabels the row "Large", swaps the preview drawable and closes the dialog.
        assertEquals(1, sizes.getListView().getCheckedItemPosition());
        shadowOf(sizes).clickOnItem(2);
        assertEquals(2, LauncherPrefs.getIntCustomDefault("pref_badge_size", -1));
        assertEquals("Large", ((TextView) a.findViewById(R.id.v4754)).getText().toString());
        assertEquals(R.drawable.k2318, resId(a, 2));
        assertFalse(sizes.isShowing());

        BadgeSettingActivity b = open();
        assertCorner(b, 2);
        assertEquals("Large", ((TextView) b.findViewById(R.id.v4754)).getText().toString());
        assertEquals(R.drawable.k2318, resId(b, 2));
        assertEquals(new PorterDuffColorFilter(0xFF4CAF50, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) b.findViewById(CORNERS[2])).getColorFilter());
    }

    @Test
    public void storedPositionOutOfRangeChecksNoCorner() {
        // Writes straight to MMKV, which LauncherPrefs then reads back; 7 lies outside the 0 to 3
        // corner indices.
        MMKV.defaultMMKV().putInt("pref_badge_position", 7);
        BadgeSettingActivity a = open();
        for (int radio : RADIOS) {
            assertFalse(((RadioButton) a.findViewById(radio)).isChecked());
        }
        // Opening the screen leaves the out-of-range value in the store unchanged.
        assertEquals(7, LauncherPrefs.getIntCustomDefault("pref_badge_position", -1));
        assertEquals("Medium", ((TextView) a.findViewById(R.id.v4754)).getText().toString());
    }
}
