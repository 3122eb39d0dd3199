package com.pribeto.look.broadcast;

import static com.pribeto.look.testing.AppDriver.await;
import static com.pribeto.look.testing.AppDriver.prefs;
import static com.pribeto.look.testing.StandInServer.call;
import static com.pribeto.look.testing.StandInServer.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pribeto.look.R;
import com.pribeto.look.dialogs.DoorbellAlertDialogFragment;
import com.pribeto.look.model.PushDetails;
import com.pribeto.look.network.model.Event;
import com.pribeto.look.stubs.server.LookServer;
import com.pribeto.look.testing.AppDriver;
import com.pribeto.look.ui.lookstream.LookStreamActivity;
import com.pribeto.look.ui.main.MainActivity;
import com.pribeto.look.ui.media.MediaActivity;
import com.pribeto.look.ui.settings.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

/** Pushes turned into notifications and bus events, and the settings-sync notice. */
@RunWith(RobolectricTestRunner.class)
public class GcmBroadcastReceiverTest {

    /**
     * Camera DID used both when registering the camera and as push()'s default did extra, which is
     * why notification tags built as number plus DID match.
     */
    static final String DID = "ABCD-123456-EFGHI";
    /**
     * Default gcm.notification.body extra; notification text and the doorbell dialog prompt are
     * compared to it.
     */
    static final String BODY = "Someone is at your Front door";

    private String mToken;

    @Before
    public void startServer() {
        // Start then reset, so each test begins with an empty server whatever earlier tests
        // stored.
        LookServer.start();
        LookServer.reset();
    }

    @Test
    public void pushesForAnotherUserOrWithoutASessionAreDropped() throws IOException {
        // No session exists yet, so even a push naming a user id leaves no notification.
        send(push("battery_low", "user_id", "1"));
        assertEquals(0, notifications().getActiveNotifications().length);

        signInWithCamera();
        // Signed in, but the push's user_id is the stored app user id plus one, so it belongs to
        // another user and is dropped.
        send(push("battery_low", "user_id", String.valueOf(prefs().getAppUserId() + 1)));
        assertEquals(0, notifications().getActiveNotifications().length);

        // The default user_id is taken from prefs, so this push matches the session and is shown
        // under tag "3" plus DID with id 3.
        send(push("battery_low"));
        Notification notice = notification("3" + DID, 3);
        assertEquals(BODY, notice.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(), opens(notice).getComponent().getClassName());
    }

    @Test
    public void doorbellPressInTheBackgroundOpensLiveViewWithThePushDetails() throws IOException {
        signInWithCamera();
        // Overrides the default time_to_answer of 30 with 45; the timestamp is the same as the
        // default.
        send(push("doorbell_press", "timestamp", "2026-12-18T10:00:00+00:00", "time_to_answer", "45"));

        Intent liveView = opens(notification("6" + DID, 6));
        assertEquals(LookStreamActivity.class.getName(), liveView.getComponent().getClassName());
        assertEquals(DID, liveView.getStringExtra("deviceDID"));
        assertEquals("123456", liveView.getStringExtra("devicePassword"));
        PushDetails details = liveView.getParcelableExtra("push_details");
        assertEquals(45, (int) details.getTimeToAnswer());
        // The push's timestamp extra is expected back as epoch milliseconds, allowed to differ by
        // 10.
        assertEquals(1797588000000L, details.getTimeSentOnServer(), 10);
        // The live-view intent carries the launching notification's own tag under
        // NOTIFICATION_TAG.
        assertEquals("6" + DID, liveView.getStringExtra(GcmBroadcastReceiver.NOTIFICATION_TAG));

        // A press at another camera leaves the first notice opening its own camera.
        send(push("doorbell_press", "did", "WXYZ-654321-ABCDE", "password", "654321"));
        // Both tags use id 6 but differ by DID, so the second notification sits beside the first
        // instead of replacing it.
        assertEquals("WXYZ-654321-ABCDE", opens(notification("6WXYZ-654321-ABCDE", 6)).getStringExtra("deviceDID"));
        assertEquals(DID, opens(notification("6" + DID, 6)).getStringExtra("deviceDID"));
    }

