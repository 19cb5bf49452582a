/*
 * Builds a dialog from a layout the caller supplies and forwards taps on its confirm and cancel
 * buttons to listeners the caller sets. The two package-private listener fields are read at tap
 * time by AdDialogConfirmListener and AdDialogCancelListener, which the constructor installs once,
 * so the setters may be called at any point before a tap.
 */
package com.gs8.ad;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.s8.galaxys.launcher.R;

public final class AdDialog extends Dialog {

    /**
     * Package-private so the click wrappers can read it when a tap happens; null means the wrapper
     * does only its own work.
     */
    View.OnClickListener confirmListener;
    View.OnClickListener cancelListener;
    private TextView confirmButton;
    private TextView cancelButton;
    private TextView titleView;
    private TextView messageView;
    private LinearLayout container;

    /**
     * The layout must contain both buttons, because a missing one makes findViewById return null
     * and the setOnClickListener calls below throw.
     */
    public AdDialog(Context context, int layoutResId) {
        super(context, R.style.x6702);

        setContentView(layoutResId);

        container = findViewById(R.id.k4374);
        confirmButton = findViewById(R.id.e4373);
        cancelButton = findViewById(R.id.t4107);
        titleView = findViewById(R.id.r4381);
        messageView = findViewById(R.id.s4379);

        confirmButton.setOnClickListener(new AdDialogConfirmListener(this));
        cancelButton.setOnClickListener(new AdDialogCancelListener(this));
    }


    public final void setConfirmListener(View.OnClickListener onClickListener) {
        confirmListener = onClickListener;
    }

    public final void setCancelListener(View.OnClickListener onClickListener) {
        cancelListener = onClickListener;
    }
}
