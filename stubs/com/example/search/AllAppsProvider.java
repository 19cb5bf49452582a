// Stands in for the search library's source of the launcher's app list.
package com.example.search;

import com.example.search.model.AppInfo;

import java.util.ArrayList;

public interface AllAppsProvider {
    ArrayList<AppInfo> getAllApps();
}
