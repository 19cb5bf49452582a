// Stands in for the search library's app entry: the label searched and the activity it starts.
package com.example.search.model;

import android.content.ComponentName;

public class AppInfo {
    public CharSequence title;
    public ComponentName componentName;
}
