/*
 * Adds a toolbar on top of whatever layout a subclass sets and makes it the support action bar.
 * Each setContentView overload first lets AppCompat install the content, then overlays the toolbar
 * at the top of the content frame, pushes the content down by the toolbar's height and registers
 * the toolbar with setSupportActionBar. The toolbar's home button then acts as Back.
 */
package com.gs8.launcher.setting;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welrovan.s8.galaxys.launcher.R;

public class BaseCompatActivity extends AppCompatActivity {

    /**
     * Set only by setContentView, so it stays null until a subclass sets its content.
     */
    private Toolbar mToolbar;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow maps to Back, but super still runs and its result is returned, so the
        // item is not reported as consumed here.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // Passing the decor view as parent with attachToRoot false only lets the inflater build
        // layout params from the XML; addContentView attaches the view below.
        View toolbarView = LayoutInflater.from(this).inflate(R.layout.toolbar_layout, (ViewGroup) getWindow().getDecorView(), false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.TOP;
        // The toolbar joins the same content frame after the layout set above, so it draws on top
        // of that layout.
        addContentView(toolbarView, params);
        // The search covers the whole window, so the toolbar layout must hold a view with this id.
        mToolbar = findViewById(R.id.toolbar);

        int actionBarHeight;
        // getMinimumHeight exists only from API 16; older releases fall back to the standard
        // action button minimum height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            actionBarHeight = mToolbar.getMinimumHeight();
        } else {
            actionBarHeight = (int) getResources().getDimension(com.google.android.material.R.dimen.abc_action_button_min_height_material);
        }
        // Shift the original content down so the overlaid toolbar does not cover it.
        ViewGroup decorView = (ViewGroup) toolbarView.getParent();
        // Child 0 of the content frame is the layout installed by super.setContentView, because
        // the toolbar was added after it.
        View contentView = decorView.getChildAt(0);
        if (contentView != null) {
            ViewGroup.LayoutParams contentLp = contentView.getLayoutParams();
            // The margin is added rather than set, so each call adds another toolbar and another
            // toolbar height of margin; content without margin params is not shifted.
            if (contentLp != null && contentLp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) contentLp).topMargin += actionBarHeight;
                contentView.setLayoutParams(contentLp);
            }
        }
        setSupportActionBar(mToolbar);
    }

    @Override
    public void setContentView(View view) {
        // Same steps as the layout-id overload, for a view built in code.
        super.setContentView(view);
        View toolbarView = LayoutInflater.from(this).inflate(R.layout.toolbar_layout, (ViewGroup) getWindow().getDecorView(), false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.TOP;
        addContentView(toolbarView, params);
        mToolbar = findViewById(R.id.toolbar);

        int actionBarHeight;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            actionBarHeight = mToolbar.getMinimumHeight();
        } else {
            actionBarHeight = (int) getResources().getDimension(com.google.android.material.R.dimen.abc_action_button_min_height_material);
        }
        // Shift the original content down so the overlaid toolbar does not cover it.
        ViewGroup decorView = (ViewGroup) toolbarView.getParent();
        View contentView = decorView.getChildAt(0);
        if (contentView != null) {
            ViewGroup.LayoutParams contentLp = contentView.getLayoutParams();
            if (contentLp != null && contentLp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) contentLp).topMargin += actionBarHeight;
                contentView.setLayoutParams(contentLp);
            }
        }
        setSupportActionBar(mToolbar);
    }
}
