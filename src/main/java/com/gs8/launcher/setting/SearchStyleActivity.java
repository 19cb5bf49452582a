/*
 * Lets the user pick a search bar background shape (0–5), a logo (0–6) and a color, and shows a
 * live preview over a strip cut from the top of the wallpaper. onCreate loads the stored choices
 * from SettingsProvider, builds two SearchDrawable instances and checks the matching radio
 * buttons. Radio changes go through onCheckedChanged, and color-picker changes go through
 * onClick's listener. Both then call setPreviewLogo and setPreSearchBg, which decide by mShape
 * which of three preview containers to fill. The fields mShape, mLogo and mColor are the shared
 * state, written back through LauncherPrefs in onPause.
 */
package com.gs8.launcher.setting;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.Preference;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.analytics.agent.AnalyticsSession;
import com.gs8.launcher.Utilities;
import com.gs8.launcher.colorpicker.ColorPickerPreference;
import com.gs8.launcher.colorpicker.ui.TestStateDrawable;
import com.welrovan.s8.galaxys.launcher.R;

import java.util.Calendar;

public class SearchStyleActivity extends AppCompatActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Logo index 0–6 as mapped from the logo radio group, and the index into both mLogoIds and
     * mVoiceIds.
     */
    private int mLogo;
    private FrameLayout mPreGLayout;
    private FrameLayout mPreGColor;
    private ImageView mPreGLogo;
    ImageView mBgColorIcon;
    private TextView mPreYear;
    private TextView mPreDay;
    private RadioGroup mBgGroup;
    private RadioGroup mLogoGroup;
    private FrameLayout mBgColorLayout;
    private Context mContext;

    /**
     * Background shape 0–5: 3 and 4 use the mPreGLayout preview, 5 uses the no-background preview,
     * and every other value uses mPreSearchLayout.
     */
    private int mShape;
    /**
     * Search bar color as an int, applied by tinting or by SearchDrawable.upDate, and only
     * persisted in onPause.
     */
    int mColor;
    private Toolbar toolbar;
    private int[] mLogoIds;
    private int[] mVoiceIds;
    private ImageView mPreviewBg;
    private ImageView mPreViewLogo;
    private ImageView mPreViewVoice;
    /**
     * Background drawable for the regular preview (shapes other than 3, 4 and 5); mGDrawable plays
     * the same role for shapes 3 and 4.
     */
    private SearchDrawable mSearchDrawable;
    private RelativeLayout mPreSearchLayout;
    private android.widget.RelativeLayout mPreNoBgLayout;
    private android.widget.ImageView mPreNoBgLogo;
    private android.widget.ImageView mPreNoBgVoice;
    private android.widget.ImageView mPreNoBgBox;
    /**
     * The same LayoutParams object that mPreGColor holds, resized in setPreviewLogo and set back
     * on the view so the new size takes effect.
     */
    private FrameLayout.LayoutParams mRectGParams;
    private SearchDrawable mGDrawable;



    /**
     * 截取系統桌布頂部作為預覽圖片
     *
     * @return 預覽圖片，取不到桌布時為 null
     */
    private Bitmap getBitmap() {
        // Cuts a rectangle from the wallpaper's top-left corner, as wide as the screen and
        // Utilities.pxFromDp(120) tall, each clamped to the wallpaper's own size.
        Bitmap ret = null;
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowService = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowService.getDefaultDisplay();
        defaultDisplay.getMetrics(displayMetrics);

        if (wallpaperManager == null)
            return null;
        Drawable wallDrawable = null;
        try {
            wallDrawable = wallpaperManager.getDrawable();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (wallDrawable == null)
            return null;
        Bitmap wallBmp = ((BitmapDrawable) wallDrawable).getBitmap();
        if (wallBmp == null)
            return null;

        // Example: on a 1080-pixel-wide display with a wallpaper bitmap 720 pixels wide, width
        // becomes 720, so createBitmap never reads past the source's right edge.
        int width = displayMetrics.widthPixels > wallBmp.getWidth()? wallBmp.getWidth() : displayMetrics.widthPixels;
        int height = Utilities.pxFromDp(120,displayMetrics) > wallBmp.getHeight()? wallBmp.getHeight() : Utilities.pxFromDp(120,displayMetrics);

        // createBitmap is skipped for a recycled source or a zero size, leaving ret null so the
        // caller falls back to a plain color.
        if (!wallBmp.isRecycled() && width > 0 && height > 0) {
            ret = Bitmap.createBitmap(wallBmp, 0, 0,width,height);
        }

        /* 釋放已載入的桌布，失敗時忽略 */
        try {
            wallpaperManager.forgetLoadedWallpaper();
        } catch (Exception e) { }

        return ret;
    }

    /**
     * Reads each entry of a typed resource array as a resource id, with 0 for entries that are not
     * resources; the array is recycled after use.
     */
    private int[] getIds(int arrayId) {
        final Resources res = getResources();
        TypedArray resicons = res.obtainTypedArray(arrayId);
        int[] icons = new int[resicons.length()];
        for (int i = 0; i < icons.length; i++) {
            icons[i] = resicons.getResourceId(i, 0);
        }
        resicons.recycle();
        return icons;
    }

    private void resetDrawable() {
        if(mLogo == 0 || mLogo == 2 || mLogo == 4){
            
        } else {
            int resourceId = mLogo == 6 && (mShape != 3 && mShape != 4) ? R.drawable.r3019 : mLogoIds[mLogo];
            Drawable drawable = ContextCompat.getDrawable(mContext, resourceId);
            Drawable voiceDrawable = ContextCompat.getDrawable(mContext, mVoiceIds[mLogo]);

            drawable = tintDrawable(drawable, 0xFFBDBDBD);
            voiceDrawable = tintDrawable(voiceDrawable, 0xFFBDBDBD);
        }
    }

    private void setDate() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        // Calendar.MONTH is 0-based, so March gives 2, month becomes 3, and months[month - 1]
        // reads index 2; both month arrays need twelve entries.
        month = month + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        // DAY_OF_WEEK runs 1 (Sunday) to 7, so week[weekday - 1] needs both week arrays to hold
        // seven entries in that order.
        int weekday = c.get(Calendar.DAY_OF_WEEK);


        String dayStr = "";
        String yearStr = "";
        // Shape 3 uses one pair of string arrays and format strings, and every other shape uses
        // the other pair; only shapes 3 and 4 show these date texts.
        if (mShape == 3) {
            final String[] week = getResources().getStringArray(R.array.q127);
            final String[] months = getResources().getStringArray(R.array.m107);

            dayStr = String.format(getResources().getString(R.string.v5957),months[month - 1],day);
            yearStr = String.format(getResources().getString(R.string.p6426),week[weekday -1],year);
        } else {
            final String[] week = getResources().getStringArray(R.array.h98);
            final String[] months = getResources().getStringArray(R.array.d123);
            dayStr = String.format(getResources().getString(R.string.o6425),week[weekday -1],day);
            yearStr = String.format(getResources().getString(R.string.y6444),year,months[month - 1]);
        }
        mPreDay.setText(dayStr);
        mPreYear.setText(yearStr);
    }

    /**
     * Fills the no-background preview: logos 0, 2 and 4 are drawn untinted with box b3022, and
     * every other logo, its voice icon and box c3021 are tinted with mColor.
     */
    private void setPreNobg(int position) {
        Drawable drawable = ContextCompat.getDrawable(mContext, mLogoIds[position]);
        Drawable voiceDrawable = ContextCompat.getDrawable(mContext, mVoiceIds[position]);
        if(position == 0 || position == 2 || position == 4){
            Drawable boxDrawable = ContextCompat.getDrawable(mContext, R.drawable.b3022);
            mPreNoBgLogo.setBackgroundDrawable(drawable);
            mPreNoBgVoice.setBackgroundDrawable(voiceDrawable);
            mPreNoBgBox.setBackgroundDrawable(boxDrawable);
        } else {
            Drawable boxDrawable = ContextCompat.getDrawable(mContext, R.drawable.c3021);
            mPreNoBgLogo.setBackgroundDrawable(tintDrawable(drawable,mColor));
            boxDrawable = tintDrawable(boxDrawable, mColor);
            mPreNoBgLogo.setBackgroundDrawable(tintDrawable(drawable,mColor));
            voiceDrawable = tintDrawable(voiceDrawable, mColor);
            mPreNoBgVoice.setBackgroundDrawable(voiceDrawable);
            mPreNoBgBox.setBackgroundDrawable(boxDrawable);
        }
    }


    /**
     * Chooses the preview container by mShape: shapes 3 and 4 refresh mGDrawable and the date,
     * shape 5 rebuilds the no-background preview, and the rest refresh mSearchDrawable.
     */
    final void setPreSearchBg() {
        if (mShape == 3 || mShape == 4) {
            mGDrawable.upDate(mShape, mColor);
            mPreGColor.setBackgroundDrawable(mGDrawable);
            setDate();
        } else if(mShape == 5){
            setPreNobg(mLogo);
        } else {
            mSearchDrawable.upDate(mShape, mColor);
            mPreSearchLayout.setBackgroundDrawable(mSearchDrawable);

        }
    }

    private void setPreviewLogo(int position) {
        // An index not below mLogoIds.length is ignored and mLogo keeps its previous value, which
        // protects the array reads below.
        if (position < mLogoIds.length) {
            mLogo = position;
            // For shape 3, logos 2–5 get a 100-unit-wide box and the others 80, for example logo 3
            // gives pxFromDp(100) by 50.
            if(mShape == 3) {
                if (mLogo >= 2 && mLogo <= 5) {
                    mRectGParams.width = Utilities.pxFromDp(100, getResources().getDisplayMetrics());
                } else {
                    mRectGParams.width = Utilities.pxFromDp(80, getResources().getDisplayMetrics());
                }
                mRectGParams.height = Utilities.pxFromDp(50, getResources().getDisplayMetrics());
                mPreGColor.setLayoutParams(mRectGParams);
                resetDrawable();
                mGDrawable.setLogo(mLogo);
            } else if(mShape == 4){
                mRectGParams.height = Utilities.pxFromDp(50, getResources().getDisplayMetrics());
                mRectGParams.width = Utilities.pxFromDp(80, getResources().getDisplayMetrics());
                mPreGColor.setLayoutParams(mRectGParams);
                resetDrawable();
                if (mLogo >= 2 && mLogo <= 5) {
                    mGDrawable.setScaleLogo(mLogo);
                } else {
                    mGDrawable.setLogo(mLogo);
                }
            } else if(mShape == 5){
                setPreNobg(mLogo);
            } else {
                resetDrawable();
                // In the regular preview logo 6 is shown with drawable r3019 rather than its
                // mLogoIds entry, while its voice icon still comes from mVoiceIds[6].
                if (mLogo == 6) {
                    mPreViewLogo.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.r3019));
                } else {
                    mPreViewLogo.setBackgroundDrawable(ContextCompat.getDrawable(mContext, mLogoIds[mLogo]));
                }
                mPreViewVoice.setBackgroundDrawable(ContextCompat.getDrawable(mContext, mVoiceIds[mLogo]));
            }
        }
    }

    /**
     * @param drawable
     * @param color
     * @return Drawable
     * @Title: tintDrawable.
     * @Description: wrap the drawable, tint it with the given color, and return the tinted
     * drawable
     */
    private static Drawable tintDrawable(final Drawable drawable, final int color) {
        Drawable tintDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(tintDrawable, color);
        return tintDrawable;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // One listener serves both radio groups, which are told apart by the group's view id.
        switch (group.getId()) {
            case R.id.q4464:
                // A checkedId matching no case leaves mShape unchanged, so the preview is redrawn
                // with the previous shape.
                switch (checkedId) {
                    case R.id.x3027:
                        mShape = 1;
                        break;
                    case R.id.k3024:
                        mShape = 0;
                        break;
                    case R.id.j3026:
                        mShape = 2;
                        break;
                    case R.id.k3025:
                        mShape = 3;
                        break;
                    case R.id.b3028:
                        mShape = 4;
                        break;
                    case R.id.z3020:
                        mShape = 5;
                        break;
                }
                // Exactly one of the three preview containers is left visible, matching the branch
                // that setPreSearchBg and setPreviewLogo take for the same mShape.
                if (mShape == 3 || mShape == 4) {
                    mPreNoBgLayout.setVisibility(View.GONE);
                    mPreSearchLayout.setVisibility(View.GONE);
                    mPreGLayout.setVisibility(View.VISIBLE);
                } else if(mShape == 5) {
                    mPreSearchLayout.setVisibility(View.GONE);
                    mPreGLayout.setVisibility(View.GONE);
                    mPreNoBgLayout.setVisibility(View.VISIBLE);
                }else {
                    mPreSearchLayout.setVisibility(View.VISIBLE);
                    mPreGLayout.setVisibility(View.GONE);
                    mPreNoBgLayout.setVisibility(View.GONE);
                }
                // The logo is laid out first because for shape 3 the box width depends on the
                // logo, and then the background drawable is refreshed for the new shape.
                setPreviewLogo(mLogo);
                setPreSearchBg();
                break;
            case R.id.h4482:
                switch (checkedId) {
                    case R.id.k3009:
                        mLogo = 0;
                        break;
                    case R.id.a3013:
                        mLogo = 1;
                        break;
                    case R.id.z3010:
                        mLogo = 2;
                        break;
                    case R.id.o3015:
                        mLogo = 3;
                        break;
                    case R.id.o3011:
                        mLogo = 4;
                        break;
                    case R.id.b3017:
                        mLogo = 5;
                        break;
                    case R.id.k3018:
                        mLogo = 6;
                        break;
                }
                // A logo change only redoes the logo; for shapes 3 and 4 the logo reaches the
                // background through mGDrawable.setLogo or setScaleLogo.
                setPreviewLogo(mLogo);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.g4463:
                // The preference is created for this dialog only and seeded with the value stored
                // under the key, not with mColor.
                ColorPickerPreference cpp = new ColorPickerPreference(this);
                cpp.setKey("ui_desktop_search_bar_color");
                cpp.setHexValueEnabled(false);
                cpp.setAlphaSliderEnabled(true);
                cpp.onColorChanged(SettingsProvider.getInt(this, "ui_desktop_search_bar_color"));
                cpp.showDialog();
                cpp.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        ColorPickerPreference wpColor = (ColorPickerPreference) preference;
                        // The icon and preview are redrawn only when the picked value differs from
                        // mColor.
                        if (mColor != wpColor.getValue()) {
                            mColor = wpColor.getValue();
                            mBgColorIcon.setImageDrawable(new TestStateDrawable(getResources(), mColor));
                            setPreSearchBg();
                        }
                        return true;
                    }
                });
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views, id arrays and stored values are all set up before the radio checks near the
        // end, because those checks can fire onCheckedChanged.
        setContentView(R.layout.o5250);
        mContext = this;
        toolbar = findViewById(R.id.c4715);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();

        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar.setNavigationIcon(R.drawable.e2316);
        toolbar.setTitle(R.string.f6230);
        toolbar.setNavigationOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mPreSearchLayout = findViewById(R.id.z4350);
        mPreviewBg = findViewById(R.id.j4338);

        /**預覽背景：桌布截圖，取不到時用純色*/
        Bitmap previewBitmap = getBitmap();
        if (previewBitmap != null) {
            mPreviewBg.setImageBitmap(previewBitmap);
        } else {
            mPreviewBg.setImageDrawable(new ColorDrawable(ContextCompat.getColor(this,R.color.d1161)));
        }

        mPreViewLogo = findViewById(R.id.k3016);
        mPreViewVoice = findViewById(R.id.j4495);
        mPreGLayout = findViewById(R.id.h4351);
        mPreGLogo = findViewById(R.id.m4343);
        mPreGColor = findViewById(R.id.n4342);
        mPreDay = findViewById(R.id.y4341);
        mPreYear = findViewById(R.id.t4354);

        mPreNoBgLayout = findViewById(R.id.r4346);
        mPreNoBgLogo = findViewById(R.id.n4348);
        mPreNoBgVoice = findViewById(R.id.k4349);
        mPreNoBgBox = findViewById(R.id.t4347);

        mBgGroup = findViewById(R.id.q4464);
        mBgGroup.setOnCheckedChangeListener(this);
        mBgColorLayout = findViewById(R.id.g4463);
        mBgColorLayout.setOnClickListener(this);
        mBgColorIcon = findViewById(R.id.c4462);

        mLogoGroup = findViewById(R.id.h4482);
        mLogoGroup.setOnCheckedChangeListener(this);
        // Must be read before setPreviewLogo runs, since the shape 3 and 4 branches mutate and
        // reapply it.
        mRectGParams = (FrameLayout.LayoutParams) mPreGColor.getLayoutParams();
        mLogoIds = getIds(R.array.w118);
        mVoiceIds = getIds(R.array.s117);
        // Stored values default to shape 1 and logo 0 when nothing has been saved yet.
        mShape = SettingsProvider.getIntCustomDefault("ui_desktop_search_bar_background", 1);
        mColor = SettingsProvider.getIntCustomDefault("ui_desktop_search_bar_color", getResources().getColor(R.color.i1389));
        mLogo = SettingsProvider.getIntCustomDefault("ui_desktop_search_bar_logo", 0);

        // Both drawables must exist before mLogoGroup.check and mBgGroup.check, because the
        // listener can call setPreSearchBg through them.
        mSearchDrawable = new SearchDrawable(this, mShape, mColor, mLogo);
        mGDrawable = new SearchDrawable(this, mShape, mColor, mLogo);

        // Maps a stored logo index back to its radio id, mirroring onCheckedChanged; an index
        // outside 0–6 leaves logoID at 0.
        int logoID = 0;
        switch (mLogo) {
            case 0:
                logoID = R.id.k3009;
                break;
            case 1:
                logoID = R.id.a3013;
                break;
            case 2:
                logoID = R.id.z3010;
                break;
            case 3:
                logoID = R.id.o3015;
                break;
            case 4:
                logoID = R.id.o3011;
                break;
            case 5:
                logoID = R.id.b3017;
                break;
            case 6:
                logoID = R.id.k3018;
                break;
        }
        mLogoGroup.check(logoID);

        int radioID = 0;
        switch (mShape) {
            case 0:
                radioID = R.id.k3024;
                break;
            case 1:
                radioID = R.id.x3027;
                break;
            case 2:
                radioID = R.id.j3026;
                break;
            case 3:
                radioID = R.id.k3025;
                break;
            case 4:
                radioID = R.id.b3028;
                break;
            case 5:
                radioID = R.id.z3020;
                break;
        }
        mBgGroup.check(radioID);
        mBgColorIcon.setImageDrawable(new TestStateDrawable(getResources(), mColor));
        // These explicit calls draw the preview even when check did not trigger the listener, for
        // example when that button was already checked.
        setPreviewLogo(mLogo);
        setPreSearchBg();
        setDate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's navigation click goes to onBackPressed, while a home item reaching this
        // menu path finishes the activity.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // The three choices are saved every time the screen leaves the foreground, which is the
        // only place edits made here are persisted.
        LauncherPrefs.putInt("ui_desktop_search_bar_background", mShape);
        LauncherPrefs.putInt("ui_desktop_search_bar_color", mColor);
        LauncherPrefs.putInt("ui_desktop_search_bar_logo", mLogo);
        super.onPause();
        AnalyticsSession.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsSession.onResume(this);
    }
}
