/*
 * Lets the user pick a lock pattern on a three-by-three grid of buttons and stores it through
 * SettingData. Each tap on an unchosen dot appends its index to mPattern and relabels the dot with
 * its place in the sequence. The confirm button clears everything when fewer than four dots are
 * chosen, or saves the string and returns RESULT_OK to the activity that used
 * startChooseLockActivity.
 */
package com.gs8.launcher.locker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gs8.launcher.setting.data.SettingData;
import com.welrovan.s8.galaxys.launcher.R;

/**
 * Chooses the app lock pattern: the user taps at least four of nine dots in order and confirms.
 * The pattern is saved as the dot indices in order, e.g. "0148".
 */
public class ChooseLockPattern extends Activity {
    /**
     * Holds indices 0 to 8 as single digits, so one character is one dot and the length is the dot
     * count.
     */
    private final StringBuilder mPattern = new StringBuilder();
    private final Button[] mDots = new Button[9];
    private TextView mHint;

    public static void startChooseLockActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ChooseLockPattern.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        mHint = new TextView(this);
        mHint.setText(R.string.settings_lock_pattern_hint);
        mHint.setPadding(0, 0, 0, pad);
        root.addView(mHint);

        GridLayout grid = new GridLayout(this);
        grid.setColumnCount(3);
        for (int i = 0; i < mDots.length; i++) {
            final int index = i;
            mDots[i] = new Button(this);
            // Every dot starts with the same unchosen mark; a chosen dot shows its order number
            // instead.
            mDots[i].setText("\u25CB");
            mDots[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A dot counts once; taps on a chosen dot are ignored.
                    if (mPattern.indexOf(String.valueOf(index)) < 0) {
                        mPattern.append(index);
                        // Tapping dots 4, 0 and 8 labels them 1, 2 and 3 and leaves mPattern as
                        // "408".
                        mDots[index].setText(String.valueOf(mPattern.length()));
                    }
                }
            });
            grid.addView(mDots[i]);
        }
        root.addView(grid);

        Button confirm = new Button(this);
        confirm.setText(R.string.settings_lock_pattern_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPattern.length() < 4) {
                    // Too short: nothing is saved and the user starts again.
                    mHint.setText(R.string.settings_lock_pattern_too_short);
                    // Clearing the builder and restoring every label lets the next taps start a
                    // fresh sequence, while the too-short hint stays shown.
                    mPattern.setLength(0);
                    for (Button dot : mDots) {
                        dot.setText("\u25CB");
                    }
                    return;
                }
                SettingData.setAppLockUnlockPattern(mPattern.toString());
                // Leaving by back reports the default RESULT_CANCELED, so RESULT_OK tells the
                // caller a pattern was saved.
                setResult(RESULT_OK);
                finish();
            }
        });
        root.addView(confirm);
        setContentView(root);
    }
}
