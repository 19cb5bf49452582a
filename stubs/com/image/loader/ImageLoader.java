// Stands in for the image loader library: hands on to Picasso and fills the target before into() returns.
package com.image.loader;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class ImageLoader {
    private final Context context;
    private String url;

    private ImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(String url) {
        this.url = url;
        return this;
    }

    /** Picasso's get() refuses the main thread, so it runs on a worker thread and is waited for. */
    public void into(Target target) {
        final Picasso picasso = Picasso.with(context);
        final String path = url;
        FutureTask<Bitmap> task = new FutureTask<>(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                return picasso.load(path).get();
            }
        });
        new Thread(task, "ImageLoader").start();
        Bitmap bitmap = null;
        try {
            bitmap = task.get();
        } catch (Exception e) {
            // a failed load is reported below
        }
        if (bitmap != null) {
            target.onBitmapLoaded(bitmap, Picasso.LoadedFrom.NETWORK);
        } else {
            target.onBitmapFailed(null);
        }
    }
}
