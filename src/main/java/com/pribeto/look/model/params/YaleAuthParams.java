/*
 * Mutable wrapper around one user object. It can be filled through the constructor or the setter,
 * and may stay null.
 */
package com.pribeto.look.model.params;

import com.pribeto.look.model.ApiUser;

public class YaleAuthParams {
    @SuppressWarnings({"FieldCanBeLocal", "UnusedDeclaration"})
    private ApiUser apiUser;

public YaleAuthParams() {
}

public YaleAuthParams(ApiUser apiUser) {
    this.apiUser = apiUser;
}

public ApiUser getApiUser() {
    return apiUser;
}

public void setApiUser(ApiUser apiUser) {
    this.apiUser = apiUser;
}
}
