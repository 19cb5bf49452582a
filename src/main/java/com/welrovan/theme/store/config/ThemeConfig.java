package com.welrovan.theme.store.config;

/**
 * Display values the grid adapters size their cells by (set by ThemeTabActivity), and the
 * address of the online theme list.
 */
public final class ThemeConfig {
    /** Screen width in pixels. */
    public static float screenWidth;
    /** Display density: pixels per dp. */
    public static float density;
    /** The theme server is not available; by default a JSON stand-in in stubs/ is read. */
    public static String themeListUrl = System.getProperty("theme.list.url", "file:stubs/theme_list.json");
}
