// Stands in for the colour picker's swatch: a filled circle of the colour set.
package com.preferencelib.preferences.colorpicker.ui;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ColorPickerSwatch extends ImageView {
    public ColorPickerSwatch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(color);
        setImageDrawable(circle);
    }
}
