// Stands in for the charging library's stats setup: ChargingEventLogger needs nothing prepared.
package com.charging.stats;

import android.content.Context;

public final class ChargingStatsInitializer {
    private ChargingStatsInitializer() {
    }

    public static void init(Context context) {
    }
}
