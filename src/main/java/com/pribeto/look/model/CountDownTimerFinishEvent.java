package com.pribeto.look.model;

/**
 * An event signalling that a countdown timer finished.
 */
public class CountDownTimerFinishEvent {
}
