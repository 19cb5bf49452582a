/*
 * Builds the launcher's main settings screen from an XML preference resource and attaches a click
 * handler to each known preference key, skipping any key the resource lacks. The default-launcher
 * entry works by resolving the current home activity through the package manager.
 * removeDefaultLauncherSettingIfNeed hides the entry once this app is the default, and
 * setDefaultLauncherSummary writes its summary; onResume runs both only while
 * isUpdateDefaultLauncherSummary is true. The rating entry opens a full-screen dialog whose
 * RatingBar drives RateStarChangeListener for the look and RateButtonClickListener for the action.
 * Prime-related entries follow a flag read once in onCreate, from the hosting SettingsActivity or,
 * failing that, from AppUtil.isPrimeUser.
 */
package com.gs8.launcher.setting.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.gs8.ad.billing.PrimeActivity;
import com.gs8.ad.billing.PrimeStateHelper;
import com.gs8.launcher.dialog.MaterialDialog;
import com.gs8.launcher.setting.SettingsActivity;
import com.gs8.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;
import com.gs8.launcher.util.AppUtil;
import com.gs8.launcher.view.RatingBar;
import com.welrovan.s8.galaxys.launcher.R;

public final class LauncherSettingFragment extends SettingPreFragment {
    private IconBadgingObserver mIconBadgingObserver;
    /**
     * Null when the XML has no such key. Removing the entry from the screen does not clear this
     * field, so later summary updates still reach the detached preference.
     */
    private Preference pref_set_default_launcher;
    /**
     * Stays true until a summary has been computed, and is set again when a default-launcher
     * request was sent, so onResume refreshes the summary only while this holds.
     */
    boolean isUpdateDefaultLauncherSummary = true;

    /**
     * Builds a dialog over the whole window from a custom layout, with the decor padding set to
     * zero. The star listener and the button listener both hold this fragment, for resources and
     * the activity, and share the same RatingBar instance.
     */
    private void showRateDialog() {
        Dialog dialog = new Dialog(getContext(), R.style.h5245);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.h5245, null);
        RelativeLayout rateBackground = view.findViewById(R.id.o4375);
        ImageView finger = view.findViewById(R.id.v4378);
        TextView textExt = view.findViewById(R.id.g4376);
        TextView textSub = view.findViewById(R.id.s4377);
        // The template string is filled with the app name. This formatted text is shown now and is
        // also handed to RateStarChangeListener, which puts it back when the rating rises above
        // four stars.
        String text = String.format(getResources().getString(R.string.j6180),
                getResources().getString(R.string.a3601));
        textSub.setText(text);
        RatingBar ratingBar = view.findViewById(R.id.h4380);
        ratingBar.setClickable(true);
        // Set before the change listener is attached, so this initial value cannot reach
        // RateStarChangeListener. The button text stays as the layout supplies it, while the
        // subtitle already holds the formatted text.
        ratingBar.setStar(5.0F);
        ratingBar.setOnRatingChangeListener(new RateStarChangeListener(this, textSub, textExt, text, ratingBar, finger, rateBackground));
        textExt.setOnClickListener(new RateButtonClickListener(this, ratingBar));
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Asks the package manager which activity answers the home intent, with no flags, and gets its
     * display title from SettingsActivity.getDefaultLauncherTitle. When that title equals the app
     * name, the default-launcher entry is taken off the screen. Called from onCreate right after
     * the entry is looked up, and from onResume after the summary while the update flag holds.
     */
    private void removeDefaultLauncherSettingIfNeed() {
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        final ResolveInfo info = mContext.getPackageManager().
                resolveActivity(intent, 0);
        String curPackageName = info.activityInfo.applicationInfo.packageName;
        String curPackageClassName = info.activityInfo.applicationInfo.className;
        String curActivityPackageName = info.activityInfo.packageName;
        String curActivityName = info.activityInfo.name;
        String curTitle = SettingsActivity.getDefaultLauncherTitle(mContext, curPackageName, curPackageClassName, curActivityPackageName, curActivityName);
        String appName = getResources().getString(R.string.a3601);
        // The null check covers an XML resource without the key. A second removal after the first
        // only repeats the call on the same preference.
        if (TextUtils.equals(curTitle,appName) && pref_set_default_launcher != null) {
            getPreferenceScreen().removePreference(pref_set_default_launcher);
        }
    }

