/*
 * Builds a wrap-content PopupWindow around a given view. Callers set the options on a
 * PopupWindowBuilder, call create to build the popup, then showAsDropDown to show it under an
 * anchor and dismiss to close it. When dimming is enabled, showing the popup sets the alpha of the
 * host window, and every dismissal sets it back to 1 before calling the caller's listener.
 */
package com.gs8.launcher.applock;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow set up by a builder. With the background dark, the activity window behind it is
 * dimmed while the popup shows.
 */
public class CustomPopWindow {
    private static final float DARK_ALPHA = 0.7f;

    private final Context mContext;
    private View mContentView;
    private boolean mBackgroundDark;
    /**
     * A value of 1 leaves the host window unchanged. setBgDarkAlpha lowers it to 0.7, so
     * enableBackgroundDark without that call sets the alpha to 1 and nothing visibly darkens.
     */
    private float mBgDarkAlpha = 1f;
    private boolean mFocusable;
    private boolean mOutsideTouchable;
    private boolean mOutsideTouchableDismiss;
    private OnDismissListener mOnDismissListener;
    private PopupWindow mPopupWindow;

    private CustomPopWindow(Context context) {
        mContext = context;
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        if (mBackgroundDark) {
            setWindowAlpha(mBgDarkAlpha);
        }
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    private void setWindowAlpha(float alpha) {
        // The builder's context must be an Activity, or this cast fails. The alpha applies to the
        // whole activity window.
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    private CustomPopWindow build() {
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(mFocusable);
        mPopupWindow.setOutsideTouchable(mOutsideTouchable);
        // A popup closes on an outside touch only when it has a background.
        if (mOutsideTouchableDismiss) {
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Runs on every dismissal, whether it comes from dismiss or an outside touch, so a dimmed
        // window is restored however the popup closes.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mBackgroundDark) {
                    setWindowAlpha(1f);
                }
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }
        });
        return this;
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public static class PopupWindowBuilder {
        /**
         * The builder writes the private fields of this one instance directly, and create returns
         * that same instance.
         */
        private final CustomPopWindow mWindow;

        public PopupWindowBuilder(Context context) {
            mWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View view) {
            mWindow.mContentView = view;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark() {
            mWindow.mBackgroundDark = true;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha() {
            mWindow.mBgDarkAlpha = DARK_ALPHA;
            return this;
        }

        public PopupWindowBuilder setFocusable() {
            mWindow.mFocusable = true;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable() {
            mWindow.mOutsideTouchable = true;
            return this;
        }

        public PopupWindowBuilder enableOutsideTouchableDismiss() {
            mWindow.mOutsideTouchableDismiss = true;
            return this;
        }

        public PopupWindowBuilder setOnDismissListener(OnDismissListener listener) {
            mWindow.mOnDismissListener = listener;
            return this;
        }

        /**
         * Each call builds a new PopupWindow on the same instance, so calling create twice
         * replaces the first popup.
         */
        public CustomPopWindow create() {
            return mWindow.build();
        }
    }
}
