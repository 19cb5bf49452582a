/*
 * Shows a long toast with the purchase-failed text on any broadcast it receives, using the
 * PrimeActivity it holds as the toast context. The filter it is registered with decides which
 * broadcasts reach it.
 */
package com.gs8.ad.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.welrovan.s8.galaxys.launcher.R;

/**
 * Tells the user that the purchase did not go through.
 */
final class PurchaseFailReceiver extends BroadcastReceiver {
    final PrimeActivity activity;

    PurchaseFailReceiver(PrimeActivity primeActivity) {
        this.activity = primeActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Toast.makeText(this.activity, R.string.ad_purchase_failed, Toast.LENGTH_LONG).show();
    }
}
