/*
 * A single shared instance hands out system services; each getter returns null for a null activity
 * and otherwise asks the application context, so the manager it returns is not tied to that
 * activity's lifetime.
 */
package com.pribeto.look.core.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

/**
 * Hands out the system managers YaleLook needs, taken from the application context.
 */
public class GetManagerUtil {

    private static final GetManagerUtil GET_MANAGER_UTIL = new GetManagerUtil();

    private GetManagerUtil() {}

    public static GetManagerUtil getInstance() {
        return GET_MANAGER_UTIL;
    }

    public WifiManager getWiFiManager(Activity activity) {
        if (activity == null) {
            return null;
        }
        // Taking WifiManager from the application context rather than the activity avoids holding
        // the activity, which an activity-level WifiManager can do on older Android versions.
        return (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public ConnectivityManager getConnectivityManager(Activity activity) {
        if (activity == null) {
            return null;
        }
        return (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
