// Stands in for Play Billing's client: no store here, so it answers unpaid answering every purchase with an error.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.List;

public class BillingClient {
    public static final int OK = 0;
    public static final int ERROR = 6;

    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(int responseCode, List<i> purchases);
    }

    private PurchasesUpdatedListener listener;

    public BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public void launchBillingFlow(Activity activity, String sku, String type) {
        if (listener != null) {
            // Fails at once; Play Billing opens a purchase screen first.
            listener.onPurchasesUpdated(ERROR, null);
        }
    }

    /** A closed client reports nothing more. */
    public void endConnection() {
        listener = null;
    }
}