    /**
     * Returns at once when the entry is absent, and then the flag stays true. Otherwise it
     * resolves the current home activity the same way removeDefaultLauncherSettingIfNeed does,
     * turns it into a title, and compares that title with the app name.
     */
    final void setDefaultLauncherSummary() {
        if (pref_set_default_launcher == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = mContext.getPackageManager().resolveActivity(intent, 0);
        // Stays null when the resolved info carries no activityInfo, which then always counts as a
        // mismatch below.
        String curTitle = null;
        if (info.activityInfo != null) {
            // When the home intent resolves into the system "android" package, the title comes
            // from a fixed string resource instead of the package lookup.
            if (info.activityInfo.packageName.equals("android")) {
                // No default
                curTitle =getString(R.string.y5959);
            }else {
                String curPackageName = info.activityInfo.applicationInfo.packageName;
                String curPackageClassName = info.activityInfo.applicationInfo.className;
                String curActivityPackageName = info.activityInfo.packageName;
                String curActivityName = info.activityInfo.name;
                curTitle = SettingsActivity.getDefaultLauncherTitle(mContext, curPackageName, curPackageClassName, curActivityPackageName, curActivityName);
            }
        }
        String appName = getResources().getString(R.string.a3601);
        // Example: with this app as the default, the titles match and the summary is the bare app
        // name. With another launcher, or with none chosen, the titles differ and the suffix
        // string is appended.
        if (!TextUtils.equals(appName, curTitle)) {
            appName += getResources().getString(R.string.d5991);
        }
        pref_set_default_launcher.setSummary(appName);

        // After one computation, later resumes skip both the summary refresh and the removal
        // check until a new default-launcher request is sent.
        isUpdateDefaultLauncherSummary = false;
    }

    @Override
    public final String getTitle() {
        return getResources().getString(R.string.v2755);
    }

    /**
     * Static, so any Context can use it. FLAG_ACTIVITY_NEW_TASK on the settings intent lets a
     * non-Activity context start it. The dialog is dismissed whether or not starting the
     * notification-listener settings throws, and any failure is only printed.
     */
    public static void showNoticesPrefDialog(Context context) {
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(R.string.f5995)
                .setMessage(R.string.s5684)
                .setPositiveButton(R.string.z5657, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, final int which) {
                        try {
                            context.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.c3686, null)
                .show();
    }


    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result with request code 1102 opens the security and privacy screen.
        // Other codes and cancelled results get only the superclass handling.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1102) {
                CommonSecurityAndPrivacyPrefActivity.startPrefActivity(getActivity());
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.y7260);
        // Read once here. It decides whether the security entry gets the alternate layout and
        // whether the prime entry is removed or given a click handler.
        boolean is_change;
        Activity activity = getActivity();
        // The hosting SettingsActivity's isCharge() is used when available. Any other host falls
        // back to AppUtil.isPrimeUser on mContext, which the superclass onCreate has already
        // filled.
        if (activity != null && activity instanceof SettingsActivity) {
            is_change = ((SettingsActivity) activity).isCharge();
        } else {
            is_change =  AppUtil.isPrimeUser(mContext);
        }
        pref_set_default_launcher = findPreference("pref_set_default_launcher");
        // Runs before the click listener is attached and relies on mContext, so it must stay after
        // super.onCreate.
        removeDefaultLauncherSettingIfNeed();
        if (pref_set_default_launcher != null) {
            pref_set_default_launcher.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public final boolean onPreferenceClick(Preference preference) {
                    final Activity activity = getActivity();
                    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                    builder.setTitle(R.string.f6118);
                    // Picks one of three brand-specific messages by an exact, case-sensitive match
                    // on Build.BRAND, and a generic message for every other brand.
                    String brand = android.os.Build.BRAND;
                    if (brand.equals("Xiaomi")) {
                        builder.setMessage(R.string.p6117);
                    } else if (brand.equals("Meizu")) {
                        builder.setMessage(R.string.x6115);
                    } else if (brand.equals("HONOR")) {
                        builder.setMessage(R.string.a6114);
                    } else {
                        builder.setMessage(R.string.j6116);
                    }
                    builder.setPositiveButton(R.string.f6118, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int which) {
                            // On this one brand, matched ignoring case, only a toast is shown and
                            // no request is made, so the update flag keeps its value.
                            if (android.os.Build.BRAND.equalsIgnoreCase("oppo") ) {
                                Toast.makeText(activity, getResources().getString(R.string.w6020), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            try {
                                SettingsActivity.makeDefaultLauncherPre(getActivity());
                                // Set only after the call returns normally, so the summary and
                                // the entry are checked again on the next resume.
                                isUpdateDefaultLauncherSummary = true;
                            } catch (Exception e) {
                                // When the request throws, only one brand, matched ignoring case,
                                // gets an explanatory dialog. On every other brand the failure is
                                // silent and the flag is not set.
                                if (Build.BRAND.equalsIgnoreCase("vivo")) {
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setTitle(R.string.a6415);
                                    builder.setMessage(R.string.p6414);
                                    builder.setPositiveButton(R.string.x6413, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int which) {
                                        }
                                    }).show();
                                }
                            }
                        }
                    }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public final void onDismiss(final DialogInterface dialog) {
                        }
                    }).show();
                    // Returning false leaves the click unconsumed, so the preference's own default
                    // click handling still runs after the dialog is shown.
                    return false;
                }
            });
        }

        Preference commonSecurityPref = findPreference("pref_common_security_and_privacy");
        if (commonSecurityPref != null) {
            // Without the flag the entry uses an alternate layout. It stays clickable either way.
            if (!is_change) {
                commonSecurityPref.setLayoutResource(R.layout.g5226);
            }
            commonSecurityPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public final boolean onPreferenceClick(Preference preference) {
                    // Uses the activity captured when onCreate ran, not a fresh getActivity().
                    // Prime status is rechecked on every click, and a click from a non-prime user
                    // does nothing.
                    if (activity == null) {
                        return false;
                    }
                    if (AppUtil.isPrimeUser(activity)) {
                        CommonSecurityAndPrivacyPrefActivity.startPrefActivity(activity);
                    }
                    return false;
                }
            });
        }
        Preference rate_pref = findPreference("pref_rate");
        if (rate_pref != null){
            rate_pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public final boolean onPreferenceClick(Preference preference) {
                    showRateDialog();
                    return true;
                }
            });
        }

        Preference counter = findPreference("counter");
        if (counter != null) {
            counter.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public final boolean onPreferenceClick(Preference preference) {
                    // Passes the current activity; the static dialog needs only a Context.
                    showNoticesPrefDialog(getActivity());
                    return true;
                }
            });
        }
        Preference side_bar = findPreference("side_bar");
        if(side_bar!=null){
            side_bar.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Starts an external side bar app by explicit component; when that package is
                    // missing the click does nothing.
                    try {
                        startActivity(new Intent(Intent.ACTION_MAIN).addCategory("android.intent.category.ANY").setClassName("com.infraware.launcher4sidebar", "com.infraware.polarisoffice6.sidebar.SidebarActionMainActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });
        }

        Preference prime_pref = findPreference("pref_prime");
        if (prime_pref != null) {
            // With the flag set, the prime entry is removed. Otherwise each click checks
            // PrimeStateHelper: an existing prime state only shows a toast and consumes the click,
            // and any other state opens PrimeActivity.
            if (is_change) {
                getPreferenceScreen().removePreference(prime_pref);
            }else {
                prime_pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        // Guards against clicks that arrive after the fragment has detached from
                        // its activity.
                        if (getActivity() == null) {
                            return false;
                        }
                        getActivity();
                        if (PrimeStateHelper.isPrime()) {
                            Toast.makeText(getActivity(), R.string.e6148, Toast.LENGTH_SHORT).show();
                            return true;
                        } else {
                            PrimeActivity.start(getActivity());
                        }
                        return false;
                    }
                });
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregisters the badging observer only when one is stored, then clears the field so a
        // repeated destroy does nothing.
        if (mIconBadgingObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(mIconBadgingObserver);
            mIconBadgingObserver = null;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The summary is recomputed only while the flag is true: after a default-launcher request
        // from this screen, but not after a change made elsewhere.
        if (isUpdateDefaultLauncherSummary) {
            setDefaultLauncherSummary();
            removeDefaultLauncherSettingIfNeed();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = view.findViewById(android.R.id.list);
        // Swaps in a transparent divider. The base class onResume, which runs later, sets the
        // divider height back to 1, so rows keep a one-pixel transparent gap.
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));


    }

    /**
     * Built with a null Handler, so ContentResolver delivers onChange directly on the notifying
     * thread rather than posting it to a looper.
     */
    private static final class IconBadgingObserver extends ContentObserver {
        private ContentResolver mResolver;
        private Preference mBadgingPref;

        protected IconBadgingObserver() {
            super(null);
        }

        @Override
        public final void onChange(boolean selfChange) {
            // Reads the secure notification_badging setting, which defaults to 1 when absent, and
            // treats exactly 1 as enabled. For example, 0 or 2 both select the second summary.
            boolean enabled = Settings.Secure.getInt(mResolver,
                    "notification_badging", 1) == 1;
            mBadgingPref.setSummary(enabled ? R.string.r5888 : R.string.y5887);
        }
    }
}
