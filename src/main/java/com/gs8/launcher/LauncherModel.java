package com.gs8.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;

/**
 * The launcher's app model: every activity the PackageManager lists as launchable.
 */
public class LauncherModel {

    public final AllAppsList mBgAllAppsList = new AllAppsList();

    void loadAllApps(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Cleared first so a reload replaces the list rather than appending. Anyone holding this
        // list sees it change.
        mBgAllAppsList.data.clear();
        StringBuilder packages = new StringBuilder();
        ArrayList<com.example.search.model.AppInfo> searchApps = new ArrayList<>();
        // Each app's icon is drawn into a bitmap here, so the loop does bitmap work per launcher
        // activity.
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
            AppInfo app = new AppInfo(context, info);
            mBgAllAppsList.data.add(app);
            // Each package is followed by ';', so a package with two launcher activities appears
            // twice. Example: "a.b;c.d;".
            packages.append(info.activityInfo.packageName).append(';');
            com.example.search.model.AppInfo searchApp = new com.example.search.model.AppInfo();
            searchApp.title = app.title;
            searchApp.componentName = app.componentName;
            searchApps.add(searchApp);
        }
        // The search library's app list holds the same apps.
        ((LauncherApplication) context.getApplicationContext()).transform(searchApps);
        // The installed packages, which the ad code leaves out of the offers it shows.
        LauncherApplication.S_ALLAPPS_PKG = packages.toString();
    }
}
