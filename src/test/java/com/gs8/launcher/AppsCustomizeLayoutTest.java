/*
 * Tests AppsCustomizeLayout, the first child of the Launcher's content view. It takes touches
 * above the bottom of the h3610 pane and lets lower ones fall through. It turns window insets into
 * margins on l3607 while dropping the top inset. It blocks descendant focus while hidden, and in
 * landscape it gives x3608 a bottom margin of -2 dp.
 */
package com.gs8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Insets;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import com.gs8.launcher.allapps.horizontal.AppsCustomizeLayout;
import com.welrovan.s8.galaxys.launcher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AppsCustomizeLayoutTest {
    private Launcher launcher;
    private AppsCustomizeLayout layout;

    @Before
    public void setUp() {
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // The layout is reached as the first child of the content frame.
        layout = (AppsCustomizeLayout) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
    }

    private boolean touch(float y) {
        // A down event at x 10; dispatchTouchEvent returns true only if something consumed it.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0);
        return layout.dispatchTouchEvent(down);
    }

    @Test
    public void touchesAbovePaneAreTakenAndBelowFallThrough() {
        int paneBottom = launcher.findViewById(R.id.h3610).getBottom();
        // The pane has to end inside the layout, or the two touches below would not test the
        // boundary.
        assertTrue(paneBottom > 0 && paneBottom < layout.getHeight());
        assertTrue(touch(paneBottom - 1));
        assertFalse(touch(paneBottom + 1));
    }

    @Test
    public void windowInsetsBecomeContentMarginsExceptTop() {
        // Insets of left 10, top 20, right 30 and bottom 40 should give margins of 10, 0, 30 and
        // 40: only the top is dropped.
        layout.dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setSystemWindowInsets(Insets.of(10, 20, 30, 40)).build());
        ViewGroup.MarginLayoutParams lp =
                (ViewGroup.MarginLayoutParams) launcher.findViewById(R.id.l3607).getLayoutParams();
        assertEquals(10, lp.leftMargin);
        assertEquals(0, lp.topMargin);
        assertEquals(30, lp.rightMargin);
        assertEquals(40, lp.bottomMargin);
    }

    @Test
    public void hiddenLayoutBlocksDescendantFocus() {
        View icon = launcher.findViewById(R.id.h3610);
        // Making the icon focusable leaves the parent's focusability as the only thing that can
        // refuse focus.
        icon.setFocusable(true);
        icon.setFocusableInTouchMode(true);
        layout.setVisibility(View.INVISIBLE);
        assertEquals(ViewGroup.FOCUS_BLOCK_DESCENDANTS, layout.getDescendantFocusability());
        assertFalse(icon.requestFocus());
        layout.setVisibility(View.VISIBLE);
        assertTrue(icon.requestFocus());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapePullsPageDotsDown() {
        ViewGroup.MarginLayoutParams lp =
                (ViewGroup.MarginLayoutParams) launcher.findViewById(R.id.x3608).getLayoutParams();
        // The expected margin is -2 dp converted to pixels for the current display density.
        assertEquals(Utilities.pxFromDp(-2, launcher.getResources().getDisplayMetrics()), lp.bottomMargin);
    }
}
