package com.welrovan.sidebar.torch;

/**
 * This class only holds the file name and does not extend Activity.
 */
public class TorchActivity {

    // The sidebar's preference file.
    public static final String SIDEBAR_PREF_NAME = "sidebar_pref";
}
