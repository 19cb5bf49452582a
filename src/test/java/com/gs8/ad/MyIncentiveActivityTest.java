/*
 * Tests two prime-related flows. A click on the b4406 view either opens PrimeActivity or, once
 * prime has been bought, shows a toast and finishes. PremiumDialogHelper opens the upgrade dialog
 * two seconds after scheduleDelayed unless the teaching view is showing or no_show_popup_prime is
 * stored.
 */
package com.gs8.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.gs8.ad.billing.PrimeActivity;
import com.gs8.ad.billing.PrimeStateHelper;
import com.gs8.ad.billing.UpgradePrimeDialogActivity;
import com.gs8.launcher.Launcher;
import com.tencent.mmkv.MMKV;
import com.welrovan.s8.galaxys.launcher.R;

import java.util.concurrent.TimeUnit;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MyIncentiveActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clearing the default store removes a purchase saved by an earlier test, so each test
        // starts out unpurchased.
        MMKV.defaultMMKV().clear();
        Launcher.isShowTeachingView = false;
    }

    @Test
    public void backgroundOpensPrimeUnlessPrime() {
        MyIncentiveActivity a = Robolectric.buildActivity(MyIncentiveActivity.class).setup().get();
        // Not yet prime, so the click starts PrimeActivity from this activity and leaves it open.
        a.findViewById(R.id.b4406).performClick();
        assertEquals(PrimeActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(a.isFinishing());
        // from outside an activity the first start fails and is retried in a new task
        PrimeActivity.start(app);
        assertTrue((shadowOf(app).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Once prime is stored, the same click starts nothing, shows a toast and finishes the
        // activity.
        PrimeStateHelper.setPrimePurchased();
        a.findViewById(R.id.b4406).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(app.getString(R.string.e6148), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void premiumPromptAfterTwoSecondsUnlessTeaching() {
        PremiumDialogHelper.getInstance().scheduleDelayed();
        // At 1999 ms nothing has started yet; one more millisecond reaches 2000 ms and the upgrade
        // dialog is started.
        ShadowLooper.idleMainLooper(1999, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(UpgradePrimeDialogActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // With the teaching flag set the dialog is not started, even after three seconds.
        Launcher.isShowTeachingView = true;
        PremiumDialogHelper.getInstance().scheduleDelayed();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());

        Launcher.isShowTeachingView = false;
        // The stored don't-show flag suppresses the dialog the same way.
        MMKV.mmkvWithID("launcher_extra_pre_name").putBoolean("no_show_popup_prime", true);
        PremiumDialogHelper.getInstance().scheduleDelayed();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
