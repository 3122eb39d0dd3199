/*
 * Drives the live view activity end to end against LookServer and a LookCamera listening on a
 * local port, which the app reaches through the look.p2p_port system property. Each test starts
 * from a reset server with one user and the camera registered under DID and PASSWORD. open builds
 * LookStreamActivity with the extras a doorbell press carries, and live additionally waits for the
 * LIVE status. The tests then check the picture, status strings, metrics posted to the server, the
 * camera's stream flags and IO controls, dialogs and the tour. switchOff tears down any activity a
 * test opened and waits for the live view session to stop before closing the camera.
 */
package com.pribeto.look.ui.lookstream;

import static com.pribeto.look.testing.AppDriver.await;
import static com.pribeto.look.testing.AppDriver.click;
import static com.pribeto.look.testing.AppDriver.prefs;
import static com.pribeto.look.testing.StandInServer.call;
import static com.pribeto.look.testing.StandInServer.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pribeto.look.R;
import com.pribeto.look.dialogs.DoorbellAlertDialogFragment;
import com.pribeto.look.liveview.YaleLookLiveView;
import com.pribeto.look.liveview.model.Monitor;
import com.pribeto.look.model.PushDetails;
import com.pribeto.look.stubs.camera.LookCamera;
import com.pribeto.look.stubs.server.LookServer;
import com.pribeto.look.testing.AppDriver;
import com.pribeto.look.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The live view as a doorbell press opens it, against the stand-in server
 * and the stand-in camera (reached through the PPPP stand-in by look.p2p_port).
 */
@RunWith(RobolectricTestRunner.class)
public class LookStreamActivityTest {

    /**
     * The camera is registered with the server and built with this DID and password; tests that
     * pass a different value expect the matching failure.
     */
    static final String DID = "ABCD-123456-EFGHI";
    static final String PASSWORD = "Kq7zR2xw9P";

    private String mToken;
    private LookCamera mCamera;
    /**
     * Set by open and read by switchOff; it stays null in a test that never builds the live view.
     */
    private ActivityController<LookStreamActivity> mLiveView;

    @Before
    public void switchOn() throws IOException {
        LookServer.start();
        LookServer.reset();
        mToken = signIn("ann@example.com");
        call("POST", "api/ddvs", mToken, "{\"ddv\":{\"name\":\"Front door\",\"did\":\"" + DID
                + "\",\"password\":\"" + PASSWORD + "\"}}");
        // The camera chooses its own port, and the property has to hold that port before open
        // builds the activity.
        mCamera = new LookCamera(DID, PASSWORD);
        System.setProperty("look.p2p_port", String.valueOf(mCamera.port()));
    }

    @After
    public void switchOff() throws IOException {
        // The audio source Robolectric keeps for AudioRecord is static, so it is cleared here so
        // it cannot leak into later tests.
        ShadowAudioRecord.clearSource();
        if (mLiveView != null) {
            mLiveView.pause().stop().destroy();
            // The test process is advanced for up to 60000 until the live view session reports it
            // is no longer running.
            AppDriver.idleUntil(() -> !YaleLookLiveView.getInstance().isRunning(), 60000);
        }
        // The null check covers a setUp that failed before the camera was made.
        if (mCamera != null) {
            mCamera.close();
        }
    }

    // ---- watch live ----

    @Test
    public void showsTheCamerasMovingPictureLive() {
        LookStreamActivity activity = live();
        Monitor monitor = activity.findViewById(R.id.look_stream_monitor_view);
        await(() -> monitor.getBitmap() != null, 10000);
        Bitmap picture = monitor.getBitmap();
        // The frame is 320 by 240, and the pixel at (10, 10) must have a red component below 80.
        assertEquals(320, picture.getWidth());
        assertEquals(240, picture.getHeight());
        assertTrue(Color.red(picture.getPixel(10, 10)) < 80);
        // The brightest column on row 120 must shift between frames, which shows the picture is
        // moving and not a still image.
        int square = brightestColumn(picture);
        await(() -> brightestColumn(monitor.getBitmap()) != square, 5000);
        assertTrue(text(activity, R.id.look_stream_seconds_remaining).endsWith(" remaining"));
        assertTrue(activity.findViewById(R.id.look_stream_shutter_icon).isEnabled());
    }

    @Test
    public void aCameraGoingAwayEndsTheSession() throws IOException {
        LookStreamActivity activity = live();
        // Closing the camera ends the session; the status becomes the disconnected string with " -
        // Session closed by remote" appended.
        mCamera.close();
        await(() -> text(activity, R.id.look_stream_connection_status)
                .equals(activity.getString(R.string.disconnected) + " - Session closed by remote"), 20000);
        assertFalse(activity.findViewById(R.id.look_stream_hold_to_talk).isEnabled());
    }

