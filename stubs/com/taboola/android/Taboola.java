// Stands in for Taboola's news SDK entry point: no network; it only keeps the publisher info.
package com.taboola.android;

public final class Taboola {
    static PublisherInfo publisherInfo;

    private Taboola() {
    }

    public static void init(PublisherInfo info) {
        publisherInfo = info;
    }
}
