package com.gs8.launcher;

import android.content.Context;
import android.preference.PreferenceManager;

import com.welrovan.s8.galaxys.launcher.R;

public class LauncherProvider {

    /**
     * Writes the defaults declared by the preference screens into the default SharedPreferences,
     * keeping values already stored. Returns false when that fails.
     */
    public static boolean preSetDefaultPreferences(Context context) {
        // Any exception, such as malformed preference XML, comes back as false instead of being
        // thrown.
        try {
            // readAgain is true for both: with false the second call would be skipped once the
            // first has marked the defaults as set.
            PreferenceManager.setDefaultValues(context, R.xml.y7260, true);
            PreferenceManager.setDefaultValues(context, R.xml.u7261, true);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
