/*
 * Shares one state object per application context, made up of the profile, the icon cache and the
 * app model. Building it loads the app list at once, so the first getInstance call queries the
 * PackageManager before it returns. getIDP is a shortcut to the invariant profile.
 */
package com.gs8.launcher;

import android.content.Context;

/**
 * Holds the device profile, icon cache and app model of one application.
 */
public class LauncherAppState {

    private static LauncherAppState sInstance;

    private final Context mContext;
    private final InvariantDeviceProfile mInvariantDeviceProfile;
    private final IconCache mIconCache;
    private final LauncherModel mModel;

    /**
     * Created again whenever a different application context asks, so no old context is kept.
     */
    public static LauncherAppState getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Contexts are compared by identity, so only the same application context object reuses
        // the instance. A new instance loads every app again.
        if (sInstance == null || sInstance.mContext != appContext) {
            sInstance = new LauncherAppState(appContext);
        }
        return sInstance;
    }

    public static InvariantDeviceProfile getIDP(Context context) {
        return getInstance(context).getInvariantDeviceProfile();
    }

    private LauncherAppState(Context context) {
        mContext = context;
        mInvariantDeviceProfile = new InvariantDeviceProfile();
        mIconCache = new IconCache(context);
        mModel = new LauncherModel();
        mModel.loadAllApps(context);
    }

    public InvariantDeviceProfile getInvariantDeviceProfile() {
        return mInvariantDeviceProfile;
    }

    public LauncherModel getModel() {
        return mModel;
    }

    public IconCache getIconCache() {
        return mIconCache;
    }
}
