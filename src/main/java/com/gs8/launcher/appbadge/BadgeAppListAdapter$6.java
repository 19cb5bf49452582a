package com.gs8.launcher.appbadge;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.gs8.launcher.dialog.MaterialDialog;
import com.welrovan.s8.galaxys.launcher.R;

/**
 * Positive-button handler: shows a hint, opens the notification listener settings, and then starts
 * one guide animation.
 */
final class BadgeAppListAdapter$6 implements View.OnClickListener {
    final BadgeAppListAdapter adapter;
    final MaterialDialog dialog;

    BadgeAppListAdapter$6(BadgeAppListAdapter adapter, MaterialDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Toast.makeText(adapter.mContext, R.string.i5437, 1).show();
        // The cast sits outside the try, so a context that is not an Activity throws here.
        Activity activity = (Activity) adapter.mContext;
        // If the settings screen fails to start, this is only logged; the guide and the dismissal
        // still run.
        try {
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivityForResult(intent, 1234);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The guide manager takes precedence; the toast guide runs only when no manager is set.
        if (this.adapter.mGuideAnimManager != null) {
            this.adapter.mGuideAnimManager.startAddGuideView();
        } else if (this.adapter.mGuideAnimToast != null) {
            this.adapter.mGuideAnimToast.startAddGuideView();
        }
        dialog.dismiss();
    }
}
