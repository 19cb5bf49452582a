package com.gs8.ad;

/**
 * Shows the premium dialog once the delay PremiumDialogHelper scheduled has passed.
 */
final class PremiumDialogTask implements Runnable {
    final PremiumDialogHelper helper;

    PremiumDialogTask(PremiumDialogHelper premiumDialogHelper) {
        this.helper = premiumDialogHelper;
    }

    @Override
    public final void run() {
        // Always shows with "popup_ad_close", whatever helper the task was built with.
        PremiumDialogHelper.showPremium("popup_ad_close");
    }
}
