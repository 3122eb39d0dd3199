/*
 * Connection status codes numbered 5000 to 5007 with no gaps, from UNKNOWN to CONNECTED, and the
 * failure causes in between.
 */
package com.pribeto.look.liveview.constants;

/**
 * Information about a certain connection status
 */
public class ConnectionInfo {
    public static final int UNKNOWN = 5000;
    public static final int CONNECTING = 5001;
    public static final int NO_NETWORK = 5002;
    public static final int WRONG_DID = 5003;
    public static final int WRONG_PASSWORD = 5004;
    public static final int CONNECTION_FAILED = 5005;
    public static final int SESSION_CLOSED = 5006;
    public static final int CONNECTED = 5007;
}
