package com.pribeto.commonui.listeners;

/**
 * Receives the outcome of the forgot password dialog; the email is trimmed and valid.
 */
public interface ForgotPasswordListener {
    void onForgotPassword(String email);

    void onCancelForgotPassword();
}
