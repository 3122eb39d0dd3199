/*
 * Turns incoming push messages into system notifications, or into an in-app event bus message, for
 * the signed-in user. onReceive logs the extras, drops the push when there is no access token or
 * when its user id does not match the stored one, then picks a handler by the "type" extra. Each
 * handler builds a notification whose tap target is MainActivity, LookStreamActivity or
 * MediaActivity, posted under a tag made from a fixed per-type number plus the device id. Image
 * pushes download a Bitmap on a new thread and fall back to a text-only notification when the
 * download fails. Every helper reads the mContext field, so it must be set by onReceive before any
 * helper runs.
 */
package com.pribeto.look.broadcast;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.HttpInstrumentation;
import com.pribeto.look.R;
import com.pribeto.look.api.YaleAppService;
import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.model.DoorbellPressEvent;
import com.pribeto.look.model.PushDetails;
import com.pribeto.look.model.RefreshDevicesEvent;
import com.pribeto.look.network.model.Device;
import com.pribeto.look.network.model.Event;
import com.pribeto.look.ui.lookstream.LookStreamActivity;
import com.pribeto.look.ui.main.MainActivity;
import com.pribeto.look.ui.media.MediaActivity;
import com.pribeto.look.util.DateUtil;
import com.pribeto.look.util.NotificationUtil;
import com.pribeto.look.util.PreferenceUtil;
import com.pribeto.look.util.RxBusUtil;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Receives push intents; the injected collaborators are filled in by the constructor, so they are
 * ready before the first onReceive call.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver
{
    /**
     * Extra keys read from the push intent; NOTIFICATION_ID and NOTIFICATION_TAG are also written
     * into the LookStreamActivity intents so the opened screen receives the id and tag the
     * notification was posted under.
     */
    public static final String LIVE_VIEW_ON_MOTION = "live_view_on_motion";
    public static final String BODY = "gcm.notification.body";
    public static final String DID = "did";
    public static final String IMAGE_URL = "image_url";
    public static final String NOTIFICATION_ID = "notificationID";
    public static final String NOTIFICATION_TAG = "notificationTag";
    public static final String PASSWORD = "password";
    public static final String TIMESTAMP = "timestamp";
    public static final String TYPE = "type";
    public static final String UUID = "uuid";
    public static final String USER_ID = "user_id";
    public static final String EVENT_ID = "event_id";
    public static final String TIME_TO_ANSWER = "time_to_answer";

    /**
     * Injected by the application component in the constructor; null until that inject call has
     * run.
     */
    @Inject public YaleAppService mYaleAppService;
    @Inject public PreferenceUtil mPreferenceUtil;
    @Inject public DateUtil mDateUtil;
    @Inject public NotificationUtil mNotificationUtil;
    @Inject RxBusUtil mRxBusUtil;

    /**
     * Context of the current onReceive call, shared with every notification helper below,
     * including the Rx callbacks that run later on a background thread.
     */
    private Context mContext;

    public GcmBroadcastReceiver()
    {
        // Field injection has to happen here because the system creates receivers through this
        // no-argument constructor.
        ComponentHolder.getInstance().getApplicationComponent().inject(this);
    }

    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        mContext = context;
        Timber.d("Push received");

        // Logs every extra for debugging; the password value is masked as "***" so it never
        // reaches the log.
        Bundle bundle = intent.getExtras();
        if (bundle != null)
        {
            for (String key : bundle.keySet())
            {
                Object value = bundle.get(key);
                if (value != null)
                {
                    Timber.d("---- Extra { key: %s, value: %s }", key, PASSWORD.equals(key) ? "***" : value);
                }
                else
                {
                    Timber.d("Empty value from bundle");
                }
            }
        }

        //Don't try to handle push notification if no auth user
        if(mPreferenceUtil.getAccessToken() == null)
        {
            Timber.d("No authenticated user for push");
            return;
        }

        //Only handle notifications for the logged in user.
        Integer userId = null;
        try
        {
            // A missing user_id also lands in the catch, because Integer.valueOf(null) throws
            // NumberFormatException; userId then stays null and the push is skipped below.
            userId = Integer.valueOf(intent.getStringExtra(USER_ID));
        }
        catch(NumberFormatException nfe)
        {
            Timber.e(nfe, "NumberFormatException while parsing user_id from push");
        }

        Timber.d("userId: %d", userId);

        Timber.d("mPreferenceUtil.getAuthUserId(): %d", mPreferenceUtil.getAppUserId());

        // All three checks are needed: a null stored id, a null parsed id or a different id each
        // send control to the "skipping push" branch, so pushes for another account never produce
        // notifications.
        if((mPreferenceUtil.getAppUserId() != null) &&
           (userId != null) &&
           (mPreferenceUtil.getAppUserId().equals(userId)))
        {
            //Check to see if app is in the foreground
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the topmost task is requested; the app counts as foreground when that task's
            // top activity belongs to this package, compared ignoring case.
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            boolean isActivityFound = false;

            if (taskInfo != null &&
                    !taskInfo.isEmpty() &&
                    taskInfo.get(0).topActivity != null &&
                    taskInfo.get(0).topActivity.getPackageName() != null &&
                    taskInfo.get(0).topActivity.getPackageName().equalsIgnoreCase(context.getPackageName())) {
                isActivityFound = true;
            }

            String body = intent.getStringExtra(BODY);
            String did = intent.getStringExtra(DID);
            String imageUrl = intent.getStringExtra(IMAGE_URL);
            String password = intent.getStringExtra(PASSWORD);
            String timeStampInPush = intent.getStringExtra(TIMESTAMP);
            String type = intent.getStringExtra(TYPE);
            String uuid = intent.getStringExtra(UUID);
            // Assigned only by the cases that need live-view details (doorbell, motion with live
            // view on, someone at the door).
            PushDetails pushDetails;

            // The switch value is the raw "type" string; a type not listed falls to the default
            // case and still gets a plain notification with number 21.
            if(type != null)
            {
                switch (type)
                {
                    case "added_to_device":
                        // Each push type has a fixed number that serves as the notification id and,
                        // for most types, as the PendingIntent request code, so the numbers must stay unique
                        // across types.
                        Integer ADDED_TO_DEVICE = 1;
                        // After the notification, a RefreshDevicesEvent tells listeners on the bus
                        // to reload the device list, since this push changes which devices the
                        // user has.
                        pushBaseNotification(ADDED_TO_DEVICE, did, body);
                        mRxBusUtil.send(new RefreshDevicesEvent());
                        break;
                    case "battery_dead":
                        Integer BATTERY_DEAD = 2;
                        pushBaseNotification(BATTERY_DEAD, did, body);
                        break;
                    case "battery_low":
                        Integer BATTERY_LOW = 3;
                        pushBaseNotification(BATTERY_LOW, did, body);
                        break;
                    case "battery_very_low":
                        Integer BATTERY_VERY_LOW = 4;
                        pushBaseNotification(BATTERY_VERY_LOW, did, body);
                        break;
                    case "config_change":
                        Integer CONFIG_CHANGE = 5;
                        pushBaseNotification(CONFIG_CHANGE, did, body);
                        break;
                    case "config_updated":
                        // No notification is posted for this type; the NotificationUtil helper
                        // clears a pending settings-sync notification for this device id.
                        mNotificationUtil.clearSettingsSyncPendingNotification(context, did);
                        break;
                    case "doorbell_press":
                        // Reads time_to_answer and the server timestamp before branching, so both
                        // the in-app event and the notification carry the same details.
                        pushDetails = getPushDetails(intent, timeStampInPush);
                        Integer DOORBELL_PRESS = 6;
                        Timber.d("Doorbell press received");

                        // In the foreground the press goes to the bus as a DoorbellPressEvent
                        // instead of a system notification.
                        if(isActivityFound)
                        {
                            Timber.d("Activity IS in the foreground");

                            // Copies are needed because password is reassigned in another case and
                            // pushDetails in several, so neither is effectively final and the
                            // lambda cannot capture them directly.
                            final String finalPassword = password;
                            final PushDetails finalPushDetails = pushDetails;
                            // Posting to the main looper makes the bus send run on the main thread
                            // after onReceive has returned.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(() ->
                            {
                                mRxBusUtil.send(new DoorbellPressEvent(did, finalPassword, finalPushDetails, body));
                            });
                        }
                        else
                        {
                            Timber.d("Activity IS NOT in the foreground");

                            // Integer plus String concatenates, so with did "D1" the tag is "6D1";
                            // a null did would give "6null".
                            String notificationTag = DOORBELL_PRESS + did;

                            displayPushForLiveView(notificationTag, DOORBELL_PRESS, did, password, pushDetails, body);
                        }
                        break;
                    case "firmware_update_almost_finished":
                        Integer FIRMWARE_UPDATE_ALMOST_FINISHED = 7;
                        pushBaseNotification(FIRMWARE_UPDATE_ALMOST_FINISHED, did, body);
                        break;
                    case "firmware_update_started":
                        Integer FIRMWARE_UPDATE_STARTED = 8;
                        pushBaseNotification(FIRMWARE_UPDATE_STARTED, did, body);
                        break;
                    case "invite_expired":
                        Integer INVITE_EXPIRED = 9;
                        pushBaseNotification(INVITE_EXPIRED, did, body);
                        break;
                    case "motion_capture":
                        Integer MOTION_CAPTURE = 10;
                        // parseBoolean returns false for a missing extra or any text other than
                        // "true" in any case, so motion pushes without the flag take the
                        // disabled-live-view branch.
                        boolean liveViewOnMotion = Boolean.parseBoolean(intent.getStringExtra(LIVE_VIEW_ON_MOTION));
                        Timber.d("liveViewOnMotion: %s", liveViewOnMotion);

                        if(liveViewOnMotion) {
                            pushDetails = getPushDetails(intent, timeStampInPush);
                            pushMotionEvent(MOTION_CAPTURE, did, password, uuid, pushDetails, body, imageUrl);
                        }
                        else {
                            // Tag "10" plus did, so a later motion push for the same device
                            // replaces this notification rather than stacking.
                            String notificationTag = MOTION_CAPTURE + did;

                            pushLiveViewOnMotionDisabled(notificationTag, MOTION_CAPTURE, body);
                        }
                        break;
                    case "needs_reset":
                        Integer NEEDS_RESET = 11;
                        pushBaseNotification(NEEDS_RESET, did, body);
                        break;
                    case "removed_from_device":
                        Integer REMOVED_FROM_DEVICE = 12;
                        pushBaseNotification(REMOVED_FROM_DEVICE, did, body);
                        mRxBusUtil.send(new RefreshDevicesEvent());
                        break;
                    case "sd_card_low":
                        Integer SD_CARD_LOW = 13;
                        pushBaseNotification(SD_CARD_LOW, did, body);
                        break;
                    case "sd_card_not_present":
                        Integer SD_CARD_NOT_PRESENT = 14;
                        pushBaseNotification(SD_CARD_NOT_PRESENT, did, body);
                        break;
                    case "setup_occurred":
                        Integer SETUP_OCCURRED = 15;
                        pushBaseNotification(SETUP_OCCURRED, did, body);
                        break;
                    case "snapshot_taken":
                        // Falls back to 1 when event_id is missing or not a number; this id goes
                        // into the Event handed to MediaActivity.
                        Integer eventId = 1;
                        try
                        {
                            eventId = Integer.valueOf(intent.getStringExtra(EVENT_ID));
                        }
                        catch(NumberFormatException nfe)
                        {
                            Timber.e(nfe, "NumberFormatException while parsing user_id from push");
                        }

                        Integer SNAPSHOT_TAKEN = 16;
                        pushSnapshotNotification(SNAPSHOT_TAKEN,
                                did,
                                body,
                                imageUrl,
                                eventId);
                        break;
                    case "someone_is_at_your_look":
                        Integer SOMEONE_IS_AT_YOUR_LOOK = 17;
                        // Re-reads the same extra already held in password; the value is
                        // unchanged.
                        password = intent.getStringExtra(PASSWORD);
                        pushDetails = getPushDetails(intent, timeStampInPush);
                        // Same tag scheme as the doorbell case, e.g. "17D1", so repeated pushes
                        // for one device replace one notification.
                        String notificationTag = SOMEONE_IS_AT_YOUR_LOOK + did;

                        displayPushForLiveView(notificationTag, SOMEONE_IS_AT_YOUR_LOOK, did, password, pushDetails, body);
                        break;
                    case "user_added":
                        Integer USER_ADDED = 18;
                        pushBaseNotification(USER_ADDED, did, body);
                        break;
                    case "user_invited":
                        Integer USER_INVITED = 19;
                        pushBaseNotification(USER_INVITED, did, body);
                        break;
                    case "user_removed":
                        Integer USER_REMOVED = 20;
                        pushBaseNotification(USER_REMOVED, did, body);
                        break;
                    default:
                        Timber.w("Unhandled push type, default push behavior being used");
                        // Unknown types share number 21, so they share a PendingIntent request
                        // code and, per device, a notification slot.
                        Integer DEFAULT = 21;
                        pushBaseNotification(DEFAULT, did, body);
                        break;
                }
            }
            else
            {
                Timber.e("Push with no type received");
                // Pushes without a type use number 22 and still show the body text.
                Integer NO_TYPE = 22;
                pushBaseNotification(NO_TYPE, did, body);
            }
        }
        else
        {
            // Also reached when no user id was stored or the push's user_id was missing or
            // unparseable.
            Timber.w("User id %d did not match user id of logged in user, skipping push", userId);
        }
    }

    /**
     * Builds PushDetails from the time_to_answer extra (default 30 when missing or not numeric)
     * and the server send time in milliseconds taken from the parsed timestamp.
     */
    private PushDetails getPushDetails(Intent intent, String timeStampInPush)
    {
        Integer timeToAnswer = 30;

        try
        {
            timeToAnswer = Integer.valueOf(intent.getStringExtra(TIME_TO_ANSWER));
        }
        catch(NumberFormatException nfe)
        {
            Timber.e(nfe, "NumberFormatException while parsing time_to_answer from push");
        }

        Date timeSentOnServer = mDateUtil.getPushTimestamp(timeStampInPush);

        // getTime() turns the Date from DateUtil into epoch milliseconds for PushDetails.
        return new PushDetails(timeToAnswer, timeSentOnServer.getTime());
    }

    /**
     * Posts a text-only notification that opens MainActivity; used by most push types, which
     * differ only in notificationType and body.
     */
    private void pushBaseNotification(Integer notificationType,
                                  String did,
                                  String body)
    {
        // Tag is type number plus device id, e.g. 3 and "D1" give "3D1"; together with the id it
        // decides which earlier notification this one replaces.
        String notificationTag = notificationType + did;

        Timber.d("NotificationTag: %s", notificationTag);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext)
                .setSmallIcon(R.drawable.yale_logo_push)
                .setContentTitle(mContext.getString(R.string.app_name))
                .setContentText(body)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setOnlyAlertOnce(true)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(body));

        // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TOP brings an
        // existing MainActivity forward instead of stacking a new one on top.
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The request code is the type number, so every device's notification of one type shares a
        // PendingIntent; FLAG_UPDATE_CURRENT refreshes its extras in place.
        final PendingIntent pendingIntent = PendingIntent.getActivity(mContext, notificationType, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        notificationBuilder.setContentIntent(pendingIntent);

        Notification notification = notificationBuilder.build();
        NotificationManager notificationManager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // notify with the same tag and id replaces the earlier notification instead of adding
        // another.
        notificationManager.notify(notificationTag, notificationType, notification);
    }

    /**
     * Text notification for motion when live view on motion is off; tapping it opens MainActivity
     * with a flag extra asking it to show the live-view-on-motion dialog.
     */
    private void pushLiveViewOnMotionDisabled(String notificationTag,
                                      Integer notificationType,
                                      String body)
    {
        Timber.d("NotificationTag: %s", notificationTag);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext)
                .setSmallIcon(R.drawable.yale_logo_push)
                .setContentTitle(mContext.getString(R.string.app_name))
                .setContentText(body)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setOnlyAlertOnce(true)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(body));

        Intent intent = new Intent(mContext, MainActivity.class);
        // Without NEW_TASK this intent relies on the PendingIntent launch; the boolean extra is
        // what makes MainActivity show the dialog.
        intent.putExtra("display_live_view_on_motion_dialog", true);

        // Request code is the type number (10 here), so FLAG_UPDATE_CURRENT keeps the dialog extra
        // on the shared PendingIntent.
        final PendingIntent pendingIntent = PendingIntent.getActivity(mContext, notificationType, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        notificationBuilder.setContentIntent(pendingIntent);

        Notification notification = notificationBuilder.build();
        NotificationManager notificationManager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationTag, notificationType, notification);
    }

    /**
     * Motion notification with live view: shows the downloaded image when one can be fetched, and
     * otherwise falls back to displayPushForLiveView with the same tag and details.
     */
    private void pushMotionEvent(Integer notificationType,
                                  String did,
                                  String password,
                                  String uuid,
                                  PushDetails pushDetails,
                                  String body,
                                  String imageUrl)
    {
        // Adding uuid makes each motion event its own notification: type 10, did "D1", uuid "u7"
        // give "10D1u7".
        String notificationTag = notificationType + did + uuid;

        Timber.d("NotificationTag: %s", notificationTag);

        // Without an image URL no download is tried and the text live-view notification is posted
        // at once.
        if(imageUrl != null) {
            formBitmapFromUrl(imageUrl)
                    .subscribe(bitmap -> {
                                // A null bitmap gets the same text fallback as a download error.
                                if (bitmap != null) {
                                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext)
                                            .setSmallIcon(R.drawable.yale_logo_push)
                                            .setContentTitle(mContext.getString(R.string.app_name))
                                            .setContentText(body)
                                            .setAutoCancel(true)
                                            .setDefaults(Notification.DEFAULT_ALL)
                                            .setLargeIcon(bitmap)
                                            .setOnlyAlertOnce(true)
                                            .setStyle(new NotificationCompat.BigPictureStyle()
                                                    .bigPicture(bitmap)
                                                    .setSummaryText(body));

                                    Intent intent = new Intent(mContext, LookStreamActivity.class);

                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                    intent.putExtra("deviceDID", did);
                                    intent.putExtra("devicePassword", password);
                                    intent.putExtra("push_details", pushDetails);
                                    intent.putExtra(NOTIFICATION_ID, notificationType);
                                    intent.putExtra(NOTIFICATION_TAG, notificationTag);

                                    // Request code and flag match displayPushForLiveView; the
                                    // request code comes from the notification tag, so each
                                    // tagged notification keeps its own extras.
                                    PendingIntent pendingIntent = PendingIntent.getActivity(mContext, notificationTag.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

                                    notificationBuilder.setContentIntent(pendingIntent);

                                    Notification notification = notificationBuilder.build();
                                    NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                                    notificationManager.notify(notificationTag, notificationType, notification);
                                } else {
                                    // Same tag and type as the image version, so whichever
                                    // notification is posted occupies the same slot.
                                    displayPushForLiveView(notificationTag, notificationType, did, password, pushDetails, body);
                                }
                            },
                            throwable -> {
                                // Errors from formBitmapFromUrl, including an undecodable image,
                                // end here and post the text notification instead.
                                Timber.e(throwable, "Error with forming bitmap from image url");
                                displayPushForLiveView(notificationTag, notificationType, did, password, pushDetails, body);
                            });
        }
        else
        {
            // Reached synchronously, unlike the two fallbacks above, which run on the download
            // thread.
            displayPushForLiveView(notificationTag, notificationType, did, password, pushDetails, body);
        }
    }

    /**
     * Snapshot notification: downloads the image and shows it, opening MediaActivity with a
     * one-element Event array built from eventId, imageUrl and did.
     */
    private void pushSnapshotNotification(Integer notificationType,
                                          String did,
                                          String body,
                                          String imageUrl,
                                          Integer eventId)
    {
        String notificationTag = notificationType + did;

        Timber.d("NotificationTag: %s", notificationTag);

        // The subscribe callbacks run on the thread created by Schedulers.newThread, because no
        // observeOn is applied; the notification is posted from there.
        formBitmapFromUrl(imageUrl)
                .subscribe(bitmap -> {
                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext)
                            .setSmallIcon(R.drawable.yale_logo_push)
                            .setContentTitle(mContext.getString(R.string.app_name))
                            .setContentText(body)
                            .setAutoCancel(true)
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setLargeIcon(bitmap)
                            .setOnlyAlertOnce(true)
                            .setStyle(new NotificationCompat.BigPictureStyle()
                                    .bigPicture(bitmap)
                                    .setSummaryText(body));

                    Intent intent = new Intent(mContext, MediaActivity.class);

                    // The same Event array is rebuilt in the error path, so MediaActivity receives
                    // the same event either way.
                    Event[] events = createSnapShotBundle(eventId, imageUrl, did);

                    intent.putExtra("events", events);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    // The request code comes from the notification tag, so each snapshot
                    // notification opens MediaActivity with its own events.
                    final PendingIntent pendingIntent = PendingIntent.getActivity(mContext, notificationTag.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

                    notificationBuilder.setContentIntent(pendingIntent);

                    Notification notification = notificationBuilder.build();
                    NotificationManager notificationManager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.notify(notificationTag, notificationType, notification);
                },
                throwable -> {
                    Timber.e(throwable, "Error with forming bitmap from image url");

                    // On any download or decode failure the snapshot still gets a notification,
                    // text only, with the same tap target.
                    displaySnapshotNotificationBitmapError(notificationTag,
                            notificationType,
                            body,
                            eventId,
                            did,
                            imageUrl);
                });
    }

    /**
     * Text-only twin of the snapshot notification, used when the image could not be loaded; tag,
     * id and request code match the picture version, so either replaces the other.
     */
    private void displaySnapshotNotificationBitmapError(String notificationTag,
                                                        Integer notificationType,
                                                        String body,
                                                        Integer eventId,
                                                        String did,
                                                        String imageUrl)
    {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext)
                .setSmallIcon(R.drawable.yale_logo_push)
                .setContentTitle(mContext.getString(R.string.app_name))
                .setContentText(body)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setOnlyAlertOnce(true)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(body));

        Intent intent = new Intent(mContext, MediaActivity.class);

        Event[] events = createSnapShotBundle(eventId, imageUrl, did);

        intent.putExtra("events", events);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code from the tag hash keeps each snapshot's events separate, matching the
        // picture path.
        final PendingIntent pendingIntent = PendingIntent.getActivity(mContext, notificationTag.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        notificationBuilder.setContentIntent(pendingIntent);

        Notification notification = notificationBuilder.build();
        NotificationManager notificationManager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationTag, notificationType, notification);
    }

    /**
     * Text notification that opens LookStreamActivity with device id, password, push details and
     * the notification's own id and tag; used for doorbell, someone-at-the-door and as the motion
     * fallback.
     */
    private void displayPushForLiveView(String notificationTag,
                                        Integer notificationType,
                                        String did,
                                        String password,
                                        PushDetails pushDetails,
                                        String body)
    {
        Timber.d("NotificationTag: %s", notificationTag);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext)
                .setSmallIcon(R.drawable.yale_logo_push)
                .setContentTitle(mContext.getString(R.string.app_name))
                .setContentText(body)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setOnlyAlertOnce(true)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(body));

        Intent intent = new Intent(mContext, LookStreamActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("deviceDID", did);
        intent.putExtra("devicePassword", password);
        intent.putExtra("push_details", pushDetails);
        intent.putExtra(NOTIFICATION_ID, notificationType);
        intent.putExtra(NOTIFICATION_TAG, notificationTag);

        // Different tags give different request codes, so each device's live-view PendingIntent
        // keeps its own did, password and details under FLAG_UPDATE_CURRENT; two tags whose
        // hashCode collides would share one.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, notificationTag.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        notificationBuilder.setContentIntent(pendingIntent);

        Notification notification = notificationBuilder.build();
        NotificationManager notificationManager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationTag, notificationType, notification);
    }

    /**
     * Wraps a single snapshot in the Event array form MediaActivity reads from the "events" extra;
     * isVideo is false because a snapshot is a still image.
     */
    private Event[] createSnapShotBundle(Integer eventId,
                                         String imageUrl,
                                         String ddvId)
    {
        Event events[] = new Event[1];
        Event snapshotEvent = new Event();
        snapshotEvent.setId(eventId);
        snapshotEvent.setImageUrl(imageUrl);
        snapshotEvent.setIsVideo(false);
        Device snapshotDevice = new Device();
        snapshotDevice.setDid(ddvId);
        snapshotEvent.setDevice(snapshotDevice);
        events[0] = snapshotEvent;

        return events;
    }

    /**
     * Returns a deferred Observable, so nothing is downloaded until a subscriber attaches; the
     * work runs on a new thread.
     */
    private Observable<Bitmap> formBitmapFromUrl(String imageUrl)
    {
        Timber.d("Forming Bitmap from imageUrl: %s", imageUrl);

        return Observable
                .defer(() ->
                {
                    try
                    {
                        URL url = new URL(imageUrl);
                        // The connection is opened through the performance-monitoring
                        // instrumentation wrapper, which returns the connection cast to
                        // HttpURLConnection here.
                        HttpURLConnection httpURLConnection = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());
                        httpURLConnection.setDoInput(true);
                        // 120000 ms is a two-minute connect timeout; no read timeout is set here.
                        httpURLConnection.setConnectTimeout(120000);
                        httpURLConnection.connect();
                        InputStream inputStream = httpURLConnection.getInputStream();

                        // decodeStream returns null when the bytes are not an image, which is
                        // handled below.
                        Bitmap bitmap = BitmapFactoryInstrumentation.decodeStream(inputStream);
                        inputStream.close();
                        httpURLConnection.disconnect();

                        if(bitmap != null)
                        {
                            return Observable.just(bitmap);
                        }
                        // A null decode becomes an error rather than an empty result, so
                        // subscribers take the error path and post the text fallback.
                        return Observable.error(new Throwable("Could not decode bitmap from URL"));
                    }
                    catch (IOException e)
                    {
                        Timber.e(e, "IOException while trying to form bitmap from imageUrl");
                        // IO failures during connect or read are logged and passed on as the
                        // Observable's error; the stream and connection are closed only on the
                        // success path.
                        return Observable.error(e);
                    }
                }).subscribeOn(Schedulers.newThread());
    }
}
