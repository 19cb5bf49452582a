// Stands in for the feedback client's screen: shows product and version, sends the typed text.
package com.example.feedback_client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.s8.galaxys.launcher.R;

public class MainActivity extends Activity {
    private EditText feedbackText;
    private String product;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        product = getIntent().getStringExtra("product_name") + " "
                + getIntent().getStringExtra("product_version");
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView productView = new TextView(this);
        productView.setText(product);
        root.addView(productView);
        feedbackText = new EditText(this);
        feedbackText.setHint(R.string.feedback_hint);
        feedbackText.setMinLines(4);
        root.addView(feedbackText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Button send = new Button(this);
        send.setText(R.string.feedback_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFeedback();
            }
        });
        root.addView(send);
        setContentView(root);
    }

    private void sendFeedback() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, product);
        intent.putExtra(Intent.EXTRA_TEXT, feedbackText.getText().toString());
        startActivity(Intent.createChooser(intent, getString(R.string.feedback_send)));
    }
}
