package com.pribeto.commonui.listeners;

/**
 * Told when the user presses OK on the "confirm your email before logging in" dialog.
 */
public interface ConfirmEmailLoginListener {
    void onConfirmEmailLoginOk();
}
