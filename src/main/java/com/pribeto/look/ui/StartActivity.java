/*
 * Routes the app at launch. After injection it makes sure a refresh-token alarm is pending, then
 * opens MainActivity when both stored tokens are present, or SplashActivity when they are not. It
 * finishes itself either way. The alarm step and the token check share no state; they only run in
 * this order inside onCreate.
 */
package com.pribeto.look.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.pribeto.look.broadcast.RefreshTokenAlarmReceiver;
import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.network.binding.YaleLookFragmentActivity;
import com.pribeto.look.ui.main.MainActivity;
import com.pribeto.look.ui.splash.SplashActivity;
import com.pribeto.look.util.PreferenceUtil;

import java.util.Calendar;

import javax.inject.Inject;

import timber.log.Timber;

public class StartActivity extends YaleLookFragmentActivity
{
    public static final String TAG = StartActivity.class.getSimpleName();

    @Inject
    public PreferenceUtil mPreferenceUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Injection must come before the token check below, because mPreferenceUtil is null until
        // this runs.
        ComponentHolder.getInstance().getApplicationComponent().inject(this);

        // Start refresh token alarm receiver:
        scheduleRefreshTokenAlarm();

        // Both tokens must be non-null to count as signed in, so a stored access token without a
        // refresh token still leads to the splash screen.
        if (mPreferenceUtil.getAccessToken() != null && mPreferenceUtil.getRefreshToken() != null)
        {
            startMainActivity();
        }
        else
        {
            Timber.d("No authenticated user detected");

            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            // Finishing removes this routing screen, so pressing Back on the next screen does not
            // return here.
            finish();
        }
    }

    private void startMainActivity()
    {
        Timber.d("Authenticated user found");

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    // auth stuff:
    public void scheduleRefreshTokenAlarm()
    {
        Intent refreshTokenAlarmReceiverIntent = new Intent(getApplicationContext(), RefreshTokenAlarmReceiver.class);

        // FLAG_NO_CREATE returns an existing matching PendingIntent or null, and never creates
        // one. The request code 0 and the same receiver intent must match the ones used below, or
        // this check never finds the scheduled alarm.
        boolean refreshTokenAlarmScheduled = PendingIntent.getBroadcast(getApplicationContext(), 0, refreshTokenAlarmReceiverIntent, PendingIntent.FLAG_NO_CREATE) != null;

        if (!refreshTokenAlarmScheduled)
        {
            Timber.d("Scheduling refresh token alarm");

            PendingIntent refreshTokenAlarmReceiverPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, refreshTokenAlarmReceiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // 1000 * 60 * 60 * 3 = 10,800,000 ms, which fits in an int, so the product does not
            // overflow before it is widened to long.
            long interval = 1000 * 60 * 60 * 3; // interval set to 3 hours

            // KitKat up to (but not including) M uses setExact. M and later use
            // setExactAndAllowWhileIdle, so the alarm can still fire while the device is idle.
            // Older devices use set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            {
                Timber.d("Scheduling alarm with setExact for >= KitKat and < M devices");

                // The alarm fires once, at now plus three hours; RTC_WAKEUP counts wall-clock time
                // and wakes the device.
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + interval, refreshTokenAlarmReceiverPendingIntent);
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                Timber.d("Scheduling alarm with setExactAndAllowWhileIdle for >= M devices");

                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + interval, refreshTokenAlarmReceiverPendingIntent);
            }
            else
            {
                Timber.d("Scheduling alarm with set");

                alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + interval, refreshTokenAlarmReceiverPendingIntent);
            }
        }
        else
        {
            Timber.d("Alarm already scheduled, not rescheduling");
        }
    }
}
