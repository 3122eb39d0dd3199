package com.newrelic.agent.android.background;

/**
 * Stand-in for the New Relic agent's foreground/background monitor: takes the start and stop
 * reports and monitors nothing.
 */
public class ApplicationStateMonitor {

    private static final ApplicationStateMonitor sInstance = new ApplicationStateMonitor();

    public static ApplicationStateMonitor getInstance() {
        return sInstance;
    }

    public void activityStarted() {
    }

    public void activityStopped() {
    }
}
