package com.pribeto.look.model;

/**
 * An event sent on each tick of a countdown timer, carrying the time left.
 */
public class CountDownTimerTickEvent {
    private long millisUntilFinished;

    public CountDownTimerTickEvent(long millisUntilFinished) {
        this.millisUntilFinished = millisUntilFinished;
    }

    public long getMillisUntilFinished() {
        return millisUntilFinished;
    }
}
