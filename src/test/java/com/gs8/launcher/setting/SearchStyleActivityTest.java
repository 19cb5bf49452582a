/*
 * Tests the search bar style screen: its shape and logo radio groups, a colour dialog, the
 * previews for each shape, and that choices reach MMKV only when the activity pauses. assertShown
 * checks that a shape shows exactly one of three preview containers. cornerRadius draws the
 * preview's background onto a Canvas subclass that records the rx given to drawRoundRect. A
 * WallpaperManager shadow returns no manager, so the wallpaper preview falls back to a plain
 * colour.
 */
package com.gs8.launcher.setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.gs8.launcher.Utilities;
import com.tencent.mmkv.MMKV;
import com.welrovan.s8.galaxys.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchStyleActivityTest.NoWallpaperManager.class)
public class SearchStyleActivityTest {

    /** Robolectric's own WallpaperManager shadow cannot load on SDK 35; this one has no manager. */
    @Implements(WallpaperManager.class)
    public static class NoWallpaperManager {
        @Implementation
        protected static WallpaperManager getInstance(Context context) {
            // Returns null for any context, so the activity gets no manager.
            return null;
        }
    }

    private static void assertShown(SearchStyleActivity a, int shownId) {
        for (int id : new int[] {R.id.z4350, R.id.h4351, R.id.r4346}) {
            // The shown container must be VISIBLE and the other two GONE.
            assertEquals(id == shownId ? View.VISIBLE : View.GONE, a.findViewById(id).getVisibility());
        }
    }

    /** The corner radius the search bar's shape is drawn with, on a bar 100px high. */
    private static float cornerRadius(SearchStyleActivity a) {
        // An array lets the anonymous Canvas write the value; it stays -1 if drawRoundRect is
        // never called.
        final float[] radius = {-1};
        Drawable shape = a.findViewById(R.id.z4350).getBackground();
        // At 400×100, a capsule's radius is half the height, 50.
        shape.setBounds(0, 0, 400, 100);
        shape.draw(new Canvas() {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                radius[0] = rx;
            }
        });
        return radius[0];
    }

    @Test
    public void choicesAreDrawnAndSavedOnPause() {
        ActivityController<SearchStyleActivity> controller =
                Robolectric.buildActivity(SearchStyleActivity.class).setup();
        SearchStyleActivity a = controller.get();
        ImageView wallpaper = a.findViewById(R.id.j4338);
        // With no wallpaper manager, the preview shows colour d1161.
        assertEquals(a.getColor(R.color.d1161), ((ColorDrawable) wallpaper.getDrawable()).getColor());
        RadioGroup shapes = a.findViewById(R.id.q4464);
        RadioGroup logos = a.findViewById(R.id.h4482);
        // Defaults: shape x3027, logo k3009, and the z4350 preview with a SearchDrawable
        // background.
        assertEquals(R.id.x3027, shapes.getCheckedRadioButtonId());
        assertEquals(R.id.k3009, logos.getCheckedRadioButtonId());
        assertShown(a, R.id.z4350);
        assertTrue(a.findViewById(R.id.z4350).getBackground() instanceof SearchDrawable);
        assertEquals(a.getString(R.string.f6230), ((Toolbar) a.findViewById(R.id.c4715)).getTitle().toString());
        // The pill is a capsule (half the height); the rounded bar has 8dp corners.
        assertEquals(a.getString(R.string.search_shape_pill), ((RadioButton) a.findViewById(R.id.x3027)).getText().toString());
        assertEquals(50f, cornerRadius(a), 0f);
        shapes.check(R.id.j3026);
        assertEquals(a.getString(R.string.search_shape_rounded), ((RadioButton) a.findViewById(R.id.j3026)).getText().toString());
        // The rounded radius is 8dp in pixels; at density 2 that is 16.
        assertEquals(8 * a.getResources().getDisplayMetrics().density, cornerRadius(a), 0f);

        // Shape k3025 switches to the h4351 preview, whose frame is 80dp wide with the default
        // logo and 100dp with logo z3010.
        shapes.check(R.id.k3025);
        assertShown(a, R.id.h4351);
        View frame = a.findViewById(R.id.n4342);
        assertTrue(frame.getBackground() instanceof SearchDrawable);
        assertFalse(((TextView) a.findViewById(R.id.y4341)).getText().toString().isEmpty());
        assertEquals(Utilities.pxFromDp(80, a.getResources().getDisplayMetrics()), frame.getLayoutParams().width);
        logos.check(R.id.z3010);
        assertEquals(Utilities.pxFromDp(100, a.getResources().getDisplayMetrics()), frame.getLayoutParams().width);

        a.findViewById(R.id.g4463).performClick();
        ViewGroup content = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        ((ViewGroup) content.getChildAt(0)).getChildAt(7).performClick();
        // The colour is held in mColor, and nothing is stored yet.
        assertEquals(0xFF2196F3, a.mColor);
        assertFalse(MMKV.defaultMMKV().contains("ui_desktop_search_bar_background"));

        // Pausing writes the shape index, the logo index and the colour together.
        controller.pause();
        MMKV store = MMKV.defaultMMKV();
        assertEquals(3, store.getInt("ui_desktop_search_bar_background", -1));
        assertEquals(2, store.getInt("ui_desktop_search_bar_logo", -1));
        assertEquals(0xFF2196F3, store.getInt("ui_desktop_search_bar_color", 0));

        // Shape z3020 shows the r4346 preview with a background set.
        shapes.check(R.id.z3020);
        assertShown(a, R.id.r4346);
        assertNotNull(a.findViewById(R.id.t4347).getBackground());
    }

    @Test
    public void storedChoicesAreShownAndAnUnknownLogoChecksNone() {
        // A stored shape of 4 checks b3028 and shows the h4351 preview; logo 9 matches no button,
        // so all logo radios stay unchecked.
        MMKV.defaultMMKV().putInt("ui_desktop_search_bar_background", 4);
        MMKV.defaultMMKV().putInt("ui_desktop_search_bar_logo", 9);
        SearchStyleActivity a = Robolectric.buildActivity(SearchStyleActivity.class).setup().get();
        assertEquals(R.id.b3028, ((RadioGroup) a.findViewById(R.id.q4464)).getCheckedRadioButtonId());
        RadioGroup logos = a.findViewById(R.id.h4482);
        for (int i = 0; i < logos.getChildCount(); i++) {
            assertFalse(((RadioButton) logos.getChildAt(i)).isChecked());
        }
        assertShown(a, R.id.h4351);
    }
}
