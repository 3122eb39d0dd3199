package com.pribeto.look.network.model.responses;

import com.pribeto.look.network.model.User;

/**
 * The session and user returned by a partner login or registration; the SDK hands it to the
 * caller as it came.
 */
@SuppressWarnings("unused")
public class UserResponse {
    private String accessToken;
    private String refreshToken;
    private User user;
}
