package com.gs8.launcher.setting;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.analytics.agent.AnalyticsSession;
import com.welrovan.s8.galaxys.launcher.R;

import java.util.Locale;

/**
 * Shows one bundled HTML page from assets, chosen by the "switch_webview_select" extra, with a
 * progress dialog while each page loads.
 */
public class HelpActivity extends BaseCompatActivity {
    ProgressDialog mProgressDialog;
    WebView mWebView = null;

    private void dismissProgressDialog() {
        ProgressDialog progressDialog = this.mProgressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            this.mProgressDialog.dismiss();
        }
    }

    private void showProgressDialog() {
        // The dialog is created once and reused for every page load, including links followed
        // inside the WebView.
        if (this.mProgressDialog == null) {
            this.mProgressDialog = new ProgressDialog(this);
            this.mProgressDialog.setProgressStyle(0);
            this.mProgressDialog.setMessage("loading\u2026");
            this.mProgressDialog.setCancelable(true);
        }
        this.mProgressDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extra value 100 requests window feature 1. This has to run before super.onCreate and
        // setContentView, because window features must be requested before content is added.
        if (getIntent().getIntExtra("show_or_hide_title", 101) == 100) {
            requestWindowFeature(1);
        }
        super.onCreate(savedInstanceState);
        String url = null;
        setContentView(R.layout.activity_help);
        this.mWebView = (WebView) findViewById(R.id.webview);
        this.mWebView.setVisibility(0);
        this.mWebView.getSettings().setJavaScriptEnabled(true);
        this.mWebView.setScrollBarStyle(0);
        this.mWebView.setWebViewClient(this.mWebViewClient);
        // 201 is the default, which loads help.html. 202 loads about, 205 the privacy policy and
        // 206 the terms. Privacy and terms have a separate file for Chinese.
        int intExtra = getIntent().getIntExtra("switch_webview_select", 201);
        if (intExtra != 201) {
            if (intExtra != 202) {
                if (intExtra != 205) {
                    if (intExtra == 206) {
                        setTitle(R.string.terms_title);
                        // Compares only the language code, so every Chinese region gets the _zh
                        // page.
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
            url = "file:///android_asset/help.html";
        }
        this.mWebView.loadUrl(url);
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            super.onPageStarted(webView, str, bitmap);
            // Runs for every page start, so each navigation inside the WebView shows the dialog
            // again.
            showProgressDialog();
        }

        @Override
        public void onPageFinished(WebView webView, String str) {
            super.onPageFinished(webView, str);
            dismissProgressDialog();
        }
    };

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
        WebView webView = this.mWebView;
        if (webView != null) {
            webView.destroy();
            this.mWebView = null;
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 4 is Back. Back first steps through the WebView's own history, and only leaves
        // the activity when there is nothing to go back to.
        if (i != 4 || !this.mWebView.canGoBack()) {
            return super.onKeyDown(i, keyEvent);
        }
        this.mWebView.goBack();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsSession.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsSession.onResume(this);
    }
}
