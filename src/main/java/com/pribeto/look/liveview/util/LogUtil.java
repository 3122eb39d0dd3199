/*
 * Decides whether a log line is written. A debug build or the caller's loggingEnabled flag always
 * allows it; otherwise the decision goes to Log.isLoggable for the tag and level.
 */
package com.pribeto.look.liveview.util;

import android.util.Log;

public class LogUtil {
    private static BuildConfigWrapper sBuildConfigWrapper = BuildConfigWrapper.getInstance();

    public static void setBuildConfigWrapper(BuildConfigWrapper buildConfigWrapper) {
        sBuildConfigWrapper = buildConfigWrapper;
    }

    public static boolean isLoggable(String tag, int level, boolean loggingEnabled) {
        boolean isLoggable = false;

        // Debug logs always on in debug build
        if(sBuildConfigWrapper.getDebug() || loggingEnabled) {
            isLoggable = true;
        } else {
            // Tags longer than 23 characters are cut to their first 23 before Log.isLoggable is
            // called, e.g. a 30-character tag is checked as its 23-character prefix.
            String tagToCheck =  (tag.length() > 23)? tag.substring(0, 23) : tag;
            isLoggable = Log.isLoggable(tagToCheck, level);
        }

        return isLoggable;
    }
}
