// Stands in for Taboola's publisher info: the publisher id the news feed is set up with.
package com.taboola.android;

public final class PublisherInfo {
    final String publisherId;

    public PublisherInfo(String publisherId) {
        this.publisherId = publisherId;
    }
}
