// Stands in for Play Billing's purchase (shortened name i): a() is the purchased product id.
package com.android.billingclient.api;

public class i {
    private final String sku;

    public i(String sku) {
        this.sku = sku;
    }

    public String a() {
        return sku;
    }
}
