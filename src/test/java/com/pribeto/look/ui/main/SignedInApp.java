package com.pribeto.look.ui.main;

import static com.pribeto.look.testing.AppDriver.await;
import static com.pribeto.look.testing.StandInServer.call;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pribeto.look.BuildConfig;
import com.pribeto.look.R;
import com.pribeto.look.stubs.server.LookServer;
import com.pribeto.look.testing.AppDriver;
import com.pribeto.look.testing.StandInServer;
import com.pribeto.look.ui.StartActivity;
import com.pribeto.look.ui.base.BaseDrawerActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

/**
 * The world around a signed-in user of the app: an account on the stand-in server, the user's
 * Looks and their events, the phone's network, and the app started from its launcher activity.
 */
public final class SignedInApp {

    /** A small picture, as a camera uploads it. */
    public static byte[] picture() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    private SignedInApp() {
    }

    /**
     * Someone signs up as Ann Lee on another phone, confirms the mail and logs in; this phone
     * keeps that session, as after an earlier log-in. Returns the access token.
     */
    public static String signIn(String email) throws IOException {
        return signIn(email, "Ann", "Lee");
    }

    public static String signIn(String email, String firstName, String lastName) throws IOException {
        LookServer.start();
        JsonObject user = new JsonObject();
        user.addProperty("email", email);
        user.addProperty("password", StandInServer.PASSWORD);
        user.addProperty("first_name", firstName);
        user.addProperty("last_name", lastName);
        JsonObject body = new JsonObject();
        body.add("api_user", user);
        call("POST", BuildConfig.APP_BASE_URL + "api/users", null, body);
        LookServer.confirm(email);
        return StandInServer.keep(call("POST", BuildConfig.APP_BASE_URL + "api/users/login", null, body).getAsJsonObject());
    }

    /** The user sets up a Look (the setup screens' call); returns its id. */
    public static int addLook(String token, String did, String name) throws IOException {
        JsonObject ddv = new JsonObject();
        ddv.addProperty("did", did);
        ddv.addProperty("name", name);
        ddv.addProperty("password", "look-password");
        JsonObject body = new JsonObject();
        body.add("ddv", ddv);
        return call("POST", "api/ddvs", token, body).getAsJsonObject().get("id").getAsInt();
    }

    /** The user opens the app from the launcher; it goes on to the main screen. */
    public static MainActivity open() {
        Robolectric.buildActivity(StartActivity.class).setup();
        MainActivity main = AppDriver.followStartedActivity();
        await(() -> AppDriver.visibleTexts(main).contains("All Devices")
                || ((TextView) main.findViewById(R.id.fragment_view_pager_error)).length() > 0);
        return main;
    }

    /** Waits until the drawer has the user's Looks, a list of its own that its Users entry reads. */
    public static void awaitDrawerLooks(MainActivity main) {
        await(() -> {
            try {
                Field looks = BaseDrawerActivity.class.getDeclaredField("mDevices");
                looks.setAccessible(true);
                return looks.get(main) != null;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** The feed list on screen, once its events have come. */
    public static RecyclerView feed(Activity main) {
        await(() -> visibleFeed(main) != null && visibleFeed(main).getAdapter() != null);
        return visibleFeed(main);
    }

    private static RecyclerView visibleFeed(Activity main) {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) main.findViewById(R.id.view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = (RecyclerView) pager.getChildAt(i).findViewById(R.id.feed_fragment_recycler_view);
            int left = pager.getChildAt(i).getLeft() - pager.getScrollX();
            if (left == 0 && list != null) {
                return list;
            }
        }
        return null;
    }

    public static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }
}
