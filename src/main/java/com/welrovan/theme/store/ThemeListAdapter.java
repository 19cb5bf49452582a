/*
 * Grid adapter for the theme store list. Each item gets a cell with a Picasso-loaded preview, a
 * title, a like count and a favorite toggle, and one extra cell after the last item opens tab 1 of
 * ThemeTabActivity. Cell size is computed once from screen width, density and the column count
 * resource. Click listeners made on each bind hold this adapter and read its activity, and
 * FavoriteClickListener shares likeCount and isFavorite with getView.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.LruCache;

import com.squareup.picasso.Picasso;
import com.charging.dialog.ThemeDialog;
import com.welrovan.theme.R;
import com.welrovan.theme.ThemeHelper;
import com.welrovan.theme.store.bean.ThemeItem;
import com.welrovan.theme.store.config.ThemeConfig;

import java.util.List;

public final class ThemeListAdapter extends BaseAdapter {
    public static final String[] previewNames = {"theme_preview1", "theme_preview", "preview",
            "preview1", "themepreview"};
    private static final int placeholderDrawable = R.drawable.s;
    /**
     * Package-private so the click listeners can start activities and build dialogs from it; the
     * constructor casts the given context, so it must be an Activity.
     */
    Activity activity;
    protected LayoutInflater inflater;
    private List<ThemeItem> items;
    private int columnCount;
    private int itemWidth;
    private int itemHeight;
    private Resources resources;
    private LruCache<String, Bitmap[]> bitmapCache;
    /**
     * Scratch values of the last row bound or clicked, shared with FavoriteClickListener; each use
     * rereads them from ThemeHelper first.
     */
    Boolean isFavorite;
    int likeCount;

    public ThemeListAdapter(Context context, List<ThemeItem> items) {
        activity = (Activity) context;
        if (ThemeTabActivity.loadResources) {
            resources = activity.getResources();
        }
        bitmapCache = new LruCache<>(10);
        this.items = items;
        columnCount = activity.getResources().getInteger(R.integer.c);
        // Column width with a 14 dp gap on both sides of every column. Example: screenWidth 720, 3
        // columns and density 2 give (720 - 4*14*2) / 3 = 202, and the height is 202 * 1.78 = 359
        // after truncation.
        itemWidth = (int) ((ThemeConfig.screenWidth - (columnCount + 1) * 14 * ThemeConfig.density) / columnCount);
        itemHeight = (int) (itemWidth * 1.78f);
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    private boolean paused = false;

    public final void pause() {
        paused = true;
    }

    /**
     * Recycles every item, then empties the list. The adapter holds the very list passed to the
     * constructor, so the caller's list is emptied too, and getCount returns 0 afterwards.
     */
    public final void release() {
        activity = null;
        inflater = null;

        for (ThemeItem item : items) {
            item.recycle();
        }
        items.clear();
        items = null;
    }

    @Override
    public final int getCount() {
        // One more than the item count, for the trailing cell that leads to more themes; 0 once
        // release has dropped the list.
        return items != null ? items.size() + 1 : 0;
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * The positive button runs ConfirmClickListener with the given intent. Characters 16 to 26 of
     * the message string are covered by an ImageSpan of a drawable sized 125 by 98 pixels, so the
     * string must be at least 26 characters long or setSpan throws.
     */
    static void showConfirmDialog(ThemeListAdapter adapter, Activity activity, Intent intent) {
        ThemeDialog confirmDialog = new ThemeDialog(activity);
        confirmDialog.setTitle(R.string.p);
        SpannableString message = new SpannableString(activity.getResources().getString(R.string.a));
        Drawable drawable = activity.getResources().getDrawable(
                R.drawable.t);
        drawable.setBounds(0, 0, 125, 98);
        ImageSpan span = new ImageSpan(drawable);
        SpannableStringBuilder ssb = new SpannableStringBuilder(message);
        ssb.setSpan(span, 16, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        confirmDialog.setMessage(ssb);
        confirmDialog.setPositiveButton(R.string.k,
                new ConfirmClickListener(adapter, confirmDialog, intent)).show();
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.G, parent, false);
        }

        final LinearLayout root = convertView.findViewById(R.id.j);
        TextView title = convertView.findViewById(R.id.ai);
        final ImageView favoriteIcon = convertView.findViewById(R.id.ag);
        final TextView likeCountView = convertView.findViewById(R.id.ah);
        LinearLayout favoriteLayout = convertView.findViewById(R.id.af);
        ImageView preview = convertView.findViewById(R.id.u);
        final ImageView vip = convertView.findViewById(R.id.z);
        if (ThemeTabActivity.vipEnabled) {
            vip.setVisibility(View.VISIBLE);
        }
        ViewGroup.LayoutParams params = preview.getLayoutParams();
        params.width = itemWidth;
        params.height = itemHeight;
        preview.setLayoutParams(params);

        // The extra trailing item links to more themes; its root visibility depends on its column.
        if (position == items.size()) {
            // Example with 2 columns: after 4 items the extra cell is at position 4 and is set
            // GONE; after 3 items it is at 3 and is set INVISIBLE. With 3 columns, remainder 0
            // gives GONE and 1 or 2 give INVISIBLE; other column counts leave the root as it was.
            if (columnCount == 2) {
                if ((position % 2) == 0) {
                    root.setVisibility(View.GONE);
                } else if ((position % 2) == 1) {
                    root.setVisibility(View.INVISIBLE);
                }
            } else if (columnCount == 3) {
                if ((position % 3) == 0) {
                    root.setVisibility(View.GONE);
                } else if ((position % 3) == 1 || (position % 3) == 2) {
                    root.setVisibility(View.INVISIBLE);
                }
            }
            Picasso.with(activity).load(R.drawable.u).into(preview);
            preview.setOnClickListener(new ThemeMoreClickListener(this));
        } else if (position < items.size()) {
            // Made visible again in case this recycled view last showed the trailing cell.
            root.setVisibility(View.VISIBLE);
            final ThemeItem item = items.get(position);
            preview.setOnClickListener(new ThemeItemClickListener(this, item));
            // The placeholder stays when iconUrl is empty, and also after any exception or
            // out-of-memory error from Picasso below.
            preview.setImageResource(placeholderDrawable);
            try {
                if (!TextUtils.isEmpty(item.iconUrl)) {
                    Picasso.with(activity).load(item.iconUrl).placeholder(placeholderDrawable).into(preview);
                }
            } catch (OutOfMemoryError e) {
                System.gc();
                preview.setImageResource(placeholderDrawable);
            } catch (Exception e) {
                preview.setImageResource(placeholderDrawable);
            }
            title.setText(item.title);

            likeCount = ThemeHelper.getLikeCount(item.title, item.likes);
            isFavorite = ThemeHelper.isFavorite(item.title);
            // Keeps the stored count only when it equals item.likes or item.likes + 1, which is
            // what one favorite click can produce; otherwise it resets to item.likes and stores
            // that. Example: likes 10 and stored 12 give 10.
            if (likeCount - item.likes > 1 || likeCount - item.likes < 0) {
                likeCount = item.likes;
                ThemeHelper.setLikeCount(item.title, likeCount);
            }
            likeCountView.setText(likeCount + "");
            item.favorite = isFavorite;
            favoriteIcon.setImageResource(isFavorite ? R.drawable.c : R.drawable.b);
            favoriteLayout.setOnClickListener(new FavoriteClickListener(this, item, likeCountView, favoriteIcon));

            convertView.setTag(item);
        }
        return convertView;
    }
}
