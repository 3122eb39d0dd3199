package com.pribeto.look.network.model.responses;

/**
 * The new token pair handed out when a session is refreshed.
 */
public class RefreshTokenResponse {
    private String accessToken;
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
