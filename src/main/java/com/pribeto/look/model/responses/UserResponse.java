package com.pribeto.look.model.responses;

import com.pribeto.look.model.YaleUser;

/**
 * The session and account returned by sign-in and registration. imported is not sent by the
 * server: registration sets it from the status code.
 */
public class UserResponse {
    private String accessToken;
    private String refreshToken;
    private YaleUser user;
    private Boolean imported;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public YaleUser getUser() {
        return user;
    }

    public Boolean isImported() {
        return imported;
    }

    public void setImported(Boolean imported) {
        this.imported = imported;
    }

    /**
     * Leaves out the tokens.
     */
    @Override
    public String toString() {
        return "UserResponse{" +
                "user=" + user +
                ", imported=" + imported +
                '}';
    }
}
