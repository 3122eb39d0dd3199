/*
 * Single instance whose getDebug always returns false, so LogUtil's debug-build branch is never
 * taken through it.
 */
package com.pribeto.look.liveview.util;

public class BuildConfigWrapper {
    private static final BuildConfigWrapper BUILD_CONFIG_WRAPPER = new BuildConfigWrapper();

    private BuildConfigWrapper() {}

    public static BuildConfigWrapper getInstance() {
        return BUILD_CONFIG_WRAPPER;
    }

    public boolean getDebug() {
        return false;
    }
}
