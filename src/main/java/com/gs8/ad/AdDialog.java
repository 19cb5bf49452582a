package com.gs8.ad;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.s8.galaxys.launcher.R;

public final class AdDialog extends Dialog {

    View.OnClickListener confirmListener;
    View.OnClickListener cancelListener;
    private TextView confirmButton;
    private TextView cancelButton;
    private TextView titleView;
    private TextView messageView;
    private LinearLayout container;

    public AdDialog(Context context, int layoutResId) {
        super(context, R.style.x6702);

        setContentView(layoutResId);

        container = (LinearLayout) findViewById(R.id.k4374);
        confirmButton = (TextView) findViewById(R.id.e4373);
        cancelButton = (TextView) findViewById(R.id.t4107);
        titleView = (TextView) findViewById(R.id.r4381);
        messageView = (TextView) findViewById(R.id.s4379);

        TextView cancelView = (TextView) findViewById(R.id.t4107);

        confirmButton.setOnClickListener(new AdDialogConfirmListener(this));
        cancelView.setOnClickListener(new AdDialogCancelListener(this));
    }


    public final void setConfirmListener(View.OnClickListener onClickListener) {
        confirmListener = onClickListener;
    }

    public final void setCancelListener(View.OnClickListener onClickListener) {
        cancelListener = onClickListener;
    }
}
