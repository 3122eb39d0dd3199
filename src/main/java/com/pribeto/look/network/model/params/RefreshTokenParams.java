/*
 * Carries an access token and a refresh token together, both set once by the constructor and never
 * exposed by getters.
 */
package com.pribeto.look.network.model.params;

@SuppressWarnings("unused")
public class RefreshTokenParams
{
    private String accessToken;
    private String refreshToken;

    public RefreshTokenParams(String accessToken, String refreshToken)
    {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }
}
