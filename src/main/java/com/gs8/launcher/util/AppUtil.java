package com.gs8.launcher.util;

import android.content.Context;

import com.gs8.ad.billing.PrimeStateHelper;
import com.gs8.ad.billing.UpgradePrimeDialogActivity;
import com.liblauncher.prefs.SharedPrefsEditor;

public class AppUtil {

    /**
     * The stored prime state, set only by a purchase the billing client reports.
     */
    public static boolean isPrimeUser(Context context) {
        return PrimeStateHelper.isPrime();
    }

    /**
     * Offers prime to users without it, unless they asked not to be shown it again.
     */
    public static void showPremiumDialog(Context context, String from) {
        // The opt-out flag lives in the "launcher_extra_pre_name" file and defaults to false, so
        // the offer shows until the user turns it off.
        if (isPrimeUser(context) || SharedPrefsEditor.getInstance(context)
                .getBoolean("launcher_extra_pre_name", "no_show_popup_prime", false)) {
            return;
        }
        UpgradePrimeDialogActivity.start(context);
    }
}
