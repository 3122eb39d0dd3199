package com.pribeto.look.testing;

import android.content.Context;

import com.pribeto.look.YaleLookApplication;

import java.lang.reflect.Field;

import timber.log.Timber;

/**
 * The host's part: on a phone each start of the app is a new process, whose libraries begin with
 * nothing; Robolectric starts each test's application in the same JVM. So before the app starts
 * this clears what the previous test left in them: the trees the app planted in Timber, and the
 * snackbar the support library still counts as shown, behind which a new snackbar would wait,
 * held only weakly, until garbage collection dropped it unseen. Registered for every test and for
 * the start command in robolectric.properties.
 */
public class NewProcessApplication extends YaleLookApplication {

    @Override
    protected void attachBaseContext(Context base) {
        Timber.uprootAll();
        try {
            Field snackbars = Class.forName("android.support.design.widget.SnackbarManager")
                    .getDeclaredField("sSnackbarManager");
            snackbars.setAccessible(true);
            snackbars.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.attachBaseContext(base);
    }
}
