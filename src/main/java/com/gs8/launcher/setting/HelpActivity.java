/*
 * Shows one of several bundled HTML pages in a WebView, chosen by an int intent extra, with a
 * spinner dialog while a page loads. The WebViewClient shows the dialog when each page starts and
 * dismisses it when the page finishes. Back walks the WebView history before it closes the
 * activity, and onDestroy dismisses the dialog and destroys the WebView.
 */
package com.gs8.launcher.setting;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.analytics.agent.AnalyticsSession;
import com.welrovan.s8.galaxys.launcher.R;

import java.util.Locale;

public class HelpActivity extends BaseCompatActivity {
    /**
     * Created on the first page start and reused for every later load.
     */
    ProgressDialog mProgressDialog;
    WebView mWebView = null;

    private void dismissProgressDialog() {
        if (this.mProgressDialog != null && this.mProgressDialog.isShowing()) {
            this.mProgressDialog.dismiss();
        }
    }

    private void showProgressDialog() {
        if (this.mProgressDialog == null) {
            this.mProgressDialog = new ProgressDialog(this);
            this.mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.mProgressDialog.setMessage("loading\u2026");
            // Cancelable, so the user can dismiss the spinner with Back while a page is still
            // loading.
            this.mProgressDialog.setCancelable(true);
        }
        this.mProgressDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extra value 100 hides the title bar. This has to run before super.onCreate and
        // setContentView, because window features must be requested before content is added.
        if (getIntent().getIntExtra("show_or_hide_title", 101) == 100) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);
        String url = null;
        setContentView(R.layout.activity_help);
        this.mWebView = findViewById(R.id.webview);
        this.mWebView.setVisibility(View.VISIBLE);
        this.mWebView.getSettings().setJavaScriptEnabled(true);
        this.mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // mWebViewClient is set by a field initializer, so it already exists here even though it
        // is declared below onCreate.
        this.mWebView.setWebViewClient(this.mWebViewClient);
        // Page codes are 201 for help (also the default), 202 for about, 205 for the privacy
        // policy and 206 for terms; any other value leaves url null. For example, 205 on a device
        // whose language is Chinese sets the privacy title and loads privacy_zh.html.
        int page = getIntent().getIntExtra("switch_webview_select", 201);
        if (page != 201) {
            if (page != 202) {
                if (page != 205) {
                    if (page == 206) {
                        setTitle(R.string.terms_title);
                        // Only the language code is compared, so every Chinese variant gets the
                        // _zh page whatever its region or script.
                        if (TextUtils.equals(Locale.getDefault().getLanguage(), Locale.CHINESE.getLanguage())) {
                            url = "file:///android_asset/terms_zh.html";
                        } else {
                            url = "file:///android_asset/terms.html";
                        }
                    }
                } else {
                    setTitle(R.string.privacy_policy_title);
                    if (TextUtils.equals(Locale.getDefault().getLanguage(), Locale.CHINESE.getLanguage())) {
                        url = "file:///android_asset/privacy_zh.html";
                    } else {
                        url = "file:///android_asset/privacy.html";
                    }
                }
            } else {
                setTitle(R.string.about_title);
                url = "file:///android_asset/about.html";
            }
        } else {
            // The help page keeps the activity's own title and has no localized variant.
            url = "file:///android_asset/help.html";
        }
        this.mWebView.loadUrl(url);
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            showProgressDialog();
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            dismissProgressDialog();
        }
    };

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog from outliving the window it is
        // attached to.
        dismissProgressDialog();
        super.onDestroy();
        if (this.mWebView != null) {
            // The field is cleared after destroy, so no later call in this class reaches a
            // destroyed WebView.
            this.mWebView.destroy();
            this.mWebView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back first steps through the WebView's own history, and only leaves
        // the activity when there is nothing to go back to.
        if (keyCode != KeyEvent.KEYCODE_BACK || !this.mWebView.canGoBack()) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        this.mWebView.goBack();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onResume call below so that each foreground period of this screen is
        // reported to the analytics session.
        AnalyticsSession.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsSession.onResume(this);
    }
}
