package com.gs8.launcher.allapps.horizontal;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.gs8.launcher.AppInfo;
import com.gs8.launcher.BubbleTextView;
import com.gs8.launcher.Launcher;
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

    // A tap starts the app's launch activity and counts the click for the ad managers.
    private final OnClickListener mAppClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Launcher.mClickAppItemTimes++;
            // NEW_TASK starts the app in its own task. The tag must be the AppInfo set by
            // applyFromApplicationInfo.
            getContext().startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setComponent(((AppInfo) v.getTag()).componentName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    };

    public void bindApps(List<AppInfo> apps) {
        // All icons are rebuilt on each bind; no views are reused.
        removeAllViews();
        // columns must be above 0, or i % columns throws.
        int columns = SettingsProvider.getDrawerGridColumn(getContext());
        LinearLayout row = null;
        for (int i = 0; i < apps.size(); i++) {
            // Example: 10 apps in 4 columns give rows of 4, 4 and 2. The last two cells keep
            // quarter widths.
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
            icon.setOnClickListener(mAppClickListener);
            // Width 0 with weight 1, so each cell takes one share of the row's weight sum.
            row.addView(icon, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
