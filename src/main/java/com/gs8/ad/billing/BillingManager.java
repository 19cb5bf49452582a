/*
 * Wraps one billing client for an activity: purchase starts the billing flow for a SKU and type,
 * and the client returns the result through onPurchasesUpdated. An OK code with a purchase list
 * goes to the listener. Any other code, or a null list, is sent as a broadcast whose action begins
 * with PrimeActivity's class name. destroy ends the client connection.
 */
package com.gs8.ad.billing;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.i;

import java.util.List;

/**
 * Talks to the billing client: the purchases it reports go to the listener, a failed purchase is
 * broadcast to PrimeActivity.
 */
public class BillingManager implements BillingClient.PurchasesUpdatedListener {

    public interface BillingListener {
        void onPurchasesUpdated(List<i> purchases);
    }

    private final Activity activity;
    private final BillingListener listener;
    private final BillingClient billingClient;

    public BillingManager(Activity activity, BillingListener listener) {
        this.activity = activity;
        this.listener = listener;
        // The manager registers itself as the client's purchases listener.
        billingClient = new BillingClient(activity, this);
    }

    public void purchase(String sku, String type) {
        billingClient.launchBillingFlow(activity, sku, type);
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<i> purchases) {
        if (responseCode == BillingClient.OK && purchases != null) {
            listener.onPurchasesUpdated(purchases);
        } else {
            activity.sendBroadcast(new Intent(PrimeActivity.class.getName() + "com.welrovan.s8.galaxys.launcher.SEND_PURCHASE_FAIL_INTENT"));
        }
    }

    public void destroy() {
        billingClient.endConnection();
    }
}
