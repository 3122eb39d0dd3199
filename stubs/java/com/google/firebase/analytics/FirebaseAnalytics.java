package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Analytics: one instance per application, which keeps every event logged
 * (name and bundle) in mLoggedEvents, where a test can read them, instead of uploading them.
 */
public class FirebaseAnalytics {

    private static FirebaseAnalytics sInstance;

    private final Context mApplicationContext;
    public final List<Pair<String, Bundle>> mLoggedEvents = new ArrayList<>();

    private FirebaseAnalytics(Context applicationContext) {
        mApplicationContext = applicationContext;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null || sInstance.mApplicationContext != context.getApplicationContext()) {
            sInstance = new FirebaseAnalytics(context.getApplicationContext());
        }
        return sInstance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        mLoggedEvents.add(Pair.create(name, params));
    }
}
