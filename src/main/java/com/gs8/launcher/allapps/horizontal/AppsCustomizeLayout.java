/*
 * Hosts the horizontal all-apps pane and its content frame, links the two after inflation and
 * moves the page-indicator dots in landscape. Touch handling depends on two transition flags.
 * While both are set, every touch is intercepted and handled by this frame itself; otherwise
 * touches above the pane's bottom edge are consumed. setInsets turns system insets into margins on
 * the content frame.
 */
package com.gs8.launcher.allapps.horizontal;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gs8.launcher.LauncherAppState;
import com.gs8.launcher.Utilities;
import com.gs8.launcher.pageindicators.PageIndicatorDots;
import com.welrovan.s8.galaxys.launcher.R;

public class AppsCustomizeLayout extends FrameLayout {
	
    private final Rect mInsets = new Rect();
    private boolean mInTransition;
    private boolean mTransitioningToWorkspace;
    private AppsCustomizePagedView mAppsCustomizePane;
    private FrameLayout mContent;
	
    public AppsCustomizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getDescendantFocusability() {
        if (getVisibility() != View.VISIBLE) {
            return ViewGroup.FOCUS_BLOCK_DESCENDANTS;
        }
        return super.getDescendantFocusability();
    }
	
	final boolean isTransitioning() {
        return mInTransition;
    }
	
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        mAppsCustomizePane = findViewById(R.id.h3610);
        mContent = findViewById(R.id.l3607);
        mAppsCustomizePane.setParentView(mContent);
        
        if (mAppsCustomizePane == null) {
            throw new Resources.NotFoundException();
        }
        PageIndicatorDots dots = findViewById(R.id.x3608);
        if (LauncherAppState.getInstance(getContext()).getInvariantDeviceProfile()
                .getDeviceProfile(getContext()).isLandscape) {
            // In landscape the dots get a -2dp bottom margin, which moves them toward the bottom
            // edge; params that are not margin params are wrapped so the margin can be set.
            ViewGroup.LayoutParams lp = dots.getLayoutParams();
            MarginLayoutParams mlp = null;
            if (lp instanceof MarginLayoutParams) {
                mlp = (MarginLayoutParams) lp;
            } else {
                mlp = new MarginLayoutParams(lp);
            }
            mlp.bottomMargin = Utilities.pxFromDp(-2,
                    getContext().getResources().getDisplayMetrics());
            dots.setLayoutParams(mlp);
        }
    }
	
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mInTransition && mTransitioningToWorkspace) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        if (mInTransition && mTransitioningToWorkspace) {
            return super.onTouchEvent(evt);
        }

        // Touches above the pane's bottom edge are consumed so they do not reach views behind this
        // layout; touches below it get the default FrameLayout handling.
        if (evt.getY() < mAppsCustomizePane.getBottom()) {
            return true;
        } else {
            return super.onTouchEvent(evt);
        }
    }
	
    public final void setInsets(Rect insets) {
        // Only the left, right and bottom insets become margins on the content frame; the top
        // inset is stored in mInsets but not applied here.
        mInsets.set(insets);
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        flp.bottomMargin = insets.bottom;
        flp.rightMargin = insets.right;
        flp.leftMargin = insets.left;
        mContent.setLayoutParams(flp);
    }
    
    @Override
    public void setVisibility(int visibility) {
    	super.setVisibility(visibility);
    }
	
}
