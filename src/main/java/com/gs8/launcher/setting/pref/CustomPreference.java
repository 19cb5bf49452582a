package com.gs8.launcher.setting.pref;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A preference that asks its listener for content each time its row is shown, and can show a
 * view given in code in the row's widget frame.
 */
public class CustomPreference extends Preference {
    private OnPreferenceVisibleListener mVisibleListener;
    private View mWidgetView;

    public CustomPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreferenceVisibleListener(OnPreferenceVisibleListener listener) {
        mVisibleListener = listener;
    }

    /** Shows the view in the row's widget frame, from the next time the row is bound. */
    public void setWidgetLayout(View view) {
        mWidgetView = view;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // Runs on every bind; its return value is ignored.
        if (mVisibleListener != null) {
            mVisibleListener.onPreferenceVisible();
        }
        ViewGroup frame = view.findViewById(android.R.id.widget_frame);
        if (mWidgetView != null && frame != null) {
            // Clears whatever the row layout put in the frame.
            frame.removeAllViews();
            // A view can have only one parent, and addView throws otherwise. The same instance is
            // moved here from its last row.
            if (mWidgetView.getParent() != null) {
                ((ViewGroup) mWidgetView.getParent()).removeView(mWidgetView);
            }
            frame.addView(mWidgetView);
            frame.setVisibility(View.VISIBLE);
        }
    }

    public interface OnPreferenceVisibleListener {
        boolean onPreferenceVisible();
    }
}
