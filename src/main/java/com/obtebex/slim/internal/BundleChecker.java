package com.obtebex.slim.internal;

import android.os.Bundle;

/**
 * Reads a required value, preferring the saved instance state over the fragment's arguments.
 */
public final class BundleChecker {

    private BundleChecker() {
    }

    public static Object getExtraOrThrow(String key, Bundle savedState, Bundle arguments) {
        if (savedState != null && savedState.containsKey(key)) {
            return savedState.get(key);
        }
        if (arguments != null && arguments.containsKey(key)) {
            return arguments.get(key);
        }
        throw new IllegalStateException("Missing required extra: " + key);
    }
}
