/*
 * Decides whether the saved GCM token is due for a refresh by comparing the current time with the
 * save time and time zone stored in PreferenceUtil, and reads the app's version code.
 */
package com.pribeto.look.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.TimeZone;

import timber.log.Timber;

public class GcmUtil {
	public static final String TAG = GcmUtil.class.getSimpleName();

	/**
	 * 14 days × 86,400,000 ms = 1,209,600,000 ms.
	 */
	public static final long GCM_CLEAR_PERIOD_IN_MS = 1209600000L; // 2 weeks

	public boolean needToRefreshToken(PreferenceUtil preferenceUtil){
		TimeZone currentTimeZone = TimeZone.getDefault();
		long currentTime = System.currentTimeMillis();
		// getOffset returns milliseconds and is divided by 1000 before being added to the
		// millisecond clock.
		long currentTimeWithOffset = currentTime + (currentTimeZone.getOffset(currentTime) / 1000);

		String timeZoneAsString;
		TimeZone lastGcmTokenSaveTimeZone;
		if ((timeZoneAsString = preferenceUtil.getLastGcmTokenSaveTimezone()) != null) {
			lastGcmTokenSaveTimeZone = TimeZone.getTimeZone(timeZoneAsString);
		} else {
			// With no stored zone the current zone is used, so the two offset terms cancel unless
			// the offset differs between the two instants.
			lastGcmTokenSaveTimeZone = TimeZone.getDefault();
		}

		long lastGcmTokenSaveTime = preferenceUtil.getLastGcmTokenSaveTime();
		long lastGcmTokenSaveTimeWithOffset = lastGcmTokenSaveTime + (lastGcmTokenSaveTimeZone.getOffset(lastGcmTokenSaveTime) / 1000);
		long timeSinceSaved = currentTimeWithOffset - lastGcmTokenSaveTimeWithOffset;

		Timber.d("Need to refresh GCM token: %b, timeSinceSaved: %d, GCM_CLEAR_PERIOD_IN_MS: %d", timeSinceSaved >= GCM_CLEAR_PERIOD_IN_MS, timeSinceSaved, GCM_CLEAR_PERIOD_IN_MS);
		// Example: in one zone with the token saved 1,209,600,000 ms ago, timeSinceSaved equals
		// the period and the result is true; one millisecond less gives false.
		return timeSinceSaved >= GCM_CLEAR_PERIOD_IN_MS;
	}

	/**
	 * Gets the current app's version code.
	 *
	 * @param context
	 *            app context
	 * @return versionCode
	 */
	public int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException nnfe) {
			Timber.e(nnfe, "NameNotFoundException");
			// Lookup failure is rethrown unchecked instead of returning a placeholder version
			// code, so callers get no value in that case.
			throw new RuntimeException("Could not get package name: " + nnfe);
		}
	}
}
