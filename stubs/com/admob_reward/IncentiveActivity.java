// Stands in for the AdMob reward library's screen: shows its layout; closeClickListener closes it.
package com.admob_reward;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.s8.galaxys.launcher.R;

public class IncentiveActivity extends AppCompatActivity {
    protected View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.y5321);
    }
}
