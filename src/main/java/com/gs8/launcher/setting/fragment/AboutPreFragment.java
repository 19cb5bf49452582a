package com.gs8.launcher.setting.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class AboutPreFragment extends SettingPreFragment {

    /**
     * Opens this package's page in the store app, or the store's web page when no store app is
     * installed.
     */
    public static void rate(Activity activity) {
        String pkg = activity.getPackageName();
        try {
            // The market scheme is handled by a store app. With none installed, startActivity
            // throws ActivityNotFoundException and the web page is opened instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }
}
