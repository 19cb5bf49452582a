// Stands in for the AdMob reward library's helper: remembers whether the user is prime.
package com.admob_reward.util;

public final class AdmobRewardHelper {
    static boolean primeUser;

    private AdmobRewardHelper() {
    }

    public static void setPrimeUser(boolean prime) {
        primeUser = prime;
    }
}
