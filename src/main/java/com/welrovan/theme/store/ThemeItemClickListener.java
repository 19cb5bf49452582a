/*
 * Opens ThemeDownloadActivity for a tapped theme and passes the item as the theme_data extra. When
 * VIP is enabled and ThemeHelper reports a VIP, the launch waits behind the confirmation dialog.
 * Otherwise it starts at once for downloaded items, and a click on any other item does nothing.
 */
package com.welrovan.theme.store;

import android.content.Intent;
import android.view.View;

import com.welrovan.theme.ThemeHelper;
import com.welrovan.theme.store.bean.ThemeItem;

final class ThemeItemClickListener implements View.OnClickListener {
    final ThemeListAdapter adapter;
    final ThemeItem item;

    ThemeItemClickListener(ThemeListAdapter adapter, ThemeItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (ThemeTabActivity.vipEnabled && ThemeHelper.isVip()) {
            Intent intent = new Intent(adapter.activity, ThemeDownloadActivity.class);
            intent.putExtra("theme_data", item);
            ThemeListAdapter.showConfirmDialog(adapter, adapter.activity, intent);
        } else if (item.downloaded) {
            Intent intent = new Intent(adapter.activity, ThemeDownloadActivity.class);
            intent.putExtra("theme_data", item);
            adapter.activity.startActivity(intent);
        }
    }
}
