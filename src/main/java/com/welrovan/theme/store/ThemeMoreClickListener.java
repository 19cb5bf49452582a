/*
 * Handles the trailing cell of ThemeListAdapter. It switches to tab 1 when the adapter's activity
 * is a ThemeTabActivity, and otherwise does nothing.
 */
package com.welrovan.theme.store;

import android.view.View;

final class ThemeMoreClickListener implements View.OnClickListener {
    final ThemeListAdapter adapter;

    ThemeMoreClickListener(ThemeListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.activity instanceof ThemeTabActivity) {
            ((ThemeTabActivity) adapter.activity).showTab(1);
        }
    }
}
