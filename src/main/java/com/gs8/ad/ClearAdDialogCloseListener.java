/*
 * Closes the activity it was built with on any click of the view it is attached to.
 */
package com.gs8.ad;

import android.view.View;

final class ClearAdDialogCloseListener implements View.OnClickListener {
    final ClearAdDialogActivity activity;

    ClearAdDialogCloseListener(ClearAdDialogActivity clearAdDialogActivity) {
        this.activity = clearAdDialogActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
