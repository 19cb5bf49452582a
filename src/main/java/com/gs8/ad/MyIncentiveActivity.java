/*
 * Launches the reward-ad activity from the admob_reward library and adapts it. startIncentive
 * passes the ad place and the incentive type as extras. The subclass forces its own layout and a
 * full-screen window, shows a close view wired to the base class's listener, and hands background
 * taps to a PrimeClickListener.
 */
package com.gs8.ad;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.admob_reward.IncentiveActivity;
import com.welrovan.s8.galaxys.launcher.R;

public class MyIncentiveActivity extends IncentiveActivity {
    private View closeView;
    private View containerView;
    /**
     * NEW_TASK allows starting from a non-activity context; the incentive type goes under the
     * extra_ad_produce key.
     */
    public static void startIncentive(Context context, String adPlace, String incentiveType) {
        Intent intent = new Intent(context, MyIncentiveActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_ad_place", adPlace);
        intent.putExtra("extra_ad_produce", incentiveType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // The window fills the screen in both directions after the decor padding is cleared.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        View background = findViewById(R.id.b4406);
        closeView = findViewById(R.id.h4409);
        // The close view is made visible whatever state the layout gives it.
        closeView.setVisibility(View.VISIBLE);
        containerView = findViewById(com.google.android.material.R.id.container);
        ViewGroup.LayoutParams layoutParams = containerView.getLayoutParams();
        containerView.setLayoutParams(layoutParams);
        closeView.setOnClickListener(closeClickListener);
        background.setOnClickListener(new PrimeClickListener(this));

    }
    @Override
    public void setContentView(int layoutResId) {
        // Ignores the requested id and always installs this layout, so every id looked up in
        // onCreate must exist in it.
        super.setContentView(R.layout.y5321);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
