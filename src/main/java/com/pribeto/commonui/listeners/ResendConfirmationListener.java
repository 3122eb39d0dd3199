package com.pribeto.commonui.listeners;

/**
 * Receives the outcome of the resend confirmation dialog; the email is trimmed and valid.
 */
public interface ResendConfirmationListener {
    void onResendConfirmationResend(String email);

    void onResendConfirmationCancel();
}
