/*
 * Calls host C's change-password endpoint through the Dagger-injected SSO service, for an account
 * HostCalls has registered, confirmed and logged in. A wrong current password gets 422; the right
 * one succeeds. The change is proven when host B then accepts a login with the new password.
 */
package com.pribeto.look.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pribeto.look.model.ApiUser;
import com.pribeto.look.model.params.ChangePasswordParams;
import com.pribeto.look.model.params.YaleAuthParams;
import com.pribeto.look.model.responses.UserResponse;
import com.pribeto.look.stubs.server.LookServer;
import com.pribeto.look.ui.login.LoginFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;

/**
 * Host C through the Dagger-provided YaleSSOUserService: a wrong old password is refused with the
 * status the change-password screen looks for, and the right one changes the password.
 */
@RunWith(RobolectricTestRunner.class)
public class SsoHostTest {

    @BeforeClass
    public static void startServer() {
        LookServer.start();
    }

    @Before
    public void clearServer() {
        LookServer.reset();
    }

    @Test
    public void onlyTheRightOldPasswordChangesIt() {
        String token = HostCalls.signIn("cy@example.org", "secret123").getAccessToken();
        LoginFragment services = HostCalls.services();
        // ChangePasswordParams pairs the access token with an ApiUser carrying the current and the
        // wanted password.
        Object refused = HostCalls.await(services.mYaleSSOUserService.changePassword(
                new ChangePasswordParams(token, passwords("guessed12", "newsecret1"))));
        assertEquals(422, ((HttpException) refused).code());
        // The result is not checked here; the login below shows the change took effect.
        HostCalls.await(services.mYaleSSOUserService.changePassword(
                new ChangePasswordParams(token, passwords("secret123", "newsecret1"))));

        Object session = HostCalls.await(services.mYaleAppUserService.login(
                new YaleAuthParams(new ApiUser("cy@example.org", "newsecret1", "look_us", "android", "en"))));
        assertTrue(session instanceof UserResponse);
    }

    private static ApiUser passwords(String current, String wanted) {
        // Only the two password fields are set; the others keep whatever the no-argument
        // constructor gives them.
        ApiUser apiUser = new ApiUser();
        apiUser.setCurrentPassword(current);
        apiUser.setPassword(wanted);
        return apiUser;
    }
}