    @Test
    public void doorbellPressInTheForegroundAsksInTheOpenScreen() throws IOException {
        signInWithCamera();
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the activity's posted startup work run before the push arrives.
        AppDriver.idle(0);
        // Makes MainActivity the top running task, so the receiver sees the app in the foreground.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(main, MainActivity.class);
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));

        send(push("doorbell_press"));
        // The dialog fragment is added after send() returns, so the test waits for its tag before
        // reading it.
        await(() -> main.getSupportFragmentManager().findFragmentByTag(DoorbellAlertDialogFragment.TAG) != null);
        DoorbellAlertDialogFragment dialog = (DoorbellAlertDialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag(DoorbellAlertDialogFragment.TAG);
        assertEquals(BODY, ((TextView) dialog.getView().findViewById(R.id.dialog_doorbell_prompt)).getText().toString());
        // In the foreground the push only shows the dialog and posts no notification.
        assertEquals(0, notifications().getActiveNotifications().length);
    }

    @Test
    public void motionCaptureShowsTheEventsPictureAndOpensLiveViewOnlyWhenAsked() throws IOException {
        signInWithCamera();
        LookServer.addEvent(DID, 7, "Motion at your Front door",
                Files.readAllBytes(Paths.get("src/main/res/drawable/sync.png")), null);
        // Reads back the URL the server gave the uploaded picture, so the push points at an image
        // the server actually holds.
        String picture = call("GET", "api/events", mToken, null).getAsJsonArray().get(0).getAsJsonObject()
                .get("image_url").getAsString();

        send(push("motion_capture", "image_url", picture));
        // Without live_view_on_motion the notice opens MainActivity, which then shows a dialog
        // when built with that intent.
        Intent main = opens(notification("10" + DID, 10));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, main).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // With live_view_on_motion "true" a second notice appears, tagged "10" plus DID plus the
        // push's default uuid "7", carrying the picture and opening live view.
        send(push("motion_capture", "image_url", picture, "live_view_on_motion", "true"));
        // The picture notice is posted after send() returns, so the test waits until two
        // notifications are active.
        await(() -> notifications().getActiveNotifications().length == 2);
        Notification withPicture = notification("10" + DID + "7", 10);
        assertNotNull(withPicture.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertEquals(LookStreamActivity.class.getName(), opens(withPicture).getComponent().getClassName());
    }

    @Test
    public void snapshotTakenOpensTheMediaViewerOnThatEvent() throws IOException {
        signInWithCamera();
        // addEvent returns the new event's id, which the push then names in event_id.
        int id = LookServer.addEvent(DID, null, "Snapshot", Files.readAllBytes(Paths.get("src/main/res/drawable/sync.png")), null);
        String picture = call("GET", "api/events", mToken, null).getAsJsonArray().get(0).getAsJsonObject()
                .get("image_url").getAsString();

        send(push("snapshot_taken", "image_url", picture, "event_id", String.valueOf(id)));
        await(() -> notifications().getActiveNotifications().length == 1);
        Intent media = opens(notification("16" + DID, 16));
        assertEquals(MediaActivity.class.getName(), media.getComponent().getClassName());
        // The media viewer gets a one-element events array holding the event named by event_id,
        // with its picture URL and camera DID.
        Parcelable[] events = media.getParcelableArrayExtra("events");
        assertEquals(1, events.length);
        assertEquals(id, (int) ((Event) events[0]).getId());
        assertEquals(picture, ((Event) events[0]).getImageUrl());
        assertEquals(DID, ((Event) events[0]).getDevice().getDid());
    }

    @Test
    public void addedToDeviceMakesTheOpenDeviceListReload() throws IOException {
        // A second account creates and owns the Garden gate camera that is later shared.
        String bob = signIn("bob@example.com");
        signInWithCamera();
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Waits until the device list has loaded with the first camera before anything changes.
        await(() -> AppDriver.visibleTexts(settings).contains("Front door"));
        int gate = call("POST", "api/ddvs", bob, "{\"ddv\":{\"name\":\"Garden gate\",\"did\":\"WXYZ-654321-ABCDE\","
                + "\"password\":\"654321\"}}").getAsJsonObject().get("id").getAsInt();
        // Invites the main account as viewer of the new camera, so the added_to_device push names
        // a device it can now see.
        call("POST", "api/ddvs/" + gate + "/invite_user", bob, "{\"email\":\"ann@example.com\",\"role\":\"viewer\"}");

        send(push("added_to_device", "did", "WXYZ-654321-ABCDE"));
        // The push shows a list-changed message in the open settings screen and also posts a
        // notice tagged "1" plus the new DID.
        await(() -> AppDriver.visibleTexts(settings).contains(settings.getString(R.string.your_device_list_has_changed)));
        assertNotNull(notification("1WXYZ-654321-ABCDE", 1));
        // Tapping the refresh action reloads the list, which must then include the shared camera.
        assertTrue(clickText(settings, settings.getString(R.string.refresh_list)));
        await(() -> AppDriver.visibleTexts(settings).contains("Garden gate"));
    }

    @Test
    public void pendingSettingsShowANoticeThatOpensSettingsUntilTheCameraHasThem() throws IOException {
        signInWithCamera();
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Waits for the power-management entry to exist before clicking it.
        await(() -> settings.findViewById(R.id.settings_power_management) != null);
        assertTrue(settings.findViewById(R.id.settings_power_management).performClick());
        // Waits for both the switch and a shown layout, so the toggle acts on a visible panel.
        await(() -> settings.findViewById(R.id.power_management_lcd_on_doorbell_switch) != null
                && settings.findViewById(R.id.power_management_main_layout).isShown());
        ((CompoundButton) settings.findViewById(R.id.power_management_lcd_on_doorbell_switch)).toggle();
        // Toggling changes a setting the camera has not yet received; the app then posts a notice
        // tagged "24" plus DID naming the camera.
        AppDriver.idle(0);

        Notification notice = notification("24" + DID, 24);
        assertEquals(settings.getString(R.string.settings_will_update_the_next_time_your_look_is_active, "Front door"),
                notice.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(SettingsActivity.class.getName(), opens(notice).getComponent().getClassName());

        // config_updated reports that the camera has the settings; afterwards no notification at
        // all remains.
        send(push("config_updated"));
        assertEquals(0, notifications().getActiveNotifications().length);
    }

    // ---- the push service and the system's notifications ----

    /** Ann, signed in, with her camera "Front door" on host A. */
    private void signInWithCamera() throws IOException {
        // Keeps the returned token for the server calls below.
        mToken = signIn("ann@example.com");
        // Registers the camera with DID and password "123456", the same values push() sends by
        // default.
        call("POST", "api/ddvs", mToken, "{\"ddv\":{\"name\":\"Front door\",\"did\":\"" + DID + "\",\"password\":\"123456\"}}");
    }

    /** A push as the push service delivers it: all values are strings; pairs override the defaults. */
    static Intent push(String type, String... pairs) {
        // Action and category match what the push service broadcasts to the app's package, so the
        // registered receiver picks the intent up.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addCategory(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("user_id", String.valueOf(prefs().getAppUserId()))
                .putExtra("type", type)
                .putExtra("did", DID)
                .putExtra("password", "123456")
                .putExtra("timestamp", "2026-12-18T10:00:00+00:00")
                .putExtra("uuid", "7")
                .putExtra("gcm.notification.body", BODY)
                .putExtra("time_to_answer", "30");
        // pairs are read as key, value, key, value; each later putExtra replaces a default. An odd
        // count throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < pairs.length; i += 2) {
            intent.putExtra(pairs[i], pairs[i + 1]);
        }
        return intent;
    }

    static void send(Intent push) {
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        // Runs the main looper so the receiver handles the broadcast before send() returns.
        AppDriver.idle(0);
    }

    static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    static Notification notification(String tag, int id) {
        // Waits up to 30 s, since some notices are posted after background work finishes.
        await(() -> shadowOf(notifications()).getNotification(tag, id) != null);
        return shadowOf(notifications()).getNotification(tag, id);
    }

    static Intent opens(Notification notification) {
        // The intent the notification's PendingIntent would launch, as Robolectric recorded it.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /** Taps the view showing this text (a snackbar's action, say); false when none shows it. */
    static boolean clickText(Activity activity, String text) {
        // Searches from the window's decor view so dialogs' and snackbars' views in that window
        // are included.
        return clickText(activity.getWindow().getDecorView(), text);
    }

    private static boolean clickText(View view, String text) {
        // A view is matched, ignoring case, before its children are searched; the first match in
        // depth-first order is the one clicked.
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString())) {
            boolean clicked = view.performClick();
            AppDriver.idle(0);
            return clicked;
        }
        // The loop condition doubles as the type check: a view that is not a ViewGroup has no
        // children to search.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
