package com.gs8.launcher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;

import com.gs8.launcher.allapps.horizontal.AppsCustomizeLayout;
import com.gs8.launcher.allapps.horizontal.AppsCustomizePagedView;
import com.welrovan.s8.galaxys.launcher.R;

/**
 * The launcher's start activity. Its screen is the all-apps pane.
 */
public class Launcher extends Activity {

    // App items the user has opened; the ad managers show no ad once it is above 0.
    public static long mClickAppItemTimes;
    // Set once an interstitial has been shown, so the ad managers show at most one.
    public static boolean mShowAd;
    public static boolean isShowTeachingView;

    /**
     * One-way. Nothing in this class sets mShowAd back to false.
     */
    public static void setShowAd() {
        mShowAd = true;
    }

    /**
     * Whether the activity was started as the home screen (its intent carries CATEGORY_HOME).
     */
    public static boolean isHomeStack(Activity activity, int taskId) {
        Intent intent = activity.getIntent();
        return intent != null && intent.hasCategory(Intent.CATEGORY_HOME);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final AppsCustomizeLayout appsCustomize =
                (AppsCustomizeLayout) getLayoutInflater().inflate(R.layout.launcher, null);
        setContentView(appsCustomize);
        // The system window insets become the pane's margins.
        appsCustomize.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                appsCustomize.setInsets(new Rect(insets.getSystemWindowInsetLeft(),
                        insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(),
                        insets.getSystemWindowInsetBottom()));
                // Returned unconsumed, so child views still receive the insets.
                return insets;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loaded again each time the Launcher comes to the front, so newly installed apps show.
        LauncherModel model = LauncherAppState.getInstance(this).getModel();
        // On the first resume the apps load twice: once when the app state is created and once
        // here.
        model.loadAllApps(getApplicationContext());
        ((AppsCustomizePagedView) findViewById(R.id.h3610)).bindApps(model.mBgAllAppsList.data);
    }
}
