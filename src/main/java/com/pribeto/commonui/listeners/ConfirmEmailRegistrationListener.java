package com.pribeto.commonui.listeners;

/**
 * Told when the user presses OK on the "confirm your email" dialog shown after registering.
 */
public interface ConfirmEmailRegistrationListener {
    void onConfirmEmailRegistrationOk();
}
