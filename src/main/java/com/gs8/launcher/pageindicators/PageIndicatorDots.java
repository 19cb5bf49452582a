/*
 * Draws NUM_PAGES grey dots centred horizontally and vertically, spaced three radii apart centre
 * to centre; with one page this is a single dot in the middle of the view.
 */
package com.gs8.launcher.pageindicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.gs8.launcher.Utilities;

/**
 * One dot per page of the all-apps pane, centred in a row.
 */
public class PageIndicatorDots extends View {

    // The pane shows all apps on one page.
    private static final int NUM_PAGES = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDotRadius;

    public PageIndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 3 dp in pixels, as converted by Utilities.pxFromDp.
        mDotRadius = Utilities.pxFromDp(3, getResources().getDisplayMetrics());
        mPaint.setColor(Color.GRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is one dot's diameter plus vertical padding, as far as resolveSize allows; width
        // follows the parent's spec.
        int height = (int) (mDotRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = mDotRadius * 3;
        // The dots span (NUM_PAGES - 1) gaps, centred in the width: with three pages, a 6 px
        // radius and width 100, the gap is 18 and centres fall at 32, 50 and 68.
        float x = (getWidth() - (NUM_PAGES - 1) * gap) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < NUM_PAGES; i++) {
            canvas.drawCircle(x + i * gap, y, mDotRadius, mPaint);
        }
    }
}
