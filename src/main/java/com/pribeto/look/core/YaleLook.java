/*
 * Gives a process-wide singleton that an app must first initialize with a non-blank client id,
 * which also posts a version payload on a background thread, and then uses to set up a camera over
 * Wi-Fi. Instance calls make a random password, post an SSID and password to a setup endpoint,
 * scan for a network whose name carries the middle part of a device id, join it through a saved or
 * newly added configuration, and poll until the link is up. Two static flags are shared by every
 * call: the initialized flag that getInstance checks and the logging flag that gates each log
 * line. The setup post, the scan and the connection poll run on the calling thread; the last two
 * sleep one second per pass for up to 30 passes.
 */
package com.pribeto.look.core;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;
import com.pribeto.look.core.util.GetManagerUtil;
import com.pribeto.look.liveview.util.LogUtil;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class YaleLook {

    /**
     * Both endpoints come from BuildConfig, so they are fixed when the app is built.
     */
    private static final String VERSION_TRACKING_URL = com.pribeto.look.BuildConfig.VERSION_TRACKING_URL;
    private static final String SSID_AND_PASSWORD_URL = com.pribeto.look.BuildConfig.CAMERA_SETUP_URL;
    /**
     * Written, quoted, as the preSharedKey of the configuration added when no saved network
     * matches the camera's SSID.
     */
    public static final String DEFAULT_WIFI_DIRECT_PASSWORD = "12345678";
    private static final String TAG = YaleLook.class.getSimpleName();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Created eagerly at class load, but getInstance hands it out only after an init overload has
     * succeeded.
     */
    private static final YaleLook YALE_LOOK = new YaleLook();
    /**
     * Set by any successful init and never cleared, so a later failed init still leaves the SDK
     * usable.
     */
    private static boolean sInitialized;
    /**
     * Only the overloads that take a boolean change it; the others keep the earlier value, false
     * by default.
     */
    private static boolean sLoggingEnabled;
    /**
     * Every WifiManager and ConnectivityManager lookup in this class goes through this public,
     * non-final field.
     */
    public GetManagerUtil mGetManagerUtil = GetManagerUtil.getInstance();

    private YaleLook() {}

    /**
     * Throws IllegalStateException until some init overload has returned true.
     */
    public static YaleLook getInstance() {
        if (!sInitialized) {
            throw new IllegalStateException("Please call YaleLook.init() before use");
        }
        return YALE_LOOK;
    }

    /**
     * A clientId that is null or blank after trim, such as "  ", returns false and sends nothing.
     * Otherwise it marks the SDK initialized and returns true at once, without waiting for the
     * version post.
     */
    public static boolean init(String clientId) {
        boolean success = true;

        if (clientId != null && !clientId.trim().isEmpty()) {
            sInitialized = true;

            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                Log.d(TAG, String.format("Initializing SDK with clientId: %s", clientId));
            }

            String json = "{\"client_id\":\"" + clientId + "\", " + "\"platform\":\"android\", " +
                    "\"look_core_sdk_version\":\"" + "1.0.0" + "\"}";
            trackVersion(json);
        } else {
            success = false;

            if(LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                Log.e(TAG, String.format("Failed to initialize SDK, one or more params was empty. " + "clientId: %s", clientId));
            }
        }

        return success;
    }

    /**
     * Sets the logging flag before validating, so the failure message for a bad clientId already
     * obeys the new setting.
     */
    public static boolean init(String clientId, boolean loggingEnabled) {
        boolean success = true;

        sLoggingEnabled = loggingEnabled;

        if (clientId != null && !clientId.trim().isEmpty()) {
            sInitialized = true;

            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                Log.d(TAG, String.format("Initializing SDK with clientId: %s", clientId));
            }

            String json = "{\"client_id\":\"" + clientId + "\", " + "\"platform\":\"android\", " +
                    "\"look_core_sdk_version\":\"" + "1.0.0" + "\"}";
            trackVersion(json);
        } else {
            success = false;

            if(LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                Log.e(TAG, String.format("Failed to initialize SDK, one or more params was empty. " + "clientId: %s", clientId));
            }
        }

        return success;
    }

    /**
     * Both clientId and appVersion must be non-blank; the payload gains an app_version field, and
     * the logging flag is left as it was.
     */
    public static boolean init(String clientId, String appVersion) {
        boolean success = true;

        if (clientId != null && !clientId.trim().isEmpty() && appVersion != null &&
                !appVersion.trim().isEmpty()) {
            sInitialized = true;

            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                Log.d(TAG, String.format("Initializing SDK with clientId: %s, appVersion: %s", clientId, appVersion));
            }

            String json = "{\"client_id\":\"" + clientId + "\", " + "\"app_version\":\"" + appVersion + "\", " +
                    "\"platform\":\"android\", " + "\"look_core_sdk_version\":\"" + "1.0.0" + "\"}";
            trackVersion(json);
        } else {
            success = false;

            if(LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                Log.e(TAG, String.format("Failed to initialize SDK, one or more params was empty. " +
                        "clientId: %s, appVersion: %s", clientId, appVersion));
            }
        }

        return success;
    }

    /**
     * Combines the checks of the two-string overload with the logging switch of the boolean
     * overload.
     */
    public static boolean init(String clientId, String appVersion, boolean loggingEnabled) {
        boolean success = true;

        sLoggingEnabled = loggingEnabled;

        if (clientId != null && !clientId.trim().isEmpty() && appVersion != null && !appVersion.trim().isEmpty()) {
            sInitialized = true;

            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                Log.d(TAG, String.format("Initializing SDK with clientId: %s, appVersion: %s", clientId, appVersion));
            }

            String json = "{\"client_id\":\"" + clientId + "\", " + "\"app_version\":\"" + appVersion + "\", " +
                    "\"platform\":\"android\", " + "\"look_core_sdk_version\":\"" + "1.0.0" + "\"}";
            trackVersion(json);
        } else {
            success = false;

            if(LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                Log.e(TAG, String.format("Failed to initialize SDK, one or more params was empty. " +
                        "clientId: %s, appVersion: %s", clientId, appVersion));
            }
        }

        return success;
    }

    /**
     * Fire and forget: each call starts a new thread that posts the JSON with one-minute timeouts
     * and only logs the response. Nothing is returned, and IOExceptions are logged and swallowed.
     */
    private static void trackVersion(final String json) {
        if(LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
            Log.d(TAG, json);
        }

        // Make sure API call is off main thread
        new Thread(new Runnable() {
            @Override
            public void run() {
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(1, TimeUnit.MINUTES)
                    .writeTimeout(1, TimeUnit.MINUTES)
                    .connectTimeout(1, TimeUnit.MINUTES)
                    .build();
            RequestBody requestBody = RequestBody.create(JSON, json);

                Request.Builder builder = new Request.Builder().url(VERSION_TRACKING_URL).post(requestBody);
                Request request;

                // builder is a non-null Request.Builder, so this test is true and the request is
                // built through OkHttp3Instrumentation.
                if(!(builder instanceof Request.Builder)) {
                    request = builder.build();
                } else {
                    request = OkHttp3Instrumentation.build((Request.Builder) builder);
                }

                // Print the postBody
                try {
                    // The body is copied into an okio Buffer only for logging; if that copy fails,
                    // the error is logged and the POST still runs.
                    Buffer buffer = new Buffer();
                    request.body().writeTo(buffer);

                    String postBodyString = buffer.readUtf8();

                    if(LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                        Log.d(TAG, String.format("POST body as string: %s", postBodyString));
                    }
                } catch(IOException e) {
                    if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                        Log.e(TAG, "IOException occurred printing POST body as string", e);
                    }
                }

            // Starts empty so that the closing log line prints an empty string when the call
            // threw.
            String responseString = "";

            try {
                Response response;

                // As with the builder above, the instrumented newCall path is the one taken.
                if(!(client instanceof OkHttpClient)) {
                    response = client.newCall(request).execute();
                } else {
                    response = OkHttp3Instrumentation.newCall((OkHttpClient) client, request).execute();
                }

                responseString = response.body().string();

                if(LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "trackVersion response: " + responseString);
                }
            } catch (IOException e) {
                if(LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "IOException caught in trackVersion", e);
                }
            }

            if(LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                Log.d(TAG, String.format("Response for version tracking: %s", responseString));
            }
            }
        }).start();
    }

    /**
     * Picks 10 characters independently from a 62-symbol alphabet with SecureRandom, so repeats
     * can occur; index 0 gives 'A' and index 61 gives '9'. The result is not stored anywhere.
     */
    public String generateDevicePassword() {
        StringBuilder stringBuilder = new StringBuilder();
        int length = 10;
        String generatorString = "ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "abcdefghijklmnopqrstuvwxyz" + "0123456789";
        int managerStringLength = generatorString.length();
        SecureRandom random = new SecureRandom();

        for (int x = 0; x < length; x++) {
            int index = random.nextInt(managerStringLength);
            stringBuilder.append(generatorString.charAt(index));
        }

        if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
            Log.d(TAG, "Generated device password");
        }

        return stringBuilder.toString();
    }

    /**
     * Runs synchronously on the caller's thread with one-minute timeouts. It returns true only
     * when the response body contains "SUCCESS", and returns false on an IOException.
     */
    public boolean setSSIDAndPassword(String ssid, String pass) {
        boolean success = false;
        String json;

        if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(pass)) {

            // Only an empty ssid is rejected here, so reaching the next body means the SSID is
            // present but the password is empty.
            if (TextUtils.isEmpty(ssid)) {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "No password or SSID entered");
                }

                return success;
            }

            // With no password, the field carries two literal double-quote characters. The body
            // uses name= fields split by CRLF and is sent under the JSON media type declared
            // above.
            json = "name=\"ssid_name\"\r\n\r\n" + ssid + "\r\n name=\"password\"\r\n\r\n\"\"\r\n";
        } else {
            json = "name=\"ssid_name\"\r\n\r\n" + ssid + "\r\n name=\"password\"\r\n\r\n" + pass + "\r\n";
        }

        if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
            Log.d(TAG, "Setting SSID: " + ssid);
        }

        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(1, TimeUnit.MINUTES)
                .writeTimeout(1, TimeUnit.MINUTES)
                .connectTimeout(1, TimeUnit.MINUTES)
                .build();
        RequestBody requestBody = RequestBody.create(JSON, json);
        Request.Builder builder = new Request.Builder().url(SSID_AND_PASSWORD_URL).post(requestBody);
        Request request;

        if(!(builder instanceof Request.Builder)) {
            request = builder.build();
        } else {
            request = OkHttp3Instrumentation.build((Request.Builder) builder);
        }

        // Print the postBody size; its content holds the password
        try {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);

            String postBodyString = buffer.readUtf8();

            if(LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                Log.d(TAG, "POST body length: " + postBodyString.length());
            }
        } catch(IOException e) {
            if(LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                Log.e(TAG, "IOException occurred printing POST body as string", e);
            }
        }

        try {
            Response response;

            if(!(client instanceof OkHttpClient)) {
                response = client.newCall(request).execute();
            } else {
                response = OkHttp3Instrumentation.newCall((OkHttpClient) client, request).execute();
            }

            String responseString = response.body().string();

            if(LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                Log.d(TAG, "setSSIDAndPassword response: " + responseString);
            }

            // A case-sensitive substring test: a body such as "RESULT:SUCCESS" counts, while
            // "success" does not.
            if (responseString.contains("SUCCESS")) {
                success = true;
            }
        } catch (IOException e) {
            if(LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                Log.e(TAG, "IOException caught in setSSIDAndPassword", e);
            }
        }

        return success;
    }

    /**
     * The prefix test is case-insensitive, so "yale-abc" passes, but the match against saved
     * networks below is an exact, case-sensitive comparison. It enables a saved configuration when
     * one matches, otherwise adds one, and in both cases ends by polling the connection.
     */
    public boolean connectToLookWiFiDirectNetwork(Activity activity, String ssid) {
        boolean success = false;

        if (ssid != null && (ssid.toUpperCase().startsWith("DDV-") || ssid.toUpperCase().startsWith("YALE-"))) {
            if(activity == null) {
                return success;
            }

            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                Log.d(TAG, "Connecting to Look with SSID: " + ssid);
            }
        } else {
            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                Log.d(TAG, "Returning due to bad SSID: " + ssid);
            }

            return success;
        }

        WifiManager manager = mGetManagerUtil.getWiFiManager(activity);

        // If no WifiManager is available, it returns false without touching Wi-Fi state.
        if(manager == null) {
            return success;
        }

        boolean foundNetwork = false;

        /*
        When checking getConfiguredNetworks - check against ssid with no quotes!
         */

        List<WifiConfiguration> configuredWifiNetworks = manager.getConfiguredNetworks();

        if (configuredWifiNetworks != null) {
            for (int x = 0; x < configuredWifiNetworks.size(); x++) {
                WifiConfiguration ssidInList  = configuredWifiNetworks.get(x);

                if (ssidInList == null || ssidInList.SSID == null) {
                    continue;
                }

                // Saved SSIDs are kept in quotes, so "\"DDV-123456\"" becomes DDV-123456 before
                // the comparison; every quote is removed, including any inside the name.
                String ssidInListWithNoQuotations = ssidInList.SSID.replaceAll("\"", "");

                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, String.format("WiFi Network {index: %d , ssidInList: %s}", x, ssidInListWithNoQuotations));
                }

                if (ssidInListWithNoQuotations.equals(ssid)) {
                    if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                        Log.d(TAG, String.format("Look ssid: %s matches ssidInList: %s", ssid, ssidInListWithNoQuotations));
                    }

                    // Drops the current link, enables this network with disableOthers set to true,
                    // then asks for a reconnect, so the device does not stay on another saved
                    // network.
                    manager.disconnect();
                    manager.enableNetwork(ssidInList.networkId, true);
                    manager.reconnect();

                    foundNetwork = true;
                    break;
                }
            }
        }

        // The result depends on checkWifi seeing the SSID and an active connection within its
        // polling window.
        if(foundNetwork) {
            return checkWifi(activity, ssid);
        }

        if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
            Log.d(TAG, String.format("Look with SSID: %s was not found in list, adding", ssid));
        }

        final WifiConfiguration lookWiFiConfig = new WifiConfiguration();

        // On every version, the SSID is set with surrounding quotes
        lookWiFiConfig.SSID = "\"" + ssid + "\"";

        // Android expects an ASCII passphrase wrapped in double quotes. The config allows the RSN
        // and WPA protocols with TKIP and CCMP ciphers.
        lookWiFiConfig.preSharedKey = "\"" + DEFAULT_WIFI_DIRECT_PASSWORD + "\"";
        lookWiFiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        lookWiFiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        lookWiFiConfig.status = WifiConfiguration.Status.ENABLED;
        lookWiFiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        lookWiFiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        lookWiFiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        lookWiFiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        lookWiFiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        lookWiFiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        lookWiFiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
        lookWiFiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        lookWiFiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);

        // The new entry is persisted, then found again by name in reconnectToNetwork to get its
        // network id. If the add did not take, that lookup fails and false is returned.
        manager.addNetwork(lookWiFiConfig);
        manager.saveConfiguration();

        return reconnectToNetwork(activity, ssid);
    }

    /**
     * The DID must split on '-' into parts of 4, 6 and 5 characters, for example
     * "ABCD-123456-XYZ12" gives "123456". A trailing dash such as "ABCD-123456-" yields two parts
     * and returns null. It returns the first scanned SSID with a DDV- or YALE- prefix that
     * contains the middle part, ignoring case, or null after 30 passes.
     */
    public String searchForLookWiFiDirectNetwork(Activity activity, String did) {
        String[] portions = did.split("-");

        if(portions.length != 3) {
            return null;
        }

        if(portions[0].length() != 4 || portions[1].length() != 6 || portions[2].length() != 5) {
            return null;
        }

        String secondPortionOfDid = portions[1];

        if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
            Log.d(TAG, String.format("Second portion of DID: %s", secondPortionOfDid));
        }

        int totalTimesToScan = 30;
        String correctSsidName = null;

        for (int x = 0; x < totalTimesToScan; x++) {
            WifiManager manager = mGetManagerUtil.getWiFiManager(activity);

            // continue skips the one-second sleep, so passes with no manager are used up at once.
            if(manager == null) {
                continue;
            }

            boolean foundNetwork = false;

            // Stops scanning early; correctSsidName is still null here because a match breaks out
            // before the next pass.
            if(activity == null || activity.isFinishing()) {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Breaking due to no activity");
                }

                break;
            }

            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                Log.d(TAG, String.format("Scanning SSIDs, pass: %d", x));
            }

            // startScan only requests a scan; getScanResults returns whatever results are latest,
            // so a pass may read results left from an earlier scan.
            manager.startScan();
            List<ScanResult> networks = manager.getScanResults();

            for (ScanResult scanResult : networks) {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, String.format("scanResult.SSID: %s", scanResult.SSID));
                }

                if (scanResult.SSID == null) {
                    continue;
                }

                if ((scanResult.SSID.toUpperCase().startsWith("DDV-")
                        || scanResult.SSID.toUpperCase().startsWith("YALE-"))
                        && scanResult.SSID.toUpperCase().contains(secondPortionOfDid.toUpperCase())
                        ) {
                    if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                        Log.d(TAG, String.format("Found match, SSID: %s", scanResult.SSID));
                    }

                    correctSsidName = scanResult.SSID;

                    foundNetwork = true;
                    break;
                }
            }

            if(foundNetwork) {
                break;
            }

            // Catching the interrupt clears the thread's interrupt status, and the loop continues
            // its remaining passes.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // Keep scanning
            }
        }

        return correctSsidName;
    }

    /**
     * Matches saved networks by exact unquoted name, without the prefix rule of
     * connectToLookWiFiDirectNetwork. It returns false when the activity or manager is null or
     * nothing matches, and otherwise returns the result of checkWifi.
     */
    public boolean reconnectToNetwork(Activity activity, String ssidToReconnectTo) {
        boolean success = false;

        if(activity != null) {
            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                Log.d(TAG, "Reconnecting to network: " + ssidToReconnectTo);
            }

            WifiManager manager = mGetManagerUtil.getWiFiManager(activity);

            if(manager != null) {
                boolean foundNetwork = false;

                List<WifiConfiguration> configuredWifiNetworks = manager.getConfiguredNetworks();

                if (configuredWifiNetworks != null) {
                    for (int x = 0; x < configuredWifiNetworks.size(); x++) {
                        WifiConfiguration ssidInList = configuredWifiNetworks.get(x);

                        if (ssidInList == null || ssidInList.SSID == null) {
                            continue;
                        }

                        String ssidInListWithNoQuotations = ssidInList.SSID.replaceAll("\"", "");

                        if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                            Log.d(TAG, String.format("Configured WiFi Network {index: %d, ssidInList: %s }", x, ssidInListWithNoQuotations));
                        }

                        if (ssidInListWithNoQuotations.equals(ssidToReconnectTo)) {
                            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                                Log.d(TAG, String.format("ssidToReconnectTo: %s matches ssidInList: %s", ssidToReconnectTo, ssidInListWithNoQuotations));
                            }

                            manager.disconnect();
                            manager.enableNetwork(ssidInList.networkId, true);
                            manager.reconnect();

                            foundNetwork = true;
                            break;
                        }
                    }
                }

                if (foundNetwork) {
                    return checkWifi(activity, ssidToReconnectTo);
                }
            }
        }

        // Also reached when the activity or manager is null, so this warning says "not found" in
        // those cases as well.
        if (LogUtil.isLoggable(TAG, Log.WARN, sLoggingEnabled)) {
            Log.w(TAG, String.format("ssidToReconnectTo: %s was not found in list", ssidToReconnectTo));
        }

        return success;
    }

    /**
     * Polls up to 30 times, one second apart. It succeeds only when the current SSID, with quotes
     * removed, equals ssid and the active network reports both available and connected. The active
     * network is the system default, not necessarily the Wi-Fi link.
     */
    public boolean checkWifi(Activity activity, String ssid) {
        boolean success = false;

        int totalTimesToCheck = 30;

        for (int x = 0; x < totalTimesToCheck; x++) {
            if(activity == null || activity.isFinishing()) {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Breaking due to no activity");
                }

                break;
            }

            WifiManager manager = mGetManagerUtil.getWiFiManager(activity);

            // As in the scan loop, continue skips the sleep for this pass.
            if(manager == null) {
                continue;
            }

            WifiInfo wifiInfo = manager.getConnectionInfo();

            if(wifiInfo != null && wifiInfo.getSSID() != null) {
                String currentSSID = wifiInfo.getSSID().replaceAll("\"", "");

                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Current SSID: " + currentSSID);
                }

                if (currentSSID.equals(ssid)) {
                    if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                        Log.d(TAG, "Correct SSID");
                    }

                    ConnectivityManager connMgr = mGetManagerUtil.getConnectivityManager(activity);

                    if (connMgr != null && connMgr.getActiveNetworkInfo() != null && connMgr.getActiveNetworkInfo().isAvailable()
                            && connMgr.getActiveNetworkInfo().isConnected()) {
                        if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                            Log.d(TAG, "Network is connected");
                        }

                        success = true;
                        break;
                    }
                }
            }

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // Keep checking
            }
        }

        return success;
    }

    /**
     * Applies the same 4-6-5 part rule used by searchForLookWiFiDirectNetwork, without scanning;
     * "ABCD-123456-XYZ1" fails because its last part has 4 characters.
     */
    public boolean checkDID(String did) {
        String[] portions = did.split("-");

        if(portions.length != 3) {
            return false;
        }

        if(portions[0].length() != 4 || portions[1].length() != 6 || portions[2].length() != 5) {
            return false;
        }

        return true;
    }

    /**
     * Needs exactly two parts with the first exactly "DDV", case-sensitive, and a six-character
     * second part: "DDV-123456" passes, while "ddv-123456" and "YALE-123456" fail.
     */
    public boolean checkSSID(String ssid) {
        String[] portions = ssid.split("-");

        if(portions.length != 2) {
            return false;
        }

        if(portions[0].length() != 3 || !portions[0].equals("DDV") || portions[1].length() != 6) {
            return false;
        }

        return true;
    }

    /**
     * The same literal that the init overloads send as look_core_sdk_version.
     */
    public String getVersion() {
        return "1.0.0";
    }
}
