/*
 * Decides whether ads may run and keeps daily ad counters in an MMKV store named
 * charging_version_name. init checks the installer and a bundled asset list once per process and
 * caches the results in static flags. When the day of the year changes, it reports the counters as
 * analytics events and resets them. It then reloads the request, show and click limits and
 * initializes Mobile Ads once with an app id; incrementStat and getStatCount bump and read the
 * counters by key.
 */
package com.gs8.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.charging.stats.ChargingEventLogger;
import com.google.android.gms.ads.MobileAds;
import com.liblauncher.prefs.SharedPrefsEditor;
import com.lib.ch.ChargingVersionService;
import com.tencent.mmkv.MMKV;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

public final class AdManager {

    /**
     * Set once the asset check passes and never reset, so later init calls skip reading the asset.
     */
    private static boolean packageVerified;

    /**
     * Refreshed on every init call that gets past the installer and package checks.
     */
    protected static int adReqMax;
    protected static int adShowMax;
    protected static int adClickMax;
    /**
     * Non-empty once MobileAds.initialize has been called; later init calls return true early
     * without initializing again.
     */
    public static String adMobAppId;
    private static boolean fromPlayStore;

    /**
     * Returns 0 when context is null or the key has never been written.
     */
    public static int getStatCount(final Context context, String key) {
        if (context == null) {
            return 0;
        }
		SharedPreferences pref = MMKV.mmkvWithID("charging_version_name",0);
        return pref.getInt(key, 0);
    }

    // 1. All ad privileges stop when not installed from Google Play.
    // 2. All ad privileges stop when the package name is not listed in the bundled asset.
    // 3. Report the previous day's ad statistics and load the ad limits.
    public static boolean init(Context context){
        if(!isInstalledFromPlayStore(context)){
            return false;
        }

        if (!packageVerified) {
    		InputStream is = null;
        	// Any read error is swallowed and leaves packageVerified false, which makes init
        	// return false below.
        	try {
        		is = context.getAssets().open("z");
        		BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
        		String line = null;
        		StringBuffer buf = new StringBuffer();
        		while ((line = reader.readLine()) != null) {
        			buf.append(line);
        		}
                // Dots are stripped from the package name before the search, so a package a.b.c
                // matches the text abc anywhere in the lines, which are joined without separators.
                if (new String(buf).contains(context.getPackageName().replaceAll("\\.", ""))) packageVerified = true;
        	} catch (Exception e) {
            } finally {
            	if(is != null)
            		try {
            			is.close();
            		} catch (Exception e) {
            		}
        	}
			if (!packageVerified) {
				return false;
			}
        }
		// Report the stored daily counters once the day has changed
		SharedPreferences pref = MMKV.mmkvWithID("charging_version_name",0);
		int last = pref.getInt("upload_current_day", 0);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

        // First run has no stored day, so today is recorded and nothing is reported.
        if (last == 0) {
			SharedPrefsEditor.getInstance(context)
					.putIntCommit("charging_version_name", "upload_current_day", today);
		} else if (today != last) {
			// Day changed, so each counter is reported before being reset. Only the day of the
			// year is compared, so a gap of exactly one year (last=45, today=45) counts as the
			// same day.
			ChargingEventLogger.logEvent(context,"ad_req_filled_para",""+pref.getInt("daily_req_ad_filled",0));
			ChargingEventLogger.logEvent(context,"ad_req_no_filled_para",""+pref.getInt("daily_req_ad_no_filled",0));
			ChargingEventLogger.logEvent(context,"ad_show_para",""+pref.getInt("daily_show_ad",0));
			ChargingEventLogger.logEvent(context,"ad_click_para",""+pref.getInt("daily_click_ad",0));
			// Stores the new day and removes the four counters in one commit; a removed key reads
			// back as 0, so counting restarts.
			SharedPrefsEditor.getInstance(context)
					.putInt("charging_version_name", "upload_current_day", today)
					.remove("charging_version_name", "daily_click_ad")
					.remove("charging_version_name", "daily_show_ad")
					.remove("charging_version_name", "daily_req_ad_no_filled")
					.remove("charging_version_name", "daily_req_ad_filled")
					.commit("charging_version_name");
		}

        // Limits are reloaded even when Mobile Ads was already initialized.
        adReqMax = ChargingVersionService.getAdReqMax(context);
        adShowMax = ChargingVersionService.getAdShowMax(context);
        adClickMax = ChargingVersionService.getAdClickMax(context);

        if(!TextUtils.isEmpty(adMobAppId)) return true;

        adMobAppId = ChargingVersionService.getAdMobAppid(context);
        if(!TextUtils.isEmpty(adMobAppId)){
            MobileAds.initialize(context, adMobAppId);
            return true;
        }
        // No app id is configured, so init reports false even though the limits above were
        // updated.
        return false;
    }

    /**
     * Adds one to the stored value for key, starting from 0 when the key is absent, and commits at
     * once; does nothing when context is null.
     */
    public static void incrementStat(Context context, String key) {
        if (context == null) {
            return;
        }
		SharedPreferences pref = MMKV.mmkvWithID("charging_version_name",0);
		int count = pref.getInt(key, 0);
		SharedPrefsEditor.getInstance(context)
				.putIntCommit("charging_version_name", key, count+1);
    }

    /**
     * Only a positive result is cached; a negative or failed lookup is retried on the next call.
     * Only the Play Store installer package counts, so an install with a null installer returns
     * false.
     */
    private static boolean isInstalledFromPlayStore(Context context){
        if(fromPlayStore) return true;
        try{
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            fromPlayStore = TextUtils.equals(installer, "com.android.vending");
        }catch (Exception e){
        }
        return fromPlayStore;
    }
}
