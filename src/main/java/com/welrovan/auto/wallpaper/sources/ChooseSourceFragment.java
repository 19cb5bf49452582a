package com.welrovan.auto.wallpaper.sources;

/**
 * This class only holds the preference key and contains no fragment code.
 */
public class ChooseSourceFragment {

    // Key of the chosen wallpaper source in the default preferences.
    public static final String SOURCE_PREF_KEY = "pref_wallpaper_source";
}
