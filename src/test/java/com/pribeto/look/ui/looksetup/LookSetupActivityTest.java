package com.pribeto.look.ui.looksetup;

import static com.pribeto.look.testing.AppDriver.assertError;
import static com.pribeto.look.testing.AppDriver.await;
import static com.pribeto.look.testing.AppDriver.click;
import static com.pribeto.look.testing.AppDriver.prefs;
import static com.pribeto.look.testing.AppDriver.shows;
import static com.pribeto.look.testing.AppDriver.type;
import static com.pribeto.look.testing.StandInServer.PASSWORD;
import static com.pribeto.look.testing.StandInServer.call;
import static com.pribeto.look.testing.StandInServer.signIn;
import static com.pribeto.look.testing.StandInServer.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pribeto.look.R;
import com.pribeto.look.network.util.GsonUtils;
import com.pribeto.look.stubs.camera.CameraSetupAccessPoint;
import com.pribeto.look.stubs.server.LookServer;
import com.pribeto.look.testing.AppDriver;
import com.pribeto.look.ui.StartActivity;
import com.pribeto.look.ui.main.MainActivity;
import com.pribeto.look.ui.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/** Set up a new camera, and help us find it. */
@RunWith(RobolectricTestRunner.class)
public class LookSetupActivityTest {

    static final String EMAIL = "ann@example.com";
    /**
     * The id form the checks accept; the same text with five middle digits is refused in the id
     * test.
     */
    static final String DID = "ABCD-123456-EFGHI";
    /**
     * The camera's own access point name; the phone joining it before picking a network is what
     * the network step refuses.
     */
    static final String CAMERA_NETWORK = "DDV-123456";
    static final String HOME = "Home";
    static final String HOME_PASSWORD = "home-password";
    static final byte[] PICTURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};

    @Before
    public void setUp() {
        LookServer.start();
        LookServer.reset();
        // Location permission is granted before any screen opens, since the setup screens read
        // Wi-Fi scans.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        wifi().setWifiEnabled(true);
        // The phone starts on the home network, which the network step offers and which the phone
        // must be back on when setup ends.
        join(HOME);
    }

    @After
    public void stopCamera() {
        // Stopped after every test, including those that never started it.
        CameraSetupAccessPoint.stop();
    }

    @Test
    public void newCameraFromOnboardingJoinsHomeWifiAndOpensTheFeed() throws IOException {
        signUp(EMAIL, PASSWORD);
        LookServer.confirm(EMAIL);
        CameraSetupAccessPoint.start(DID, HOME, HOME_PASSWORD);
        cameraInRange();

        Robolectric.buildActivity(StartActivity.class).setup();
        AppDriver.followStartedActivity();
        AppDriver.idle(SplashActivity.SPLASH_TIME_OUT);
        Activity login = AppDriver.followStartedActivity();
        type(login, R.id.login_fragment_email_edit_text, EMAIL);
        type(login, R.id.login_fragment_password_edit_text, PASSWORD);
        click(login, R.id.login_button);
        // A longer wait than the default, for the log-in to answer and start the next screen.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000);
        AppDriver.followStartedActivity();
        // The onboarding path takes two splash time-outs before the setup activity is started.
        AppDriver.idle(SplashActivity.SPLASH_TIME_OUT);
        AppDriver.idle(SplashActivity.SPLASH_TIME_OUT);
        LookSetupActivity setup = AppDriver.followStartedActivity();

        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_setup_continue);
        click(setup, R.id.wifi_direct_next_button);
        type(setup, R.id.look_name_fragment_name_edit_text, "Front door");
        type(setup, R.id.look_name_fragment_did_edit_text, DID);
        click(setup, R.id.look_name_fragment_next);
        // The next button stays disabled until the network step has its list, so wait for it.
        await(() -> setup.findViewById(R.id.select_network_next_button).isEnabled(), 10000);
        type(setup, R.id.select_network_password_edit_text, HOME_PASSWORD);
        click(setup, R.id.select_network_next_button);
        click(setup, R.id.photo_or_video_preference_video);
        click(setup, R.id.photo_or_video_preference_next_button);

        runSetupUntil(() -> shows(setup, R.string.waiting_for_your_first_event), 20);
        // WifiManager reports the SSID in quotes, so they are stripped before comparing.
        assertEquals(HOME, wifi().getConnectionInfo().getSSID().replace("\"", ""));
        LookServer.addEvent(DID, null, "Someone is at your door", PICTURE, null);
        // The server's first event for the camera is what brings up the success dialog.
        runSetupUntil(() -> button(R.id.dialog_setup_success_ok) != null, 10);
        click(button(R.id.dialog_setup_success_ok), R.id.dialog_setup_success_ok);

        Activity main = AppDriver.followStartedActivity();
        assertTrue(main instanceof MainActivity);
        await(() -> AppDriver.visibleTexts(main).contains("Front door"), 10000);
        // The first configuration the app sent for the camera, found under the id the server gave
        // it.
        JsonObject configuration = GsonUtils.getInstance().getGson().fromJson(
                LookServer.received("PUT /api/ddvs/" + deviceId() + "/configurations").get(0), JsonObject.class)
                .getAsJsonObject("configuration");
        assertEquals(HOME, configuration.get("ssid").getAsString());
        assertTrue(configuration.get("capture_video").getAsBoolean());
        // Only the length is checked, as the app makes up the camera's password itself.
        assertEquals(10, configuration.get("device_password").getAsString().length());
    }

    @Test
    public void idChecksTakeAScannedIdAndRefuseTheCamerasOwnNetwork() throws IOException {
        // Runs with no session; the checks up to the network step never reach the server.
        LookSetupActivity setup = open().get();
        click(setup, R.id.wifi_direct_next_button);
        click(setup, R.id.look_name_fragment_next);
        assertError(setup, R.id.look_name_fragment_name_edit_text, R.string.please_enter_in_a_name_for_your_look);
        type(setup, R.id.look_name_fragment_name_edit_text, "Front door");
        click(setup, R.id.look_name_fragment_next);
        assertError(setup, R.id.look_name_fragment_did_edit_text, R.string.please_scan_or_enter_the_device_id_of_your_look);
        type(setup, R.id.look_name_fragment_did_edit_text, "ABCD-12345-EFGHI");
        click(setup, R.id.look_name_fragment_next);
        assertError(setup, R.id.look_name_fragment_did_edit_text, R.string.invalid_did);

        click(setup, R.id.look_name_fragment_tap_to_scan);
        Intent scan = shadowOf(setup).getNextStartedActivityForResult().intent;
        // The scanner is answered as a finished scan whose SCAN_RESULT extra carries the id, which
        // the screen copies into the field.
        shadowOf(setup).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", DID));
        AppDriver.idle(0);
        assertEquals(DID, ((EditText) setup.findViewById(R.id.look_name_fragment_did_edit_text)).getText().toString());
        // The phone moves onto the camera's own network before the network step, so that step must
        // refuse it.
        join(CAMERA_NETWORK);
        click(setup, R.id.look_name_fragment_next);

        await(() -> setup.findViewById(R.id.select_network_next_button).isEnabled(), 10000);
        click(setup, R.id.select_network_next_button);
        assertTrue(shows(setup, R.string.network_should_not_be_your_yale_looks_network));
        // The password field is still there, so the screen stayed on the network step.
        assertNotNull(setup.findViewById(R.id.select_network_password_edit_text));
    }

    @Test
    public void cameraThatNeverComesOnlineOffersToWaitLongerThenToPickTheNetworkAgain() throws IOException {
        signIn(EMAIL);
        CameraSetupAccessPoint.start(DID, HOME, HOME_PASSWORD);
        cameraInRange();
        // The wrong home password means the camera never joins home, so setup keeps waiting for
        // it.
        LookSetupActivity setup = runToSetup(open().get(), "wrong-password");

        runSetupUntil(() -> button(R.id.dialog_failed_waiting_for_look_wait_longer) != null, 40);
        click(button(R.id.dialog_failed_waiting_for_look_wait_longer), R.id.dialog_failed_waiting_for_look_wait_longer);
        Dialog first = ShadowDialog.getLatestDialog();
        // Both wait dialogs use the same button id, so wait for a new dialog instance before
        // clicking again.
        runSetupUntil(() -> ShadowDialog.getLatestDialog() != first, 40);
        click(button(R.id.dialog_failed_waiting_for_look_wait_longer), R.id.dialog_failed_waiting_for_look_wait_longer);

        // The second wait-longer restarts setup at the network step and finishes this screen.
        Intent again = nextActivity();
        assertEquals(LookSetupActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(SelectNetworkFragment.TAG, again.getStringExtra(LookSetupActivity.EXTRA_FRAG));
        assertTrue(setup.isFinishing());
    }

    @Test
    public void cameraTheServerRefusesEndsOnSetupDoneWithTheReason() throws IOException {
        String owner = signIn("bob@example.com");
        call("POST", "api/ddvs", owner, "{\"ddv\":{\"name\":\"Bob's door\",\"did\":\"" + DID + "\",\"password\":\"123456\"}}");
        signIn(EMAIL);
        LookSetupActivity setup = runToSetup(open().get(), HOME_PASSWORD);

        // Setup ends on its done screen showing the failure and the reason, and done opens the
        // main activity.
        runSetupUntil(() -> setup.findViewById(R.id.run_setup_done) != null, 10);
        assertTrue(shows(setup, R.string.setup_failed));
        assertTrue(shows(setup, R.string.we_could_not_tell_the_server_about_your_look_please_check_your_internet_connection));
        click(setup, R.id.run_setup_done);
        assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void helpUsFindItJoinsTheCameraByHandAndFinishesSetup() throws IOException {
        signIn(EMAIL);
        // Only the camera's network name is in the scans; no camera answers, so setup fails to
        // find it.
        cameraInRange();
        ActivityController<LookSetupActivity> controller = open();
        LookSetupActivity setup = runToSetup(controller.get(), HOME_PASSWORD);

        runSetupUntil(() -> button(R.id.dialog_failed_to_find_wifi_direct_network_help_us_find_it) != null, 30);
        click(button(R.id.dialog_failed_to_find_wifi_direct_network_help_us_find_it),
                R.id.dialog_failed_to_find_wifi_direct_network_help_us_find_it);
        click(setup, R.id.help_us_find_it_tutorial);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_wifi_direct_helper_ok);
        await(() -> setup.findViewById(R.id.help_us_find_it_next).isEnabled(), 10000);
        click(setup, R.id.help_us_find_it_next);
        // The phone is still on the home network, which is not a camera's network.
        assertTrue(shows(setup, R.string.this_ssid_doesnt_match_an_ssid_of_a_yale_look));

        CameraSetupAccessPoint.start(DID, HOME, HOME_PASSWORD);
        click(setup, R.id.help_us_find_it_network_edit_text);
        // Tapping the field opens the system Wi-Fi picker.
        assertEquals("android.net.wifi.PICK_WIFI_NETWORK", shadowOf(setup).getNextStartedActivityForResult().intent.getAction());
        join(CAMERA_NETWORK);
        // Pausing and resuming stands in for coming back from the picker, so the screen reads the
        // network the phone is now on.
        controller.pause().resume();
        await(() -> setup.findViewById(R.id.help_us_find_it_next).isEnabled(), 10000);
        click(setup, R.id.help_us_find_it_next);

        runSetupUntil(() -> shows(setup, R.string.waiting_for_your_first_event), 20);
        LookServer.addEvent(DID, null, "Someone is at your door", PICTURE, null);
        runSetupUntil(() -> button(R.id.dialog_setup_success_ok) != null, 10);
        assertEquals(HOME, wifi().getConnectionInfo().getSSID().replace("\"", ""));
    }

    // ---- the phone, the camera and the server ----

    static WifiManager wifi() {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    /** The phone joins a Wi-Fi network it knows (adding it first), as from the system's Wi-Fi picker. */
    static void join(String ssid) {
        // -1 means not yet known; a matching saved network replaces it, the last match winning.
        int id = -1;
        for (WifiConfiguration known : wifi().getConfiguredNetworks()) {
            id = ("\"" + ssid + "\"").equals(known.SSID) ? known.networkId : id;
        }
        if (id < 0) {
            WifiConfiguration network = new WifiConfiguration();
            // Saved networks keep their SSID in quotes, hence the quotes here and in the match
            // above.
            network.SSID = "\"" + ssid + "\"";
            id = wifi().addNetwork(network);
        }
        // true turns the other saved networks off, so the phone is on this one alone.
        wifi().enableNetwork(id, true);
        wifi().reconnect();
    }

    /** The camera's own access point shows up in the phone's Wi-Fi scans. */
    static void cameraInRange() {
        ScanResult camera = new ScanResult();
        camera.SSID = CAMERA_NETWORK;
        // Replaces every scan result with the camera's network alone; scan results keep the SSID
        // without quotes.
        shadowOf(wifi()).setScanResults(Collections.singletonList(camera));
    }

    /** The id host A gave the camera. */
    static int deviceId() throws IOException {
        // Lists the signed-in account's cameras with the stored token and picks the one with DID;
        // none fails the test.
        for (JsonElement device : call("GET", "api/ddvs", prefs().getAccessToken(), null).getAsJsonArray()) {
            if (DID.equals(device.getAsJsonObject().get("did").getAsString())) {
                return device.getAsJsonObject().get("id").getAsInt();
            }
        }
        throw new AssertionError("No camera " + DID);
    }

    // ---- driving the setup screens ----

    /** The setup screens as the drawer's add-camera button opens them. */
    static ActivityController<LookSetupActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookSetupActivity.class)
                .putExtra(LookSetupActivity.EXTRA_FRAG, WiFiDirectFragment.TAG);
        ActivityController<LookSetupActivity> controller = Robolectric.buildActivity(LookSetupActivity.class, intent).setup();
        AppDriver.idle(0);
        return controller;
    }

    /** From the first step to the run: camera named, the phone's network with this password, photos. */
    static LookSetupActivity runToSetup(LookSetupActivity setup, String networkPassword) {
        click(setup, R.id.wifi_direct_next_button);
        type(setup, R.id.look_name_fragment_name_edit_text, "Front door");
        type(setup, R.id.look_name_fragment_did_edit_text, DID);
        click(setup, R.id.look_name_fragment_next);
        // Waits for the network list, as the next button is disabled until then.
        await(() -> setup.findViewById(R.id.select_network_next_button).isEnabled(), 10000);
        type(setup, R.id.select_network_password_edit_text, networkPassword);
        click(setup, R.id.select_network_next_button);
        // Leaves the photo-or-video choice as it is.
        click(setup, R.id.photo_or_video_preference_next_button);
        return setup;
    }

    /**
     * Lets setup run: the phone's Wi-Fi work and the server calls take real time, and the app's
     * countdown runs five times faster than real time, which leaves a server call that a tick starts
     * seconds to come back before the countdown ends.
     */
    static void runSetupUntil(BooleanSupplier done, int realSeconds) {
        // Example: realSeconds 20 allows about 20 real seconds. Each pass moves the main looper's
        // clock one second, then lets idleUntil wait up to 200 for background answers; the loop
        // stops early once done holds.
        long end = System.currentTimeMillis() + realSeconds * 1000L;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            AppDriver.idleUntil(done, 200);
        }
        // Runs anything already due, then fails the test if done still does not hold after the
        // deadline.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** A button of the dialog on top, or null. */
    static View button(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null while no dialog exists or the latest one is closed, so polling on it stays false
        // until a dialog shows.
        return dialog == null || !dialog.isShowing() ? null : dialog.getWindow().getDecorView().findViewById(id);
    }

    static Intent nextActivity() {
        // Takes the intent off the queue, so each call sees the next started activity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }
}
