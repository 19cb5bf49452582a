/*
 * Base class for the settings fragments. It supplies a Context on older releases and fills the
 * inherited mContext with the application context in onCreate. It also reports pause and resume to
 * AnalyticsSession and keeps the list divider one pixel high.
 */
package com.gs8.launcher.setting.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.analytics.agent.AnalyticsSession;
import com.gs8.launcher.Utilities;

public class SettingPreFragment extends BasePreferenceFragment {

    @Override
    public Context getContext() {
        // Before Marshmallow this falls back to the host activity, which is null once the fragment
        // is detached.
        if (Utilities.ATLEAST_MARSHMALLOW) {
            return super.getContext();
        }
        return getActivity();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses read mContext right after super.onCreate, so that call must come first in
        // them; getActivity() must be non-null at this point.
        mContext = getActivity().getApplicationContext();

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Some layouts may lack a list, hence both null checks.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            ListView listView = view.findViewById(android.R.id.list);
            if (listView != null) {
                listView.setDividerHeight(1);
            }
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the onResume report below, so each visible period of the fragment is
        // reported as one session.
        AnalyticsSession.onPause(this.getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsSession.onResume(this.getActivity());
        View view = getView();
        if (view != null) {
            // Reapplied after onViewCreated, where LauncherSettingFragment replaces the divider
            // drawable.
            ListView listView = view.findViewById(android.R.id.list);
            if (listView != null) {
                listView.setDividerHeight(1);
            }
        }
    }
}
