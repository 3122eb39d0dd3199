package com.pribeto.look.ui.settings;

import static com.pribeto.look.testing.AppDriver.await;
import static com.pribeto.look.testing.AppDriver.visibleTexts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.SwitchCompat;

import com.google.gson.JsonObject;
import com.pribeto.look.BuildConfig;
import com.pribeto.look.R;
import com.pribeto.look.stubs.server.LookServer;
import com.pribeto.look.testing.StandInServer;
import com.pribeto.look.ui.main.SignedInApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

/**
 * A Look's settings list from the drawer, its details, the notification choices,
 * the Z-Wave commands, and what a viewer of a shared Look may change.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Before
    public void setUp() {
        LookServer.start();
        // There is no sign-in here: each test signs in itself, since one needs two users and
        // others keep the token.
        LookServer.reset();
    }

    @Test
    public void listsTheSettingsAndOfflineLeavesOutTheNetwork() throws IOException {
        SignedInApp.addLook(SignedInApp.signIn("ann@example.com"), "ABCD-123456-ABCDE", "Front door");
        SettingsActivity settings = Screens.openSettings();
        String screen = visibleTexts(settings);
        for (String row : new String[] {"Settings", "Front door", "Device details", "Network setup", "General", "Camera",
                "Doorbell press", "Motion", "Notifications", "Power management", "Users", "Z-Wave"}) {
            // Each row is checked on its own, with the row's name as the failure message.
            assertTrue(row, screen.contains(row));
        }

        SignedInApp.setOnline(false);
        // Offline, a new SettingsActivity is built directly with Robolectric rather than through
        // the drawer, and the Network setup row must be missing.
        SettingsActivity offline = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        await(() -> Screens.shown(offline, R.id.settings_general));
        assertFalse(visibleTexts(offline).contains("Network setup"));
    }

    @Test
    public void showsTheDetailsTheLookReported() throws IOException {
        String token = SignedInApp.signIn("ann@example.com");
        JsonObject look = new JsonObject();
        look.addProperty("did", "ABCD-123456-ABCDE");
        look.addProperty("name", "Front door");
        look.addProperty("sw_firmware_version", 12);
        JsonObject body = new JsonObject();
        body.add("ddv", look);
        // The Look is created through NETWORK_BASE_URL with firmware version 12, and the id in the
        // reply addresses its configuration.
        int id = StandInServer.call("POST", BuildConfig.NETWORK_BASE_URL + "api/ddvs", token, body).getAsJsonObject().get("id").getAsInt();
        JsonObject configuration = new JsonObject();
        // The report gives battery 80, 8000000 storage in total and 2000000 free.
        configuration.addProperty("battery_level", 80);
        configuration.addProperty("sd_storage_total", 8000000);
        configuration.addProperty("sd_storage_free", 2000000);
        body = new JsonObject();
        body.add("configuration", configuration);
        StandInServer.call("PUT", BuildConfig.NETWORK_BASE_URL + "api/ddvs/" + id + "/configurations", token, body);

        SettingsActivity settings = Screens.openSettings();
        Screens.open(settings, R.id.settings_device_details, R.id.device_details_main_layout);
        // The battery percentage appearing is taken as the sign that the details have loaded.
        await(() -> visibleTexts(settings).contains("80%"));
        String screen = visibleTexts(settings);
        assertTrue(screen.contains("ABCD-123456-ABCDE"));
        // Free over total: 2000000 of 8000000 is shown as 2.00 GB / 8.00 GB, so each figure is
        // divided by a million.
        assertTrue(screen.contains("2.00 GB / 8.00 GB"));
        // Used is total minus free: 8000000 - 2000000 = 6000000, shown as 6.00 GB.
        assertTrue(screen.contains("6.00 GB / 8.00 GB"));
        assertTrue(screen.contains("12"));
    }

    @Test
    public void zwaveResetAndUnregisterAreSent() throws IOException {
        int look = SignedInApp.addLook(SignedInApp.signIn("ann@example.com"), "ABCD-123456-ABCDE", "Front door");
        SettingsActivity settings = Screens.openSettings();
        Screens.open(settings, R.id.settings_zwave, R.id.zwave_fragment_reset);
        Screens.tap(settings, R.id.zwave_fragment_reset);
        // The reset confirmation is awaited before unregister is tapped, so the two requests
        // arrive in order.
        await(() -> visibleTexts(settings).contains("The Z-Wave request was sent"));
        Screens.tap(settings, R.id.zwave_fragment_unregister);
        String path = "POST /api/ddvs/" + look + "/zwave";
        await(() -> LookServer.received(path).size() == 2);
        List<String> sent = LookServer.received(path);
        assertTrue(sent.get(0).contains("\"reset\":true"));
        // Both requests go to the same zwave path. The first body must set reset and the second
        // unregister.
        assertTrue(sent.get(1).contains("\"unregister\":true"));
    }

    @Test
    public void notificationChoicesAreSavedAndReadBack() throws IOException {
        int look = SignedInApp.addLook(SignedInApp.signIn("ann@example.com"), "ABCD-123456-ABCDE", "Front door");
        SettingsActivity settings = Screens.openSettings();
        Screens.open(settings, R.id.settings_notifications, R.id.notifications_main_layout);
        Screens.tap(settings, R.id.notifications_low_battery_switch);
        Screens.tap(settings, R.id.notifications_sd_card_low_switch);
        // One PUT is expected per switch tapped.
        await(() -> LookServer.received("PUT /api/ddvs/" + look + "/notification_settings").size() == 2);

        settings.onBackPressed();
        await(() -> Screens.shown(settings, R.id.settings_general));
        Screens.open(settings, R.id.settings_notifications, R.id.notifications_main_layout);
        // One tap each is expected to leave both switches off on reopening, so both start on.
        await(() -> !checked(settings, R.id.notifications_low_battery_switch));
        assertFalse(checked(settings, R.id.notifications_sd_card_low_switch));
    }

    @Test
    public void aNotificationChoiceRefusedForAnExpiredSessionAsksToLogInAgain() throws IOException {
        String token = SignedInApp.signIn("ann@example.com");
        SignedInApp.addLook(token, "ABCD-123456-ABCDE", "Front door");
        SettingsActivity settings = Screens.openSettings();
        Screens.open(settings, R.id.settings_notifications, R.id.notifications_main_layout);
        // Signing out on another phone ends this session too.
        StandInServer.call("DELETE", BuildConfig.APP_BASE_URL + "api/users/logout", token, null);
        // The server refuses this change, and the app must then say the session has expired.
        Screens.tap(settings, R.id.notifications_motion_switch);
        await(() -> visibleTexts(settings).contains("Your session has expired"));
    }

    @Test
    public void aViewerMayOnlyChangeTheirNotifications() throws IOException {
        // Bob owns the Look. Ann signs in last, so she is the app's user, and Bob then invites her
        // as a viewer.
        String bob = SignedInApp.signIn("bob@example.com", "Bob", "Ray");
        int look = SignedInApp.addLook(bob, "ABCD-123456-ABCDE", "Front door");
        SignedInApp.signIn("ann@example.com");
        Screens.share(bob, look, "ann@example.com", "viewer");
        SettingsActivity settings = Screens.openSettings();
        // A viewer who opens General gets the error text in place of the settings layout.
        Screens.open(settings, R.id.settings_general, R.id.general_error_text);
        assertTrue(visibleTexts(settings).contains("Only administrators will be able to alter the settings for a device"));
        assertFalse(Screens.shown(settings, R.id.general_main_layout));

        settings.onBackPressed();
        await(() -> Screens.shown(settings, R.id.settings_general));
        Screens.open(settings, R.id.settings_notifications, R.id.notifications_main_layout);
        Screens.tap(settings, R.id.notifications_motion_switch);
        // The viewer's notification change is still sent to the server.
        await(() -> LookServer.received("PUT /api/ddvs/" + look + "/notification_settings").size() == 1);
    }

    private static boolean checked(SettingsActivity settings, int id) {
        // True when the switch is on.
        return ((SwitchCompat) settings.findViewById(id)).isChecked();
    }
}
