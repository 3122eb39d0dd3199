/*
 * Supplies a fixed 45-second setup timeout, in milliseconds, through an instance method.
 */
package com.pribeto.look.util;

public class TimerUtil {

    public static final int SETUP_TIMEOUT_IN_MS = 45000;

    public int getSetupTimeoutInMS() {
        return SETUP_TIMEOUT_IN_MS;
    }

}
