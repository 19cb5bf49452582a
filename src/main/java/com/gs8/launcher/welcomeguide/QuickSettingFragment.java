/*
 * Drives one page of a setup guide, and the fragment's tag decides what the page shows: a
 * two-option picker with two preview images, a three-option picker with one preview, or an
 * above/below pair. onViewCreated looks up every view, shows the group that matches the tag, reads
 * the stored value to pre-check a button, and then wires clicks to onClick. onClick keeps one
 * button checked per group by hand, updates the preview and mStyle or mSizeF, and calls
 * saveSetting. saveSetting writes the choice through ThemeHelper, SettingData or LauncherPrefs.
 * isChange records which side was last picked and is exposed through isChange().
 */
package com.gs8.launcher.welcomeguide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.analytics.agent.AnalyticsSession;
import com.gs8.launcher.Utilities;
import com.gs8.launcher.setting.LauncherPrefs;
import com.gs8.launcher.setting.SettingsProvider;
import com.gs8.launcher.setting.data.SettingData;
import com.welrovan.s8.galaxys.launcher.R;
import com.welrovan.theme.ThemeHelper;

/**
 * Every switch in this class runs on the tag cached in mFragmentName. With a tag outside the seven
 * names handled here, no group's visibility is changed, no stored value is loaded, the info toast
 * shows nothing, and saveSetting writes nothing.
 */
public final class QuickSettingFragment extends Fragment implements View.OnClickListener {
    /**
     * Views of the two-option group, used by the theme, drawer, desktop and all-apps pages: a
     * left/right pair of selectable layouts, their radio buttons and their preview images.
     */
    private LinearLayout llStyle;
    private LinearLayout llChoose;
    private TextView chooseStyle;
    private ImageView styleToast;
    private RelativeLayout leftSelect;
    private RelativeLayout rightSelect;
    private RadioButton leftRadio;
    private RadioButton rightRadio;
    private ImageView leftStyleShow;
    private ImageView rightStyleShow;

    /**
     * Views of the three-option group. The drawer-style and icon-size pages share it, so the
     * button labels, the single preview ivIconSize and the meaning of each button depend on the
     * tag.
     */
    private View quickSettingIconSizeView;
    private RadioButton rbSmall;
    private RadioButton rbNormal;
    private RadioButton rbLarge;
    private ImageView ivIconSize;

    /**
     * Views of the above/below group, shown only for the apply page.
     */
    private LinearLayout llStyleDefaultLauncher;
    private LinearLayout llChooseDefaultLauncher;
    private TextView chooseStyleDefaultLauncher;
    private RelativeLayout centerSelect;
    private ImageView styleToastDefaultLauncher;
    private RadioButton aboveRadio;
    private RadioButton belowRadio;
    private ImageView centerStyleShow;

    private Resources res;
    private Context mContext;
    private String mFragmentName;
    /**
     * Holds one of the three ICON_SCALE constants, set on load and on each click. saveSetting
     * compares it with == against those same constants, so it must only ever be assigned from
     * them.
     */
    private float mSizeF;
    /**
     * One of "vertical", "horizontal" or "vertical_section", or whatever string was stored. It
     * stays null until the drawer-style page loads.
     */
    private String mStyle;
    /**
     * On load, any stored scale below 0.9 is shown as small and a value above it as large. For
     * example, 0.85 checks rbSmall and 0.95 checks rbLarge.
     */
    private final float ICON_SCALE_SMALL = 0.8f;
    private final float ICON_SCALE_NORMAL = 0.9f;
    private final float ICON_SCALE_LARGE = 1.0f;
    /**
     * Set false by the left, small, vertical or above choice and true by the right, normal,
     * horizontal or below choice. The third option of the three-option group leaves it as it was.
     */
    private boolean isChange = false;

