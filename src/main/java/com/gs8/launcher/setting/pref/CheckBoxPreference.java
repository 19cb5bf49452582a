/*
 * Behaves as the platform check box preference; only the constructor taking an attribute set, used
 * when inflating from XML, is offered.
 */
package com.gs8.launcher.setting.pref;

import android.content.Context;
import android.util.AttributeSet;

public class CheckBoxPreference extends android.preference.CheckBoxPreference {

    public CheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
