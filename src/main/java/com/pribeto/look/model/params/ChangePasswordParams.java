/*
 * Request body pairing an access token with the user whose password is being changed.
 */
package com.pribeto.look.model.params;

import com.pribeto.look.model.ApiUser;

public class ChangePasswordParams {
    @SuppressWarnings({"FieldCanBeLocal", "UnusedDeclaration"})
    private String accessToken;

    @SuppressWarnings({"FieldCanBeLocal", "UnusedDeclaration"})
    private ApiUser user;

    public ChangePasswordParams(String accessToken, ApiUser user) {
        this.accessToken = accessToken;
        this.user = user;
    }
}
