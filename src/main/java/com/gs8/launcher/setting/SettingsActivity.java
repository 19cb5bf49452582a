package com.gs8.launcher.setting;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.Preference;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.gs8.ad.billing.PrimeActivity;
import com.gs8.launcher.setting.fragment.BasePreferenceFragment;
import com.gs8.launcher.setting.fragment.LauncherSettingFragment;
import com.gs8.launcher.setting.fragment.ThemePreFragment;
import com.gs8.launcher.util.AppUtil;
import com.welrovan.s8.galaxys.launcher.R;

/**
 * Hosts the launcher settings fragment, or the theme fragment when the intent's EXTRA_FRAGMENT is
 * FRAGMENT_THEME, titled by the hosted fragment.
 */
public class SettingsActivity extends BaseCompatActivity {
    public static final String EXTRA_FRAGMENT = "extra_fragment";
    public static final String FRAGMENT_THEME = "theme";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.settings_container);
        setContentView(container);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            BasePreferenceFragment fragment = TextUtils.equals(FRAGMENT_THEME, getIntent().getStringExtra(EXTRA_FRAGMENT))
                    ? new ThemePreFragment() : new LauncherSettingFragment();
            getFragmentManager().beginTransaction().replace(R.id.settings_container, fragment).commit();
            // Commit is asynchronous; running it now lets findFragmentById below see the new
            // fragment.
            getFragmentManager().executePendingTransactions();
        }
        // On recreation the fragment manager has restored the fragment by this point, so the
        // lookup works on both paths.
        setTitle(((BasePreferenceFragment) getFragmentManager().findFragmentById(R.id.settings_container)).getTitle());
    }

    /** Whether the user has the paid (prime) state. */
    public boolean isCharge() {
        return AppUtil.isPrimeUser(this);
    }

    /**
     * The label of the given home activity, or null when it is not installed.
     */
    public static String getDefaultLauncherTitle(Context context, String pkg, String appClass,
                                                 String activityPkg, String activityName) {
        PackageManager pm = context.getPackageManager();
        try {
            // Only activityPkg and activityName are used; pkg and appClass are not read.
            return pm.getActivityInfo(new ComponentName(activityPkg, activityName), 0).loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Opens the system screen that chooses the home app; throws when the device has none.
     */
    public static void makeDefaultLauncherPre(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_HOME_SETTINGS));
    }

    /**
     * Turns the preference into a prime entry: a click opens the prime screen and its value is
     * not changed.
     */
    public static void setupPrimePreferenceClick(final Activity activity, Preference preference) {
        preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference pref, Object newValue) {
                // Returning false leaves the preference's value unchanged.
                return false;
            }
        });
        preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference pref) {
                PrimeActivity.start(activity);
                // True marks the click as handled.
                return true;
            }
        });
    }
}
