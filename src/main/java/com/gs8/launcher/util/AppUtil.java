package com.gs8.launcher.util;

import android.content.Context;

import com.gs8.ad.billing.PrimeStateHelper;
import com.gs8.ad.billing.UpgradePrimeDialogActivity;

public class AppUtil {

    /**
     * The stored prime state, set only by a purchase the billing client reports.
     */
    public static boolean isPrimeUser(Context context) {
        return PrimeStateHelper.isPrime();
    }

    public static void showPremiumDialog(Context context, String from) {
        UpgradePrimeDialogActivity.start(context);
    }
}
