package com.pribeto.look;

/**
 * The build's constants, and the app's settings: where its servers are. Each setting defaults to
 * this machine and can be changed with the system property named beside it.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.pribeto.look";
    public static final String FLAVOR = "look_us";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";

    /** Host A: devices, events and users (YaleLookNetwork). */
    public static final String NETWORK_BASE_URL = System.getProperty("look.network_url", "http://127.0.0.1:8089/");
    /** Host B: the app's accounts, push tokens, notification settings and metrics. */
    public static final String APP_BASE_URL = System.getProperty("look.app_url", "http://127.0.0.1:8090/");
    /** Host C: single sign-on accounts. */
    public static final String SSO_BASE_URL = System.getProperty("look.sso_url", "http://127.0.0.1:8091/");
    /** Where the three SDKs report their versions. */
    public static final String VERSION_TRACKING_URL = System.getProperty("look.version_tracking_url", NETWORK_BASE_URL + "api/version_tracking");
    /** The camera's setup address on its own access point. */
    public static final String CAMERA_SETUP_URL = System.getProperty("look.camera_setup_url", "http://127.0.0.1:8092/setsta");
}
