/*
 * Each tap launches the billing flow for the in-app prime product, with the dialog activity
 * serving as both the flow's activity and the purchase listener.
 */
package com.gs8.ad.billing;

import android.view.View;

/**
 * Starts the prime purchase from the upgrade dialog.
 */
final class UpgradeClickListener implements View.OnClickListener {
    final UpgradePrimeDialogActivity activity;
    private BillingManager billingManager;

    UpgradeClickListener(UpgradePrimeDialogActivity upgradePrimeDialogActivity) {
        this.activity = upgradePrimeDialogActivity;
    }

    @Override
    public final void onClick(View view) {
        // Created on the first tap and reused after that, so later taps share one billing client.
        if (billingManager == null) {
            billingManager = new BillingManager(this.activity, this.activity);
        }
        billingManager.purchase("oreo_s8_prime_key", "inapp");
    }
}
