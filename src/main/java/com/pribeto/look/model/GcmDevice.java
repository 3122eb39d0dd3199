package com.pribeto.look.model;

/**
 * This phone as a push target, known to the app host by its push token.
 */
@SuppressWarnings({"FieldCanBeLocal", "UnusedDeclaration"})
public class GcmDevice {
    private String token;

    public GcmDevice(String token) {
        this.token = token;
    }
}
