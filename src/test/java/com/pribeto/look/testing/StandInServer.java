package com.pribeto.look.testing;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pribeto.look.BuildConfig;
import com.pribeto.look.network.YaleLookNetwork;
import com.pribeto.look.network.util.GsonUtils;
import com.pribeto.look.stubs.server.LookServer;
import com.pribeto.look.util.PreferenceUtil;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** What other people and phones do on the stand-in server: JSON calls, signing up and logging in. */
public final class StandInServer {

    public static final String PASSWORD = "secret-password";

    private StandInServer() {
    }

    /**
     * A JSON call to the stand-in server that must succeed (a path alone goes to host A); the body
     * is a JsonObject or JSON text. Its answer, or null for an empty one.
     */
    public static JsonElement call(String method, String url, String token, Object body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url.startsWith("http") ? url
                : BuildConfig.NETWORK_BASE_URL + url).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            connection.setRequestProperty("Authorization", "Token token=" + token);
        }
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        assertTrue(connection.getResponseMessage(), connection.getResponseCode() < 300);
        return connection.getResponseCode() == 204 ? null : GsonUtils.getInstance().getGson()
                .fromJson(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8), JsonElement.class);
    }

    /** Someone signs up on another phone (host B's sign-up call). */
    public static void signUp(String email, String password) throws IOException {
        call("POST", BuildConfig.APP_BASE_URL + "api/users", null,
                "{\"api_user\":{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}}");
    }

    /** Signs up on host B, confirms the email and logs in (storing the session as LoginActivity does). */
    public static String signIn(String email) throws IOException {
        signUp(email, PASSWORD);
        LookServer.confirm(email);
        return logIn(email);
    }

    public static String logIn(String email) throws IOException {
        String token = keep(call("POST", BuildConfig.APP_BASE_URL + "api/users/login", null,
                "{\"api_user\":{\"email\":\"" + email + "\",\"password\":\"" + PASSWORD + "\"}}").getAsJsonObject());
        YaleLookNetwork.getInstance().addSession(RuntimeEnvironment.getApplication(), token);
        return token;
    }

    /** This phone keeps a log-in's session, as after an earlier log-in; returns the access token. */
    public static String keep(JsonObject session) {
        PreferenceUtil prefs = AppDriver.prefs();
        prefs.setAccessToken(session.get("access_token").getAsString());
        prefs.setRefreshToken(session.get("refresh_token").getAsString());
        prefs.setAppUserId(session.getAsJsonObject("user").get("id").getAsInt());
        prefs.setSSOUid(session.getAsJsonObject("user").get("sso_uid").getAsString());
        prefs.setHasDoneFirstRun(true);
        return prefs.getAccessToken();
    }
}
