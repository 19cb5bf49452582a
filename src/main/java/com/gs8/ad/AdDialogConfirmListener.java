/*
 * Handles the confirm button by calling the caller's confirm listener if set; unlike cancel it
 * does not dismiss, so the dialog stays open unless the listener closes it.
 */
package com.gs8.ad;

import android.view.View;

final class AdDialogConfirmListener implements View.OnClickListener {
    final AdDialog dialog;

    AdDialogConfirmListener(AdDialog adDialog) {
        this.dialog = adDialog;
    }

    @Override
    public final void onClick(View view) {
        if (dialog.confirmListener != null) {
            dialog.confirmListener.onClick(view);
        }
    }
}
