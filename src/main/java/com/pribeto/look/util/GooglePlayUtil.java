package com.pribeto.look.util;

import android.app.Activity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import timber.log.Timber;

public class GooglePlayUtil {
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	public GooglePlayUtil() {
	}

	/**
	 * Check the device to make sure it has the Google Play Services APK.
	 *
	 * @param hostActivity
	 *            the hosting activity
	 * @return A boolean with the results of the service check
	 */
	public boolean checkPlayServices(Activity hostActivity) {
		boolean isReady = false;

		GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
		int googlePlayServiceStatus = googleApiAvailability.isGooglePlayServicesAvailable(hostActivity);
		if (googlePlayServiceStatus != ConnectionResult.SUCCESS) {
			Timber.e("Error with Google Play Services");
			googleApiAvailability.getErrorDialog(hostActivity, googlePlayServiceStatus,
					PLAY_SERVICES_RESOLUTION_REQUEST).show();
		} else {
			isReady = true;
		}
		return isReady;
	}
}
