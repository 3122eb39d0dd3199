/*
 * Drives the settings pages of one Look as its admin and checks that each change reaches the
 * server and shows again when the page is reopened. setUp signs in, adds a Look, builds the path
 * of its configuration PUT and opens the settings list. awaitSent waits for the running total of
 * those PUTs since setUp, not the count since its last call. reopen goes back to the list and
 * opens a page again, so the page shows freshly read data. Each test changes controls, waits for
 * the expected total, reopens and checks the values read back.
 */
package com.pribeto.look.ui.settings;

import static com.pribeto.look.testing.AppDriver.await;
import static com.pribeto.look.testing.AppDriver.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.SwitchCompat;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.pribeto.look.R;
import com.pribeto.look.model.CachedConfiguration;
import com.pribeto.look.stubs.server.LookServer;
import com.pribeto.look.ui.main.SignedInApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

import java.io.IOException;

/**
 * An admin changes a Look's settings pages from the drawer's settings: each change goes
 * to the server and is read back when the page is opened again; a viewer only sees a notice.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceConfigurationTest {

    private SettingsActivity mSettings;
    private String mSent;
    private int mLook;

    @Before
    public void setUp() throws IOException {
        LookServer.start();
        LookServer.reset();
        mLook = SignedInApp.addLook(SignedInApp.signIn("ann@example.com"), "ABCD-123456-ABCDE", "Front door");
        // Every configuration change, from whichever page, is expected as a PUT on this one path.
        mSent = "PUT /api/ddvs/" + mLook + "/configurations";
        mSettings = Screens.openSettings();
    }

    private void awaitSent(int changes) {
        // Counts are cumulative: after waiting for 1, a test that makes two more changes waits for
        // 3.
        await(() -> LookServer.received(mSent).size() == changes);
    }

    private void reopen(int row, int page) {
        // The test goes back to the list and waits for its General row before opening the page
        // anew.
        mSettings.onBackPressed();
        await(() -> Screens.shown(mSettings, R.id.settings_general));
        Screens.open(mSettings, row, page);
    }

    private boolean checked(int id) {
        return ((SwitchCompat) mSettings.findViewById(id)).isChecked();
    }

    private int selected(int id) {
        return ((Spinner) mSettings.findViewById(id)).getSelectedItemPosition();
    }

    private SeekBar slider(int id) {
        return (SeekBar) mSettings.findViewById(id);
    }

    @Test
    public void generalCaptureSettingsAreSentReadBackAndCachedForOffline() {
        Screens.open(mSettings, R.id.settings_general, R.id.general_main_layout);
        Screens.tap(mSettings, R.id.general_video_icon);
        Screens.select((Spinner) mSettings.findViewById(R.id.general_recording_length_spinner), 1);
        Screens.tap(mSettings, R.id.general_night_vision_switch);
        // One PUT per change: the video icon, the recording-length entry and the night-vision
        // switch.
        awaitSent(3);

        reopen(R.id.settings_general, R.id.general_main_layout);
        await(() -> Screens.shown(mSettings, R.id.general_recording_length_spinner));
        // The video choice is read back through the icon's tag, which should be the yellow video
        // drawable.
        assertEquals(R.drawable.video_yellow, mSettings.findViewById(R.id.general_video_icon).getTag());
        assertEquals(1, selected(R.id.general_recording_length_spinner));
        assertTrue(checked(R.id.general_night_vision_switch));

        // The settings list caches the configuration read back in the background.
        await(() -> {
            // Polls the app's Realm store until the cached configuration for this Look has night
            // vision on. Going offline before that point would leave nothing in the cache to read.
            CachedConfiguration cached = Realm.getDefaultInstance().where(CachedConfiguration.class)
                    .equalTo("deviceId", mLook).findFirst();
            return cached != null && Boolean.TRUE.equals(cached.getNightVision());
        });
        // Offline, the reopened page can show the switch as on only from the cache.
        SignedInApp.setOnline(false);
        reopen(R.id.settings_general, R.id.general_main_layout);
        await(() -> Screens.shown(mSettings, R.id.general_recording_length_spinner));
        assertTrue(checked(R.id.general_night_vision_switch));
    }

    @Test
    public void cameraDayAndNightPicturesAreSentAndReadBack() {
        Screens.open(mSettings, R.id.settings_camera, R.id.camera_main_layout);
        Screens.drag(slider(R.id.camera_brightness_slider), 200);
        // The day brightness is set first, then the night tab is opened. Its sliders then take the
        // night values.
        Screens.open(mSettings, R.id.camera_mode_night, R.id.camera_brightness_slider);
        Screens.drag(slider(R.id.camera_brightness_slider), 51);
        Screens.drag(slider(R.id.camera_contrast_slider), 6);
        awaitSent(3);

        reopen(R.id.settings_camera, R.id.camera_main_layout);
        // The page reopens on the night values, and the day brightness of 200 shows only after day
        // is picked.
        await(() -> visibleTexts(mSettings).contains("Brightness - 51"));
        assertTrue(visibleTexts(mSettings).contains("Contrast - 6"));
        Screens.tap(mSettings, R.id.camera_mode_day);
        await(() -> visibleTexts(mSettings).contains("Brightness - 200"));
    }

    @Test
    public void doorbellPressSettingsAreSentAndReadBack() {
        Screens.open(mSettings, R.id.settings_doorbell_press, R.id.doorbell_press_main_layout);
        Screens.drag(slider(R.id.doorbell_press_reset_time_slider), 45);
        Screens.drag(slider(R.id.doorbell_press_delay_before_capture_slider), 6);
        Screens.select((Spinner) mSettings.findViewById(R.id.doorbell_press_doorbell_alert_spinner), 1);
        Screens.select((Spinner) mSettings.findViewById(R.id.doorbell_volume_spinner), 3);
        awaitSent(4);

        reopen(R.id.settings_doorbell_press, R.id.doorbell_press_main_layout);
        // The reset-time label is not the raw slider position: a drag to 45 is expected to read
        // back as "60 secs", while the delay of 6 reads back as "6 secs".
        await(() -> visibleTexts(mSettings).contains("Reset time - 60 secs"));
        assertTrue(visibleTexts(mSettings).contains("Delay before capture - 6 secs"));
        assertEquals(1, selected(R.id.doorbell_press_doorbell_alert_spinner));
        assertEquals(3, selected(R.id.doorbell_volume_spinner));
    }

    @Test
    public void motionSettingsNeedMotionCaptureThenAreSentAndReadBack() {
        // The motion page first shows an error text in place of its layout, until motion is turned
        // on in power management.
        Screens.open(mSettings, R.id.settings_motion, R.id.motion_error_text);
        assertTrue(visibleTexts(mSettings).contains("please enable motion through the power management screen"));
        reopen(R.id.settings_power_management, R.id.power_management_main_layout);
        Screens.tap(mSettings, R.id.power_management_motion_switch);
        awaitSent(1);

        reopen(R.id.settings_motion, R.id.motion_main_layout);
        Screens.drag(slider(R.id.motion_sensitivity_slider), 2);
        Screens.drag(slider(R.id.motion_reset_time_slider), 15);
        // A total of 3: the earlier motion switch plus the two sliders.
        awaitSent(3);
        reopen(R.id.settings_motion, R.id.motion_main_layout);
        // Slider positions map to labels here too: 2 is expected as "5 feet" and 15 as "30 secs".
        await(() -> visibleTexts(mSettings).contains("Sensitivity - 5 feet"));
        assertTrue(visibleTexts(mSettings).contains("Reset time - 30 secs"));
    }

    @Test
    public void powerManagementSwitchesAreSentAndReadBack() {
        Screens.open(mSettings, R.id.settings_power_management, R.id.power_management_main_layout);
        Screens.tap(mSettings, R.id.power_management_lcd_on_doorbell_switch);
        Screens.tap(mSettings, R.id.power_management_live_view_on_motion_switch);
        awaitSent(2);

        reopen(R.id.settings_power_management, R.id.power_management_main_layout);
        await(() -> checked(R.id.power_management_lcd_on_doorbell_switch));
        assertTrue(checked(R.id.power_management_live_view_on_motion_switch));
        // The LCD-on-motion switch was not touched and must still be off.
        assertEquals(false, checked(R.id.power_management_lcd_on_motion_switch));
    }
}
