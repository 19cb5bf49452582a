package com.gs8.launcher.setting.fragment;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

/**
 * Base of the settings fragments. Preferences are kept in the default MMKV store's file, so the
 * values set on these screens are the ones the rest of the launcher reads.
 */
public class BasePreferenceFragment extends PreferenceFragment {
    protected Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This name ties the fragments to the shared store file. Changing it would split these
        // screens' values from what the launcher reads.
        getPreferenceManager().setSharedPreferencesName("mmkv.default");
    }

    /**
     * The title of the preference screen, or the host activity's label when the screen has none.
     */
    public String getTitle() {
        PreferenceScreen screen = getPreferenceScreen();
        CharSequence title = screen != null ? screen.getTitle() : null;
        // String.valueOf turns a missing title into "null" rather than null. The activity fallback
        // needs the fragment to be attached.
        return String.valueOf(title != null ? title : getActivity().getTitle());
    }
}
