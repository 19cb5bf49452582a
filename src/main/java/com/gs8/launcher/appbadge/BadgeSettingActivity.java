/*
 * Lets the user choose where the app badge sits, its color and its size, stored as
 * "pref_badge_position" (0 to 3 for top-left, top-right, bottom-left, bottom-right),
 * "pref_badge_color" and "pref_badge_size". onCreate reads the three values and wires every
 * control to the single onClick. It then clicks the radio button for the saved position, so
 * onClick shows the matching preview image. Color comes from a picker dialog and size from a
 * single-choice list, and both write their preference at once and refresh the preview.
 * setImageColorFilter tints every preview image with the current color.
 */
package com.gs8.launcher.appbadge;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.gs8.launcher.Utilities;
import com.gs8.launcher.colorpicker.ColorPickerPreference;
import com.gs8.launcher.colorpicker.ui.TestStateDrawable;
import com.gs8.launcher.setting.LauncherPrefs;
import com.welrovan.s8.galaxys.launcher.R;

public class BadgeSettingActivity extends AppCompatActivity implements View.OnClickListener {
	
    private RadioButton mTopLeft;
    private RadioButton mTopRight;
    private RadioButton mBottomLeft;
    private RadioButton mBottomRight;
    ImageView mTopLeftImage;
    ImageView mTopRightImage;
    ImageView mBottomLeftImage;
    ImageView mBottomRightImage;
    ImageView mBadgeColor;
    TextView mBadgeSize;
    
    /**
     * mPosition is refreshed from preferences only in onCreate and in the size dialog; corner
     * clicks save the position without updating it.
     */
    int mPosition;
    int mColor;
    int mSize;
    
