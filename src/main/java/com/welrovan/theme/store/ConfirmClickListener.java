/*
 * Handles the positive button of the dialog built by ThemeListAdapter.showConfirmDialog. It closes
 * the dialog, calls ThemeHelper.onConfirmed, and then starts the stored intent from the adapter's
 * activity.
 */
package com.welrovan.theme.store;

import android.content.Intent;
import android.view.View;

import com.charging.dialog.ThemeDialog;
import com.welrovan.theme.ThemeHelper;

final class ConfirmClickListener implements View.OnClickListener {
    final ThemeListAdapter adapter;
    final ThemeDialog dialog;
    final Intent intent;

    ConfirmClickListener(ThemeListAdapter adapter, ThemeDialog dialog, Intent intent) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.intent = intent;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        ThemeHelper.onConfirmed();
        adapter.activity.startActivity(intent);
    }
}
