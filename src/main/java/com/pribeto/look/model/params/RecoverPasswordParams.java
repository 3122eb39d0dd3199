/*
 * Request body carrying only the email for a password recovery.
 */
package com.pribeto.look.model.params;

public class RecoverPasswordParams {
    @SuppressWarnings({"FieldCanBeLocal", "UnusedDeclaration"})
    private String email;

    public RecoverPasswordParams(String email) {
        this.email = email;
    }
}
