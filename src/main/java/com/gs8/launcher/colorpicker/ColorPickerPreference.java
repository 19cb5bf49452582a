/*
 * Keeps one colour as an int and lets the user pick it. The row binds a round swatch of the
 * current value into the widget frame. A click opens an AlertDialog with a four-column grid of
 * twelve fixed swatches and, when enabled, a hex field with an OK button. Both paths end in
 * onColorChanged, which stores the value, persists it, redraws the row and notifies the change
 * listener. The alpha flag only decides how the hex text is written and read.
 */
package com.gs8.launcher.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gs8.launcher.colorpicker.ui.TestStateDrawable;

/**
 * A colour preference: its row shows the colour, a click opens a dialog of swatches (and a hex
 * field when enabled). The colour is an int, persisted under the key when attached.
 */
public class ColorPickerPreference extends Preference {
    /**
     * The dialog's palette, laid out left to right in rows of four; a swatch click sets exactly
     * this int.
     */
    private static final int[] COLORS = {
            Color.WHITE, Color.BLACK, 0xFF9E9E9E, 0xFFF44336,
            0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5, 0xFF2196F3,
            0xFF00BCD4, 0xFF4CAF50, 0xFFFFEB3B, 0xFFFF9800,
    };

    /**
     * Black until onSetInitialValue restores or sets a value, and the fallback when nothing is
     * persisted.
     */
    private int mValue = Color.BLACK;
    private boolean mHexValueEnabled;
    private boolean mAlphaSliderEnabled;

    public ColorPickerPreference(Context context) {
        super(context);
    }

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Read each time showDialog runs, so a change takes effect on the next dialog.
     */
    public void setHexValueEnabled(boolean enabled) {
        mHexValueEnabled = enabled;
    }

    /** Whether the colour may be translucent; when not, the hex field's colour is made opaque. */
    public void setAlphaSliderEnabled(boolean enabled) {
        mAlphaSliderEnabled = enabled;
    }

    public int getValue() {
        return mValue;
    }

    public void onColorChanged(int color) {
        mValue = color;
        // persistInt writes only when the preference is persistent, has a key and is attached.
        persistInt(color);
        notifyChanged();
        callChangeListener(color);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, Color.BLACK);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // With a stored value, the persisted int wins and mValue is only the fallback; otherwise
        // the default from onGetDefaultValue is applied. Either way it goes through
        // onColorChanged, so it is written back and listeners hear of it.
        onColorChanged(restorePersistedValue ? getPersistedInt(mValue) : (Integer) defaultValue);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        ViewGroup frame = view.findViewById(android.R.id.widget_frame);
        if (frame != null) {
            // Each bind builds a new swatch and clears the frame first, so a rebound row shows one
            // swatch in the current colour.
            ImageView swatch = new ImageView(getContext());
            swatch.setImageDrawable(new TestStateDrawable(getContext().getResources(), mValue));
            frame.removeAllViews();
            frame.addView(swatch);
            frame.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onClick() {
        showDialog();
    }

    public void showDialog() {
        Context context = getContext();
        // 8 dp in pixels: at density 2.0 this is 16 px, giving 32 px side padding on the content
        // and 16 px around each swatch.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad * 2, pad * 2, pad * 2, 0);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(4);
        content.addView(grid);

        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(getTitle()).setView(content);
        if (mHexValueEnabled) {
            final EditText hex = new EditText(context);
            hex.setSingleLine(true);
            // Without alpha only RGB is shown, so 0x802196F3 becomes "2196F3"; with alpha all
            // eight digits, "802196F3".
            hex.setText(mAlphaSliderEnabled ? String.format("%08X", mValue)
                    : String.format("%06X", mValue & 0xFFFFFF));
            content.addView(hex);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // Color.parseColor takes six or eight hex digits after '#'; any other text
                        // throws IllegalArgumentException, caught below.
                        int color = Color.parseColor("#" + hex.getText().toString().trim());
                        // Without alpha the top byte is forced to FF, so typing "802196F3" still
                        // gives opaque 0xFF2196F3.
                        onColorChanged(mAlphaSliderEnabled ? color : color | 0xFF000000);
                    } catch (IllegalArgumentException e) {
                        // Not a colour: nothing changes.
                    }
                }
            });
        }
        // The dialog is created before the swatches so each swatch listener can dismiss it;
        // swatches added to the grid afterwards still appear because the dialog shows the same
        // content layout.
        final AlertDialog dialog = builder.create();
        for (final int color : COLORS) {
            ImageView swatch = new ImageView(context);
            swatch.setImageDrawable(new TestStateDrawable(context.getResources(), color));
            swatch.setPadding(pad, pad, pad, pad);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A swatch commits at once, with no OK step.
                    onColorChanged(color);
                    dialog.dismiss();
                }
            });
            grid.addView(swatch);
        }
        dialog.show();
    }
}
