package com.pribeto.look.liveview.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * PPPPError is an Enum that represents the error codes returned by the PPPPAPI
 */
public enum PPPPError {

    /**
     * Codes are zero or negative and must be unique, since the static map keys on them and a
     * duplicate would overwrite the earlier entry's string.
     */
    SUCCESSFUL(0, "Successful"),
    NOT_INITIALIZED(-1, "Not initialized"),
    ALREADY_INITIALIZED(-2, "Already initialized"),
    TIMEOUT(-3, "Timeout"),
    INVALID_ID(-4, "Invalid ID"),
    INVALID_PARAMETERS(-5, "Invalid parameters"),
    DEVICE_NOT_ONLINE(-6, "Device not online"),
    FAILED_TO_RESOLVE_NAME(-7, "Failed to resolve name"),
    INVALID_PREFIX(-8, "Invalid prefix"),
    ID_OUT_OF_DATE(-9, "ID out of date"),
    NO_RELAY_SERVER_AVAILABLE(-10, "No relay server available"),
    INVALID_SESSION_HANDLE(-11, "Invalid session handle"),
    SESSION_CLOSED_BY_REMOTE(-12, "Session closed by remote"),
    SESSION_CLOSED_TIMEOUT(-13, "Session closed timeout"),
    SESSION_CLOSED_CALL(-14, "Session closed called"),
    REMOTE_SITE_BUFFER_FULL(-15, "Remote site buffer full"),
    USER_LISTEN_BREAK(-16, "User listen break"),
    MAX_SESSION(-17, "Max session"),
    UDP_PORT_BIND_FAILED(-18, "UDP port bind failed"),
    USER_CONNECT_BREAK(-19, "User connect break"),
    SESSION_CLOSED_INSUFFICIENT_MEMORY(-20, "Session closed, insufficient memory"),
    INVALID_API_LICENSE(-21, "Invalid API license"),
    FAILED_TO_CREATE_THREAD(-22, "Failed to create thread"),
    /**
     * The -5000 range sits apart from the PPPPAPI's own -1 to -22 codes, so adding library codes
     * does not collide with these two.
     */
    ANDROID_NULL(-5000, "Android null"),
    WRONG_PWD(-5001, "Wrong Password");

    public static final String TAG = PPPPError.class.getSimpleName();

    /**
     * The error code returned by the PPPPAPI
     */
    private int errorCode;

    /**
     * The error string relating to the errorCode
     */
    private String errorString;

    /**
     * A map of error codes to the error string for all error codes in the PPPPAPI
     */
    private static Map<Integer, String> map = new HashMap<Integer, String>();

    static {
        // Enum constants are built before this static block runs, so every errorCode and
        // errorString is already set when the map is filled.
        for (PPPPError ppppErrorEnum : PPPPError.values()) {
            map.put(ppppErrorEnum.errorCode, ppppErrorEnum.errorString);
        }
    }

    /**
     * A constructor to create a PPPPError object with the given errorCode and errorString.
     *
     * @param errorCode   the error code returned by the PPPPAPI
     * @param errorString the error string relating to the errorCode
     */
    PPPPError(int errorCode, String errorString) {
        this.errorCode = errorCode;
        this.errorString = errorString;
    }

    /**
     * Returns the error code returned by the PPPPAPI.
     *
     * @return The error code returned by the PPPPAPI.
     */
    public int getCode() {
        return this.errorCode;
    }

    /**
     * Returns the error string relating to the errorCode
     *
     * @return The error string relating to the errorCode
     */
    public String getString() {
        return this.errorString;
    }

    /**
     * Returns the error string relating to the given error code.
     * If there is no given error string that is associated with errorCode, then this method returns
     * "Success" if errorCode is greater than or equal to 0, and "Unknown" if errorCode is less than 0.
     *
     * @param errorCode the errorCode to be used to determine the error String returned
     * @return The error string relating to the given error code.
     */
    public static String getStringFromCode(int errorCode) {
        // Unmapped codes fall back by sign: for example 5 gives "Success" and -99 gives "Unknown".
        // Note the fallback text differs from SUCCESSFUL's "Successful" for code 0.
        return map.containsKey(errorCode) ? map.get(errorCode) : errorCode >= 0 ? "Success" : "Unknown";
    }

}