    @Test
    public void aWrongDevicePasswordIsTold() {
        LookStreamActivity activity = open(DID, "not-the-one", System.currentTimeMillis());
        await(() -> text(activity, R.id.look_stream_connection_status)
                .equals(activity.getString(R.string.failed_to_connect_wrong_password)), 20000);
        assertFalse(activity.findViewById(R.id.look_stream_mic).isEnabled());
        // A wrong password means the camera never received an IO control command.
        assertTrue(mCamera.ioCtrls().isEmpty());
        // The metric must carry connection_return -5004 for this failure.
        await(() -> metricReported(-5004), 5000);
    }

    @Test
    public void aDidTheCameraDoesNotHaveIsToldAsAWrongDid() {
        // The camera does not answer to this DID; the test expects the wrong-DID status and metric
        // -5003.
        LookStreamActivity activity = open("WXYZ-654321-ABCDE", PASSWORD, System.currentTimeMillis());
        await(() -> text(activity, R.id.look_stream_connection_status)
                .equals(activity.getString(R.string.failed_to_connect_wrong_did)), 20000);
        assertFalse(activity.findViewById(R.id.look_stream_video).isEnabled());
        await(() -> metricReported(-5003), 5000);
    }

    @Test
    public void theSessionEndsAfterThreeMinutes() {
        LookStreamActivity activity = live();
        // 179000 is one second short of three minutes, so the countdown must read 00:0x remaining
        // while video still streams.
        AppDriver.idle(179000);
        assertTrue(mCamera.isStreamingVideo());
        assertTrue(text(activity, R.id.look_stream_seconds_remaining).matches("00:0\\d remaining"));
        // Another 2000 brings the total to 181000, past three minutes, so the session must have
        // ended and both streams stopped.
        AppDriver.idle(2000);
        assertEquals(activity.getString(R.string.disconnected_end_of_session), text(activity, R.id.look_stream_connection_status));
        await(() -> !mCamera.isStreamingVideo() && !mCamera.isStreamingAudio(), 5000);
    }

    @Test
    public void aDoorAnsweredElsewhereIsToldAndClosesLiveView() {
        // The camera is set to report that the door was answered elsewhere before the live view
        // connects.
        mCamera.setAnsweredElsewhere(true);
        LookStreamActivity activity = open(DID, PASSWORD, System.currentTimeMillis());
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // performClick returns true only if a click listener is set, so this also checks the OK
        // button has one.
        assertTrue(dialog.findViewById(R.id.dialog_door_already_answered_ok).performClick());
        assertTrue(activity.isFinishing());
        assertFalse(mCamera.isStreamingVideo());
    }

    // ---- answer the door ----

