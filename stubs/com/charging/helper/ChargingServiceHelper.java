// Stands in for the charging library's service helper: no charging service here, nothing to start.
package com.charging.helper;

import android.content.Context;

public final class ChargingServiceHelper {
    private static final ChargingServiceHelper INSTANCE = new ChargingServiceHelper();

    private ChargingServiceHelper() {
    }

    /** Keeps no Context. */
    public static ChargingServiceHelper getInstance(Context context) {
        return INSTANCE;
    }

    public void init(Context context) {
    }
}
