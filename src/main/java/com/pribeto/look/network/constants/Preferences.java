/*
 * Name of a preferences store plus the key strings for its entries: account and base URLs, access
 * and refresh tokens, and authenticated user id and token.
 */
package com.pribeto.look.network.constants;

public class Preferences {
    public static final String PREFS_NAME = "yale_look_network_sdk_prefs";

    public static final String ACCOUNT_URL = "account_url";
    public static final String BASE_URL = "base_url";
    public static final String ACCESS_TOKEN = "access_token";
    public static final String REFRESH_TOKEN = "refresh_token";
    public static final String AUTH_USER_ID = "auth_user_id";
    public static final String AUTH_TOKEN = "auth_token";
}
