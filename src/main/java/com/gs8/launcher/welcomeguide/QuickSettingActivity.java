package com.gs8.launcher.welcomeguide;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.welrovan.s8.galaxys.launcher.R;

/**
 * The welcome guide: every QuickSettingFragment page, one under another in a scrolling column.
 */
public class QuickSettingActivity extends FragmentActivity {

    // The tags QuickSettingFragment picks its page by, in the guide's order.
    private static final String[] PAGES = {"theme_fragment", "desktop_fragment", "drawer_fragment",
            "all_apps_fragment", "drawer_style_fragment", "icon_size_fragment", "apply_fragment"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_setting);
        // A recreated activity gets its pages back from the fragment manager.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // All pages go into the same container in PAGES order, which is the order they appear
            // in. Each tag tells QuickSettingFragment which page to show.
            for (String page : PAGES) {
                transaction.add(R.id.quick_setting_pages, new QuickSettingFragment(), page);
            }
            transaction.commit();
        }
    }
}
