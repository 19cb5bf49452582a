/*
 * Draws a colour swatch as two concentric circles: a grey disc filling the smaller side of the
 * bounds, then the colour on top, smaller by the rim width, so the grey shows as a ring.
 */
package com.gs8.launcher.colorpicker.ui;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A round swatch of one colour with a grey rim, 32 dp by default.
 */
public class TestStateDrawable extends Drawable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mColor;
    private final int mSize;
    private final float mRim;

    public TestStateDrawable(Resources res, int color) {
        mColor = color;
        float density = res.getDisplayMetrics().density;
        // Size and rim scale with density: at 2.0 the swatch is 64 px across with a 2 px rim, so
        // in 64 px bounds the radii are 32 and 30.
        mSize = (int) (32 * density);
        mRim = 1 * density;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFFBDBDBD);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, mPaint);
        mPaint.setColor(mColor);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius - mRim, mPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return mSize;
    }

    @Override
    public int getIntrinsicHeight() {
        return mSize;
    }

    @Override
    public void setAlpha(int alpha) {
        // The colour carries its own alpha.
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // The filter applies to the grey rim as well as the colour.
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because the corners outside the circles stay clear and the colour may carry
        // alpha.
        return PixelFormat.TRANSLUCENT;
    }
}
