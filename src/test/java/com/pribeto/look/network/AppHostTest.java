package com.pribeto.look.network;

import static org.junit.Assert.assertEquals;

import com.pribeto.look.model.ApiUser;
import com.pribeto.look.model.YaleUser;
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
 * Host B through the Dagger-provided YaleAppUserService: registering, logging in once the email
 * is confirmed, reading the account back with the stored token, and importing an old account.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHostTest {

    /**
     * The server starts once per class and is reset before each test.
     */
    @BeforeClass
    public static void startServer() {
        LookServer.start();
    }

    @Before
    public void clearServer() {
        LookServer.reset();
    }

    @Test
    public void aNewAccountLogsInAfterConfirmingAndReadsBackItsProfile() {
        LoginFragment services = HostCalls.services();
        ApiUser apiUser = new ApiUser("bea@example.org", "secret123", "Bea", "Berg", "5550100", true,
                "look_us", "android", "en", "Bergen", "Vestland", "Norway");
        UserResponse registered = (UserResponse) HostCalls.await(
                services.mYaleAppUserService.register(new YaleAuthParams(apiUser)));
        // A fresh email is not imported.
        assertEquals(Boolean.FALSE, registered.isImported());
        ApiUser credentials = new ApiUser("bea@example.org", "secret123", "look_us", "android", "en");
        Object unconfirmed = HostCalls.await(services.mYaleAppUserService.login(new YaleAuthParams(credentials)));
        // Failures come back as the HttpException itself; login gives 401 before the email is
        // confirmed.
        assertEquals(401, ((HttpException) unconfirmed).code());

        LookServer.confirm("bea@example.org");
        UserResponse session = (UserResponse) HostCalls.await(
                services.mYaleAppUserService.login(new YaleAuthParams(credentials)));
        // The token is saved to preferences before getById, which reads the account with the
        // stored token.
        services.mPreferenceUtil.setAccessToken(session.getAccessToken());
        YaleUser user = (YaleUser) HostCalls.await(services.mYaleAppUserService.getById(session.getUser().getId()));
        assertEquals("Bea", user.getFirstName());
        assertEquals("Vestland", user.getState());
        assertEquals(Boolean.TRUE, user.getReceivesMarketingCommunication());
    }

    @Test
    public void anOldAccountIsImportedOnce() {
        LookServer.addLegacyAccount("old@example.org");
        LoginFragment services = HostCalls.services();
        YaleAuthParams params = new YaleAuthParams(new ApiUser("old@example.org", "secret123", "look_us", "android", "en"));
        UserResponse imported = (UserResponse) HostCalls.await(services.mYaleAppUserService.register(params));
        assertEquals(Boolean.TRUE, imported.isImported());
        Object again = HostCalls.await(services.mYaleAppUserService.register(params));
        // Registering the same account again gives 409.
        assertEquals(409, ((HttpException) again).code());
    }
}
