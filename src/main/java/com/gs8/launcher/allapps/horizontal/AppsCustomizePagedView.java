package com.gs8.launcher.allapps.horizontal;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.gs8.launcher.AppInfo;
import com.gs8.launcher.BubbleTextView;
import com.gs8.launcher.LauncherAppState;
import com.gs8.launcher.setting.SettingsProvider;

import java.util.List;

/**
 * The all-apps pane: the model's apps as icons in rows of the drawer's column count, on one page.
 */
public class AppsCustomizePagedView extends LinearLayout {

    private FrameLayout mParentView;

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setParentView(FrameLayout parentView) {
        mParentView = parentView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindApps(LauncherAppState.getInstance(getContext()).getModel().mBgAllAppsList.data);
    }

    private void bindApps(List<AppInfo> apps) {
        removeAllViews();
        int columns = SettingsProvider.getDrawerGridColumn(getContext());
        LinearLayout row = null;
        for (int i = 0; i < apps.size(); i++) {
            if (i % columns == 0) {
                row = new LinearLayout(getContext());
                // The weight sum keeps a short last row on the same cell widths.
                row.setWeightSum(columns);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            BubbleTextView icon = new BubbleTextView(getContext());
            icon.setGravity(Gravity.CENTER_HORIZONTAL);
            icon.setSingleLine();
            icon.setEllipsize(TextUtils.TruncateAt.END);
            icon.applyFromApplicationInfo(apps.get(i));
            row.addView(icon, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
