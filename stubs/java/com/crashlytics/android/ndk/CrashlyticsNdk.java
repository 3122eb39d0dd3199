package com.crashlytics.android.ndk;

/**
 * Stand-in for the Crashlytics native crash-reporting kit; it reports nothing.
 */
public class CrashlyticsNdk {
}
