/*
 * Forwards the end of a dialog animation to the static ClearAdDialogActivity.onClearAnimationEnd,
 * passing the activity captured at construction; the adapter's other callbacks stay no-ops.
 */
package com.gs8.ad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ClearAdDialogAnimationEndListener extends AnimatorListenerAdapter {
    final ClearAdDialogActivity activity;

    ClearAdDialogAnimationEndListener(ClearAdDialogActivity clearAdDialogActivity) {
        this.activity = clearAdDialogActivity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        ClearAdDialogActivity.onClearAnimationEnd(this.activity);
    }
}
