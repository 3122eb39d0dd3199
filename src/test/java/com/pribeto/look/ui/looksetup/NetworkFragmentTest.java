/*
 * Tests the settings screen's network page under Robolectric: moving a registered camera to the
 * Wi-Fi the phone is on, refusing to save on the camera's own network or with Wi-Fi off, and
 * hiding the save control from a viewer. Each test starts from a reset LookServer with a signed-in
 * user, coarse location granted and the phone joined to HOME. It then registers the camera through
 * the server API with cameraOnHome and drives SettingsActivity through AppDriver. cameraOnHome
 * sets mDeviceId, so it must run before any test builds a configurations URL from it.
 */
package com.pribeto.look.ui.looksetup;

import static com.pribeto.look.testing.AppDriver.await;
import static com.pribeto.look.testing.AppDriver.click;
import static com.pribeto.look.testing.AppDriver.shows;
import static com.pribeto.look.testing.AppDriver.type;
import static com.pribeto.look.testing.AppDriver.waitOutSnackbar;
import static com.pribeto.look.testing.StandInServer.call;
import static com.pribeto.look.testing.StandInServer.logIn;
import static com.pribeto.look.testing.StandInServer.signIn;
import static com.pribeto.look.ui.looksetup.LookSetupActivityTest.DID;
import static com.pribeto.look.ui.looksetup.LookSetupActivityTest.HOME;
import static com.pribeto.look.ui.looksetup.LookSetupActivityTest.PICTURE;
import static com.pribeto.look.ui.looksetup.LookSetupActivityTest.cameraInRange;
import static com.pribeto.look.ui.looksetup.LookSetupActivityTest.join;
import static com.pribeto.look.ui.looksetup.LookSetupActivityTest.runSetupUntil;
import static com.pribeto.look.ui.looksetup.LookSetupActivityTest.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.TextView;

import com.pribeto.look.R;
import com.pribeto.look.stubs.camera.CameraSetupAccessPoint;
import com.pribeto.look.stubs.server.LookServer;
import com.pribeto.look.ui.settings.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** Move a camera to another Wi-Fi from its settings. */
@RunWith(RobolectricTestRunner.class)
public class NetworkFragmentTest {

    /**
     * The access point is started with these credentials, and the phone later joins this network
     * before saving.
     */
    static final String OFFICE = "Office";
    static final String OFFICE_PASSWORD = "office-password";

    private String mToken;
    /**
     * Id the server returns when cameraOnHome registers the camera; every configurations URL is
     * built from it.
     */
    private int mDeviceId;

    @Before
    public void setUp() throws IOException {
        // Starting and then resetting gives each test a server with no users or devices left over
        // from an earlier test.
        LookServer.start();
        LookServer.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        wifi().setWifiEnabled(true);
        join(HOME);
        // Token of the default user, used for API calls made on that user's behalf.
        mToken = signIn("ann@example.com");
    }

    @After
    public void stopCamera() {
        // Runs after every test, including those that never started the access point.
        CameraSetupAccessPoint.stop();
    }