    /**
     * Returns the flag as last set by a load or a click. It is false until a page sets it.
     */
    public final boolean isChange() {
        return isChange;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The tag must be set when the fragment is added, because each later switch reads this
        // value.
        mFragmentName = getTag();
        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // the container.
        return inflater.inflate(R.layout.y5241, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // All lookups share one try block. An exception, for example from setRadioDrawable on a
        // view the layout lacks, stops the rest of the block and is reported instead of thrown, so
        // fields after that point stay null.
        try {
            llStyle = view.findViewById(R.id.l4514);
            llChoose = view.findViewById(R.id.w4515);
            chooseStyle = view.findViewById(R.id.u3724);
            styleToast = view.findViewById(R.id.j4614);

            leftSelect = view.findViewById(R.id.g4131);
            rightSelect = view.findViewById(R.id.h4416);
            leftRadio = view.findViewById(R.id.v4130);
            rightRadio = view.findViewById(R.id.m4415);
            leftStyleShow = view.findViewById(R.id.s4132);
            rightStyleShow = view.findViewById(R.id.w4418);
            // Each radio button gets the same drawable, sized to 20dp square, as its left compound
            // drawable.
            setRadioDrawable(leftRadio);
            setRadioDrawable(rightRadio);

            quickSettingIconSizeView = view.findViewById(R.id.u4369);
            rbSmall = view.findViewById(R.id.w4392);
            rbNormal = view.findViewById(R.id.v4391);
            rbLarge = view.findViewById(R.id.a4390);
            ivIconSize = view.findViewById(R.id.h4071);
            setRadioDrawable(rbSmall);
            setRadioDrawable(rbNormal);
            setRadioDrawable(rbLarge);

            llStyleDefaultLauncher = view.findViewById(R.id.d4516);
            llChooseDefaultLauncher = view.findViewById(R.id.e4513);
            chooseStyleDefaultLauncher = view.findViewById(R.id.t3725);
            styleToastDefaultLauncher = view.findViewById(R.id.v4615);

            centerSelect = view.findViewById(R.id.x3702);
            aboveRadio = view.findViewById(R.id.v3467);
            belowRadio = view.findViewById(R.id.e3651);
            centerStyleShow = view.findViewById(R.id.b3703);
            setRadioDrawable(aboveRadio);
            setRadioDrawable(belowRadio);

            // Only one of the three groups becomes visible. The four binary pages use llStyle and
            // llChoose, the two three-option pages use llStyle plus the icon-size view, and the
            // apply page uses only its own pair.
            switch (mFragmentName) {
                case "theme_fragment":
                case "drawer_fragment":
                case "desktop_fragment":
                case "all_apps_fragment":
                    llStyle.setVisibility(View.VISIBLE);
                    llChoose.setVisibility(View.VISIBLE);
                    quickSettingIconSizeView.setVisibility(View.GONE);
                    llStyleDefaultLauncher.setVisibility(View.GONE);
                    llChooseDefaultLauncher.setVisibility(View.GONE);
                    break;
                case "drawer_style_fragment":
                case "icon_size_fragment":
                    llStyle.setVisibility(View.VISIBLE);
                    llChoose.setVisibility(View.GONE);
                    quickSettingIconSizeView.setVisibility(View.VISIBLE);
                    llStyleDefaultLauncher.setVisibility(View.GONE);
                    llChooseDefaultLauncher.setVisibility(View.GONE);
                    break;
                case "apply_fragment":
                    llStyle.setVisibility(View.GONE);
                    llChoose.setVisibility(View.GONE);
                    quickSettingIconSizeView.setVisibility(View.GONE);
                    llStyleDefaultLauncher.setVisibility(View.VISIBLE);
                    llChooseDefaultLauncher.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            AnalyticsSession.reportError(getContext(), e);
        }
        // Texts and initial checks are filled in a separate try block, so a failure here still
        // lets the third block register the click listeners.
        try {
            // mContext and res are kept for onClick, which uses them for the toasts.
            mContext = getActivity();
            res = mContext.getResources();
            switch (mFragmentName) {
                case "theme_fragment":
                    leftStyleShow.setImageResource(R.drawable.y2930);
                    rightStyleShow.setImageResource(R.drawable.y2931);
                    leftRadio.setText(res.getString(R.string.y2930));
                    rightRadio.setText(res.getString(R.string.w6170));
                    chooseStyle.setText(res.getString(R.string.s6169));
                    // The current theme package is matched against two package names, and the pair
                    // depends on the launcher flags. An unknown or null package falls back to the
                    // left option.
                    String currTheme = ThemeHelper.getThemePackage(mContext);
                    if (Utilities.IS_GS8_LAUNCHER || Utilities.IS_GN8_LAUNCHER) {
                        if (TextUtils.equals("com.oro.launcher.o.s8", currTheme)) {
                            leftRadio.setChecked(true);
                            rightRadio.setChecked(false);
                        } else if (TextUtils.equals("com.oro.launcher.o.s8_no_unity", currTheme)) {
                            leftRadio.setChecked(false);
                            rightRadio.setChecked(true);
                        } else {
                            leftRadio.setChecked(true);
                            rightRadio.setChecked(false);
                        }
                        // For these flags the radio labels set above are replaced with different
                        // strings.
                        leftRadio.setText(res.getString(R.string.r5499));
                        rightRadio.setText(res.getString(R.string.t5498));
                    } else {
                        if (TextUtils.equals("com.oro.launcher.o.round", currTheme)) {
                            leftRadio.setChecked(false);
                            rightRadio.setChecked(true);
                        } else if (TextUtils.equals("com.oro.launcher.o", currTheme)) {
                            leftRadio.setChecked(true);
                            rightRadio.setChecked(false);
                        } else {
                            leftRadio.setChecked(true);
                            rightRadio.setChecked(false);
                        }
                    }
                    break;
                case "desktop_fragment":
                    leftStyleShow.setImageResource(R.drawable.b2916);
                    rightStyleShow.setImageResource(R.drawable.v2917);
                    leftRadio.setText(res.getString(R.string.b2916));
                    rightRadio.setText(res.getString(R.string.v2917));
                    // The stored search flag is written straight back through saveSetting, so the
                    // related dock and search-bar keys are brought in line with it. For example,
                    // false leads to saveSetting(true), which writes search-bar background 1, logo
                    // 0, dock background off and hotseat search false.
                    boolean isHotseatSearch = SettingsProvider.getBoolean(getContext(), "pref_hotseat_search", R.bool.e1077);
                    if (!isHotseatSearch) {
                        leftRadio.setChecked(true);
                        rightRadio.setChecked(false);
                        isChange = false;
                        saveSetting(true);
                    } else {
                        leftRadio.setChecked(false);
                        rightRadio.setChecked(true);
                        isChange = true;
                        saveSetting(false);
                    }
                    chooseStyle.setText(res.getString(R.string.v6164));
                    break;
                case "drawer_fragment":
                    leftStyleShow.setImageResource(R.drawable.x2923);
                    rightStyleShow.setImageResource(R.drawable.x2927);
                    leftRadio.setText(res.getString(R.string.x2923));
                    rightRadio.setText(res.getString(R.string.x2927));
                    chooseStyle.setText(res.getString(R.string.n6166));
                    // "Dark" and any unknown value check the left button, and "Light" checks the
                    // right one. Nothing is written on load.
                    String colorStyle = SettingData.getDrawerBgColorStyle();
                    if ("Dark".equals(colorStyle)) {
                        leftRadio.setChecked(true);
                        rightRadio.setChecked(false);
                    } else if ("Light".equals(colorStyle)) {
                        leftRadio.setChecked(false);
                        rightRadio.setChecked(true);
                    } else {
                        leftRadio.setChecked(true);
                        rightRadio.setChecked(false);
                    }
                    break;
                case "all_apps_fragment":
                    leftStyleShow.setImageResource(R.drawable.a2921);
                    rightStyleShow.setImageResource(R.drawable.s2922);
                    leftRadio.setText(res.getString(R.string.a2921));
                    rightRadio.setText(res.getString(R.string.s2922));
                    chooseStyle.setText(res.getString(R.string.o6165));
                    // A true flag checks the left button and false checks the right one. As with
                    // the drawer page, loading writes nothing.
                    boolean isShowAllApp = SettingData.getShowAllAppButtonSetting();
                    if (isShowAllApp) {
                        leftRadio.setChecked(true);
                        rightRadio.setChecked(false);
                    } else {
                        leftRadio.setChecked(false);
                        rightRadio.setChecked(true);
                    }
                    break;
                // This page always starts with the above button checked and isChange false,
                // whatever the stored state. Nothing is read or saved here.
                case "apply_fragment":
                    centerStyleShow.setImageResource(R.drawable.k2915);
                    aboveRadio.setText(res.getString(R.string.k2915));
                    belowRadio.setText(res.getString(R.string.m6155));
                    chooseStyleDefaultLauncher.setText(res.getString(R.string.a6162));
                    isChange = false;
                    aboveRadio.setChecked(true);
                    belowRadio.setChecked(false);
                    break;
                case "drawer_style_fragment":
                    chooseStyle.setText(res.getString(R.string.v6167));
                    // On this page the three buttons act as the three drawer styles, and their
                    // labels are literal strings rather than resources.
                    rbSmall.setText("Vertical");
                    rbNormal.setText("Horizontal");
                    rbLarge.setText("Vertical+Sections");
                    // mStyle takes the stored value even when it matches none of the three styles.
                    // In that case no button is checked and the preview is left unset.
                    String drawerStyle = SettingsProvider.getString(mContext, "ui_drawer_style", R.string.a5671);
                    mStyle = drawerStyle;
                    if (TextUtils.equals("vertical", drawerStyle)) {
                        isChange = false;
                        rbSmall.setChecked(true);
                        rbNormal.setChecked(false);
                        rbLarge.setChecked(false);
                        ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.b2926));
                    } else if (TextUtils.equals("horizontal", drawerStyle)) {
                        isChange = true;
                        rbSmall.setChecked(false);
                        rbNormal.setChecked(true);
                        rbLarge.setChecked(false);
                        ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.g2925));

                    } else if (TextUtils.equals("vertical_section", drawerStyle)) {
                        rbSmall.setChecked(false);
                        rbNormal.setChecked(false);
                        rbLarge.setChecked(true);
                        ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.o2924));
                    }
                    break;
                case "icon_size_fragment":
                    chooseStyle.setText(res.getString(R.string.h6168));
                    rbSmall.setText(R.string.d6293);
                    rbNormal.setText(R.string.k5990);
                    rbLarge.setText(R.string.m5913);
                    // mSizeF starts at normal and is overwritten by whichever comparison matches.
                    // A stored 0.8 takes the first branch, 0.9 the second and 1.0 the third.
                    float iconSize = SettingsProvider.getFloatCustomDefault("ui_desktop_icon_scale", ICON_SCALE_NORMAL);
                    mSizeF = ICON_SCALE_NORMAL;
                    if (iconSize < ICON_SCALE_NORMAL) {
                        isChange = false;
                        rbSmall.setChecked(true);
                        rbNormal.setChecked(false);
                        rbLarge.setChecked(false);
                        ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.q2920));
                        mSizeF = ICON_SCALE_SMALL;
                    } else if (iconSize == ICON_SCALE_NORMAL) {
                        isChange = true;
                        rbSmall.setChecked(false);
                        rbNormal.setChecked(true);
                        rbLarge.setChecked(false);
                        ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.p2919));
                        mSizeF = ICON_SCALE_NORMAL;
                    } else if (iconSize > ICON_SCALE_NORMAL) {
                        rbSmall.setChecked(false);
                        rbNormal.setChecked(false);
                        rbLarge.setChecked(true);
                        ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.b2918));
                        mSizeF = ICON_SCALE_LARGE;
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            AnalyticsSession.reportError(getContext(), e);
        }
        // Clicks on the binary group come from the surrounding RelativeLayouts, not the radio
        // buttons themselves. Clicks on the three-option and above/below groups come from the
        // radio buttons.
        try {
            styleToast.setOnClickListener(this);
            leftSelect.setOnClickListener(this);
            rightSelect.setOnClickListener(this);
            rbSmall.setOnClickListener(this);
            rbNormal.setOnClickListener(this);
            rbLarge.setOnClickListener(this);
            styleToastDefaultLauncher.setOnClickListener(this);
            aboveRadio.setOnClickListener(this);
            belowRadio.setOnClickListener(this);
        } catch (Exception e) {
            AnalyticsSession.reportError(getContext(), e);
        }
    }

    @Override
    public final void onClick(View v) {
        // The ids belong to the views registered in onViewCreated, so each case matches exactly
        // one listener.
        int id = v.getId();
        switch (id) {
            // Picking above or below only changes the checks and isChange. Nothing is persisted
            // for the apply page.
            case R.id.v3467:
                if (belowRadio.isChecked()) {
                    belowRadio.setChecked(false);
                }
                aboveRadio.setChecked(true);
                isChange = false;
                break;
            case R.id.e3651:
                if (aboveRadio.isChecked()) {
                    aboveRadio.setChecked(false);
                }
                belowRadio.setChecked(true);
                isChange = true;
                break;
            // The other button is unchecked by hand before this one is checked. saveSetting(true)
            // then persists the left option of whichever binary page is shown.
            case R.id.g4131:
                if (rightRadio.isChecked()) {
                    rightRadio.setChecked(false);
                }
                leftRadio.setChecked(true);
                saveSetting(true);
                isChange = false;
                break;
            // This mirrors the left case: it persists the right option and sets isChange true.
            case R.id.h4416:
                if (leftRadio.isChecked()) {
                    leftRadio.setChecked(false);
                }
                rightRadio.setChecked(true);
                saveSetting(false);
                isChange = true;
                break;
            // Both info icons share this case. The tag is mapped to an index from 0 to 6, which
            // selects the toast text, and an unknown tag leaves the index at -1 and shows nothing.
            // mContext and res must already have been set by onViewCreated.
            case R.id.j4614:
            case R.id.v4615:
                int index = -1;
                switch (mFragmentName) {
                    case "theme_fragment":
                        index = 0;
                        break;
                    case "drawer_fragment":
                        index = 1;
                        break;
                    case "desktop_fragment":
                        index = 2;
                        break;
                    case "all_apps_fragment":
                        index = 3;
                        break;
                    case "drawer_style_fragment":
                        index = 4;
                        break;
                    case "icon_size_fragment":
                        index = 5;
                        break;
                    case "apply_fragment":
                        index = 6;
                        break;
                }
                switch (index) {
                    case 0:
                        Toast.makeText(mContext, res.getString(R.string.c6171), Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        Toast.makeText(mContext, res.getString(R.string.h6160), Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(mContext, res.getString(R.string.g6157), Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(mContext, res.getString(R.string.b6158), Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                        Toast.makeText(mContext, res.getString(R.string.n6159), Toast.LENGTH_SHORT).show();
                        break;
                    case 5:
                        Toast.makeText(mContext, res.getString(R.string.q6161), Toast.LENGTH_SHORT).show();
                        break;
                    case 6:
                        Toast.makeText(mContext, res.getString(R.string.b6156), Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            // The first of the three buttons means "vertical" on the drawer-style page and the
            // small scale on the icon-size page.
            case R.id.w4392:
                if (rbNormal.isChecked()) {
                    rbNormal.setChecked(false);
                }
                if (rbLarge.isChecked()) {
                    rbLarge.setChecked(false);
                }
                rbSmall.setChecked(true);
                // index was declared in the toast case. All cases share one scope, so the variable
                // is visible here but must be assigned before it is used.
                index = -1;
                switch (mFragmentName) {
                    case "drawer_style_fragment":
                        index = 0;
                        break;
                    case "icon_size_fragment":
                        index = 1;
                        break;
                }
                switch (index) {
                    case 0:
                        ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.b2926));
                        mStyle = "vertical";
                        break;
                    case 1:
                        ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.q2920));
                        mSizeF = ICON_SCALE_SMALL;
                        break;
                    default:
                        break;
                }
                // mStyle or mSizeF is updated before this call so that the write sees the new
                // choice. The false argument is ignored for these two pages, because saveSetting
                // reads those fields instead.
                saveSetting(false);
                break;
            // The second button selects "horizontal" or the normal scale. Its persisting step sets
            // isChange true.
            case R.id.v4391:
                if (rbSmall.isChecked()) {
                    rbSmall.setChecked(false);
                }
                if (rbLarge.isChecked()) {
                    rbLarge.setChecked(false);
                }
                rbNormal.setChecked(true);
                index = -1;
                switch (mFragmentName) {
                    case "drawer_style_fragment":
                        index = 0;
                        break;
                    case "icon_size_fragment":
                        index = 1;
                        break;
                }
                switch (index) {
                    case 0:
                        ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.g2925));
                        mStyle = "horizontal";
                        break;
                    case 1:
                        ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.p2919));
                        mSizeF = ICON_SCALE_NORMAL;
                        break;
                }
                saveSetting(false);
                break;
            // The third button selects "vertical_section" or the large scale. Neither of these
            // leaves isChange unchanged.
            case R.id.a4390:
                if (rbSmall.isChecked()) {
                    rbSmall.setChecked(false);
                }
                if (rbNormal.isChecked()) {
                    rbNormal.setChecked(false);
                }
                rbLarge.setChecked(true);
                index = -1;
                switch (mFragmentName) {
                    case "drawer_style_fragment":
                        index = 0;
                        break;
                    case "icon_size_fragment":
                        index = 1;
                        break;
                }
                switch (index) {
                    case 0:
                        ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.o2924));
                        mStyle = "vertical_section";
                        break;
                    case 1:
                        ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.b2918));
                        mSizeF = ICON_SCALE_LARGE;
                        break;
                }
                saveSetting(false);
                break;
        }
    }

    /** Persists the option chosen on this page; isDefault means the left option. */
    private void saveSetting(boolean isDefault) {
        int index = -1;
        switch (mFragmentName) {
            case "theme_fragment":
                index = 0;
                break;
            case "drawer_fragment":
                index = 1;
                break;
            case "desktop_fragment":
                index = 2;
                break;
            case "all_apps_fragment":
                index = 3;
                break;
            case "drawer_style_fragment":
                index = 4;
                break;
            case "icon_size_fragment":
                index = 5;
                break;
        }
        switch (index) {
            case 0:
                if (isDefault) {
                    // The package passed to ThemeHelper depends on both the side chosen and the
                    // launcher flags, matching the packages that onViewCreated checks for.
                    ThemeHelper.setTheme((Utilities.IS_GS8_LAUNCHER || Utilities.IS_GN8_LAUNCHER) ? "com.oro.launcher.o.s8" : "com.oro.launcher.o");
                } else {
                    ThemeHelper.setTheme((Utilities.IS_GS8_LAUNCHER || Utilities.IS_GN8_LAUNCHER) ? "com.oro.launcher.o.s8_no_unity" : "com.oro.launcher.o.round");
                }
                break;
            case 1:
                if (isDefault) {
                    // The drawer colour style and the matching colour integer are written
                    // together. Dark uses a colour parsed from a literal and Light one taken from
                    // resources.
                    SettingData.setDrawerBgColorStyle("Dark");
                    LauncherPrefs.putInt("ui_drawer_color", Color.parseColor("#DFffffff"));
                } else {
                    SettingData.setDrawerBgColorStyle("Light");
                    LauncherPrefs.putInt("ui_drawer_color", getResources().getColor(R.color.y1110));
                }
                break;
            case 2:
                if (isDefault) {
                    // The left option writes four keys. The right option writes at most three: it
                    // never touches the search-bar background or logo keys, and it enables the
                    // navigation-bar dock background only when Utilities.hasNavBar is true.
                    LauncherPrefs.putInt("ui_desktop_search_bar_background", 1);
                    LauncherPrefs.putInt("ui_desktop_search_bar_logo", 0);
                    LauncherPrefs.putBoolean("ui_dock_background_enable", false);
                    LauncherPrefs.putBoolean("pref_hotseat_search", false);
                } else {
                    LauncherPrefs.putBoolean("ui_dock_background_enable", false);
                    if (Utilities.hasNavBar(getResources()))
                        LauncherPrefs.putBoolean("ui_dock_navigation_bar_bg_enable", true);
                    LauncherPrefs.putBoolean("pref_hotseat_search", true);
                }
                break;
            case 3:
                if (isDefault) {
                    // The two SettingData flags are always written as opposites of each other.
                    SettingData.setShowAllAppButtonSetting(true);
                    SettingData.setNoAllAppButton(false);
                } else {
                    SettingData.setShowAllAppButtonSetting(false);
                    SettingData.setNoAllAppButton(true);
                }
                break;
            case 4:
                // Only one of the three known styles is written. A null or unknown mStyle writes
                // nothing.
                if (TextUtils.equals("vertical", mStyle)) {
                    LauncherPrefs.putString("ui_drawer_style", "vertical");
                    isChange = false;
                } else if (TextUtils.equals("horizontal", mStyle)) {
                    LauncherPrefs.putString("ui_drawer_style", "horizontal");
                    isChange = true;
                } else if (TextUtils.equals("vertical_section", mStyle)) {
                    LauncherPrefs.putString("ui_drawer_style", "vertical_section");
                }
                break;
            case 5:
                // The same scale is written to both the desktop and the drawer keys. A stored
                // value that was rounded on load, such as 0.85 shown as small, is written back as
                // 0.8 only after a click.
                if (mSizeF == ICON_SCALE_SMALL) {
                    LauncherPrefs.putFloat("ui_desktop_icon_scale", mSizeF);
                    LauncherPrefs.putFloat("ui_drawer_icon_scale", mSizeF);
                    isChange = false;
                } else if (mSizeF == ICON_SCALE_NORMAL) {
                    LauncherPrefs.putFloat("ui_desktop_icon_scale", mSizeF);
                    LauncherPrefs.putFloat("ui_drawer_icon_scale", mSizeF);
                    isChange = true;
                } else if (mSizeF == ICON_SCALE_LARGE) {
                    LauncherPrefs.putFloat("ui_desktop_icon_scale", mSizeF);
                    LauncherPrefs.putFloat("ui_drawer_icon_scale", mSizeF);
                }
                break;
        }
    }

    /**
     * Loads a fresh copy of the radio drawable for each button, so the fragment must be attached
     * to resources when this is called.
     */
    private void setRadioDrawable(RadioButton radioButton) {
        Drawable drawable = getResources().getDrawable(R.drawable.l2929);
        // setCompoundDrawables uses the bounds as set rather than the drawable's intrinsic size,
        // so both sides are converted from 20dp to pixels first.
        drawable.setBounds(0, 0,
                Utilities.pxFromDp(20f, getResources().getDisplayMetrics()),
                Utilities.pxFromDp(20f, getResources().getDisplayMetrics()));
        radioButton.setCompoundDrawables(drawable, null, null, null);

    }
}
