package com.gs8.ad.billing;

import android.view.View;

import com.tencent.mmkv.MMKV;

/**
 * Closes the upgrade dialog; with "don't show" ticked the popup's prime prompt stops too.
 */
final class LaterClickListener implements View.OnClickListener {
    final UpgradePrimeDialogActivity activity;

    LaterClickListener(UpgradePrimeDialogActivity upgradePrimeDialogActivity) {
        this.activity = upgradePrimeDialogActivity;
    }

    @Override
    public final void onClick(View view) {
        // The flag is written only when ticked. An unticked box leaves an earlier true in place.
        if (this.activity.dontShowCheckBox.isChecked()) {
            MMKV.mmkvWithID("launcher_extra_pre_name").putBoolean("no_show_popup_prime", true);
        }
        this.activity.finish();
    }
}
