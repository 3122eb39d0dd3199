/*
 * Refreshes the stored access and refresh tokens on a repeating alarm and re-arms that alarm every
 * time it fires. onReceive holds a partial wake lock and starts an asynchronous refresh with this
 * receiver as listener. The success and failure callbacks release that lock; if no tokens are
 * stored, onReceive releases it at once. onReceive, scheduleRefreshTokenAlarm and the two
 * callbacks share mContext and mWakeLock. Outside debug builds, scheduling, success and failure
 * are each logged to analytics.
 */
package com.pribeto.look.broadcast;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.network.YaleLookNetwork;
import com.pribeto.look.network.model.responses.RefreshTokenResponse;
import com.pribeto.look.util.BuildConfigWrapper;
import com.pribeto.look.util.FirebaseUtil;
import com.pribeto.look.util.PreferenceUtil;

import java.util.Calendar;

import javax.inject.Inject;

import timber.log.Timber;

public class RefreshTokenAlarmReceiver extends WakefulBroadcastReceiver
        implements YaleLookNetwork.RefreshTokenListener {

    private static final String TAG = RefreshTokenAlarmReceiver.class.getSimpleName();

    @Inject public PreferenceUtil mPreferenceUtil;
    @Inject public BuildConfigWrapper mBuildConfigWrapper;
    @Inject public FirebaseUtil mFirebaseUtil;

    private PowerManager.WakeLock mWakeLock;

    private Context mContext;

    public RefreshTokenAlarmReceiver() {
        // Injection runs when the platform constructs the receiver, so the application component
        // must already exist in ComponentHolder by then.
        ComponentHolder.getInstance().getApplicationComponent().inject(this);
    }

    @Override public void onReceive(Context context, Intent intent) {

        // Kept for onRefreshTokenSuccess, which needs a context to rebuild the network session
        // after the asynchronous refresh returns.
        mContext = context;

        Timber.d("Received alarm to refresh token");

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
        // Acquired without a timeout; it is released only by the else branch below or by one of
        // the two refresh callbacks.
        mWakeLock.acquire();

        // A refresh starts only when both tokens are stored, because the request sends the pair.
        if (mPreferenceUtil != null && mPreferenceUtil.getAccessToken() != null && mPreferenceUtil.getRefreshToken() != null) {
            Timber.d("Refreshing token...");
            YaleLookNetwork.getInstance().refreshToken(this, mPreferenceUtil.getAccessToken(), mPreferenceUtil.getRefreshToken());
        } else {
            Timber.w("Access and refresh token not present");
            mWakeLock.release();
        }

        // The next alarm is set whether or not a refresh started, so the cycle continues even
        // while the user is signed out.
        scheduleRefreshTokenAlarm(context);
    }

    private void scheduleRefreshTokenAlarm(Context context) {
        Timber.d("Scheduling refresh token alarm");

        Intent refreshTokenAlarmReceiverIntent = new Intent(context, RefreshTokenAlarmReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent each time, so
        // AlarmManager replaces the previous alarm instead of adding another.
        PendingIntent refreshTokenAlarmReceiverPendingIntent = PendingIntent.getBroadcast(context, 0, refreshTokenAlarmReceiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());

        // 180 minutes; the trigger offset below is 180 * 60 * 1000 = 10,800,000 ms after the
        // current time.
        long minutes = 3 * 60;
        String mode = "";

        // Schedule check every 3 hours, exact alarm for Kitkat and above
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 23) {
            mode = "setExact / RTC_WAKEUP";
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis() + minutes * 60 * 1000, refreshTokenAlarmReceiverPendingIntent);
        } else if (Build.VERSION.SDK_INT >= 23) {
            mode = "setExactAndAllowWhileIdle / RTC_WAKEUP";
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis() + minutes * 60 * 1000, refreshTokenAlarmReceiverPendingIntent);
        } else {
            // Below API 19, set is already exact, so no separate exact call is needed.
            mode = "set / RTC_WAKEUP";
            alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis() + minutes * 60 * 1000, refreshTokenAlarmReceiverPendingIntent);
        }

        Timber.d("Alarm scheduled with: %s for API level: %d", mode, Build.VERSION.SDK_INT);

        // In non-debug builds every scheduling is logged to analytics under the event name
        // "refresh_token_scheduled".
        if (!mBuildConfigWrapper.getDebug()) {

            Bundle params = new Bundle();
            params.putString("mode", mode);
            params.putInt("api_level", Build.VERSION.SDK_INT);
            params.putLong("current_time", cal.getTimeInMillis());
            // Recomputes the same trigger time passed to AlarmManager, so scheduled_time minus
            // current_time is always 10,800,000.
            params.putLong("scheduled_time", cal.getTimeInMillis() + minutes * 60 * 1000);

            mFirebaseUtil.log("refresh_token_scheduled", params);
        }
    }

    @Override public void onRefreshTokenSuccess(RefreshTokenResponse refreshTokenResponse) {

        Timber.d("Refresh token success!");

        // Both new tokens are saved before the session is rebuilt, so the next alarm refreshes
        // with this pair.
        mPreferenceUtil.setAccessToken(refreshTokenResponse.getAccessToken());
        mPreferenceUtil.setRefreshToken(refreshTokenResponse.getRefreshToken());

        // The old session is cleared before the new access token is added, so only the new token
        // remains on the shared YaleLookNetwork instance.
        YaleLookNetwork.getInstance().clearSession();
        YaleLookNetwork.getInstance().addSession(mContext, refreshTokenResponse.getAccessToken());

        if (!mBuildConfigWrapper.getDebug()) {

            Bundle params = new Bundle();

            mFirebaseUtil.log("refresh_token_success", params);
        }

        mWakeLock.release();
    }

    @Override public void onRefreshTokenFailure(Throwable throwable) {
        Timber.e(throwable, "Failed to refresh token");

        if (!mBuildConfigWrapper.getDebug()) {

            Bundle params = new Bundle();
            // getMessage() may be null, in which case the bundle stores a null string under
            // "exception".
            params.putString("exception", throwable.getMessage());

            mFirebaseUtil.log("refresh_token_failure", params);
        }

        mWakeLock.release();
    }
}
