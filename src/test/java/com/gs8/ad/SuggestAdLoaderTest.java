/*
 * Tests SuggestAdLoader.loadSuggestApps, which turns JSON offers stored in MMKV into typed
 * SuggestAppInfo entries. setUp writes a real 4×4 PNG so that icon URLs can decode, lists the
 * installed packages, and sets the config values that allow offers. Each test then writes the
 * offers array and reads back the results keyed by package.
 */
package com.gs8.ad;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import com.gs8.launcher.AppInfo;
import com.gs8.launcher.LauncherApplication;
import com.gs8.launcher.SuggestAppInfo;
import com.tencent.mmkv.MMKV;

import java.io.*;
import java.util.*;

import org.json.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class SuggestAdLoaderTest {
    /**
     * Gives each test a fresh folder for the icon file and deletes it afterwards.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private MMKV cfg;
    private MMKV offers;
    private String icon;

    @Before
    public void setUp() throws Exception {
        cfg = MMKV.mmkvWithID("charging_version_name");
        cfg.clear();
        offers = MMKV.mmkvWithID("charging_mobi_offer_shareperence_name");
        offers.clear();
        // The icon must be a real image file so that a bitmap can be decoded from the file: URL.
        File png = tmp.newFile("icon.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        icon = "file:" + png.getPath();
        // A semicolon-separated list of installed packages; an offer for com.installed.app is
        // dropped.
        LauncherApplication.S_ALLAPPS_PKG = "com.installed.app;com.other.app";
        cfg.putBoolean("other_allow_kk_ad", true);
        cfg.putString("recent_ad_ctr", "our");
        // Sets ad_random_num to 10 for every test.
        cfg.putInt("ad_random_num", 10);
    }

    @After
    public void tearDown() {
        // The static list is cleared so other tests do not see these packages as installed.
        LauncherApplication.S_ALLAPPS_PKG = null;
    }

    /**
     * Builds one offer; the int offerId 7 shows up as the string campId "7".
     */
    private static JSONObject offer(String pkg, int type, String iconUrl) throws Exception {
        return new JSONObject().put("packageName", pkg).put("offerType", type).put("iconUrl", iconUrl)
                .put("title", "T " + pkg).put("url", "market://" + pkg).put("offerId", 7)
                .put("pidHead", "head");
    }

    /**
     * Keys results by package, so entries with the same package would overwrite each other.
     */
    private Map<String, SuggestAppInfo> load() {
        Map<String, SuggestAppInfo> byPkg = new HashMap<>();
        for (AppInfo info : SuggestAdLoader.loadSuggestApps(RuntimeEnvironment.getApplication())) {
            byPkg.put(((SuggestAppInfo) info).mPkgName, (SuggestAppInfo) info);
        }
        return byPkg;
    }

    @Test
    public void offersBecomeAtMostTwoTypedSuggestions() throws Exception {
        // Of five offers, the installed one, the one with an empty icon URL and the one whose icon
        // file does not exist are dropped, leaving a.six and b.eight.
        offers.putString("offers", new JSONArray().put(offer("a.six", 6, icon)).put(offer("b.eight", 8, icon))
                .put(offer("com.installed.app", 5, icon)).put(offer("c.noicon", 5, ""))
                .put(offer("d.badicon", 5, "file:/missing.png")).toString());
        Map<String, SuggestAppInfo> apps = load();
        assertEquals(Set.of("a.six", "b.eight"), apps.keySet());
        SuggestAppInfo six = apps.get("a.six");
        // offerType 6 gives infoType 104, and offerType 8 gives 107 below.
        assertEquals(104, six.infoType);
        assertEquals("T a.six", six.title);
        assertEquals("market://a.six", six.mMarketUrl);
        assertEquals("7", six.campId);
        assertNotNull(six.iconBitmap);
        assertEquals(107, apps.get("b.eight").infoType);
        assertEquals("head", apps.get("b.eight").mPidHead);

        // Three valid offers still give only two entries, and offerTypes 3, 0 and 5 all give
        // infoType 105.
        offers.putString("offers", new JSONArray().put(offer("e.one", 3, icon)).put(offer("f.two", 0, icon))
                .put(offer("g.three", 5, icon)).toString());
        apps = load();
        assertEquals(2, apps.size());
        for (SuggestAppInfo s : apps.values()) assertEquals(105, s.infoType);
    }

    @Test
    public void noSuggestionsWhenNotAllowedOrBadJson() throws Exception {
        offers.putString("offers", new JSONArray().put(offer("a.six", 6, icon)).toString());
        // Offers load only when recent_ad_ctr is "our" and other_allow_kk_ad is true; if either is
        // off, the list is empty.
        cfg.putString("recent_ad_ctr", "admob");
        assertTrue(load().isEmpty());
        cfg.putString("recent_ad_ctr", "our");
        cfg.putBoolean("other_allow_kk_ad", false);
        assertTrue(load().isEmpty());
        cfg.putBoolean("other_allow_kk_ad", true);
        assertEquals(1, load().size());

        // Malformed JSON gives an empty list instead of an exception.
        offers.putString("offers", "[{not json");
        assertTrue(load().isEmpty());
    }
}
