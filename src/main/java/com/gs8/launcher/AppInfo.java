/*
 * Builds an app entry from a resolved launcher activity, drawing its icon once into a square
 * bitmap the size of the system app icon.
 */
package com.gs8.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * One launchable app: its activity, label and icon.
 */
public class AppInfo {

    public ComponentName componentName;
    public CharSequence title;
    public Bitmap iconBitmap;

    public AppInfo() {
    }

    public AppInfo(Context context, ResolveInfo info) {
        PackageManager pm = context.getPackageManager();
        componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        title = info.loadLabel(pm);
        // The icon is drawn at this size into an ARGB bitmap, so a drawable of any shape or
        // density ends up as a size-by-size bitmap that BubbleTextView scales later.
        int size = context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        iconBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Drawable icon = info.loadIcon(pm);
        icon.setBounds(0, 0, size, size);
        icon.draw(new Canvas(iconBitmap));
    }
}