    @Test
    public void cameraMovesToTheNetworkThePhoneIsOn() throws IOException {
        cameraOnHome(mToken);
        CameraSetupAccessPoint.start(DID, OFFICE, OFFICE_PASSWORD);
        cameraInRange();
        join(OFFICE);
        Activity settings = openNetworkSettings();
        TextView configured = (TextView) settings.findViewById(R.id.configured_network_text_view);
        // Before anything is saved, the page shows HOME, the network cameraOnHome stored on the
        // server.
        await(() -> HOME.equals(configured.getText().toString()), 10000);

        await(() -> settings.findViewById(R.id.save_network).isEnabled(), 10000);
        // The password is typed with a space on each side, and the test still expects the move to
        // Office to succeed.
        type(settings, R.id.network_password_edit_text, " " + OFFICE_PASSWORD + " ");
        click(settings, R.id.save_network);
        String update = "PUT /api/ddvs/" + mDeviceId + "/configurations";
        // Two PUTs are expected: the one cameraOnHome sent through the API and the one the save
        // sends.
        runSetupUntil(() -> LookServer.received(update).size() == 2, 20);
        LookServer.addEvent(DID, null, "Someone is at your door", PICTURE, null);

        runSetupUntil(() -> shows(settings, R.string.successfully_updated_network_configuration_for_device), 10);
        assertEquals(OFFICE, call("GET", "api/ddvs/" + mDeviceId + "/configurations", mToken, null)
                .getAsJsonObject().get("ssid").getAsString());
        // WifiManager reports the SSID wrapped in double quotes, so "\"Office\"" is stripped to
        // Office before comparing.
        assertEquals(OFFICE, wifi().getConnectionInfo().getSSID().replace("\"", ""));
    }

    @Test
    public void saveRefusesTheCamerasOwnNetworkAndAWifiThatIsOff() throws IOException {
        cameraOnHome(mToken);
        // The phone is now on the camera's own network, which the first save must refuse.
        join(LookSetupActivityTest.CAMERA_NETWORK);
        Activity settings = openNetworkSettings();
        await(() -> settings.findViewById(R.id.save_network).isEnabled(), 10000);

        click(settings, R.id.save_network);
        assertTrue(shows(settings, R.string.network_should_not_be_your_yale_looks_network));
        // The camera-network snackbar is waited out so the next check cannot pass on a message
        // that is still showing.
        waitOutSnackbar();
        wifi().setWifiEnabled(false);
        click(settings, R.id.save_network);
        assertTrue(shows(settings, R.string.please_make_sure_your_wifi_is_enabled_before_continuing));
        // A count of 1 means only cameraOnHome's PUT reached the server and neither refused click
        // sent one.
        assertEquals(1, LookServer.received("PUT /api/ddvs/" + mDeviceId + "/configurations").size());
    }

    @Test
    public void aViewerCannotMoveTheCamera() throws IOException {
        String bob = signIn("bob@example.com");
        // The camera is registered under the second user's token, and the default user is then
        // invited as a viewer.
        cameraOnHome(bob);
        call("POST", "api/ddvs/" + mDeviceId + "/invite_user", bob, "{\"email\":\"ann@example.com\",\"role\":\"viewer\"}");
        // Switches the app to the default user, who now holds only the viewer role on this camera.
        logIn("ann@example.com");
        Activity settings = openNetworkSettings();

        await(() -> shows(settings, R.string.only_administrators_will_be_able_to_alter_the_settings_for_a_device), 10000);
        // isShown is false when the button or any parent is not visible.
        assertFalse(settings.findViewById(R.id.save_network).isShown());
    }

    /** The camera "Front door", set up earlier on the home network by the user with this token. */
    private void cameraOnHome(String token) throws IOException {
        // The new device's id is read from the POST response so later calls can address it.
        mDeviceId = call("POST", "api/ddvs", token, "{\"ddv\":{\"name\":\"Front door\",\"did\":\"" + DID
                + "\",\"password\":\"123456\"}}").getAsJsonObject().get("id").getAsInt();
        // This PUT is the first configurations update that the tests count.
        call("PUT", "api/ddvs/" + mDeviceId + "/configurations", token, "{\"configuration\":{\"ssid\":\"" + HOME + "\"}}");
    }

    /** Settings, then My network for the camera. */
    private static Activity openNetworkSettings() {
        // setup() takes the activity through create, start and resume; the menu item and the
        // network layout are then awaited in turn, because each appears only after the app has
        // done more work.
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        await(() -> settings.findViewById(R.id.settings_my_network) != null, 10000);
        click(settings, R.id.settings_my_network);
        await(() -> settings.findViewById(R.id.network_main_layout) != null, 10000);
        return settings;
    }
}
