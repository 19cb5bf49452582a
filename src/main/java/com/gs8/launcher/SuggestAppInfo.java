package com.gs8.launcher;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * A suggested app from an offer; its icon is loaded into it as an image target.
 */
public class SuggestAppInfo extends AppInfo implements Target {

    public int infoType;
    public String mPidHead;
    public String mOfferSource;
    public String mPkgName;
    public String mMarketUrl;
    public String mClickCallbackUrl;
    public String campId;

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // The bitmap replaces the icon as it is, with no scaling to the app icon size.
        iconBitmap = bitmap;
    }

    /**
     * On failure the icon stays as it was, null unless set before.
     */
    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
