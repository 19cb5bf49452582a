/*
 * Robolectric tests for the clean-up popup activity: how prepareUnlockAd and startPopup build the
 * intent they start, whether the started activity stays open or finishes at once, the ring
 * animation and back-press handling, and the ad counting done on destroy. Tests share static
 * fields and MMKV stores, so setUp resets both before each test. The start helper turns a recorded
 * intent into a resumed activity and runs the first 20 ms of main-looper work.
 */
package com.gs8.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.charging.views.FacebookAdRecommendView;
import com.google.android.gms.ads.AdView;
import com.gs8.ad.billing.UpgradePrimeDialogActivity;
import com.gs8.launcher.Launcher;
import com.tencent.mmkv.MMKV;
import com.welrovan.s8.galaxys.launcher.R;
import com.welrovan.sidebar.utils.MemoryUtils;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ClearAdDialogActivityTest {
    /**
     * Application context used to read started intents and resource strings.
     */
    private Application app;
    /**
     * Store holding the popup counter and the no_show_popup_prime flag, cleared in setUp so counts
     * start from zero.
     */
    private MMKV extra;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Static fields can keep values set by another test, so they are put back to their
        // starting values here.
        Launcher.mClickAppItemTimes = 0;
        Launcher.isShowTeachingView = false;
        ClearAdDialogActivity.lastShowTime = 0;
        // Clearing both stores removes purchase state and counters left behind by an earlier test.
        MMKV.defaultMMKV().clear();
        extra = MMKV.mmkvWithID("launcher_extra_pre_name");
        extra.clear();
        // frames run only as the clock is advanced, so the ring can be seen mid-animation
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Forces the intent's component to the activity class, runs create/start/resume through
     * setup(), and then runs main-looper tasks due within the next 20 ms.
     */
    private ClearAdDialogActivity start(Intent intent) {
        ClearAdDialogActivity a = Robolectric.buildActivity(ClearAdDialogActivity.class,
                intent.setClass(app, ClearAdDialogActivity.class)).setup().get();
        // With the choreographer paused, this advances the clock without letting the ring
        // animation run to its end.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        return a;
    }

    @Test
    public void prepareUnlockAdStartsPopupThatClosesWithoutAd() {
        // Available memory is set to a quarter of the total, so used memory is three quarters:
        // 0.75 × 360 gives the 270 degrees asserted below.
        long total = MemoryUtils.getTotalMemory();
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = total / 4;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        // Background AsyncTask work goes to a paused executor, so it runs only when runAll is
        // called.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);

        ClearAdDialogActivity.prepareUnlockAd(app);
        background.runAll();
        // Idling the main looper delivers the background result, and with it the startActivity
        // call that the app shadow records.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(270f, started.getFloatExtra("sweepAngle", 0), 0.01f);
        // nothing was freed, so the "already smooth" text is shown instead of an amount
        assertEquals(app.getString(R.string.n5637), started.getStringExtra("message"));
        assertEquals("unlock_screen", started.getStringExtra("extra_ad_place"));
        // The intent comes from the application context, so it must carry NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // With no ad to show, the popup finishes itself during start-up.
        assertTrue(start(started).isFinishing());

        ClearAdDialogActivity.startPopup(app, "sidebar");
        Intent popup = shadowOf(app).getNextStartedActivity();
        // startPopup marks its intent as ad-only, and with nothing to load the popup again
        // finishes at once.
        assertTrue(popup.getBooleanExtra("extra_only_ad", false));
        assertTrue(start(popup).isFinishing());
    }

    @Test
    public void popupWithAnOwnOfferListedFirstShowsThatOfferAlone() throws Exception {
        // Settings that let the popup use the app's own offers: the ad order starts with "our" and
        // the kk flag allows them.
        MMKV cfg = MMKV.mmkvWithID("charging_version_name");
        cfg.putString("popup_ad_ctr", "our_admob");
        cfg.putBoolean("charging_allow_kk_ad", true);
        // One stored offer is enough for the popup to show it.
        MMKV.mmkvWithID("charging_mobi_offer_shareperence_name").putString("offers", new org.json.JSONArray()
                .put(new org.json.JSONObject().put("packageName", "a.offer").put("imageUrl", "file:/none.png")).toString());
        ClearAdDialogActivity.startPopup(app, "sidebar");
        ClearAdDialogActivity a = start(shadowOf(app).getNextStartedActivity());
        assertFalse(a.isFinishing());
        ViewGroup container = a.findViewById(com.google.android.material.R.id.container);
        // Exactly one child proves the offer view is the only content and no banner was added next
        // to it.
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof FacebookAdRecommendView);
    }

    @Test
    public void boostPopupAnimatesRingAndSwallowsBackOnce() throws Exception {
        // Shows the message with a 90 degree ring.
        ClearAdDialogActivity a = start(new Intent().putExtra("message", "Freed 12 MB").putExtra("sweepAngle", 90f));
        assertFalse(a.isFinishing());
        assertEquals("Freed 12 MB", ((TextView) a.findViewById(R.id.l3733)).getText().toString());
        ClearAdCircle ring = a.findViewById(R.id.u3736);
        assertEquals(90f, ring.targetSweep, 0f);
        // canExit stays false until the ring animation has finished.
        assertFalse(a.canExit);

        // Ten 100 ms steps move the clock one second, enough for the animator to reach its target.
        for (int i = 0; i < 10; i++) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // sweepAngle is read by reflection because it is private.
        Field sweep = ClearAdCircle.class.getDeclaredField("sweepAngle");
        sweep.setAccessible(true);
        assertEquals(90f, sweep.getFloat(ring), 0f);
        assertFalse(ring.animator.isRunning());
        assertTrue(a.canExit);
        a.onBackPressed();
        assertTrue(a.isFinishing());

        // without the angle extra the ring targets 180 degrees
        ClearAdDialogActivity b = start(new Intent().putExtra("message", "m"));
        assertEquals(180f, ((ClearAdCircle) b.findViewById(R.id.u3736)).targetSweep, 0f);
        // The ring of b was never advanced, so canExit is false: the first back press is swallowed
        // and only the second finishes the activity.
        b.onBackPressed();
        assertFalse(b.isFinishing());
        b.onBackPressed();
        assertTrue(b.isFinishing());
    }

    /**
     * Builds and resumes a popup, optionally injects a banner into the private adView field, then
     * destroys it so that onDestroy runs its counting and prompt logic.
     */
    private void close(boolean withAdView) throws Exception {
        ActivityController<ClearAdDialogActivity> c = Robolectric.buildActivity(ClearAdDialogActivity.class,
                new Intent(app, ClearAdDialogActivity.class).putExtra("message", "m")).setup();
        if (withAdView) {
            // the ad stand-in never fills: give the activity the banner an admob fill would have set
            Field f = ClearAdDialogActivity.class.getDeclaredField("adView");
            f.setAccessible(true);
            f.set(c.get(), new AdView(c.get()));
        }
        c.destroy();
    }

    @Test
    public void closeCountsAndPromptsPrimeOnlyAfterAnAd() throws Exception {
        // Without a banner nothing is counted and no activity is started.
        close(false);
        assertFalse(extra.contains("show_popup_ad_times_count"));
        assertNull(shadowOf(app).getNextStartedActivity());

        // Clears the static shown flag so the prime dialog is allowed to open for this check.
        UpgradePrimeDialogActivity.shown = false;
        // The first close with a banner counts 1, starts UpgradePrimeDialogActivity and sets its
        // shown flag.
        close(true);
        assertEquals(1, extra.getInt("show_popup_ad_times_count", 0));
        assertEquals(UpgradePrimeDialogActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(UpgradePrimeDialogActivity.shown);

        // The second close counts 2, but with shown still true no further dialog is started.
        close(true);
        assertEquals(2, extra.getInt("show_popup_ad_times_count", 0));
        assertNull(shadowOf(app).getNextStartedActivity());

        // With no_show_popup_prime set, the counter still rises from 10 to 11, yet no dialog is
        // started.
        extra.putInt("show_popup_ad_times_count", 10);
        extra.putBoolean("no_show_popup_prime", true);
        close(true);
        assertEquals(11, extra.getInt("show_popup_ad_times_count", 0));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
