/*
 * Toggles the favorite state of one theme in a ThemeListAdapter row. On each click it rereads the
 * stored like count and favorite flag into the adapter's shared likeCount and isFavorite fields.
 * It then moves the count up or down by one and writes the new count and flag to ThemeHelper, the
 * ThemeItem and the row's views together, so all three agree.
 */
package com.welrovan.theme.store;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.theme.R;
import com.welrovan.theme.ThemeHelper;
import com.welrovan.theme.store.bean.ThemeItem;

final class FavoriteClickListener implements View.OnClickListener {
    final ThemeListAdapter adapter;
    final ThemeItem item;
    final TextView likeCountView;
    final ImageView favoriteIcon;

    FavoriteClickListener(ThemeListAdapter adapter, ThemeItem item, TextView likeCountView, ImageView favoriteIcon) {
        this.adapter = adapter;
        this.item = item;
        this.likeCountView = likeCountView;
        this.favoriteIcon = favoriteIcon;
    }

    @Override
    public final void onClick(View v) {
        // Read at click time rather than kept from binding, because every getView call for another
        // row overwrites these adapter fields.
        adapter.likeCount = ThemeHelper.getLikeCount(item.title, item.likes);
        adapter.isFavorite = ThemeHelper.isFavorite(item.title);
        // Example: stored count 10 and not a favorite shows and stores 11; a second click reads 11
        // and favorite, then shows and stores 10.
        if (!adapter.isFavorite) {
            ThemeHelper.addFavorite(adapter.activity, item);
            likeCountView.setText((adapter.likeCount + 1) + "");
            ThemeHelper.setLikeCount(item.title, adapter.likeCount + 1);
            item.likes = adapter.likeCount + 1;
            favoriteIcon.setImageResource(R.drawable.c);
            ThemeHelper.setFavorite(item.title, true);
            item.favorite = true;

            MobclickThemeReceiver.onEvent(adapter.activity, "theme_click_favorite");
        } else {
            ThemeHelper.removeFavorite(adapter.activity, item);
            likeCountView.setText((adapter.likeCount - 1) + "");
            ThemeHelper.setLikeCount(item.title, adapter.likeCount - 1);
            item.likes = adapter.likeCount - 1;
            favoriteIcon.setImageResource(R.drawable.b);
            ThemeHelper.setFavorite(item.title, false);
            item.favorite = false;
        }
        favoriteIcon.startAnimation(AnimationUtils.loadAnimation(adapter.activity, R.anim.a));
    }
}
