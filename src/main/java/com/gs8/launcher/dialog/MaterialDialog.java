/*
 * Wraps a plain Dialog whose content is a vertical layout built in the constructor: title,
 * message, and a right-aligned row holding the negative then the positive button. Each part stays
 * hidden until its setter gives it text, so an unset part takes no space. Setters return this for
 * chaining, and show and dismiss pass straight to the wrapped Dialog.
 */
package com.gs8.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A simple dialog built in code: title, message and up to two buttons, each labelled by a string
 * resource. A button without a listener dismisses the dialog; a listener must dismiss it itself.
 */
public class MaterialDialog {
    private final Dialog mDialog;
    private final TextView mTitle;
    private final TextView mMessage;
    private final Button mNegative;
    private final Button mPositive;

    public MaterialDialog(Context context) {
        mDialog = new Dialog(context);
        // Dropping the window's own title leaves mTitle as the only heading.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 24 dp on three sides but a third of that, 8 dp, at the bottom under the buttons.
        root.setPadding(pad, pad, pad, pad / 3);
        mTitle = new TextView(context);
        mTitle.setTextSize(20);
        mTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mTitle.setVisibility(View.GONE);
        mMessage = new TextView(context);
        mMessage.setTextSize(16);
        mMessage.setPadding(0, pad / 2, 0, pad / 2);
        mMessage.setVisibility(View.GONE);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        mNegative = new Button(context, null, android.R.attr.borderlessButtonStyle);
        mNegative.setVisibility(View.GONE);
        mPositive = new Button(context, null, android.R.attr.borderlessButtonStyle);
        mPositive.setVisibility(View.GONE);
        // Negative is added first so, with end gravity, it sits left of the positive button.
        buttons.addView(mNegative);
        buttons.addView(mPositive);
        root.addView(mTitle);
        root.addView(mMessage);
        root.addView(buttons);
        mDialog.setContentView(root);
    }

    public MaterialDialog setTitle(int resId) {
        mTitle.setText(resId);
        mTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public MaterialDialog setMessage(int resId) {
        mMessage.setText(resId);
        mMessage.setVisibility(View.VISIBLE);
        return this;
    }

    public MaterialDialog setPositiveButton(int resId, final View.OnClickListener listener) {
        setButton(mPositive, resId, listener);
        return this;
    }

    public MaterialDialog setPositiveButton(int resId, final DialogInterface.OnClickListener listener) {
        // A DialogInterface listener is adapted into a View listener that passes the wrapped
        // Dialog and BUTTON_POSITIVE; a null listener falls through to the default dismiss.
        setButton(mPositive, resId, listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(mDialog, DialogInterface.BUTTON_POSITIVE);
            }
        });
        return this;
    }

    public MaterialDialog setNegativeButton(int resId, final View.OnClickListener listener) {
        setButton(mNegative, resId, listener);
        return this;
    }

    /**
     * Calling again on the same button replaces both its label and its click handler.
     */
    private void setButton(Button button, int resId, final View.OnClickListener listener) {
        button.setText(resId);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    mDialog.dismiss();
                } else {
                    listener.onClick(v);
                }
            }
        });
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
