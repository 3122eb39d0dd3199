/*
 * Decides whether a log line of the common UI module is written, through Log.isLoggable for the
 * tag and level.
 */
package com.pribeto.commonui.util;

import android.util.Log;

public class LogUtil {
    public static boolean isLoggable(String tag, int level) {
        // Log.isLoggable rejects tags longer than 23 characters, so those are cut as in the app's
        // LogUtil.
        String tagToCheck = (tag.length() > 23) ? tag.substring(0, 23) : tag;
        return Log.isLoggable(tagToCheck, level);
    }
}
