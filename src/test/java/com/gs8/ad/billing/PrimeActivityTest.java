/*
 * Tests the prime purchase screen and the upgrade dialog. PrimeActivity has two options, i4282 and
 * i4878: selecting one changes the x3979 text and swaps the backgrounds of both, and clicking the
 * option already selected starts a purchase. onPurchasesUpdated writes the purchase or
 * subscription flags for known SKUs only. UpgradePrimeDialogActivity stores no_show_popup_prime
 * only when its checkbox is ticked.
 */
package com.gs8.ad.billing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.billingclient.api.i;
import com.tencent.mmkv.MMKV;
import com.welrovan.s8.galaxys.launcher.R;

import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrimeActivityTest {
    private PrimeActivity prime;

    @Before
    public void setUp() {
        // All three stores are cleared, so the activity starts unpurchased with i4282 selected.
        MMKV.defaultMMKV().clear();
        MMKV.mmkvWithID("sidebar_pref").clear();
        MMKV.mmkvWithID("launcher_extra_pre_name").clear();
        prime = Robolectric.buildActivity(PrimeActivity.class).setup().get();
    }

    /**
     * Checks the label text and the drawable resource ids behind both option backgrounds.
     */
    private void assertShows(int text, int left, int right) {
        assertEquals(prime.getString(text), ((TextView) prime.findViewById(R.id.x3979)).getText().toString());
        assertEquals(left, shadowOf(prime.findViewById(R.id.i4282).getBackground()).getCreatedFromResId());
        assertEquals(right, shadowOf(prime.findViewById(R.id.i4878).getBackground()).getCreatedFromResId());
    }

    @Test
    public void optionClicksSwitchPurchase() {
        assertShows(R.string.x6137, R.drawable.u2897, R.drawable.p2900);
        prime.findViewById(R.id.i4878).performClick();
        assertShows(R.string.v6138, R.drawable.y2898, R.drawable.s2899);
        prime.findViewById(R.id.i4282).performClick();
        assertShows(R.string.x6137, R.drawable.u2897, R.drawable.p2900);
        // Switching options alone never shows a toast.
        assertNull(ShadowToast.getLatestToast());

        // Once purchased, a click on the other option keeps the selection unchanged and shows a
        // toast.
        PrimeStateHelper.setPrimePurchased();
        prime.findViewById(R.id.i4878).performClick();
        assertShows(R.string.x6137, R.drawable.u2897, R.drawable.p2900);
        assertEquals(prime.getString(R.string.e6148), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unpaidPurchaseShowsFailure() {
        // clicking the option already chosen buys it
        prime.findViewById(R.id.i4282).performClick();
        // The purchase result is posted to the main looper; idling delivers it, and with no
        // payment made it shows the failure toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(prime.getString(R.string.ad_purchase_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(PrimeStateHelper.isPrime());

        // The "receiver_finish" broadcast closes the screen after the looper delivers it.
        prime.sendBroadcast(new Intent("receiver_finish"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prime.isFinishing());
    }

    @Test
    public void reportedPurchasesStored() {
        MMKV store = MMKV.defaultMMKV();
        // A null list and an unknown SKU are both ignored: no prime state and no toast.
        prime.onPurchasesUpdated(null);
        prime.onPurchasesUpdated(List.of(new i("other_sku")));
        assertFalse(PrimeStateHelper.isPrime());
        assertNull(ShadowToast.getLatestToast());

        prime.onPurchasesUpdated(List.of(new i("oreo_s8_prime_key")));
        assertTrue(store.getBoolean("pref_prime_purchased", false));
        // The default here is true, so reading false proves the key was written as false; the same
        // holds for load_news.
        assertFalse(store.getBoolean("pref_prime_subscribed", true));
        assertFalse(MMKV.mmkvWithID("sidebar_pref").getBoolean("load_news", true));
        assertEquals(prime.getString(R.string.e6148), ShadowToast.getTextOfLatestToast());

        // The yearly subscription SKU sets the subscribed flag.
        prime.onPurchasesUpdated(List.of(new i("s_launcher_subs_per_year")));
        assertTrue(store.getBoolean("pref_prime_subscribed", false));
    }

    @Test
    public void upgradeDialogLaterRemembersDontShow() {
        MMKV extra = MMKV.mmkvWithID("launcher_extra_pre_name");
        // Runs once without and once with the l4262 checkbox ticked; t4107 finishes the dialog
        // either way.
        for (boolean tick : new boolean[] {false, true}) {
            UpgradePrimeDialogActivity d = Robolectric.buildActivity(UpgradePrimeDialogActivity.class).setup().get();
            if (tick) d.findViewById(R.id.l4262).performClick();
            d.findViewById(R.id.t4107).performClick();
            assertTrue(d.isFinishing());
            // getAll returns null for the key when it was never written, so no tick means nothing
            // is stored.
            assertEquals(tick ? Boolean.TRUE : null, extra.getAll().get("no_show_popup_prime"));
        }
    }
}
