/*
 * Bound to one grid cell along with its adapter, item and position. A click starts
 * ThemeDownloadActivity through the adapter's context and puts the item in the "theme_data" extra.
 */
package com.welrovan.theme.store;

import android.content.Intent;
import android.view.View;

import com.welrovan.theme.store.bean.ThemeItem;

/**
 * Opens the download screen for a theme of the preview grid.
 */
final class PreviewClickListener implements View.OnClickListener {
    final ThemePreviewAdapter adapter;
    final ThemeItem item;
    final int position;

    PreviewClickListener(ThemePreviewAdapter adapter, ThemeItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.context, ThemeDownloadActivity.class);
        // Works because ThemeItem is Serializable. ThemeDownloadActivity reads it back with
        // getSerializableExtra under the same key.
        intent.putExtra("theme_data", item);
        adapter.context.startActivity(intent);
    }
}
