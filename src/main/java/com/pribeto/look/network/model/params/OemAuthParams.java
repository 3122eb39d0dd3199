/*
 * Bundles a user, an app id and a token, all fixed at construction and exposed by no getter.
 */
package com.pribeto.look.network.model.params;

import com.pribeto.look.network.model.User;

@SuppressWarnings("unused")
public class OemAuthParams
{
    private User user;
    private String appId;
    private String token;

    public OemAuthParams(User user, String appId, String token)
    {
        this.user = user;
        this.appId = appId;
        this.token = token;
    }
}
