/*
 * Request body carrying only the email to resend a confirmation to.
 */
package com.pribeto.look.model.params;

public class ResendConfirmationParams {
    @SuppressWarnings({"FieldCanBeLocal", "UnusedDeclaration"})
    private String email;

    public ResendConfirmationParams(String email) {
        this.email = email;
    }
}
