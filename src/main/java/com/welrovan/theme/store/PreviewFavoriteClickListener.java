/*
 * Each click keeps several places in step: the favorite_list set, the per-title favorite flag, the
 * stored like count, the item's fields, and the row's text and icon. The adapter's likeCount and
 * isFavorite fields are overwritten on every click as working values.
 */
package com.welrovan.theme.store;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.theme.R;
import com.welrovan.theme.ThemeHelper;
import com.welrovan.theme.store.bean.ThemeItem;

/**
 * FavoriteClickListener for the preview grid: toggles the favorite state and moves the shown and
 * stored like count by one.
 */
final class PreviewFavoriteClickListener implements View.OnClickListener {
    final ThemePreviewAdapter adapter;
    final ThemeItem item;
    final TextView likeCountView;
    final ImageView favoriteIcon;

    PreviewFavoriteClickListener(ThemePreviewAdapter adapter, ThemeItem item, TextView likeCountView, ImageView favoriteIcon) {
        this.adapter = adapter;
        this.item = item;
        this.likeCountView = likeCountView;
        this.favoriteIcon = favoriteIcon;
    }

    @Override
    public final void onClick(View v) {
        // Reads fresh state at click time, as the adapter fields hold the row bound last.
        adapter.likeCount = ThemeHelper.getLikeCount(item.title, item.likes);
        adapter.isFavorite = ThemeHelper.isFavorite(item.title);
        boolean favorite = !adapter.isFavorite;
        // Favoriting adds one like and unfavoriting removes one. An item with 10 stored likes
        // shows 11 after the first click and 10 after the second.
        int likes = adapter.likeCount + (favorite ? 1 : -1);
        if (favorite) {
            ThemeHelper.addFavorite(adapter.context, item);
            MobclickThemeReceiver.onEvent(adapter.context, "theme_click_favorite");
        } else {
            ThemeHelper.removeFavorite(adapter.context, item);
        }
        // Appending an empty string turns the int into its decimal text.
        likeCountView.setText(likes + "");
        ThemeHelper.setLikeCount(item.title, likes);
        // The item's fields mirror what was stored, so code holding this same ThemeItem sees the
        // new count and state.
        item.likes = likes;
        favoriteIcon.setImageResource(favorite ? R.drawable.c : R.drawable.b);
        ThemeHelper.setFavorite(item.title, favorite);
        item.favorite = favorite;
        favoriteIcon.startAnimation(AnimationUtils.loadAnimation(adapter.context, R.anim.a));
    }
}
