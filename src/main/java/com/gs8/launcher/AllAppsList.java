/*
 * Holds the model's app list, which each load clears and refills.
 */
package com.gs8.launcher;

import java.util.ArrayList;

public class AllAppsList {

    public final ArrayList<AppInfo> data = new ArrayList<AppInfo>();
}
