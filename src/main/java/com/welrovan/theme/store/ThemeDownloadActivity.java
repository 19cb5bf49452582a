/*
 * Builds its screen in code: the title, a preview that Picasso loads from iconUrl, and an apply
 * button. The preview takes all spare height. Applying stores the package name through
 * ThemeHelper.setTheme and closes the screen.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welrovan.theme.R;
import com.welrovan.theme.ThemeHelper;
import com.welrovan.theme.store.bean.ThemeItem;

/**
 * Shows the theme passed as "theme_data" and applies it.
 */
public class ThemeDownloadActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "theme_data" extra is required. Without it item is null and the title line throws.
        final ThemeItem item = (ThemeItem) getIntent().getSerializableExtra("theme_data");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(item.title);
        root.addView(title);
        ImageView preview = new ImageView(this);
        Picasso.with(this).load(item.iconUrl).placeholder(R.drawable.s).into(preview);
        // Height 0 with weight 1 gives the preview all the height left after the title and the
        // button.
        root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button apply = new Button(this);
        apply.setText(R.string.theme_apply);
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Written to ThemeHelper's store, where getThemePackage and getSummary read it
                // from then on.
                ThemeHelper.setTheme(item.packageName);
                finish();
            }
        });
        root.addView(apply);
        setContentView(root);
    }
}
