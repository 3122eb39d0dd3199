/*
 * Posts and removes a notification, one per device, saying that settings changes will reach that
 * device the next time it is active. The system identifies each notification by its tag plus the
 * fixed id 24. The tag is that id followed by the device's did, so
 * clearSettingsSyncPendingNotification removes only the notification posted for the same did.
 * Tapping the notification opens SettingsActivity and dismisses it.
 */
package com.pribeto.look.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.pribeto.look.R;
import com.pribeto.look.network.model.Device;
import com.pribeto.look.ui.settings.SettingsActivity;

import timber.log.Timber;

public class NotificationUtil {

    /**
     * Serves as the notification id, the tag prefix and the PendingIntent request code.
     */
    private static final Integer SETTINGS_SYNC_PENDING_NOTIFICATION_ID = 24;

    public void showSettingsSyncPendingNotification(Activity activity, Device device) {
        // Returns without posting when there is no live activity to build the tap intent from.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        Context context = activity.getApplicationContext();
        String notificationCopy = String.format("%s", context.getString(R.string.settings_will_update_the_next_time_your_look_is_active, device.getName()));
        // Integer plus String concatenates, so a did of "abc" yields the tag "24abc", and each
        // distinct did gets its own notification.
        String notificationTag = SETTINGS_SYNC_PENDING_NOTIFICATION_ID + device.getDid();
        Timber.d("NotificationTag: %s", notificationTag);

        Bitmap scaledLargeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.sync);

        // Posting again for the same device updates the existing notification, and
        // setOnlyAlertOnce keeps that update from sounding again.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.yale_logo_push)
                .setLargeIcon(scaledLargeIcon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(notificationCopy)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setOnlyAlertOnce(true)
                .setVibrate(null)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationCopy));

        Intent contentIntent = new Intent(activity, SettingsActivity.class);
        contentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The request code and FLAG_UPDATE_CURRENT are the same for every device, so all these
        // notifications share one PendingIntent, which is updated in place rather than duplicated.
        PendingIntent contentPendingIntent = PendingIntent.getActivity(context,
                SETTINGS_SYNC_PENDING_NOTIFICATION_ID,
                contentIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(contentPendingIntent);
        Notification notification = builder.build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notificationTag, SETTINGS_SYNC_PENDING_NOTIFICATION_ID, notification);
    }

    public void clearSettingsSyncPendingNotification(Context context, String deviceDid) {
        if (context == null) {
            return;
        }

        String notificationTag = SETTINGS_SYNC_PENDING_NOTIFICATION_ID + deviceDid;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationTag, SETTINGS_SYNC_PENDING_NOTIFICATION_ID);
    }
}
