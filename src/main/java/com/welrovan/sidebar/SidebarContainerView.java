package com.welrovan.sidebar;

/**
 * This is a compile-time constant, so callers inline it and a change needs them recompiled.
 */
public class SidebarContainerView {

    // Whether the sidebar loads news when the user has not chosen.
    public static final boolean loadNewsDefault = true;
}
