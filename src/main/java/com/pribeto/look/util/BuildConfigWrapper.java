/*
 * Exposes build flavor and debug flag as instance methods for injection.
 */
package com.pribeto.look.util;

import com.pribeto.look.BuildConfig;

public class BuildConfigWrapper {
    public String getFlavor() {
        return BuildConfig.FLAVOR;
    }

    public boolean getDebug() {
        return  BuildConfig.DEBUG;
    }
}
