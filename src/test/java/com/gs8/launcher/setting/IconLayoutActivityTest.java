/*
 * Works the icon layout screen for the "desktop" and "drawer" appearance types with real touch
 * events, checkbox clicks and a colour-swatch dialog. It checks the values written to MMKV, the
 * preview icons in mIcons, and a second activity that shows the saved values again. Desktop
 * choices use keys prefixed ui_desktop_ and drawer choices ui_drawer_, and the tests check that
 * editing one type leaves the other type's keys alone. tapEnd needs bars that layout has given a
 * width, which setup() provides.
 */
package com.gs8.launcher.setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.widget.Toolbar;

import com.gs8.launcher.BubbleTextView;
import com.tencent.mmkv.MMKV;
import com.welrovan.s8.galaxys.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class IconLayoutActivityTest {

    private static IconLayoutActivity open(String type) {
        // The AppearanceType extra decides which key set and preview colours the screen uses.
        Intent intent = new Intent().putExtra("AppearanceType", type);
        return Robolectric.buildActivity(IconLayoutActivity.class, intent).setup().get();
    }

    private static SeekBar bar(IconLayoutActivity a, int id) {
        return a.findViewById(id);
    }

    /** A tap at the bar's right end, which sets it to its maximum as a user change. */
    private static void tapEnd(IconLayoutActivity a, int id) {
        SeekBar bar = bar(a, id);
        // x at the full width is the bar's right end; the assertion stops a tap on an unmeasured
        // bar, which would land at 0 instead.
        float x = bar.getWidth(), y = bar.getHeight() / 2f;
        assertTrue(x > 0);
        // Touch events change the bar as a user would, so the listener sees a user change, which a
        // plain setProgress would not give.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void pickSwatch(IconLayoutActivity a, int index) {
        a.findViewById(R.id.label_color_swatch).performClick();
        // The dialog's first child holds the swatches in order, so index picks one swatch.
        ViewGroup content = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        ((ViewGroup) content.getChildAt(0)).getChildAt(index).performClick();
    }

    @Test
    public void desktopChoicesAreSavedAppliedAndShownAgain() {
        MMKV store = MMKV.defaultMMKV();
        IconLayoutActivity a = open("desktop");
        BubbleTextView icon = a.mIcons.get(0);
        // With no stored scale, the label reads "100 %".
        assertEquals("100 %", a.mIconSizeTextView.getText().toString());

        tapEnd(a, R.id.icon_size_seekbar);
        // Dragging the icon bar to its end stores a scale of 1.2 and relabels the bar "130 %".
        assertEquals(1.2f, store.getFloat("ui_desktop_icon_scale", 0), 0f);
        assertEquals("130 %", a.mIconSizeTextView.getText().toString());
        int iconPx = a.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        // The icon is the top compound drawable, and its width is app_icon_size times the scale,
        // cut to an int; a 48 px icon gives (int) 57.6 = 57.
        assertEquals((int) (iconPx * 1.2f), icon.getCompoundDrawables()[1].getBounds().width());

        tapEnd(a, R.id.label_size_seekbar);
        // The label bar at its end stores 1.5, and the label text size becomes iconTextSizePx ×
        // 1.5.
        assertEquals(1.5f, store.getFloat("ui_desktop_text_size", 0), 0f);
        assertEquals(a.mDeviceProfile.iconTextSizePx * 1.5f, icon.getTextSize(), 0.01f);

        a.findViewById(R.id.label_single_line_checkbox).performClick();
        // Single-line starts on, so one click turns it off in both the store and the preview.
        assertFalse(store.getBoolean("ui_desktop_text_single_lines", true));
        assertFalse(icon.isSingleLine());

        a.findViewById(R.id.label_shadow_checkbox).performClick();
        assertTrue(store.getBoolean("ui_desktop_text_shadow", false));
        // Turning the shadow on gives the preview labels a shadow radius of 4.
        assertEquals(4f, icon.getShadowRadius(), 0f);

        // Swatch 3 is stored under the dark text colour key and applied to the preview labels.
        pickSwatch(a, 3);
        assertEquals(0xFFF44336, store.getInt("ui_desktop_text_color_dark", 0));
        assertEquals(0xFFF44336, icon.getCurrentTextColor());
        // Desktop edits write no drawer keys.
        assertFalse(store.contains("ui_drawer_icon_scale"));
        assertFalse(store.contains("ui_drawer_color"));

        IconLayoutActivity b = open("desktop");
        // The reopened screen turns the stored values back into bar positions: scale 1.2 into
        // progress 50, and text size 1.5 into 7.
        assertEquals(50, bar(b, R.id.icon_size_seekbar).getProgress());
        assertEquals("130 %", b.mIconSizeTextView.getText().toString());
        assertEquals(7, bar(b, R.id.label_size_seekbar).getProgress());
        assertFalse(((CheckedTextView) b.findViewById(R.id.label_single_line_checkbox)).isChecked());
        assertTrue(((CheckedTextView) b.findViewById(R.id.label_shadow_checkbox)).isChecked());
        ImageView swatch = b.findViewById(R.id.label_color_swatch);
        assertEquals(0xFFF44336, ((ShapeDrawable) swatch.getDrawable()).getPaint().getColor());
        // The colour reaches every preview icon, not only the first.
        assertEquals(0xFFF44336, b.mIcons.get(3).getCurrentTextColor());
    }

    @Test
    public void otherTypesUseDrawerKeysAndHidingLabelsHidesTheirRows() {
        MMKV store = MMKV.defaultMMKV();
        // The desktop scale is seeded so the test can show below that drawer edits leave it at
        // 0.8.
        store.putFloat("ui_desktop_icon_scale", 0.8f);
        // The "Custom" style makes the stored drawer colour the preview container's background.
        store.putString("pref_drawer_bg_color_style", "Custom");
        store.putInt("pref_drawer_bg_color", 0xFF112233);
        IconLayoutActivity a = open("drawer");
        assertEquals(20, bar(a, R.id.icon_size_seekbar).getProgress());
        assertEquals(0xFF112233, ((ColorDrawable) a.findViewById(R.id.container).getBackground()).getColor());
        // Drawer previews start with the drawer_text_color resource.
        assertEquals(a.getColor(R.color.drawer_text_color), a.mIcons.get(0).getCurrentTextColor());

        tapEnd(a, R.id.icon_size_seekbar);
        assertEquals(1.2f, store.getFloat("ui_drawer_icon_scale", 0), 0f);
        assertEquals(0.8f, store.getFloat("ui_desktop_icon_scale", 0), 0f);
        pickSwatch(a, 1);
        assertEquals(Color.BLACK, store.getInt("ui_drawer_color", 0));

        CompoundButton visible = a.findViewById(R.id.label_visible_switch);
        assertTrue(visible.isChecked());
        // Hiding labels stores false under the drawer key only, makes the preview text transparent
        // and hides the single-line and shadow rows.
        visible.performClick();
        assertFalse(store.getBoolean("ui_drawer_text_visible", true));
        assertFalse(store.contains("ui_desktop_text_visible"));
        assertEquals(Color.TRANSPARENT, a.mIcons.get(0).getCurrentTextColor());
        assertEquals(View.GONE, a.findViewById(R.id.label_single_line_container).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.label_shadow_container).getVisibility());

        // An unknown background style leaves the layout's own background.
        store.putString("pref_drawer_bg_color_style", "Blue");
        IconLayoutActivity b = open("drawer");
        assertEquals(0xFF455A64, ((ColorDrawable) b.findViewById(R.id.container).getBackground()).getColor());
        // The hidden-label choice survives a reopen.
        assertFalse(((CompoundButton) b.findViewById(R.id.label_visible_switch)).isChecked());

        Toolbar toolbar = b.findViewById(R.id.toolbar);
        assertEquals(b.getString(R.string.icon_layout_title), toolbar.getTitle().toString());
        // The toolbar's navigation button is its ImageButton child; clicking it finishes the
        // activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(b.isFinishing());
    }
}
