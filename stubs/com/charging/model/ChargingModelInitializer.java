// Stands in for the charging library's model setup: the offer and config stores need nothing prepared.
package com.charging.model;

import android.content.Context;

public final class ChargingModelInitializer {
    private ChargingModelInitializer() {
    }

    public static void init(Context context) {
    }
}
