/*
 * Grid adapter for themes that picks each cell's preview from one of several sources: drawables
 * read from the theme's own package, a cached preview file, a remote iconUrl loaded by Picasso, or
 * a bundled drawable for a fixed set of package names. Decoded bitmaps are scaled to the cell size
 * and kept in a small LruCache keyed by package name, which loadPackageBitmap and
 * loadPreviewBitmap share. Like counts and favorite flags are reconciled with ThemeHelper on each
 * bind. release() ends use of the adapter by dropping its context, items and cache.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.LruCache;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.welrovan.theme.R;
import com.welrovan.theme.ThemeHelper;
import com.welrovan.theme.store.bean.ThemeItem;
import com.welrovan.theme.store.config.ThemeConfig;
import com.welrovan.theme.store.util.BitmapUtils;
import com.welrovan.theme.store.util.CacheFileUtils;

import java.io.File;
import java.util.List;

public final class ThemePreviewAdapter extends BaseAdapter {
    /**
     * Drawable names tried in this order when a theme package gives no usable preview name of its
     * own; the first one found wins.
     */
    public static final String[] previewNames = {"theme_preview1", "theme_preview", "preview",
            "preview1", "themepreview"};
    private static final int placeholderDrawable = R.drawable.s;
    Context context;
    protected LayoutInflater inflater;
    private List<ThemeItem> items;
    private int columnCount;
    private int itemWidth;
    private int itemHeight;
    private Resources resources;
    /**
     * Keyed by package name, or by package name and "#file" for a preview file. Each value is a
     * one-slot array, so the slot can be filled after the entry is already stored.
     */
    private LruCache<String, Bitmap[]> bitmapCache;
    /**
     * Only decides the Picasso priority of URL loads in getView: HIGH until pause() is called and
     * LOW after; nothing in this class sets it back.
     */
    private boolean paused = false;
    /**
     * Values of the row most recently bound, rewritten on every getView call.
     */
    boolean isFavorite;
    int likeCount;

    public ThemePreviewAdapter(Context context, List<ThemeItem> items) {
        this.context = context;
        if (ThemeTabActivity.loadResources) {
            this.resources = this.context.getResources();
        }
        // Holds at most 20 entries.
        this.bitmapCache = new LruCache<>(20);
        this.items = items;
        this.columnCount = this.context.getResources().getInteger(R.integer.c);
        // Width of one column after the gaps between and around columns are taken out. For
        // example, screenWidth 1080, 2 columns and density 3 give (1080 - 3*14*3) / 2 = 477.
        this.itemWidth = (int) ((ThemeConfig.screenWidth - (columnCount + 1) * 14 * ThemeConfig.density) / columnCount);
        // Height keeps a 1.78 ratio to the width, so the 477 wide cell of the example above is 849
        // high after truncation.
        this.itemHeight = (int) (this.itemWidth * 1.78f);
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Decodes the preview file at the cell size and caches it under the item's package name with
     * a "#file" suffix, apart from the package preview. Items with a null package name are decoded
     * on every call.
     */
    private Bitmap loadPreviewBitmap(int position, String path) {
        String packageName = items.get(position).packageName;
        Bitmap[] bitmaps = null;
        if (packageName != null) {
            bitmaps = bitmapCache.get(packageName + "#file");
        }
        // An empty slot is stored before decoding, so after a failed decode the entry stays and
        // the next call tries the decode again.
        if (bitmaps == null) {
            bitmaps = new Bitmap[1];
            if (packageName != null) {
                bitmapCache.put(packageName + "#file", bitmaps);
            }
        }
        if (bitmaps[0] == null) {
            bitmaps[0] = BitmapUtils.decodeFile(path, itemWidth,
                    itemHeight);
            // A null result removes the file from disk and returns null with the slot still empty;
            // errors from deleting are printed and ignored.
            if (bitmaps[0] == null) {
                try {
                    // file exists but can not be decoded, delete it
                    File file = new File(path);
                    file.delete();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return bitmaps[0];
    }

    /**
     * Returns the preview bitmap for a theme package, decoded at the cell size and cached under
     * the bare package name. A cache hit needs no package context. On a miss it opens the
     * package's context, falling back to this adapter's own context when the package is not found,
     * and looks up a drawable id there.
     */
    private Bitmap loadPackageBitmap(String packageName) {
        Bitmap[] bitmaps = null;
        Context appContext = null;
        if (packageName != null) {
            bitmaps = bitmapCache.get(packageName);
        }
        // Entered both on a cache miss and on a cached but still empty slot, so appContext is
        // always set whenever the decode step below runs.
        if (bitmaps == null || bitmaps[0] == null) {

            // Returns null once release has dropped the item list.
            if (items == null) {
                return null;
            }

            try {
                // Only resources are read from this context.
                appContext = this.context.createPackageContext(
                        packageName, Context.CONTEXT_IGNORE_SECURITY);
            } catch (PackageManager.NameNotFoundException e) {
                appContext = this.context;// 本应用主题显示
                e.printStackTrace();
            }

            if (appContext == null) {
                return null;
            }
            // A new empty slot replaces whatever array was cached under this name.
            bitmaps = new Bitmap[1];
            if (packageName != null) {
                bitmapCache.put(packageName, bitmaps);
            }
        }
        if (bitmaps[0] == null) {
            Resources resources = appContext.getResources();

            int resId = 0;
            String drawablename;

            // The fixed package names map to drawables named in this adapter's own package, looked
            // up through the resources of whichever context was opened above.
            if (packageName.equals("com.oro.launcher.Native")) {
                drawablename = "theme_preview_native";
                resId = resources.getIdentifier(drawablename, "drawable",
                        this.context.getPackageName());
            } else if (packageName.equals("com.oro.launcher.o")) {
                drawablename = "theme_preview_android_o";
                resId = resources.getIdentifier(drawablename, "drawable",
                        this.context.getPackageName());
            } else if (packageName.equals("com.oro.launcher.o.round")) {
                drawablename = "theme_preview_android_o_round";
                resId = resources.getIdentifier(drawablename, "drawable",
                        this.context.getPackageName());
            } else if (packageName.equals("com.oro.launcher.o.teardrop")) {
                drawablename = "theme_preview_android_o_teardrop";
                resId = resources.getIdentifier(drawablename, "drawable",
                        this.context.getPackageName());
            } else if (packageName.equals("com.oro.launcher.o.square")) {
                drawablename = "theme_preview_android_square";
                resId = resources.getIdentifier(drawablename, "drawable",
                        this.context.getPackageName());
            } else if (packageName.equals("com.oro.launcher.o.ios")) {
                drawablename = "theme_preview_android_ios";
                resId = resources.getIdentifier(drawablename, "drawable",
                        this.context.getPackageName());
            } else if (packageName.equals("com.oro.launcher.o.s8")) {
                drawablename = "theme_preview_android_s8";
                resId = resources.getIdentifier(drawablename, "drawable",
                        this.context.getPackageName());
            } else if (packageName.equals("com.oro.launcher.o.s8_no_unity")) {
                drawablename = "theme_preview_android_s8_no_unity";
                resId = resources.getIdentifier(drawablename, "drawable",
                        this.context.getPackageName());
            } else {
                // Any other package is first asked for a string resource theme_preview1 whose
                // value names its preview drawable, then for each of previewNames in order; resId
                // stays 0 when none exists.
                Resources appResources = appContext.getResources();
                int previewNameId = appResources.getIdentifier("theme_preview1",
                        "string", appContext.getPackageName());
                if (previewNameId > 0) {
                    String previewName = appResources.getString(previewNameId);
                    resId = appResources.getIdentifier(previewName,
                            "drawable", appContext.getPackageName());
                }
                if (resId == 0) {
                    for (int i = 0; i < previewNames.length; i++) {
                        resId = appResources.getIdentifier(previewNames[i],
                                "drawable", appContext.getPackageName());
                        if (resId > 0) break;
                    }
                }
            }

            // The decoded bitmap fills the cached slot, so later calls for the same package skip
            // the lookup.
            bitmaps[0] = BitmapUtils.decodeResource(
                    resources, resId, itemWidth, itemHeight);
        }
        return bitmaps[0];
    }

    public final void pause() {
        paused = true;
    }

    /**
     * Drops the context, inflater and items and empties the cache. The caller's list is emptied
     * too, as the adapter holds that same list. Afterwards getCount returns 0 and
     * loadPackageBitmap returns null on a miss.
     */
    public final void release() {
        context = null;
        inflater = null;

        for (ThemeItem item : items) {
            item.recycle();
        }
        items.clear();
        items = null;

        if (bitmapCache != null) {
            bitmapCache.evictAll();
        }
    }

    @Override
    public final int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.G, parent, false);
        }

        final ThemeItem item = items.get(position);
        TextView title = convertView.findViewById(R.id.ai);
        final ImageView preview = convertView.findViewById(R.id.u);
        ViewGroup.LayoutParams params = preview.getLayoutParams();
        params.width = itemWidth;
        params.height = itemHeight;
        preview.setLayoutParams(params);
        preview.setOnClickListener(new PreviewClickListener(this, item, position));
        // A recycled row starts without the previous row's image, pending load or placeholder.
        Picasso.with(context).cancelRequest(preview);
        preview.setImageDrawable(null);
        preview.setBackgroundResource(0);
        final ImageView favoriteIcon = convertView.findViewById(R.id.ag);
        final TextView likeCountView = convertView.findViewById(R.id.ah);
        LinearLayout favoriteLayout = convertView.findViewById(R.id.af);

        // Image choice, in order: a non-downloaded item first shows its package bitmap, and a
        // decodable preview file then replaces it. When there is no file or the item is
        // downloaded, Picasso loads the iconUrl, or without a URL a bundled drawable is chosen by
        // package name.
        try {
            if (!item.downloaded) {
                // Shown first so a non-downloaded item has an image even when no preview file
                // applies; the steps below may replace it.
                final Bitmap packageBitmap = loadPackageBitmap(item.packageName);
                if (packageBitmap != null) {
                    preview.setImageBitmap(packageBitmap);
                }
            }

            if (CacheFileUtils.exists(item.previewPath)
                    && !item.downloaded) {
                try {
                    Bitmap bitmap = loadPreviewBitmap(position, item.previewPath);
                    // A file that exists but won't decode shows the placeholder as a background
                    // and is deleted here as well as inside loadPreviewBitmap.
                    if (bitmap == null) {
                        preview.setBackgroundResource(placeholderDrawable);
                        CacheFileUtils.delete(item.previewPath);
                    } else {
                        preview.setImageDrawable(new BitmapDrawable(bitmap));
                    }
                } catch (OutOfMemoryError e) {
                    System.gc();
                    preview.setBackgroundResource(placeholderDrawable);
                    e.printStackTrace();
                }
            } else {
                if (item.iconUrl != null) {
                    RequestCreator request = Picasso.with(context).load(item.iconUrl).placeholder(placeholderDrawable);
                    request.priority(!paused ? Picasso.Priority.HIGH : Picasso.Priority.LOW);
                    request.into(preview);
                } else {
                    int resId = 0;
                    // A null packageName throws in this switch and ends in the outer catch, which
                    // sets the placeholder background. A name that matches no case leaves the
                    // image cleared above.
                    switch (item.packageName) {
                        case "com.oro.launcher.Native":
                            resId = context.getResources().getIdentifier("theme_preview_native", "drawable",
                                    context.getPackageName());
                            Picasso.with(context).load(resId).placeholder(placeholderDrawable).into(preview);
                            break;
                        case "com.oro.launcher.o":
                            resId = context.getResources().getIdentifier("theme_preview_android_o", "drawable",
                                    context.getPackageName());
                            Picasso.with(context).load(resId).placeholder(placeholderDrawable).into(preview);
                            break;
                        case "com.oro.launcher.o.round":
                            resId = context.getResources().getIdentifier("theme_preview_android_o_round", "drawable",
                                    context.getPackageName());
                            Picasso.with(context).load(resId).placeholder(placeholderDrawable).into(preview);
                            break;
                        case "com.oro.launcher.o.teardrop":
                            resId = context.getResources().getIdentifier("theme_preview_android_o_teardrop", "drawable",
                                    context.getPackageName());
                            Picasso.with(context).load(resId).placeholder(placeholderDrawable).into(preview);
                            break;
                        case "com.oro.launcher.o.square":
                            resId = context.getResources().getIdentifier("theme_preview_android_square", "drawable",
                                    context.getPackageName());
                            Picasso.with(context).load(resId).placeholder(placeholderDrawable).into(preview);
                            break;
                        case "com.oro.launcher.o.ios":
                            resId = context.getResources().getIdentifier("theme_preview_android_ios", "drawable",
                                    context.getPackageName());
                            Picasso.with(context).load(resId).placeholder(placeholderDrawable).into(preview);
                            break;
                        case "com.oro.launcher.o.s8":
                            resId = context.getResources().getIdentifier("theme_preview_android_s8", "drawable",
                                    context.getPackageName());
                            Picasso.with(context).load(resId).placeholder(placeholderDrawable).into(preview);
                            break;
                        case "com.oro.launcher.o.s8_no_unity":
                            resId = context.getResources().getIdentifier("theme_preview_android_s8_no_unity", "drawable",
                                    context.getPackageName());
                            Picasso.with(context).load(resId).placeholder(placeholderDrawable).into(preview);
                            break;
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            // Running out of memory anywhere above leads to a garbage collection hint and the
            // placeholder as a background instead of an image.
            System.gc();
            preview.setBackgroundResource(placeholderDrawable);
            e.printStackTrace();
        } catch (Exception e) {
            preview.setBackgroundResource(placeholderDrawable);
            e.printStackTrace();
        }
        title.setText(item.title);

        likeCount = ThemeHelper.getLikeCount(item.title, item.likes);
        isFavorite = ThemeHelper.isFavorite(item.title);

        // Same rule as in ThemeListAdapter: the stored count stands only if it is item.likes or
        // one more. Example: likes 5 and stored 4 give 5, which is written back.
        if (likeCount - item.likes > 1 || likeCount - item.likes < 0) {
            likeCount = item.likes;
            ThemeHelper.setLikeCount(item.title, likeCount);
        }
        likeCountView.setText(likeCount + "");
        item.favorite = isFavorite;
        favoriteIcon.setImageResource(isFavorite ? R.drawable.c : R.drawable.b);
        favoriteLayout.setOnClickListener(new PreviewFavoriteClickListener(this, item, likeCountView, favoriteIcon));

        convertView.setTag(item);
        return convertView;
    }
}
