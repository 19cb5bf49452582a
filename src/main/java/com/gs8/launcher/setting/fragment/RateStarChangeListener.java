/*
 * Restyles the rating dialog each time the star value changes. Both texts switch at the four-star
 * threshold, a pointer image slides over the chosen star, and the background drawable follows the
 * exact value. It keeps the views and the formatted subtitle that
 * LauncherSettingFragment.showRateDialog created.
 */
package com.gs8.launcher.setting.fragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gs8.launcher.view.RatingBar;
import com.welrovan.s8.galaxys.launcher.R;

final class RateStarChangeListener
 implements RatingBar.OnRatingChangeListener {
    RateStarChangeListener(LauncherSettingFragment launcherSettingFragment, TextView textSub, TextView textExt, String text, RatingBar ratingBar, ImageView finger, RelativeLayout rateBackground) {
        this.launcherSettingFragment = launcherSettingFragment;
        this.textSub = textSub;
        this.textExt = textExt;
        this.text = text;
        this.ratingBar = ratingBar;
        this.finger = finger;
        this.rateBackground = rateBackground;
    }

    @Override
    public final void onRatingChange(float star) {
        // Four stars or fewer get a fixed pair of strings. Above four, the subtitle returns to the
        // formatted text passed in, and the button gets a third string.
        if (star <= 4.0F) {
            this.textSub.setText(this.launcherSettingFragment.getResources().getString(R.string.e6182));
            this.textExt.setText(this.launcherSettingFragment.getResources().getString(R.string.b6181));
        } else {
            this.textSub.setText(this.text);
            this.textExt.setText(this.launcherSettingFragment.getResources().getString(R.string.c6177));
        }
        int starWidth = this.ratingBar.getStarWidth();
        int starPadding = this.ratingBar.getStarPadding();
        // Moves the pointer left by one star slot for each missing star, with fractions truncated.
        // Example: star 3, width 40 and padding 8 give -(5-3)*48 = -96 px. Star 5 gives 0, and 3.5
        // truncates to 3, landing on the same spot as 3.
        this.finger.setTranslationX(-(5 - (int) star) * (starWidth + starPadding));
        // These are exact float comparisons, so a value that is not a whole number from 1 to 5
        // keeps the previous background.
        if (star == 1.0F) {
            this.rateBackground.setBackground(this.launcherSettingFragment.getResources().getDrawable(R.drawable.u2934));
            return;
        }
        if (star == 2.0F) {
            this.rateBackground.setBackground(this.launcherSettingFragment.getResources().getDrawable(R.drawable.e2935));
            return;
        }
        if (star == 3.0F) {
            this.rateBackground.setBackground(this.launcherSettingFragment.getResources().getDrawable(R.drawable.r2936));
            return;
        }
        if (star == 4.0F) {
            this.rateBackground.setBackground(this.launcherSettingFragment.getResources().getDrawable(R.drawable.x2937));
            return;
        }
        if (star == 5.0F) {
            this.rateBackground.setBackground(this.launcherSettingFragment.getResources().getDrawable(R.drawable.w2938));
        }
    }

    private TextView textExt;
    private TextView textSub;
    private String text;
    private RatingBar ratingBar;
    private ImageView finger;
    private RelativeLayout rateBackground;
    final LauncherSettingFragment launcherSettingFragment;
}
