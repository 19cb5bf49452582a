/*
 * Holds a lazily created singleton whose handler posts a PremiumDialogTask two seconds later. A
 * static entry point opens the premium dialog through the application context unless the
 * launcher's teaching view is showing.
 */
package com.gs8.ad;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import com.gs8.launcher.Launcher;
import com.gs8.launcher.LauncherApplication;
import com.gs8.launcher.util.AppUtil;

@SuppressLint("ApplySharedPref")
public class PremiumDialogHelper {

    public final static String TAG = "com.gs8.ad.z";
    private static PremiumDialogHelper instance;
    /**
     * Bound to the looper of the thread that first calls getInstance, so the delayed task runs on
     * that thread.
     */
    private Handler handler = new Handler(Looper.myLooper());

    private PremiumDialogHelper() {

    }

    /**
     * Creates the instance on the first call, with no locking.
     */
    public static PremiumDialogHelper getInstance() {
        if (instance == null) {
            instance = new PremiumDialogHelper();
        }
        return instance;
    }

    public static void showPremium(String from) {
        if (Launcher.isShowTeachingView)
            return;

        AppUtil.showPremiumDialog(LauncherApplication.getContext(), from);
    }

    public final void scheduleDelayed() {
        handler.postDelayed(new PremiumDialogTask(this), 2000);
    }
}
