// Stands in for the search library's utilities: holds the listener told when the app list changes.
package com.example.search.utils;

import com.example.search.model.AppInfo;

import java.util.List;

public final class SearchUtils {
    static AppInfoChangeListener appsChangeListener;

    private SearchUtils() {
    }

    public interface AppInfoChangeListener {
        void notify(List<AppInfo> appInfos);
    }

    public static void setAppsChangeListener(AppInfoChangeListener listener) {
        appsChangeListener = listener;
    }
}
