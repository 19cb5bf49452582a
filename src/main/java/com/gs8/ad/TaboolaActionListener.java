/*
 * Receives action callbacks from the Taboola library for NewsAdActivity; the callback body does
 * nothing.
 */
package com.gs8.ad;

final class TaboolaActionListener implements com.taboola.android.listeners.b {

    final NewsAdActivity activity;

    TaboolaActionListener(NewsAdActivity newsAdActivity) {
        this.activity = newsAdActivity;
    }

    @Override
    public final void a(int action, String data) {
    }
}
