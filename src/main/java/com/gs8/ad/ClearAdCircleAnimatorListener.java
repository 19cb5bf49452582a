/*
 * Drives a ClearAdCircle's sweep from a ValueAnimator: each frame's animated float becomes the
 * sweep angle, and the circle's animator is cancelled once the value exactly equals its
 * targetSweep.
 */
package com.gs8.ad;

import android.animation.ValueAnimator;

final class ClearAdCircleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final ClearAdCircle circle;

    ClearAdCircleAnimatorListener(ClearAdCircle clearAdCircle) {
        this.circle = clearAdCircle;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float sweep = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.circle.setSweepAngle(sweep);
        if (sweep == this.circle.targetSweep) {
            this.circle.animator.cancel();
        }
    }
}
