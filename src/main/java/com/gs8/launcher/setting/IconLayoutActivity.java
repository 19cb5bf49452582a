/*
 * Lets the user tune icon and label appearance for either the desktop or the app drawer, with a
 * row of sample icons as a live preview. onCreate picks the target from the "AppearanceType"
 * extra, fills the preview icons with the first installed apps and wires the icon-size seek bar.
 * Each setupLabel method then reads one setting, applies it to every preview icon and registers a
 * control that writes changes back through SettingsProvider and updates the preview. Every setting
 * key comes in a desktop form and a drawer form, and mLayoutType picks between them.
 */
package com.gs8.launcher.setting;

import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;

import com.analytics.agent.AnalyticsSession;
import com.gs8.launcher.AllAppsList;
import com.gs8.launcher.BubbleTextView;
import com.gs8.launcher.DeviceProfile;
import com.gs8.launcher.LauncherAppState;
import com.gs8.launcher.colorpicker.ColorPickerPreference;
import com.gs8.launcher.setting.data.SettingData;
import com.welrovan.s8.galaxys.launcher.R;
import com.material.widget.Switch;
import com.preferencelib.preferences.colorpicker.ui.ColorPickerSwatch;

import java.util.ArrayList;
import java.util.List;

public class IconLayoutActivity extends AppCompatActivity {
    private LinearLayout mPreviewIconParent;
    /**
     * Filled once in onCreate from the preview parent's children; every control below applies its
     * change to all icons in this list.
     */
    List<BubbleTextView> mIcons = new ArrayList();
    private Switch mIconSizeSwitch;
    private AppCompatSeekBar mIconSizeSeekBar;
    private Toolbar mToolbar;
    TextView mIconSizeTextView;
    private View mLabelSingleContainer;
    private View mLabelShadowContainer;
    private Switch mLabelVisibleSwitch;
    private AppCompatSeekBar mLabelSizeSeekBar;
    private AllAppsList mAppsList;
    AppCompatCheckedTextView mLabelShadowCheckBox;
    AppCompatCheckedTextView mLabelSingleLineCheckBox;
    ColorPickerSwatch mLabelColorSwatch;
    /**
     * 1 means desktop and 0 means drawer; the value selects both the setting keys and the base
     * text sizes.
     */
    int mLayoutType = 1;
    Context mContext;
    DeviceProfile mDeviceProfile;
    private float mDensity = 0f;
    private ViewGroup mcontainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together with the same call in onPause, this turns off the window animations when the
        // screen opens and when it closes.
        this.overridePendingTransition(0, 0);
        setContentView(R.layout.activity_icon_layout);
        mContext = getApplicationContext();

        LauncherAppState app = LauncherAppState.getInstance(mContext);
        mDeviceProfile = app.getInvariantDeviceProfile().getDeviceProfile(mContext);
        mDensity = getResources().getDisplayMetrics().density;

        // Any value other than "desktop", including a missing key, selects the drawer settings.
        String layoutType = getIntent().getExtras().getString("AppearanceType");
        if (TextUtils.equals("desktop", layoutType)) {
            mLayoutType = 1;
        } else {
            mLayoutType = 0;
        }
        mToolbar = findViewById(R.id.toolbar);
        mcontainerView = findViewById(R.id.container);
        mPreviewIconParent = findViewById(R.id.preview_icon_parent);
        for (int i = 0; i < mPreviewIconParent.getChildCount(); i++) {
            // Every child of the preview parent must be a BubbleTextView, or this cast throws.
            mIcons.add((BubbleTextView) mPreviewIconParent.getChildAt(i));
        }
        // In drawer mode the preview sits on the drawer background, but only for the four named
        // styles; any other style keeps the layout's own background.
        if (mLayoutType == 0) {
            String defaultBgColorStyle = SettingData.getDrawerBgColorStyle();
            int defaultBgColor = SettingData.getDrawerBgColor();
            if (TextUtils.equals(defaultBgColorStyle, "Dark") || TextUtils.equals(defaultBgColorStyle, "Transparent") || TextUtils.equals(defaultBgColorStyle, "Light") || TextUtils.equals(defaultBgColorStyle, "Custom")) {
                mcontainerView.setBackgroundColor(defaultBgColor);
            }
        }
        mIconSizeSeekBar = findViewById(R.id.icon_size_seekbar);
        mIconSizeSwitch = findViewById(R.id.icon_size_switch);
        mIconSizeTextView = findViewById(R.id.icon_size_text);
        mLabelVisibleSwitch = findViewById(R.id.label_visible_switch);
        mLabelSizeSeekBar = findViewById(R.id.label_size_seekbar);
        mLabelSingleContainer = findViewById(R.id.label_single_line_container);
        mLabelShadowContainer = findViewById(R.id.label_shadow_container);
        mLabelShadowCheckBox = findViewById(R.id.label_shadow_checkbox);
        mLabelSingleLineCheckBox = findViewById(R.id.label_single_line_checkbox);
        mLabelColorSwatch = findViewById(R.id.label_color_swatch);

