package com.pribeto.look.network;

import static org.junit.Assert.assertTrue;

import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.model.ApiUser;
import com.pribeto.look.model.params.YaleAuthParams;
import com.pribeto.look.model.responses.UserResponse;
import com.pribeto.look.stubs.server.LookServer;
import com.pribeto.look.testing.AppDriver;
import com.pribeto.look.ui.login.LoginFragment;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;

/**
 * What the host tests share: the services as Dagger provides them, waiting (with the main looper
 * running) for what a call reports, and an account signed in on the stand-in server.
 */
final class HostCalls {

    private static final Object NOTHING = new Object();

    private HostCalls() {
    }

    /** A LoginFragment injected by the app's component: it holds the host B and C services. */
    static LoginFragment services() {
        LoginFragment fragment = new LoginFragment();
        ComponentHolder.getInstance().getApplicationComponent().inject(fragment);
        return fragment;
    }

    /** The value the observable emits first, or the Throwable it fails with. */
    static Object await(Observable<?> observable) {
        AtomicReference<Object> reported = new AtomicReference<>(NOTHING);
        observable.subscribe(value -> reported.compareAndSet(NOTHING, value),
                error -> reported.compareAndSet(NOTHING, error));
        return await(reported);
    }

    /** A listener that reports its first callback's argument (true for a callback without one). */
    static <T> T listener(Class<T> type, AtomicReference<Object> reported) {
        reported.set(NOTHING);
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    reported.compareAndSet(NOTHING, args == null ? Boolean.TRUE : args[0]);
                    return null;
                }));
    }

    static Object await(AtomicReference<Object> reported) {
        AppDriver.idleUntil(() -> reported.get() != NOTHING, 20000);
        assertTrue("no answer from the stand-in server", reported.get() != NOTHING);
        return reported.get();
    }

    /** Registers, confirms and logs in, then keeps the session as LoginActivity does. */
    static UserResponse signIn(String email, String password) {
        LoginFragment services = services();
        await(services.mYaleAppUserService.register(new YaleAuthParams(
                new ApiUser(email, password, "look_us", "android", "en"))));
        LookServer.confirm(email);
        UserResponse response = (UserResponse) await(services.mYaleAppUserService.login(
                new YaleAuthParams(new ApiUser(email, password, "look_us", "android", "en"))));
        services.mPreferenceUtil.setAccessToken(response.getAccessToken());
        YaleLookNetwork.getInstance().addSession(RuntimeEnvironment.getApplication(), response.getAccessToken());
        return response;
    }
}
