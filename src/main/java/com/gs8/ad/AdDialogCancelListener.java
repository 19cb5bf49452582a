/*
 * Handles the cancel button by running the caller's cancel listener when one is set, then
 * dismissing the dialog.
 */
package com.gs8.ad;

import android.view.View;

final class AdDialogCancelListener implements View.OnClickListener {
    final AdDialog dialog;

    AdDialogCancelListener(AdDialog adDialog) {
        this.dialog = adDialog;
    }

    @Override
    public final void onClick(View view) {
        if (dialog.cancelListener != null) {
            this.dialog.cancelListener.onClick(view);
        }
        // Dismiss runs with or without a listener, so cancel always closes the dialog.
        this.dialog.dismiss();
    }
}
