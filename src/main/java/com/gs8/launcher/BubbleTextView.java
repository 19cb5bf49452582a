package com.gs8.launcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * An app icon with its label below it.
 */
public class BubbleTextView extends TextView {

    private float mIconScale = 1f;
    private int mTextColor;
    // Hidden rather than visible as the flag, so it is false while the TextView constructor runs.
    private boolean mTextHidden;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Captures the colour from XML or the theme, to restore when the label is shown again.
        mTextColor = getCurrentTextColor();
    }

    public void applyFromApplicationInfo(AppInfo info) {
        setCompoundDrawables(null, new BitmapDrawable(getResources(), info.iconBitmap), null, null);
        setText(info.title);
        setTag(info);
        // setCompoundDrawables draws with the bounds already on the drawable, and a new
        // BitmapDrawable has none. This call sets them.
        updateIconScale(mIconScale);
    }

    /**
     * Sizes the top icon to the given share of the system app icon size.
     */
    public void updateIconScale(float scale) {
        mIconScale = scale;
        Drawable icon = getCompoundDrawables()[1];
        if (icon == null) {
            return;
        }
        // The cast truncates. A 48px system size at scale 0.9 gives 43.2, so the icon is 43px
        // square.
        int size = (int) (getResources().getDimensionPixelSize(android.R.dimen.app_icon_size) * scale);
        icon.setBounds(0, 0, size, size);
        setCompoundDrawables(null, icon, null, null);
    }

    /**
     * A hidden label keeps its space and is drawn transparent.
     */
    public void setTextVisibility(boolean visible) {
        mTextHidden = !visible;
        super.setTextColor(visible ? mTextColor : Color.TRANSPARENT);
    }

    @Override
    public void setTextColor(int color) {
        mTextColor = color;
        // A colour set while the label is hidden is stored and shown on the next
        // setTextVisibility(true).
        super.setTextColor(mTextHidden ? Color.TRANSPARENT : color);
    }

    public void setShadow(boolean shadow) {
        if (shadow) {
            setShadowLayer(4f, 0f, 2f, 0xAA000000);
        } else {
            // A radius of 0 removes the shadow layer.
            setShadowLayer(0f, 0f, 0f, 0);
        }
    }
}
