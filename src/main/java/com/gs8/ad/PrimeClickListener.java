/*
 * Click handler for the incentive screen. A user who already has prime sees a toast and the screen
 * closes; any other user is sent to the prime purchase screen.
 */
package com.gs8.ad;

import android.view.View;
import android.widget.Toast;

import com.gs8.ad.billing.PrimeActivity;
import com.gs8.launcher.util.AppUtil;
import com.welrovan.s8.galaxys.launcher.R;

final class PrimeClickListener implements View.OnClickListener {
    final MyIncentiveActivity activity;

    PrimeClickListener(MyIncentiveActivity myIncentiveActivity) {
        this.activity = myIncentiveActivity;
    }

    @Override
    public final void onClick(View view) {
        if (AppUtil.isPrimeUser(this.activity)) {
            Toast.makeText(this.activity, R.string.e6148, Toast.LENGTH_LONG).show();
            // Returning right after finish keeps PrimeActivity from being started for an existing
            // prime user.
            this.activity.finish();
            return;
        }
        PrimeActivity.start(this.activity);
    }
}
