/*
 * Draws a circular gauge: a dim filled disc, a light full track ring, a colored arc starting at
 * twelve o'clock whose length is sweepAngle, and a percentage label in the center. onSizeChanged
 * computes the geometry that onDraw reads, so a size pass must happen before the first draw.
 * Callers set a target with animateTo and then call startAnimation, which runs a ValueAnimator
 * whose update listener is built around this view; setSweepAngle stores each angle and redraws.
 */
package com.gs8.ad;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.gs8.launcher.R;

public class ClearAdCircle extends View {
    ValueAnimator animator;
    private float inset = 0.0F;
    private float sweepAngle = 0.0F;
    private float previousSweep = 0.0F;
    float targetSweep = 0.0F;
    private float strokeWidth = 20.0F;
    private float textHalfWidth = 0.0F;
    private float textSize = 70.0F;
    private Paint paint;
    private float centerX;
    private float centerY;
    private float outerRadius;
    private float ringRadius;
    private float ringGap;
    private float innerRadius;
    private RectF arcBounds;
    private int ringColor = 0xFF757575;
    /**
     * Label size in pixels; it stays 20 unless the two-argument constructor reads the styled
     * attribute.
     */
    private int labelTextSize = 20;

    public ClearAdCircle(Context context) {
        super(context);
        this.ringGap = 0;
        this.ringRadius = 0;
        this.innerRadius = 0;
        this.initPaint();
    }

    public ClearAdCircle(Context context, AttributeSet atts) {
        super(context, atts);
        this.ringGap = 0;
        this.ringRadius = 0;
        this.innerRadius = 0;
        this.initPaint();

        TypedArray arr = context.obtainStyledAttributes(atts, R.styleable.ClearAdCircle);
        // The fallback is 25 px.
        labelTextSize = arr.getDimensionPixelSize(R.styleable.ClearAdCircle_labelTextSize, 25);
        arr.recycle();
    }
    private void initPaint() {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        strokeWidth = getResources().getDimension(com.welrovan.s8.galaxys.launcher.R.dimen.k1664);
        // The stroke is 1.5 times the dimension, e.g. 8 px becomes 12 px.
        strokeWidth = strokeWidth / 2 * 3;
        inset = getResources().getDimension(com.welrovan.s8.galaxys.launcher.R.dimen.s1662);
        textSize = getResources().getDimension(com.welrovan.s8.galaxys.launcher.R.dimen.n1665);
        // The paint gets three times the dimension and the field keeps three quarters of it, but
        // onDraw switches the paint to labelTextSize before drawing text.
        textSize *= 3;
        paint.setTextSize(textSize);
        textSize /= 4;

        animator = ValueAnimator.ofFloat(0.0f, 270.0f);
        animator.addUpdateListener(new ClearAdCircleAnimatorListener(this));
        animator.setInterpolator(new LinearInterpolator());
    }

    /**
     * The animated path runs from the current angle down to 0 and then up to the target, so each
     * run restarts from an empty ring; e.g. at 120, animateTo(270) goes 120, 0, 270. Call it
     * before startAnimation, which sizes the duration from targetSweep.
     */
    public final void animateTo(float targetSweep) {
        previousSweep = sweepAngle;
        this.targetSweep = targetSweep;
        animator.setFloatValues(previousSweep, 0, this.targetSweep);
    }

    public final void setRingColor(int ringColor) {
        this.ringColor = ringColor;
    }

    public final void startAnimation(AnimatorListenerAdapter endListener) {
        // Cancelling while the old listeners are still attached lets a running animation report
        // its cancel and end to them.
        animator.cancel();
        // 2000 ms per full turn, with the target truncated to whole degrees first: 270 gives
        // 2000*270/360 = 1500 ms, and 180.7 gives 1000 ms; abs keeps a negative target positive.
        animator.setDuration(Math.abs(2000L * ((long) targetSweep)/360));
        // Only the latest listener is kept, so an earlier one's end callback does not fire again.
        animator.removeAllListeners();
        animator.addListener(endListener);
        animator.start();
    }

    public final void setSweepAngle(float newSweep) {
        sweepAngle = newSweep;
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xd0000000);
        canvas.drawCircle(centerX, centerY, getPaddingLeft() + ringRadius, paint);
        paint.setColor(0x80cccccc);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawArc(arcBounds, -90, 360.0F, false, paint);
        int sweepColor = 0xFFFFE373;
        // Every angle from 180 up gets the same color; only angles below 180 get the second one.
        if (sweepAngle >= 280f) {
            sweepColor = 0xFFFFE373;
        } else if (sweepAngle >= 180f) {
            sweepColor = 0xFFFFE373;
        } else {
            sweepColor = 0xFF80EE56;
        }
        paint.setColor(sweepColor);
        canvas.drawArc(arcBounds, -90, sweepAngle, false, paint);

        paint.setColor(ringColor);
        paint.setStrokeWidth(0);
        paint.setTextSize(labelTextSize);
        // The cast applies to sweepAngle before the integer math: 270 gives 2700/36 = 75%, and
        // 359.9 gives 3590/36 = 99%.
        String label = (int) sweepAngle*10/36 + "%";
        textHalfWidth = paint.measureText(label) / 2;
        paint.getTextBounds(label, 0, label.length() - 1, textBounds);
        canvas.drawText(label, centerX - textHalfWidth, centerY + textBounds.height() / 2, paint);
    }
    Rect textBounds = new Rect();
    @Override
    protected void onSizeChanged(int measuredWidth, int measuredHeight, int oldWidth, int oldHeight) {
        // Uses integer halves of the size, then removes padding and inset: 200x300 with no padding
        // and inset 10 gives 90.
        this.outerRadius = (float)(Math.min(measuredWidth / 2, measuredHeight / 2) - this.getPaddingLeft()) - inset;
        this.ringRadius = this.outerRadius;
        this.innerRadius = this.ringRadius - this.ringGap - this.strokeWidth;
        this.centerX = (float)(this.getMeasuredWidth() / 2);
        this.centerY = (float)(this.getMeasuredHeight() / 2);
        // Each edge is pulled in by padding, inset and half the stroke so the whole stroke stays
        // inside the view; with 200x200, inset 10, stroke 30 and no padding the box is 25,25 to
        // 175,175.
        this.arcBounds = new RectF((float)this.getPaddingLeft() + inset + this.ringGap / 2.0F + this.strokeWidth / 2.0F, (float)this.getPaddingTop() + inset + this.ringGap / 2.0F + this.strokeWidth / 2.0F, (float)measuredWidth - (float)this.getPaddingRight() - inset - this.ringGap / 2.0F - this.strokeWidth / 2.0F, (float)measuredHeight - (float)this.getPaddingBottom() - inset - this.ringGap / 2.0F - this.strokeWidth / 2.0F);
        super.onSizeChanged(measuredWidth, measuredHeight, oldWidth, oldHeight);
    }
}
