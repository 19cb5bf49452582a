/*
 * Robolectric tests for the ad layer. They cover AdDialog's buttons, the rule that no ad loads
 * until AdManager.init passes, the daily counters, and the popup interval checks in minutes.
 * Around every test, the cached Play Store flag, the AdMob app id, the "charging_version_name"
 * MMKV config and the recorded analytics events are reset.
 */
package com.gs8.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.gs8.ad.PopupInterstitialAdManager.*;

import android.app.*;
import android.content.*;
import android.os.Looper;

import com.analytics.agent.AnalyticsSession;
import com.tencent.mmkv.MMKV;
import com.welrovan.s8.galaxys.launcher.R;

import java.lang.reflect.Field;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private Application app;
    private MMKV cfg;

    @Before
    @After
    public void resetGate() throws Exception {
        // the Play Store answer is kept in a static once seen
        Field f = AdManager.class.getDeclaredField("fromPlayStore");
        f.setAccessible(true);
        f.set(null, false);
        AdManager.adMobAppId = null;
        app = RuntimeEnvironment.getApplication();
        cfg = MMKV.mmkvWithID("charging_version_name");
        cfg.clear();
        AnalyticsSession.events.clear();
    }

    @Test
    public void adDialogButtons() {
        AdDialog dialog = new AdDialog(Robolectric.setupActivity(Activity.class), R.layout.h5245);
        List<String> clicks = new ArrayList<>();
        dialog.setConfirmListener(v -> clicks.add("confirm"));
        dialog.setCancelListener(v -> clicks.add("cancel"));
        dialog.show();
        // Clicking e4373 fires the confirm listener but must leave the dialog open.
        dialog.findViewById(R.id.e4373).performClick();
        assertTrue(dialog.isShowing());
        // Clicking t4107 fires cancel and must dismiss the dialog; the list then checks the order
        // of both calls.
        dialog.findViewById(R.id.t4107).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("confirm", "cancel"), clicks);
    }

    @Test
    public void adsLoadOnlyBehindInitGate() throws Exception {
        // All four ad ids are set, so a false result from init cannot come from a missing id.
        for (String pid : new String[] {"admob_appid", "admob_popup_pid", "admob_cp_pid", "admob_cp4_pid"}) cfg.putString(pid, "id");
        assertFalse(AdManager.init(app));
        // Even with the Play Store recorded as the installer, init is expected to return false
        // here.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        assertFalse(AdManager.init(app));

        assertNull(NativeAdLoader.getInstance().getBannerView(app, "p"));
        assertNull(MediumBannerAdManager.getInstance().getBannerView(app, "p"));
        InterstitialAdManager interstitial = InterstitialAdManager.getInstance();
        assertFalse(interstitial.loadInterstitial(app));
        PopupInterstitialAdManager popup = PopupInterstitialAdManager.getInstance();
        assertFalse(popup.requestAndShowInterstitial(app, "p"));
        // Runs pending main-looper work, so any posted load would already have happened before the
        // null checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(interstitial.interstitialAd);
        assertNull(popup.interstitialAd);
        // No request went out, so the no-fill counter stays at 0.
        assertEquals(0, AdManager.getStatCount(app, "daily_req_ad_no_filled"));
    }

    @Test
    public void dailyCounters() {
        AdManager.incrementStat(app, "daily_show_ad");
        AdManager.incrementStat(app, "daily_show_ad");
        // A null context is expected to be ignored: it adds nothing and reads back 0.
        AdManager.incrementStat(null, "daily_show_ad");
        assertEquals(2, AdManager.getStatCount(app, "daily_show_ad"));
        assertEquals(0, AdManager.getStatCount(null, "daily_show_ad"));
    }

    @Test
    public void popupIntervalsInMinutes() {
        // With no cp_interval stored, the check is expected to fail for a lastShowTime of -1.
        lastShowTime = -1;
        assertFalse(isCpIntervalPassed());

        cfg.putInt("cp_interval", 2);
        cfg.putFloat("all_popup_ad_interval", 1.5f);
        // Intervals are in minutes: 2 for cp and 1.5 for all popups, that is 120,000 and 90,000
        // ms.
        assertTrue(isCpIntervalPassed());
        long now = System.currentTimeMillis();
        // 100 s ago is under the 120 s cp interval but over the 90 s one.
        lastShowTime = now - 100_000;
        assertFalse(isCpIntervalPassed());
        assertTrue(isAllPopupIntervalPassed());
        // 60 s ago is under the 90 s all-popup interval.
        lastShowTime = now - 60_000;
        assertFalse(isAllPopupIntervalPassed());
        // 130 s ago passes the 120 s cp interval.
        lastShowTime = now - 130_000;
        assertTrue(isCpIntervalPassed());
    }
}
