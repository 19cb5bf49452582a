package com.gs8.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

/**
 * The launcher's app model: every activity the PackageManager lists as launchable.
 */
public class LauncherModel {

    public final AllAppsList mBgAllAppsList = new AllAppsList();

    void loadAllApps(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        mBgAllAppsList.data.clear();
        StringBuilder packages = new StringBuilder();
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
            mBgAllAppsList.data.add(new AppInfo(context, info));
            packages.append(info.activityInfo.packageName).append(';');
        }
        // The installed packages, which the ad code leaves out of the offers it shows.
        LauncherApplication.S_ALLAPPS_PKG = packages.toString();
    }
}
