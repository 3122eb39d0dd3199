/*
 * Holds an access token, an SSO id, an app user id and a YaleUser, all set once by the
 * constructor; no getters or setters exist.
 */
package com.pribeto.look.model.params;

import com.pribeto.look.model.YaleUser;

/**
 * Request body for a profile update; the fields are read only through serialization.
 */
public class UserParams {
    @SuppressWarnings({"FieldCanBeLocal", "UnusedDeclaration"})
    private String accessToken;

    @SuppressWarnings({"FieldCanBeLocal", "UnusedDeclaration"})
    private String ssoUid;

    @SuppressWarnings({"FieldCanBeLocal", "UnusedDeclaration"})
    private Integer appUserId;

    @SuppressWarnings({"FieldCanBeLocal", "UnusedDeclaration"})
    private YaleUser user;

    /**
     * No argument is checked, so any of the four may be null.
     */
    public UserParams(String accessToken, String ssoUid, Integer appUserId, YaleUser user) {
        this.accessToken = accessToken;
        this.ssoUid = ssoUid;
        this.appUserId = appUserId;
        this.user = user;
    }
}
