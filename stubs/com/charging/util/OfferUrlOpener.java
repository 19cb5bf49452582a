// Stands in for the charging library's url opener: views an offer url in a new task.
package com.charging.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class OfferUrlOpener {
    private OfferUrlOpener() {
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
