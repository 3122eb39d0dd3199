/*
 * Checks the token-refresh alarm under Robolectric. Starting the app schedules an RTC_WAKEUP alarm
 * about three hours out. Firing it updates the access and refresh tokens in both stores, releases
 * the wake lock and schedules the next alarm. A refused refresh keeps the old tokens and still
 * reschedules. nextAlarm() is the shared check that the alarm is due three hours ahead, within a
 * minute, and broadcasts to RefreshTokenAlarmReceiver.
 */
package com.pribeto.look.broadcast;

import static com.pribeto.look.testing.AppDriver.prefs;
import static com.pribeto.look.testing.StandInServer.call;
import static com.pribeto.look.testing.StandInServer.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.pribeto.look.network.YaleLookNetwork;
import com.pribeto.look.stubs.server.LookServer;
import com.pribeto.look.testing.AppDriver;
import com.pribeto.look.ui.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.IOException;

/** The access token is refreshed every three hours. */
@RunWith(RobolectricTestRunner.class)
public class RefreshTokenAlarmReceiverTest {

    /**
     * Three hours in milliseconds: 3 × 60 × 60 × 1000 = 10,800,000.
     */
    static final long THREE_HOURS = 3 * 60 * 60 * 1000L;

    @Before
    public void startServer() {
        LookServer.start();
        LookServer.reset();
    }

    @Test
    public void appStartArmsTheAlarmWhichRenewsBothTokensAndArmsItAgain() throws Exception {
        String oldAccess = signIn("ann@example.com");
        String oldRefresh = prefs().getRefreshToken();
        // Starting the app is what arms the first alarm.
        Robolectric.buildActivity(StartActivity.class).setup();
        ShadowAlarmManager.ScheduledAlarm alarm = nextAlarm();

        // Fires the PendingIntent as the alarm would at its trigger time.
        alarm.operation.send();
        // The refresh finishes off the main thread, so this polls for up to 10 s until the stored
        // access token changes.
        AppDriver.idleUntil(() -> !oldAccess.equals(prefs().getAccessToken()), 10000);

        String newAccess = prefs().getAccessToken();
        assertNotEquals(oldAccess, newAccess);
        assertNotEquals(oldRefresh, prefs().getRefreshToken());
        // The network layer's own stored token must equal the one in prefs, so both stores were
        // updated.
        assertEquals(newAccess, YaleLookNetwork.getAccessToken(YaleLookNetwork.getInstance().getSharedPreferences()));
        // Makes an authenticated request with the new access token.
        call("GET", "api/users/" + prefs().getAppUserId(), newAccess, null);
        // The wake lock taken for the refresh must be released once it ends.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // A new alarm must be scheduled after a successful refresh.
        nextAlarm();
    }

    @Test
    public void refusedRefreshKeepsTheTokensReleasesTheWakeLockAndStillArmsTheAlarm() throws IOException {
        String access = signIn("ann@example.com");
        String refresh = prefs().getRefreshToken();
        // Spends the stored token pair in a direct request, so the receiver's own attempt is the
        // second POST to api/tokens and is refused.
        call("POST", "api/tokens", null, "{\"access_token\":\"" + access + "\",\"refresh_token\":\"" + refresh + "\"}");

        // Broadcasts straight to the receiver instead of waiting for an alarm.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(RuntimeEnvironment.getApplication(), RefreshTokenAlarmReceiver.class));
        // Waits for the second token POST and for the wake lock to be released.
        AppDriver.idleUntil(() -> LookServer.received("POST /api/tokens").size() == 2
                && !ShadowPowerManager.getLatestWakeLock().isHeld(), 10000);

        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(access, prefs().getAccessToken());
        assertEquals(refresh, prefs().getRefreshToken());
        nextAlarm();
    }

    /** The refresh alarm, due about three hours from now and aimed at the receiver. */
    private static ShadowAlarmManager.ScheduledAlarm nextAlarm() {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The trigger time must be within 60 s of now plus three hours.
        assertEquals(System.currentTimeMillis() + THREE_HOURS, alarm.getTriggerAtMs(), 60000);
        PendingIntent operation = alarm.operation;
        assertEquals(RefreshTokenAlarmReceiver.class.getName(),
                shadowOf(operation).getSavedIntent().getComponent().getClassName());
        // The alarm must broadcast rather than start an activity or service.
        assertTrue(shadowOf(operation).isBroadcastIntent());
        return alarm;
    }
}