        mToolbar.setTitle(getTitle());
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mAppsList = app.getModel().mBgAllAppsList;
        // Icons are filled in order from the first apps of the background list, stopping when
        // either list runs out; with no apps the icons keep what the layout gave them.
        if (mAppsList.data.size() > 0) {
            for (int i = 0; i < mAppsList.data.size() && i < mIcons.size(); i++) {
                mIcons.get(i).applyFromApplicationInfo(mAppsList.data.get(i));
            }
        }
        String iconScaleKey = mLayoutType == 1 ? "ui_desktop_icon_scale" : "ui_drawer_icon_scale";
        // The scale defaults to 0.9 when nothing has been stored.
        float iconScale = SettingsProvider.getFloatCustomDefault(iconScaleKey, 0.9f);
        for (BubbleTextView icon : mIcons) {
            icon.updateIconScale(iconScale);
        }
        // Progress p maps to scale (p + 70) / 100, while the label shows p + 80. A stored scale of
        // 0.9 gives progress 20, which saves back as 0.90 while the label reads 100 %.
        int iconSizeSeekBarProgress = (int) ((iconScale * 100) - 70);
        mIconSizeSeekBar.setProgress(iconSizeSeekBarProgress);
        mIconSizeTextView.setText((iconSizeSeekBarProgress + 80) + " %");
        mIconSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are saved, so the setProgress call above does not write the
                // setting back. The label and the stored value follow the drag, but the preview
                // icons are rescaled only when the touch ends.
                if (fromUser) {
                    float scale = (progress + 70f) / 100f;
                    mIconSizeTextView.setText((progress + 80) + " %");
                    SettingsProvider.putFloat(iconScaleKey, scale);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The scale is recomputed from the final position, so the preview is redrawn once
                // per drag rather than on every step.
                float scale = (seekBar.getProgress() + 70f) / 100f;
                for (BubbleTextView icon : mIcons) {
                    icon.updateIconScale(scale);
                }
            }
        });
        setupLabelColor();
        setupLabelTextSize();
        setupLabelShadow();
        setupLabelSingleLine();
        setupLabelVisible();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.overridePendingTransition(0, 0);
        AnalyticsSession.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsSession.onResume(this);
    }

    private void showLabelColorDialog(String labelColorKey) {
        // The preference is built in code only to reuse its picker dialog; the listener below
        // decides where the chosen color is stored.
        ColorPickerPreference preference = new ColorPickerPreference(this);
        preference.setKey("ui_dock_background_color");
        preference.setHexValueEnabled(true);
        preference.setAlphaSliderEnabled(true);
        // Seeds the picker with the color currently stored under this screen's label key.
        preference.onColorChanged(SettingsProvider.getInt(this, labelColorKey));
        preference.showDialog();
        preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference pref, Object newValue) {
                // The new value arrives as an Integer color. It is saved, applied to every preview
                // label and shown on the swatch, and returning true accepts the change.
                int color = (Integer) newValue;
                SettingsProvider.putInt(labelColorKey, color);
                for (BubbleTextView icon : mIcons) {
                    icon.setTextColor(color);
                }
                mLabelColorSwatch.setColor(color);
                return true;
            }
        });
    }

    private void setupLabelColor() {
        String labelColorKey;
        int defaultColorRes;
        // Desktop and drawer each have their own key and a color resource that is used while that
        // key has never been written.
        if (mLayoutType == 1) {
            labelColorKey = "ui_desktop_text_color_dark";
            defaultColorRes = R.color.desktop_text_color;
        } else {
            labelColorKey = "ui_drawer_color";
            defaultColorRes = R.color.drawer_text_color;
        }
        int defaultLabelColor = SettingsProvider.getIntCustomDefault(labelColorKey,
                androidx.core.content.ContextCompat.getColor(mContext, defaultColorRes));
        for (BubbleTextView icon : mIcons) {
            icon.setTextColor(defaultLabelColor);
        }
        mLabelColorSwatch.setColor(defaultLabelColor);
        mLabelColorSwatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLabelColorDialog(labelColorKey);
            }
        });
    }

    private void setupLabelTextSize() {
        String labelTextSizeKey = "ui_desktop_text_size";
        if (mLayoutType != 1) {
            labelTextSizeKey = "ui_drawer_text_size";
        }
        // Stored as a multiplier of the device profile's base label size, with 1 as the default.
        float textSize = SettingsProvider.getFloatCustomDefault(labelTextSizeKey, 1f);

        // For example, a multiplier of 1.2 on the desktop gives 1.2 times iconTextSizePx, set in
        // raw pixels so no further density scaling applies.
        float pix = (mLayoutType == 1 ? mDeviceProfile.iconTextSizePx : mDeviceProfile.allAppsIconTextSizePx) * textSize;
        for (BubbleTextView icon : mIcons) {
            icon.setTextSize(TypedValue.COMPLEX_UNIT_PX, pix);
        }
        // Progress p maps to the multiplier (8 + p) / 10, so progress 0 means 0.8 and the default
        // 1.0 is progress 2.
        mLabelSizeSeekBar.setProgress((int) (textSize * 10f - 8));
        String finalLabelTextSizeKey = labelTextSizeKey;
        mLabelSizeSeekBar.setOnSeekBarChangeListener(new androidx.appcompat.widget.AppCompatSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // As with icon size, only user changes are persisted, and the preview text is
                // resized only when the drag ends.
                if (fromUser) {
                    float scale = (8f + progress) / 10f;
                    SettingsProvider.putFloat(finalLabelTextSizeKey, scale);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                float scale = (8f + seekBar.getProgress()) / 10f;
                float textPix = (mLayoutType == 1 ? mDeviceProfile.iconTextSizePx : mDeviceProfile.allAppsIconTextSizePx) * scale;
                for (BubbleTextView icon : mIcons) {
                    icon.setTextSize(TypedValue.COMPLEX_UNIT_PX, textPix);
                }
            }
        });
    }

    private void setupLabelVisible() {
        String labelVisibleKey = "ui_desktop_text_visible";
        if (mLayoutType != 1) {
            labelVisibleKey = "ui_drawer_text_visible";
        }
        boolean visible = SettingsProvider.getBooleanCustomDefault(labelVisibleKey, true);
        // The switch is set before its listener is registered, so setting this initial state is
        // not written back.
        mLabelVisibleSwitch.setChecked(visible);
        for (BubbleTextView icon : mIcons) {
            icon.setTextVisibility(visible);
        }
        // The single-line and shadow options only matter for visible labels, so their rows are
        // hidden together with the labels.
        mLabelSingleContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        mLabelShadowContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        String finalLabelVisibleKey = labelVisibleKey;
        mLabelVisibleSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                SettingsProvider.putBoolean(finalLabelVisibleKey, isChecked);
                for (BubbleTextView icon : mIcons) {
                    icon.setTextVisibility(isChecked);
                }
                if (isChecked) {
                    mLabelSingleContainer.setVisibility(View.VISIBLE);
                    mLabelShadowContainer.setVisibility(View.VISIBLE);
                } else {
                    mLabelSingleContainer.setVisibility(View.GONE);
                    mLabelShadowContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setupLabelSingleLine() {
        String labelSingleLineKey = "ui_desktop_text_single_lines";
        if (mLayoutType != 1) {
            labelSingleLineKey = "ui_drawer_text_single_lines";
        }
        // Single-line labels default to on when the key has never been written.
        boolean singleLine = SettingsProvider.getBooleanCustomDefault(labelSingleLineKey, true);
        mLabelSingleLineCheckBox.setChecked(singleLine);
        for (BubbleTextView icon : mIcons) {
            icon.setSingleLine(singleLine);
        }
        String finalLabelSingleLineKey = labelSingleLineKey;
        mLabelSingleLineCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked text view does not toggle itself on click, so the handler flips it
                // and then reads back the new state to store and apply.
                mLabelSingleLineCheckBox.setChecked(!mLabelSingleLineCheckBox.isChecked());
                boolean isChecked = mLabelSingleLineCheckBox.isChecked();
                SettingsProvider.putBoolean(finalLabelSingleLineKey, isChecked);
                for (BubbleTextView icon : mIcons) {
                    icon.setSingleLine(isChecked);
                }
            }
        });
    }

    private void setupLabelShadow() {
        String labelShadowKey = "ui_desktop_text_shadow";
        if (mLayoutType != 1) {
            labelShadowKey = "ui_drawer_text_shadow";
        }
        // Shadow defaults to off when the key has never been written.
        boolean shadowEnable = SettingsProvider.getBooleanCustomDefault(labelShadowKey, false);
        mLabelShadowCheckBox.setChecked(shadowEnable);
        for (BubbleTextView icon : mIcons) {
            icon.setShadow(shadowEnable);
        }
        String finalLabelShadowKey = labelShadowKey;
        mLabelShadowCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same manual toggle as the single-line checkbox, then the new state is stored and
                // applied to every preview icon.
                mLabelShadowCheckBox.setChecked(!mLabelShadowCheckBox.isChecked());
                boolean isChecked = mLabelShadowCheckBox.isChecked();
                SettingsProvider.putBoolean(finalLabelShadowKey, isChecked);
                for (BubbleTextView icon : mIcons) {
                    icon.setShadow(isChecked);
                }
            }
        });
    }
}
