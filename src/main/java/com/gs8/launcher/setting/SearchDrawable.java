/*
 * Paints a search bar background in one of several shapes chosen by an int, with a logo from the
 * R.array.w118 resource list drawn inside the two outlined shapes. upDate changes shape and
 * colour, setLogo and setScaleLogo change the logo and how it is sized, and each asks for a
 * redraw. One Paint is reused, so each shape sets its own style before drawing.
 */
package com.gs8.launcher.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.welrovan.s8.galaxys.launcher.R;

/**
 * The search bar preview background: 0 a rectangle, 1 a capsule, 2 a rounded rectangle, each
 * filled with the colour; 3 a rectangular and 4 a rounded frame in the colour, with the logo
 * inside; 5 no background.
 */
public class SearchDrawable extends Drawable {
    private final Context mContext;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Resource ids are read once from the array; an entry that is not a resource is stored as 0.
     */
    private final int[] mLogoIds;
    private final float mDensity;
    private int mShape;
    private int mColor;
    private int mLogo;
    private boolean mScaleLogo;

    public SearchDrawable(Context context, int shape, int color, int logo) {
        mContext = context;
        mShape = shape;
        mColor = color;
        mLogo = logo;
        mDensity = context.getResources().getDisplayMetrics().density;
        TypedArray logos = context.getResources().obtainTypedArray(R.array.w118);
        mLogoIds = new int[logos.length()];
        for (int i = 0; i < mLogoIds.length; i++) {
            mLogoIds[i] = logos.getResourceId(i, 0);
        }
        logos.recycle();
    }

    public void upDate(int shape, int color) {
        mShape = shape;
        mColor = color;
        invalidateSelf();
    }

    /** Draws the logo at its own size, shrunk only when it does not fit. */
    public void setLogo(int logo) {
        mLogo = logo;
        mScaleLogo = false;
        invalidateSelf();
    }

    /** Draws the logo scaled to fill the frame. */
    public void setScaleLogo(int logo) {
        mLogo = logo;
        mScaleLogo = true;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float stroke = 2 * mDensity;
        RectF rect = new RectF(bounds);
        mPaint.setColor(mColor);
        // Shapes outside 0 to 4 draw nothing, and only the outlined shapes 3 and 4 draw the logo.
        switch (mShape) {
            case 0:
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawRect(rect, mPaint);
                break;
            case 1:
                mPaint.setStyle(Paint.Style.FILL);
                // A corner radius of half the height turns the short ends into semicircles.
                canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, mPaint);
                break;
            case 2:
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawRoundRect(rect, 8 * mDensity, 8 * mDensity, mPaint);
                break;
            case 3:
            case 4:
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(stroke);
                // A stroke is centred on its path, so insetting by half its width keeps the whole
                // line inside the bounds.
                rect.inset(stroke / 2, stroke / 2);
                float radius = mShape == 4 ? 8 * mDensity : 0;
                canvas.drawRoundRect(rect, radius, radius, mPaint);
                // The logo inset is 4 dp plus the stroke: at density 2.0, 8 + 4 = 12 px on each
                // side.
                drawLogo(canvas, bounds, (int) (4 * mDensity + stroke));
                break;
            default:
                break;
        }
    }

    private void drawLogo(Canvas canvas, Rect bounds, int inset) {
        // An index outside the array draws no logo.
        if (mLogo < 0 || mLogo >= mLogoIds.length) {
            return;
        }
        // The drawable is loaded again on every draw.
        Drawable logo = ContextCompat.getDrawable(mContext, mLogoIds[mLogo]);
        int maxW = bounds.width() - 2 * inset;
        int maxH = bounds.height() - 2 * inset;
        // A logo with no intrinsic size takes the whole free area.
        int w = logo.getIntrinsicWidth() > 0 ? logo.getIntrinsicWidth() : maxW;
        int h = logo.getIntrinsicHeight() > 0 ? logo.getIntrinsicHeight() : maxH;
        // Example, 200 by 60 bounds at density 2.0 give a 176 by 36 free area. A 24 px logo gets
        // scale min(7.33, 1.5) = 1.5; setLogo caps it to 1 and draws 24 px, setScaleLogo draws 36
        // px. A 48 px logo gets 0.75 either way.
        float scale = Math.min(maxW / (float) w, maxH / (float) h);
        if (!mScaleLogo) {
            scale = Math.min(1f, scale);
        }
        w = (int) (w * scale);
        h = (int) (h * scale);
        // Centred on the bounds; integer halving can shift it by one pixel.
        int left = bounds.centerX() - w / 2;
        int top = bounds.centerY() - h / 2;
        logo.setBounds(left, top, left + w, top + h);
        logo.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        // The colour carries its own alpha.
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
