/*
 * Decodes in two passes. A bounds-only pass reads the image size, sampleSize picks a power-of-two
 * reduction, and a second pass decodes at that scale, so the full-size bitmap is never held.
 */
package com.welrovan.theme.store.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes previews sampled down to about the cell size. Returns null when nothing decodes.
 */
public final class BitmapUtils {
    public static Bitmap decodeFile(String path, int width, int height) {
        // A null or missing path returns null before BitmapFactory is called.
        if (!CacheFileUtils.exists(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeResource(Resources res, int id, int width, int height) {
        // Resource id 0 is treated as no resource and returns null.
        if (id == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, id, options);
        options.inSampleSize = sampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, id, options);
    }

    /**
     * The largest power of two that keeps the image at least width x height.
     */
    private static int sampleSize(BitmapFactory.Options options, int width, int height) {
        int size = 1;
        // For a 2000x1500 image and a 400x300 cell, halving gives 1000x750 and then 500x375, which
        // both still fit; 250 is too narrow, so size is 4. A zero or negative target keeps 1.
        while (width > 0 && height > 0 && options.outWidth / (size * 2) >= width
                && options.outHeight / (size * 2) >= height) {
            size *= 2;
        }
        return size;
    }
}
