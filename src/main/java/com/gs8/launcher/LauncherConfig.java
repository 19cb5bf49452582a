/*
 * Holds the fixed data for high-recommend entries in three parallel arrays, where index i of the
 * package-name, title and icon arrays describe the same item.
 */
package com.gs8.launcher;

import com.welrovan.s8.galaxys.launcher.R;

public final class LauncherConfig {

    public static final class HighRecommendConfi {

        //high recommend.
        public static final String[] RECOMMEND_PACKAGE_NAME = {
                "desktop_news",
        };

        public static final int[] RECOMMEND_APP_TITLE = {
                R.string.desk_news_app_name,
        };

        public static final int[] RECOMMEND_APP_ICON = {
                R.drawable.new_desktop_news,
        };


    }

}
