/*
 * Handles the action button of the rating dialog, using the star value read at click time. Four
 * stars or fewer open the in-app feedback activity, with this package's name, version name,
 * version code and a status bar color as extras. Any higher value goes to AboutPreFragment.rate.
 */
package com.gs8.launcher.setting.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.gs8.ad.AdStatsReporter;
import com.example.feedback_client.MainActivity;
import com.gs8.launcher.view.RatingBar;
import com.welrovan.s8.galaxys.launcher.R;

final class RateButtonClickListener
 implements View.OnClickListener {
    RateButtonClickListener(LauncherSettingFragment launcherSettingFragment, RatingBar ratingBar) {
        this.launcherSettingFragment = launcherSettingFragment;
        this.ratingBar = ratingBar;
    }

    @Override
    public void onClick(View v) {
        // Same 4.0 threshold as RateStarChangeListener's text switch. For example, 4.0 opens
        // feedback and 5.0 goes to rating.
        if (this.ratingBar.getStar() <= 4.0F) {
            Context context = this.launcherSettingFragment.getContext();
            int statusBarColor = this.launcherSettingFragment.getResources().getColor(R.color.l324);
            try {
                // Both version values come from this package's own info. If that lookup throws, no
                // activity starts and the static color is not stored.
                String productVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                String productVersionCode = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
                Intent intent = new Intent("feedback.intent.openactivity");
                intent.setClass(context, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("product_name", "com.welrovan.s8.galaxys.launcher");
                intent.putExtra("product_version", productVersion);
                intent.putExtra("product_version_code", productVersionCode);
                intent.putExtra("status_bar_color", statusBarColor);
                context.startActivity(intent);
                // Reached only after startActivity returned without throwing.
                AdStatsReporter.statusBarColor = statusBarColor;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            AboutPreFragment.rate(this.launcherSettingFragment.getActivity());
        }
    }

    private RatingBar ratingBar;
    final LauncherSettingFragment launcherSettingFragment;
}
