/*
 * Shows a settings screen with one entry that opens AppLockActivity. The activity supplies a frame
 * container and an action bar with up navigation and a fixed title, and SecurityFragment builds
 * its preference screen in code instead of from XML. startPrefActivity is how other activities
 * open it.
 */
package com.gs8.launcher.setting.pref;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.widget.FrameLayout;

import com.gs8.launcher.applock.AppLockActivity;
import com.gs8.launcher.setting.BaseCompatActivity;
import com.welrovan.s8.galaxys.launcher.R;

/**
 * The security and privacy screen; its entry opens the app lock.
 */
public class CommonSecurityAndPrivacyPrefActivity extends BaseCompatActivity {

    public static void startPrefActivity(Activity activity) {
        activity.startActivity(new Intent(activity, CommonSecurityAndPrivacyPrefActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.settings_container);
        setContentView(container);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.settings_security_privacy_title);
        // Only the first creation adds the fragment; after recreation the fragment manager
        // restores it, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.settings_container, new SecurityFragment()).commit();
        }
    }

    public static class SecurityFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getActivity());
            // The entry has no key, so nothing is stored for it; it only acts when clicked.
            Preference appLock = new Preference(getActivity());
            appLock.setTitle(R.string.settings_app_lock_title);
            appLock.setSummary(R.string.settings_app_lock_summary);
            // A preference with an intent starts it when clicked.
            appLock.setIntent(new Intent(getActivity(), AppLockActivity.class));
            screen.addPreference(appLock);
            setPreferenceScreen(screen);
        }
    }
}
