/*
 * Star size and gap are fixed dp values turned into pixels once, and both onMeasure and onDraw use
 * them, so each touch maps to the star drawn at that spot. setStar clamps the rating and redraws.
 * onTouchEvent turns the x of a lifted finger into a whole star through the same slot width.
 * mStarPath is one reused Path, reset for each star.
 */
package com.gs8.launcher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars drawn in code. While clickable, a tap on star k sets the rating to k and tells the
 * listener.
 */
public class RatingBar extends View {
    private static final int STAR_COUNT = 5;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();
    private final int mStarWidth;
    private final int mStarPadding;
    private float mStar;
    private OnRatingChangeListener mListener;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // 36dp stars with 8dp gaps: at density 2 that is 72 and 16 pixels.
        mStarWidth = (int) (36 * density);
        mStarPadding = (int) (8 * density);
    }

    public void setStar(float star) {
        // Clamped to 0..5, so setStar(7) stores 5 and setStar(-1) stores 0.
        mStar = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    public float getStar() {
        return mStar;
    }

    public int getStarWidth() {
        return mStarWidth;
    }

    public int getStarPadding() {
        return mStarPadding;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five stars and four gaps: at density 2 this is 5*72 + 4*16 = 424 pixels before padding.
        int width = STAR_COUNT * mStarWidth + (STAR_COUNT - 1) * mStarPadding;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(mStarWidth + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = mStarWidth / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = getPaddingLeft() + i * (mStarWidth + mStarPadding) + r;
            float cy = getPaddingTop() + r;
            mStarPath.reset();
            // Ten points alternating between the outer and the inner radius, starting at the top.
            for (int p = 0; p < 10; p++) {
                // Steps of 36 degrees, shifted by -90 so that point 0 sits straight above the
                // centre.
                double angle = Math.PI * p / 5 - Math.PI / 2;
                // Even points lie on the outer radius and odd ones at 40 percent of it, which
                // forms the star's notches.
                float len = p % 2 == 0 ? r : r * 0.4f;
                float x = cx + (float) (len * Math.cos(angle));
                float y = cy + (float) (len * Math.sin(angle));
                if (p == 0) {
                    mStarPath.moveTo(x, y);
                } else {
                    mStarPath.lineTo(x, y);
                }
            }
            mStarPath.close();
            // A star is gold while its index is below the rating, so 2.5 fills stars 0, 1 and 2: a
            // fractional rating fills its partial star whole.
            mPaint.setColor(i < mStar ? 0xFFFFC107 : 0xFFBDBDBD);
            canvas.drawPath(mStarPath, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Each star owns a slot of width plus gap. At density 2, an x 100 pixels past the left
            // padding gives 100/88 = 1, so star 2. A tap in a gap counts for the star on its left.
            int star = (int) ((event.getX() - getPaddingLeft()) / (mStarWidth + mStarPadding)) + 1;
            // Clamped, so taps in the padding or past the last star still give a value from 1 to
            // 5.
            star = Math.max(1, Math.min(STAR_COUNT, star));
            setStar(star);
            if (mListener != null) {
                mListener.onRatingChange(star);
            }
        }
        // Returning true claims the gesture from ACTION_DOWN on, and that is what lets ACTION_UP
        // arrive here.
        return true;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float star);
    }
}
