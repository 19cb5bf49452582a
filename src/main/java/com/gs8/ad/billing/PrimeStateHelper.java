package com.gs8.ad.billing;

import com.tencent.mmkv.MMKV;

/**
 * The prime state, kept in the default store. Only a purchase the billing client reports sets it.
 */
public final class PrimeStateHelper {

    public static void setPrimePurchased() {
        MMKV.defaultMMKV().putBoolean("pref_prime_purchased", true);
    }

    public static void setSubscribed(boolean subscribed) {
        MMKV.defaultMMKV().putBoolean("pref_prime_subscribed", subscribed);
    }

    /**
     * Either flag makes the user prime. Setting the subscription to false still leaves a past
     * purchase counted.
     */
    public static boolean isPrime() {
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.getBoolean("pref_prime_purchased", false) || mmkv.getBoolean("pref_prime_subscribed", false);
    }
}
