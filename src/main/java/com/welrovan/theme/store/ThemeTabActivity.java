/*
 * Builds the store in code: a row of two equal tab buttons above a frame that holds both tabs'
 * contents. showTab switches which one is visible and never rebuilds them. Display width and
 * density are copied into ThemeConfig first, because newGrid and the grid adapters read them. The
 * online list starts loading when its view is created, whichever tab opens first, and onDestroy
 * stops its time-out.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.welrovan.theme.R;
import com.welrovan.theme.ThemeHelper;
import com.welrovan.theme.store.bean.ThemeItem;
import com.welrovan.theme.store.config.ThemeConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The theme store: tab 0 lists the online themes, tab 1 the built-in ones. The "tab" extra picks
 * the first tab shown.
 */
public class ThemeTabActivity extends Activity {
    public static boolean loadResources = true;
    public static boolean vipEnabled;
    private ThemeLatestView latestView;
    private GridView localGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Must run before ThemeLatestView and newGrid below, which read density. With density
        // still 0, every grid gap would be 0.
        ThemeConfig.screenWidth = metrics.widthPixels;
        ThemeConfig.density = metrics.density;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabs = new LinearLayout(this);
        // Width 0 with weight 1 splits the row evenly between the two buttons.
        tabs.addView(tabButton(R.string.theme_tab_latest, 0), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        tabs.addView(tabButton(R.string.theme_tab_local, 1), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(tabs);

        FrameLayout content = new FrameLayout(this);
        // Built even when tab 1 opens first, so the online list loads either way.
        latestView = new ThemeLatestView(this);
        content.addView(latestView);
        List<ThemeItem> builtIn = new ArrayList<>();
        // BUILT_IN_PACKAGES and BUILT_IN_NAMES are paired by index, so both arrays must keep the
        // same length and order.
        for (int i = 0; i < ThemeHelper.BUILT_IN_PACKAGES.length; i++) {
            ThemeItem item = new ThemeItem();
            item.packageName = ThemeHelper.BUILT_IN_PACKAGES[i];
            item.title = ThemeHelper.BUILT_IN_NAMES[i];
            builtIn.add(item);
        }
        localGrid = newGrid(this);
        localGrid.setAdapter(new ThemePreviewAdapter(this, builtIn));
        content.addView(localGrid);
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // A "tab" value other than 0 or 1 hides both tabs.
        showTab(getIntent().getIntExtra("tab", 0));
    }

    /**
     * tab is final so that the click listener can capture it.
     */
    private Button tabButton(int text, final int tab) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(tab);
            }
        });
        return button;
    }

    public void showTab(int tab) {
        latestView.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
        localGrid.setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * A grid with the 14dp gaps the adapters take out of the screen width for their cells.
     */
    static GridView newGrid(Context context) {
        GridView grid = new GridView(context);
        // At density 3 the gap is 42 pixels, used for spacing between cells and for padding on all
        // four sides.
        int gap = (int) (14 * ThemeConfig.density);
        // The column count comes from an integer resource, so it can differ by configuration.
        grid.setNumColumns(context.getResources().getInteger(R.integer.c));
        grid.setHorizontalSpacing(gap);
        grid.setVerticalSpacing(gap);
        grid.setPadding(gap, gap, gap, gap);
        return grid;
    }

    @Override
    protected void onDestroy() {
        // The pending time-out would otherwise toast after the store is closed.
        latestView.stopLoading();
        super.onDestroy();
    }
}