    /**
     * Preview drawables indexed by the size choice, so mSize must stay between 0 and 2.
     */
    int[] mBadgeSizeRes = new int[] {
            R.drawable.k2324,
            R.drawable.j2319,
            R.drawable.k2318,
    };
	
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, BadgeSettingActivity.class);
        // NEW_TASK lets callers start this from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
	
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each corner case checks only its own radio, shows only its own preview with the
            // current size drawable, and saves its index; all four cases repeat this shape.
            case R.id.d3633:
                mTopLeft.setChecked(true);
                mTopRight.setChecked(false);
                mBottomLeft.setChecked(false);
                mBottomRight.setChecked(false);
                mTopLeftImage.setImageResource(mBadgeSizeRes[mSize]);
                mTopLeftImage.setVisibility(View.VISIBLE);
                mTopRightImage.setVisibility(View.GONE);
                mBottomLeftImage.setVisibility(View.GONE);
                mBottomRightImage.setVisibility(View.GONE);
                LauncherPrefs.putInt("pref_badge_position", 0);
                break;
            case R.id.b3634:
                mTopLeft.setChecked(false);
                mTopRight.setChecked(true);
                mBottomLeft.setChecked(false);
                mBottomRight.setChecked(false);
                mTopRightImage.setImageResource(mBadgeSizeRes[mSize]);
                mTopLeftImage.setVisibility(View.GONE);
                mTopRightImage.setVisibility(View.VISIBLE);
                mBottomLeftImage.setVisibility(View.GONE);
                mBottomRightImage.setVisibility(View.GONE);
                LauncherPrefs.putInt("pref_badge_position", 1);
                break;
            case R.id.u3631:
                mTopLeft.setChecked(false);
                mTopRight.setChecked(false);
                mBottomLeft.setChecked(true);
                mBottomRight.setChecked(false);
                mBottomLeftImage.setImageResource(mBadgeSizeRes[mSize]);
                mTopLeftImage.setVisibility(View.GONE);
                mTopRightImage.setVisibility(View.GONE);
                mBottomLeftImage.setVisibility(View.VISIBLE);
                mBottomRightImage.setVisibility(View.GONE);
                LauncherPrefs.putInt("pref_badge_position", 2);
                break;
            case R.id.m3632:
                mTopLeft.setChecked(false);
                mTopRight.setChecked(false);
                mBottomLeft.setChecked(false);
                mBottomRight.setChecked(true);
                mBottomRightImage.setImageResource(mBadgeSizeRes[mSize]);
                mTopLeftImage.setVisibility(View.GONE);
                mTopRightImage.setVisibility(View.GONE);
                mBottomLeftImage.setVisibility(View.GONE);
                mBottomRightImage.setVisibility(View.VISIBLE);
                LauncherPrefs.putInt("pref_badge_position", 3);
                break;
            case R.id.s4141:
                final ColorPickerPreference colorPickerPreference = new ColorPickerPreference(this);
                colorPickerPreference.setKey("pref_badge_color");
                colorPickerPreference.setHexValueEnabled(false);
                colorPickerPreference.setAlphaSliderEnabled(false);
                // The picker is seeded with the saved color, or red when none is stored, before
                // the dialog opens.
                final int oldColor = LauncherPrefs.getIntCustomDefault("pref_badge_color", Color.RED);
                colorPickerPreference.onColorChanged(oldColor);
                colorPickerPreference.showDialog();
                colorPickerPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference,
                            Object newValue) {
                            // Returning true accepts the value; the new color is saved, drawn into
                            // the swatch and applied as a tint to all four previews.
                            mColor = (Integer) newValue;
                            LauncherPrefs.putInt("pref_badge_color", mColor);
                            mBadgeColor.setImageDrawable(new TestStateDrawable(getResources(), mColor));
                            setImageColorFilter();
                            return true;
                        }
                    });
                break;
            case R.id.l4142:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The saved size index, or 1 when unset, is the preselected choice.
                builder.setSingleChoiceItems(R.array.i88, LauncherPrefs.getIntCustomDefault(
                        "pref_badge_size", 1),
                        new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String[] choices = getResources().getStringArray(R.array.i88);
                        mBadgeSize.setText(choices[which]);
                        mSize = which;
                        // Position is re-read from preferences, and only the preview for that
                        // corner gets the new drawable; the other previews are hidden and pick up
                        // the size when their corner is clicked. For example, choosing index 2
                        // with position 0 sets mTopLeftImage to mBadgeSizeRes[2] and saves 2.
                        mPosition = LauncherPrefs.getIntCustomDefault("pref_badge_position", 1);
                        switch (mPosition) {
                            case 0:
                                mTopLeftImage.setImageResource(mBadgeSizeRes[mSize]);
                                break;
                            case 1:
                                mTopRightImage.setImageResource(mBadgeSizeRes[mSize]);
                                break;
                            case 2:
                                mBottomLeftImage.setImageResource(mBadgeSizeRes[mSize]);
                                break;
                            case 3:
                                mBottomRightImage.setImageResource(mBadgeSizeRes[mSize]);
                                break;
                        }

                        LauncherPrefs.putInt("pref_badge_size", which);
                        dialog.dismiss();
                    }
                });
                builder.setCancelable(true);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                break;
        }
    }
	
    /**
     * setColorFilter with a plain color tints in SRC_ATOP mode, so the previews show in the badge
     * color whatever their own colors.
     */
    final void setImageColorFilter() {
        mTopLeftImage.setColorFilter(mColor);
        mTopRightImage.setColorFilter(mColor);
        mBottomLeftImage.setColorFilter(mColor);
        mBottomRightImage.setColorFilter(mColor);
    }
	
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e4996);
        
        Toolbar toolbar = findViewById(R.id.c4715);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();
        // Only on API 19 and 20 is the status color set through Utilities; Lollipop and later
        // clear the translucent flag and set the status bar color on the window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                Utilities.setStatusColor(this, androidx.core.content.ContextCompat.getColor(this, R.color.b1153));
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.b1153));
        }

        // Defaults are top-right, red and size index 1.
        mPosition = LauncherPrefs.getIntCustomDefault("pref_badge_position", 1);
        mColor = LauncherPrefs.getIntCustomDefault("pref_badge_color", Color.RED);
        mSize = LauncherPrefs.getIntCustomDefault("pref_badge_size", 1);
        
        mTopLeft = findViewById(R.id.d3633);
        mTopRight = findViewById(R.id.b3634);
        mBottomLeft = findViewById(R.id.u3631);
        mBottomRight = findViewById(R.id.m3632);
        mTopLeftImage = findViewById(R.id.u3635);
        mTopRightImage = findViewById(R.id.r3636);
        mBottomLeftImage = findViewById(R.id.c3629);
        mBottomRightImage = findViewById(R.id.r3630);
        
        View badgeColorLayout = findViewById(R.id.s4141);
        View badgeSizeLayout = findViewById(R.id.l4142);
        
        // The listeners must be set, and mSize loaded, before the performClick below, because that
        // call reaches onClick and indexes mBadgeSizeRes with mSize.
        mTopLeft.setOnClickListener(this);
        mTopRight.setOnClickListener(this);
        mBottomLeft.setOnClickListener(this);
        mBottomRight.setOnClickListener(this);
        badgeColorLayout.setOnClickListener(this);
        badgeSizeLayout.setOnClickListener(this);
        
        mBadgeColor = findViewById(R.id.y4058);
        mBadgeSize = findViewById(R.id.v4754);
        
        // Replaying the click for the saved corner sets up the radios and preview and writes the
        // same position back; an unknown value matches no case and leaves every radio unchecked.
        switch (mPosition) {
            case 0:
                mTopLeft.performClick();
                break;
            case 1:
                mTopRight.performClick();
                break;
            case 2:
                mBottomLeft.performClick();
                break;
            case 3:
                mBottomRight.performClick();
                break;
            default:
                break;
        }

        mBadgeColor.setImageDrawable(new TestStateDrawable(getResources(), mColor));
        setImageColorFilter();
        String[] choices = getResources().getStringArray(R.array.i88);
        // choices[mSize] assumes the stored size lies within the array's bounds.
        mBadgeSize.setText(choices[mSize]);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            // The up arrow behaves like back; the call still falls through to the superclass.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
	
}
