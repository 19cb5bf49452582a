/*
 * Checks which bundled asset page the help screen's WebView loads for each "switch_webview_select"
 * value and default locale, the title set for each page, and how the back key uses WebView
 * history. The loaded URL is read from Robolectric's WebView shadow, which records the URL;
 * nothing is rendered.
 */
package com.gs8.launcher.setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.welrovan.s8.galaxys.launcher.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {
    /**
     * Captured when each test instance is built, so restoreLocale can undo a test that changes the
     * JVM default.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        // Locale.setDefault is process-wide, so without this a later test could load the _zh
        // pages.
        Locale.setDefault(locale);
    }

    private HelpActivity open(Integer page) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // With a null page the extra is left out, to test the default page.
        if (page != null) {
            intent.putExtra("switch_webview_select", page);
        }
        return Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
    }

    private static String url(HelpActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void eachSelectionLoadsItsPage() {
        // No extra loads help.html; 202 loads about, 205 privacy and 206 terms, each with its own
        // title.
        assertEquals("file:///android_asset/help.html", url(open(null)));
        HelpActivity about = open(202);
        assertEquals("file:///android_asset/about.html", url(about));
        assertEquals(about.getString(R.string.about_title), about.getTitle().toString());
        HelpActivity privacy = open(205);
        assertEquals("file:///android_asset/privacy.html", url(privacy));
        assertEquals(privacy.getString(R.string.privacy_policy_title), privacy.getTitle().toString());
        HelpActivity terms = open(206);
        assertEquals("file:///android_asset/terms.html", url(terms));
        assertEquals(terms.getString(R.string.terms_title), terms.getTitle().toString());
    }

    @Test
    public void chineseLocaleGetsChinesePolicyAndTerms() {
        Locale.setDefault(Locale.TRADITIONAL_CHINESE);
        // Under a Chinese default locale, privacy and terms switch to their _zh files while about
        // keeps its one page.
        assertEquals("file:///android_asset/privacy_zh.html", url(open(205)));
        assertEquals("file:///android_asset/terms_zh.html", url(open(206)));
        assertEquals("file:///android_asset/about.html", url(open(202)));
    }

    @Test
    public void backWalksHistoryThenLeaves() {
        HelpActivity activity = open(201);
        ShadowWebView webView = shadowOf((WebView) activity.findViewById(R.id.webview));
        // The shadow's canGoBack flag decides the branch; no real history exists.
        webView.setCanGoBack(true);
        // Down and up are both sent, as in a full key press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // With history, back calls goBack once and leaves the activity running.
        assertEquals(1, webView.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        webView.setCanGoBack(false);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Without history, the goBack count stays at 1 and the activity finishes.
        assertEquals(1, webView.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }
}
