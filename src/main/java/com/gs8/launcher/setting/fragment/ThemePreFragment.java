/*
 * Builds the theme settings screen from an XML resource. The rotation entry is either removed,
 * according to a boolean resource, or kept in step with the system auto-rotate setting. That
 * happens through a ContentObserver registered in onCreate and unregistered in onDestroy. The
 * icon-theme entry shows the current theme's icon whenever it becomes visible. After a click opens
 * the theme picker, the entry refreshes its summary on the next resume through isWaitForResume.
 * Prime handling for the color-mode entry is passed to SettingsActivity.
 */
package com.gs8.launcher.setting.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.ImageView;

import com.gs8.launcher.Utilities;
import com.gs8.launcher.colorpicker.ColorPickerPreference;
import com.gs8.launcher.setting.SettingsActivity;
import com.gs8.launcher.setting.pref.CheckBoxPreference;
import com.gs8.launcher.setting.pref.CustomPreference;
import com.welrovan.s8.galaxys.launcher.R;
import com.welrovan.theme.ThemeHelper;
import com.preferencelib.preferences.SummaryListPreference;

public class ThemePreFragment extends SettingPreFragment {
    private static final String TAG = "com.gs8.launcher.setting.fragment.ThemePreFragment";
    /**
     * Set by the icon-theme click and cleared by the next onResume, so only the first resume after
     * opening the picker refreshes the summary.
     */
    boolean isWaitForResume;
    private CheckBoxPreference pref_enable_color_mode;
    private ColorPickerPreference pref_icon_base_color;
    private Preference pref_icon_packs;
    private ColorPickerPreference pref_desktop_main_color;
    private ColorPickerPreference pref_drawer_main_color;
    private ColorPickerPreference pref_side_screen_main_color;
    CustomPreference pref_icon_theme;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.u7261);
        final ContentResolver resolver = getActivity().getContentResolver();
        Preference allowRotationPref = findPreference("pref_allowRotation");
         boolean hideAutoRotateInRecents = getResources().getBoolean(R.bool.f1061);
        // When the resource is true, the entry is removed and no observer is registered, so
        // onDestroy later finds mRotationLockObserver null.
        if (hideAutoRotateInRecents) {
            getPreferenceScreen().removePreference(allowRotationPref);
        } else {
            // Set the summary for the current rotation setting.

            mRotationLockObserver = new SystemDisplayRotationLockObserver(allowRotationPref, resolver);
            // notifyForDescendants is false, so only changes to this exact setting URI trigger the
            // observer.
            resolver.registerContentObserver(
                    Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false,
                    mRotationLockObserver);
            // Called once by hand, so the entry matches the current setting before any change
            // notification arrives.
            mRotationLockObserver.onChange(true);
            allowRotationPref.setDefaultValue(Utilities.getAllowRotationDefaultValue(getActivity()));
        }


        pref_icon_theme = (CustomPreference) findPreference("pref_icon_theme");
        if (pref_icon_theme != null) {
            // Builds a new icon view each time the entry reports itself visible, so a theme change
            // made elsewhere shows on the next display.
            pref_icon_theme.setOnPreferenceVisibleListener(new CustomPreference.OnPreferenceVisibleListener() {
                @Override
                public final boolean onPreferenceVisible() {
                    ImageView iconView = new ImageView(mContext);
                    String iconPkg = ThemeHelper.getThemePackage(mContext);
                    try {
                        // Nine built-in theme package names use the bundled icon. Any other name
                        // is looked up as an installed application.
                        if (TextUtils.equals(iconPkg, "com.oro.launcher.o") || TextUtils.equals(iconPkg, "com.oro.launcher.o.round") || TextUtils.equals(iconPkg, "com.oro.launcher.o.teardrop") || TextUtils.equals(iconPkg, "com.oro.launcher.o.s8") || TextUtils.equals(iconPkg, "com.oro.launcher.o.s8_no_unity") || TextUtils.equals(iconPkg, "com.oro.launcher.o.ios") || TextUtils.equals(iconPkg, "com.oro.launcher.o.square") || TextUtils.equals(iconPkg, "com.oro.launcher.Native") || TextUtils.equals(iconPkg, "com.oro.launcher.color_theme")) {
                            iconView.setImageResource(R.mipmap.r2619);
                        } else {
                            Drawable icon = mContext.getPackageManager().getApplicationIcon(iconPkg);
                            iconView.setImageDrawable(icon);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // When the package is not installed, the ImageView stays empty but is
                        // still set as the widget below.
                        e.printStackTrace();
                    }
                    pref_icon_theme.setWidgetLayout(iconView);
                    return true;
                }
            });
            pref_icon_theme.setSummary(ThemeHelper.getSummary());
            pref_icon_theme.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public final boolean onPreferenceClick(Preference preference) {
                    // Set before opening the picker, so the onResume that follows the return from
                    // it refreshes the summary.
                    isWaitForResume = true;
                    ThemeHelper.open(getActivity());
                    return false;
                }
            });
        }

        pref_icon_packs= findPreference("pref_icon_packs");
        if(pref_icon_packs!=null){
            pref_icon_packs.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public final boolean onPreferenceClick(final Preference preference) {
                    // An explicit component in another package; when it is not installed the
                    // click does nothing.
                    try {
                        getActivity().startActivity(new Intent(Intent.ACTION_MAIN)
                                .addCategory("android.intent.category.ANY")
                                .setClassName("com.welrovan.launcherest",
                                        "com.welrovan.launcherest.IconPackActivity")
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });
        }


        // Each lookup casts unchecked, so the XML type for each key must match or onCreate throws
        // ClassCastException.
        pref_icon_base_color=(ColorPickerPreference) findPreference("pref_icon_base_color");
        pref_enable_color_mode=(CheckBoxPreference) findPreference("pref_enable_color_mode");
        pref_desktop_main_color=(ColorPickerPreference)findPreference("pref_desktop_main_color");
        pref_drawer_main_color=(ColorPickerPreference) findPreference("pref_drawer_main_color");
        pref_side_screen_main_color=(ColorPickerPreference) findPreference("pref_drawer_main_color");

        SummaryListPreference pref_custom_override_icon_shape = (SummaryListPreference)findPreference("pref_override_icon_shape");
        if (pref_custom_override_icon_shape != null) {
            // Accepts every value, so each change is stored without further handling.
            pref_custom_override_icon_shape.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public final boolean onPreferenceChange(Preference preference, Object newValue) {
                    return true;
                }
            });
        }

        // Defaults to true when the host is not a SettingsActivity, which skips the prime hookup
        // below.
        boolean is_change = true;
        final Activity activity = getActivity();
        if (activity instanceof SettingsActivity) {
            is_change = ((SettingsActivity) activity).isCharge();
        }
        if (!is_change) {

            // Only without the flag is the color-mode entry handed to SettingsActivity for prime
            // click handling.
            SettingsActivity.setupPrimePreferenceClick(activity, pref_enable_color_mode);
        }

    }


    /**
     * Its Handler is created on the thread that runs onCreate, so onChange is posted to that
     * thread's looper, where touching the preference is allowed.
     */
    private static final class SystemDisplayRotationLockObserver extends ContentObserver {
        private final Preference mRotationPref;
        private final ContentResolver mResolver;

        public SystemDisplayRotationLockObserver(Preference rotationPref, ContentResolver resolver) {
            super(new Handler());
            mRotationPref = rotationPref;
            mResolver = resolver;
        }

        @Override
        public final void onChange(boolean selfChange) {
            // ACCELEROMETER_ROTATION defaults to 1 when unset. Only 1 enables the entry and picks
            // the first summary; for example, 0 disables it and picks the other one.
            boolean rotationLockEnabled = Settings.System.getInt(mResolver,
                    Settings.System.ACCELEROMETER_ROTATION, 1) == 1;
            mRotationPref.setEnabled(rotationLockEnabled);
            mRotationPref.setSummary(rotationLockEnabled ? R.string.z5488
                    : R.string.t5487);
        }
    }

    private SystemDisplayRotationLockObserver mRotationLockObserver;
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the rotation entry was removed or a previous destroy already ran. Clearing it
        // keeps a second unregister from happening.
        if (mRotationLockObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(mRotationLockObserver);
            mRotationLockObserver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isWaitForResume) {
            // The flag is cleared first, so the refresh happens once for each visit to the picker.
            isWaitForResume = false;
            if(pref_icon_theme != null) {
                pref_icon_theme.setSummary(ThemeHelper.getSummary());
            }
        }
    }
}
