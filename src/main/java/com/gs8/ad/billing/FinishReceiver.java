/*
 * Finishes the PrimeActivity it was built with on every broadcast it receives. The intent is not
 * inspected, so the filter it is registered with decides which broadcasts close the screen.
 */
package com.gs8.ad.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes PrimeActivity on the "receiver_finish" broadcast.
 */
final class FinishReceiver extends BroadcastReceiver {
    final PrimeActivity activity;

    FinishReceiver(PrimeActivity primeActivity) {
        this.activity = primeActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.activity.finish();
    }
}
