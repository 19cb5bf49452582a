/*
 * Ends a load on a ThemeLatestView that ran too long. It stops the loading state and shows a short
 * toast only when the theme list exists but is still empty.
 */
package com.welrovan.theme.store;

import android.widget.Toast;

final class TimeoutRunnable implements Runnable {
    final ThemeLatestView latestView;

    TimeoutRunnable(ThemeLatestView latestView) {
        this.latestView = latestView;
    }

    @Override
    public final void run() {
        latestView.stopLoading();
        if (latestView.themeList != null && latestView.themeList.size() <= 0) {
            Toast.makeText(latestView.context,
                    "Time out, please check later", Toast.LENGTH_SHORT).show();
        }
    }
}