    @Test
    public void aDoorbellPressWhileTheAppIsOpenIsAnsweredIntoLiveView() {
        // MainActivity is placed on top of the reported task list so the app sees itself in the
        // foreground when the press arrives.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppDriver.idle(0);
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(main, MainActivity.class);
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        // The format has no milliseconds, so pressedAt is cut to whole seconds (for example
        // 1234567 becomes 1234000) to match what the server time will parse back to.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'+00:00'", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        long pressedAt = System.currentTimeMillis() / 1000 * 1000;
        // The press arrives as a broadcast carrying the app's package as its category, with every
        // field sent as a string; time_to_answer "40" must come out as 40.
        main.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addCategory(main.getPackageName())
                .putExtra("user_id", String.valueOf(prefs().getAppUserId()))
                .putExtra("type", "doorbell_press")
                .putExtra("did", DID)
                .putExtra("password", PASSWORD)
                .putExtra("timestamp", utc.format(new Date(pressedAt)))
                .putExtra("gcm.notification.body", "Someone is at your Front door")
                .putExtra("time_to_answer", "40"));
        await(() -> main.getSupportFragmentManager().findFragmentByTag(DoorbellAlertDialogFragment.TAG) != null, 5000);
        Fragment dialog = main.getSupportFragmentManager().findFragmentByTag(DoorbellAlertDialogFragment.TAG);
        assertTrue(dialog.getView().findViewById(R.id.dialog_doorbell_press_accept).performClick());
        // Idling lets the accept click start the next activity, which getNextStartedActivity then
        // returns.
        AppDriver.idle(0);
        Intent liveView = shadowOf(main).getNextStartedActivity();
        assertEquals(LookStreamActivity.class.getName(), liveView.getComponent().getClassName());
        assertEquals(DID, liveView.getStringExtra("deviceDID"));
        assertEquals(PASSWORD, liveView.getStringExtra("devicePassword"));
        PushDetails details = liveView.getParcelableExtra("push_details");
        assertEquals(40, (int) details.getTimeToAnswer());
        // A delta of 10 allows for small rounding in the parsed send time.
        assertEquals(pressedAt, details.getTimeSentOnServer(), 10);
    }


    @Test
    public void aPressOlderThanItsTimeToAnswerIsTooLate() {
        // open gives 30 as the time to answer; a press made 31000 earlier is one second past it,
        // so the too-late dialog must appear.
        LookStreamActivity activity = open(DID, PASSWORD, System.currentTimeMillis() - 31000);
        await(() -> ShadowDialog.getLatestDialog() != null, 10000);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_too_late_ok).performClick());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The live view session must not have started for a late press.
        assertFalse(YaleLookLiveView.getInstance().isRunning());
    }

    @Test
    public void aPressIsAnsweredWhenTheServerTimeCannotBeHad() {
        // The stand-in server leaves its stopper under this system property.
        ((Runnable) System.getProperties().get("look.stubs.server")).run();
        // With the server stopped, live() must still reach LIVE, or the test times out.
        live();
    }

    // ---- hold to talk ----

    @Test
    public void holdingToTalkSendsTheMicrophoneToTheCamera() {
        // Permission is granted before live() so the hold-to-talk control can use the microphone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    // At 16000 samples of 2 bytes each, audio arrives at 32 bytes per ms, so a
                    // 3200-byte read sleeps 100 ms, pacing reads like a live microphone.
                    Thread.sleep(sizeInBytes / 32); // 16 kHz, 16 bits
                } catch (InterruptedException e) {
                    // An interrupt returns 0 bytes read instead of throwing, which lets the
                    // reading thread stop.
                    return 0;
                }
                for (int i = 0; i < sizeInBytes; i++) {
                    // Each byte is filled with a repeating ramp from -32 to 31.
                    audioData[offsetInBytes + i] = (byte) (i % 64 - 32);
                }
                return sizeInBytes;
            }
        });
        LookStreamActivity activity = live();
        View talk = activity.findViewById(R.id.look_stream_hold_to_talk);

        touch(talk, MotionEvent.ACTION_DOWN);
        // After the press, more than 2000 intercom bytes must reach the camera.
        await(() -> mCamera.intercomBytes() > 2000, 10000);
        touch(talk, MotionEvent.ACTION_UP);
        // Once released, the camera's IO controls must hold exactly 19 followed by 20, each sent
        // once.
        await(() -> intercomCalls().equals(Arrays.asList(19, 20)), 5000);
        int heard = mCamera.intercomBytes();
        // A condition that is never true makes the idle run the full 300, after which the byte
        // count must not have grown.
        AppDriver.idleUntil(() -> false, 300);
        assertEquals(heard, mCamera.intercomBytes());
    }

    // ---- mute and stop video ----

    @Test
    public void muteAndStopVideoStopTheCamerasStreamsUntilTurnedBackOn() {
        LookStreamActivity activity = live();
        // The mic button toggles only audio; video keeps streaming throughout.
        click(activity, R.id.look_stream_mic);
        await(() -> !mCamera.isStreamingAudio(), 5000);
        assertTrue(mCamera.isStreamingVideo());
        click(activity, R.id.look_stream_mic);
        await(mCamera::isStreamingAudio, 5000);

        Monitor monitor = activity.findViewById(R.id.look_stream_monitor_view);
        // Stopping video clears the monitor's bitmap and disables the shutter, while audio keeps
        // streaming.
        click(activity, R.id.look_stream_video);
        await(() -> !mCamera.isStreamingVideo() && monitor.getBitmap() == null, 5000);
        assertFalse(activity.findViewById(R.id.look_stream_shutter).isEnabled());
        assertTrue(mCamera.isStreamingAudio());
        click(activity, R.id.look_stream_video);
        await(() -> monitor.getBitmap() != null, 10000);
        assertTrue(activity.findViewById(R.id.look_stream_shutter).isEnabled());
    }

    // ---- snapshot ----

    @Test
    public void aSnapshotIsSavedAndBecomesAnEventInTheFeed() throws IOException {
        // Storage permission is granted before live() so the snapshot can be written.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LookStreamActivity activity = live();
        Monitor monitor = activity.findViewById(R.id.look_stream_monitor_view);
        await(() -> monitor.getBitmap() != null, 10000);

        click(activity, R.id.look_stream_shutter_icon);
        // The snapshot must turn into a single feed event with body "Snapshot" and a non-empty
        // image_url.
        await(() -> events().size() == 1, 10000);
        JsonObject event = events().get(0).getAsJsonObject();
        assertEquals("Snapshot", event.get("body").getAsString());
        assertTrue(event.get("image_url").getAsString().length() > 0);
    }

    // ---- the tour, offered while the camera is offline ----

    @Test
    public void theTourPagesThroughItsFourOverlays() throws IOException {
        // Binding port 0 gets a free port, which is closed again at once, so nothing listens where
        // the app will try to connect.
        try (ServerSocket nobody = new ServerSocket(0)) {
            System.setProperty("look.p2p_port", String.valueOf(nobody.getLocalPort()));
        }
        LookStreamActivity activity = open(DID, PASSWORD, System.currentTimeMillis());
        await(() -> activity.findViewById(R.id.overlay_look_stream_take_the_tour_button) != null, 20000);
        // With no camera listening, the status must read the failed-to-connect string followed by
        // " - Device not online".
        assertEquals(activity.getString(R.string.failed_to_connect) + " - Device not online",
                text(activity, R.id.look_stream_connection_status));

        click(activity, R.id.overlay_look_stream_take_the_tour_button);
        ViewPager pager = activity.findViewById(R.id.overlay_look_stream_take_the_tour_view_pager);
        // Each overlay button moves the pager on by one page, from 0 through 3.
        click(activity, R.id.overlay_look_stream_hold_to_talk);
        assertEquals(1, pager.getCurrentItem());
        click(activity, R.id.overlay_look_stream_shutter);
        assertEquals(2, pager.getCurrentItem());
        click(activity, R.id.overlay_look_stream_mic);
        assertEquals(3, pager.getCurrentItem());
        // Done removes the pager and shows the tour button again.
        click(activity, R.id.overlay_look_stream_video_done);
        assertEquals(null, activity.findViewById(R.id.overlay_look_stream_take_the_tour_view_pager));
        assertTrue(activity.findViewById(R.id.overlay_look_stream_take_the_tour_button).isShown());
    }

    // ---- driving the live view ----

    /** The live view as a doorbell press opens it, pressed at the given time. */
    private LookStreamActivity open(String did, String password, long pressedAt) {
        // PushDetails takes the time to answer, 30, and the press time; the tests compare
        // pressedAt against that window.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookStreamActivity.class)
                .putExtra("deviceDID", did)
                .putExtra("devicePassword", password)
                .putExtra("push_details", new PushDetails(30, pressedAt));
        mLiveView = Robolectric.buildActivity(LookStreamActivity.class, intent).setup();
        // Idling once runs the work the activity posted while it was being set up.
        AppDriver.idle(0);
        return mLiveView.get();
    }

    /** The live view of a press just made, once it shows LIVE. */
    private LookStreamActivity live() {
        LookStreamActivity activity = open(DID, PASSWORD, System.currentTimeMillis());
        // Up to 20000 is allowed for the status to become LIVE; a test that calls live() fails if
        // the session never gets there.
        await(() -> text(activity, R.id.look_stream_connection_status).equals(activity.getString(R.string.LIVE)), 20000);
        return activity;
    }

    private boolean metricReported(int code) {
        for (String body : LookServer.received("POST /api/live_view_metric")) {
            // The match is on the exact substring "connection_return":code with no space after the
            // colon.
            if (body.contains("\"connection_return\":" + code)) {
                return true;
            }
        }
        return false;
    }

    private List<Integer> intercomCalls() {
        List<Integer> calls = mCamera.ioCtrls();
        // retainAll keeps both order and repeats, so the result equals [19, 20] only when each
        // code was sent once, in that order.
        calls.retainAll(Arrays.asList(19, 20));
        return calls;
    }

    private JsonArray events() {
        try {
            return call("GET", "api/events", mToken, null).getAsJsonArray();
        } catch (IOException e) {
            // The checked IOException is rethrown as an AssertionError, so callers need not
            // declare it and a failed call fails the test.
            throw new AssertionError(e);
        }
    }

    /** The column where the picture's light square is. */
    private static int brightestColumn(Bitmap picture) {
        int best = 0;
        for (int x = 0; x < picture.getWidth(); x++) {
            // Row 120 is the middle of a 240-high frame; the strict comparison keeps the leftmost
            // column on ties, so a uniform row gives 0.
            if (Color.green(picture.getPixel(x, 120)) > Color.green(picture.getPixel(best, 120))) {
                best = x;
            }
        }
        return best;
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // The down time and the event time are the same, at (1, 1) with no meta state; idling
        // afterwards lets the touch handlers run.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
        AppDriver.idle(0);
    }

    private static String text(Activity activity, int id) {
        // The cast throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
