/*
 * Runs a live audio and video session with a remote device and lets the user talk, mute, pause
 * video and save snapshots. On view creation the fragment injects its helpers and builds a
 * three-minute countdown whose ticks and end are sent over the app's Rx bus to its own subscriber.
 * It then either connects at once, or first compares the server's time with the push details in
 * the launching intent to decide whether the call can still be answered. Status callbacks from the
 * shared live-view singleton become Messages for two inner Handlers, which set the status text,
 * enable or disable controls, report a metric, start AV and start the countdown. A session counter
 * links each connect to the background cleanup of a later disconnect, so an old cleanup leaves the
 * listeners of a newer session registered.
 */
package com.pribeto.look.ui.lookstream;

import android.Manifest;
import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaActionSound;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribeto.look.R;
import com.pribeto.look.adapter.TakeTheTourViewPagerAdapter;
import com.pribeto.look.api.YaleAppService;
import com.pribeto.look.constants.Permissions;
import com.pribeto.look.custom.TestableProgressDialog;
import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.liveview.YaleLookLiveView;
import com.pribeto.look.liveview.constants.AVInfo;
import com.pribeto.look.liveview.constants.ConnectionInfo;
import com.pribeto.look.liveview.enums.PPPPError;
import com.pribeto.look.liveview.model.AVListener;
import com.pribeto.look.liveview.model.ConnectionListener;
import com.pribeto.look.liveview.model.Monitor;
import com.pribeto.look.model.CloseOverlayEvent;
import com.pribeto.look.model.CountDownTimerFinishEvent;
import com.pribeto.look.model.CountDownTimerTickEvent;
import com.pribeto.look.model.OverlayNextEvent;
import com.pribeto.look.model.PushDetails;
import com.pribeto.look.model.params.LiveViewMetricParams;
import com.pribeto.look.model.responses.MetricResponse;
import com.pribeto.look.model.responses.ServerTimeResponse;
import com.pribeto.look.network.YaleLookNetwork;
import com.pribeto.look.network.model.Device;
import com.pribeto.look.network.model.Event;
import com.pribeto.look.ui.base.BaseFragment;
import com.pribeto.look.ui.main.MainActivity;
import com.pribeto.look.util.AlertUtil;
import com.pribeto.look.util.AuthRecoveryUtil;
import com.pribeto.look.util.DateUtil;
import com.pribeto.look.util.PreferenceUtil;
import com.pribeto.look.util.RxBusUtil;
import com.pribeto.look.util.SnackbarUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Implements the three callback interfaces so the live view and the network layer can report back
 * to this fragment. Because onViewCreated calls setRetainInstance(true), these fields survive
 * configuration changes while the view is rebuilt.
 */
public class LookStreamFragment extends BaseFragment implements AVListener, ConnectionListener, YaleLookNetwork.CreateEventFromSnapshotListener {

    /**
     * How long disconnectSession's background thread waits at most before unregistering
     * listeners, giving the monitor time to drop its last frame. The wait ends sooner once the
     * monitor no longer holds a bitmap.
     */
    private static final long CLEAR_BITMAP_TIMEOUT = 5_000;

    public static final String TAG = LookStreamFragment.class.getSimpleName();

    /**
     * Intent extra key for the push payload; if the extra is present, checkTimeToAnswer makes
     * connecting depend on the server-time check.
     */
    public static final String EXTRA_PUSH_DETAILS = "push_details";

    /**
     * The injected fields are filled by the inject call in onViewCreated, so any code that uses
     * them must run after that point.
     */
    @Inject
    public AuthRecoveryUtil mAuthRecoveryUtil;
    @Inject
    public DateUtil mDateUtil;
    @Inject
    public YaleAppService mYaleAppService;
    @Inject
    public PreferenceUtil mPreferenceUtil;
    @Inject
    public SnackbarUtil mSnackbarUtil;
    @Inject
    public RxBusUtil mRxBusUtil;

    /**
     * These bound controls get their toggle tags and touch listeners in onViewCreated.
     */
    @BindView(R.id.look_stream_mic)
    public ImageView mMic;
    @BindView(R.id.look_stream_video)
    public ImageView mVideo;
    @BindView(R.id.look_stream_shutter)
    public LinearLayout mShutter;
    @BindView(R.id.look_stream_shutter_icon)
    public Button mShutterIcon;
    @BindView(R.id.look_stream_hold_to_talk)
    public LinearLayout mHoldToTalk;

    /**
     * Set only in startTour; the OverlayNextEvent branch of the bus subscriber pages through it.
     */
    private ViewPager mTakeTheTourViewPager;
    /**
     * A shared singleton, so every register, connect and unregister call below acts on the same
     * object that other screens may use.
     */
    private YaleLookLiveView mYaleLookLiveView = YaleLookLiveView.getInstance();
    /**
     * Found in onCreateView; it is registered as an AV listener for frames, and its current bitmap
     * feeds snapshots and the wait in disconnectSession.
     */
    private Monitor mMonitor;
    private TextView mStatusTextView;
    private TextView mSecondsRemainingTextView;
    private FrameLayout mFrameLayout;
    private LayoutInflater mLayoutInflater;
    private View mTakeTheTourOverlay;
    private View mTakeTheTourView;
    /**
     * DID and password come from the intent in connect and are reused for metric reports and for
     * the snapshot upload's Device.
     */
    private String mDeviceDID;
    private String mDevicePassword;
    private TestableProgressDialog mProgressDialog;
    /**
     * True from onViewCreated or onResume until onPause; both dialogs are shown only while it is
     * true.
     */
    private boolean mIsVisible;
    /**
     * Becomes true only after a metric report succeeds, so a failed report lets a later status
     * report again.
     */
    private boolean connectionReported;
    /**
     * Keeps the too-late and door-answered dialogs from stacking; each dialog's dismiss listener
     * clears it.
     */
    private boolean mDialogIsShowing;
    private CountDownTimer mSessionCountDownTimer;
    private Disposable mRxBusSubscription;

    /**
     * A Handler built with no arguments binds to the Looper of the thread that creates the
     * fragment, so handleMessage runs there, not on the thread of the callback.
     */
    @VisibleForTesting
    public ConnectionInfoHandler mConnectionInfoHandler = new ConnectionInfoHandler();
    @VisibleForTesting
    public AVInfoHandler mAVInfoHandler = new AVInfoHandler();

    /**
     * Set by every tick event and cleared on finish and in onDestroyView; AV ONLINE checks it so a
     * repeated ONLINE does not restart a countdown that is already running.
     */
    private boolean mSessionTimerRunning = false;
    /**
     * Incremented on each connect and read by the background thread that disconnectSession starts;
     * volatile makes the latest count visible to that thread.
     */
    private volatile int mSessionCount;
    /**
     * Created on the first snapshot and released in onDestroy.
     */
    private MediaActionSound mMediaActionSound;

    /**
     * This will show when the shutter is pressed down, and stop when let go
     * so that the user knows the press is being registered
     */
    private View.OnTouchListener mShutterOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Grey while the finger is down and the bordered drawable again on up or cancel, so
            // the press shows on screen.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (getActivity() != null) {
                    mShutter.setBackgroundColor(getActivity().getResources().getColor(R.color.progress_bar_gray));
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (getActivity() != null) {
                    mShutter.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.border_light_gray_right));
                }
            }
            // Returning false leaves the event unconsumed, so the view's own click handling still
            // runs and the @OnClick snapshot handlers fire.
            return false;
        }
    };

    /**
     * Push-to-talk: the intercom runs only while the finger stays on the view.
     */
    private View.OnTouchListener mIntercomOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // If the permission check returns false, the intercom is not started, but the up
                // event later still calls stopIntercom.
                if (checkPermission(getActivity(), Manifest.permission.RECORD_AUDIO,
                        R.string.to_enable_intercom_functionality_this_application_needs_permission_to_record_audio,
                        Permissions.PERMISSION_RECORD_AUDIO_RESULT_CODE)) {
                    mYaleLookLiveView.startIntercom();
                    if (getActivity() != null) {
                        mHoldToTalk.setBackgroundColor(getActivity().getResources().getColor(R.color.progress_bar_gray));
                    }
                }
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                mYaleLookLiveView.stopIntercom();
                if (getActivity() != null) {
                    mHoldToTalk.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.border_light_gray_right));
                }
            }
            // Consuming the event makes the view receive the rest of the gesture, so the matching
            // UP or CANCEL reaches this listener.
            return true;
        }
    };

    public static LookStreamFragment newInstance() {
        return new LookStreamFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout is wrapped in a FrameLayout made here so the tour overlays can be
        // stacked on top of it; the LayoutTransition animates those adds and removes.
        mFrameLayout = new FrameLayout(getActivity());
        mFrameLayout.setLayoutTransition(new LayoutTransition());
        // Kept for inflating the tour overlays later, after onCreateView has returned.
        mLayoutInflater = inflater;
        // Inflated with attachToRoot false and then added by hand, so mainView is the inflated
        // layout and not the FrameLayout.
        View mainView = inflater.inflate(R.layout.fragment_look_stream, mFrameLayout, false);
        mFrameLayout.addView(mainView);
        mMonitor = mainView.findViewById(R.id.look_stream_monitor_view);
        mStatusTextView = mainView.findViewById(R.id.look_stream_connection_status);
        mSecondsRemainingTextView = mainView.findViewById(R.id.look_stream_seconds_remaining);

        return mFrameLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection has to come before the timer and the bus subscription below, which both use
        // mRxBusUtil.
        ComponentHolder.getInstance().getApplicationComponent().inject(this);
        // 180000 ms with 1000 ms ticks gives a three-minute session. The callbacks only post
        // events; the bus subscriber below updates the UI and ends the session.
        mSessionCountDownTimer = new CountDownTimer(180000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                mRxBusUtil.send(new CountDownTimerTickEvent(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                mRxBusUtil.send(new CountDownTimerFinishEvent());
            }
        };
        mProgressDialog = new TestableProgressDialog(getActivity());
        // Controls stay disabled until AVInfoHandler receives ONLINE.
        disableButtons();
        setRetainInstance(true);
        // Each tag holds the current drawable id; onMicClick and onVideoClicked compare it to
        // decide which way to toggle.
        mMic.setTag(R.drawable.mic_on);
        mVideo.setTag(R.drawable.video_on);
        mHoldToTalk.setOnTouchListener(mIntercomOnTouchListener);
        mShutter.setOnTouchListener(mShutterOnTouchListener);
        mShutterIcon.setOnTouchListener(mShutterOnTouchListener);
        // One subscriber handles four event types: tour events come from this fragment's tour
        // views and timer events from mSessionCountDownTimer, plus anything else posted on the
        // same bus.
        mRxBusSubscription = mRxBusUtil.toObservable()
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object object) throws Exception {
                                   if (object instanceof CloseOverlayEvent) {
                                       if (getActivity() != null) {
                                           // Removes the pager view and shows the overlay again,
                                           // which startTour had hidden.
                                           mFrameLayout.removeView(mTakeTheTourView);
                                           mTakeTheTourOverlay.setVisibility(View.VISIBLE);
                                       }
                                   } else if (object instanceof OverlayNextEvent) {
                                       if (getActivity() != null) {
                                           // Moves to the next page with a smooth scroll; the
                                           // pager is only set once startTour has run.
                                           mTakeTheTourViewPager.setCurrentItem(mTakeTheTourViewPager.getCurrentItem() + 1, true);
                                       }
                                   } else if (object instanceof CountDownTimerTickEvent) {
                                       mSessionTimerRunning = true;
                                       CountDownTimerTickEvent countTimerEvent = (CountDownTimerTickEvent) object;
                                       if (getActivity() != null && !getActivity().isFinishing() && isVisible()) {
                                           if (mSecondsRemainingTextView != null) {
                                               // Minutes within the hour and seconds within the
                                               // minute. For example 125000 ms gives toMinutes 2
                                               // minus 0 hours, so 2, and toSeconds 125 minus 120,
                                               // so 5, shown as "02:05" followed by the remaining
                                               // text.
                                               String time = String.format(Locale.getDefault(),
                                                       "%02d:%02d",
                                                       TimeUnit.MILLISECONDS.toMinutes(countTimerEvent.getMillisUntilFinished()) -
                                                               TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(countTimerEvent.getMillisUntilFinished())),
                                                       TimeUnit.MILLISECONDS.toSeconds(countTimerEvent.getMillisUntilFinished()) -
                                                               TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(countTimerEvent.getMillisUntilFinished())));
                                               mSecondsRemainingTextView.setText(String.format(Locale.getDefault(),
                                                       "%s%s", time, getString(R.string.remaining)));
                                           }
                                       }
                                   } else if (object instanceof CountDownTimerFinishEvent) {
                                       // When the timer ends, the session is disconnected even if
                                       // the screen is not visible; only the text updates depend
                                       // on visibility.
                                       disconnectSession();
                                       if (getActivity() != null && !getActivity().isFinishing() && isVisible()) {
                                           if (mSecondsRemainingTextView != null) {
                                               mSecondsRemainingTextView.setText("");
                                           }
                                       }
                                       if (getActivity() != null && !getActivity().isFinishing() && isVisible()) {
                                           if (mStatusTextView != null) {
                                               mStatusTextView.setText(getString(R.string.disconnected_end_of_session));
                                           }
                                       }
                                       mSessionTimerRunning = false;
                                   }
                               }
                           },
                        new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                Timber.e((Throwable) o, "Error with subscribing");
                            }
                        });
        // Reset on each view creation so the new view can send one metric report.
        connectionReported = false;
        mIsVisible = true;
        // Starts the connection flow, either directly or through the push-time check.
        checkTimeToAnswer();
    }

    private void connect() {
        // Each extra is read only if present, so a missing extra keeps whatever value the field
        // already had.
        if (getActivity() != null && getActivity().getIntent().hasExtra("deviceDID")) {
            mDeviceDID = getActivity().getIntent().getStringExtra("deviceDID");
        }
        if (getActivity() != null && getActivity().getIntent().hasExtra("devicePassword")) {
            mDevicePassword = getActivity().getIntent().getStringExtra("devicePassword");
        }
        Timber.d("mDevicePassword set: %s", mDevicePassword != null);
        // Listeners are registered before connect is requested, so that no status the connection
        // reports at once is missed. The callbacks reach this fragment through Handlers, so UI work
        // happens on the handler's thread.
        mSessionCount++;
        mYaleLookLiveView.registerConnectionListener(this);
        mYaleLookLiveView.registerAVListener(this);
        // The monitor gets frames as its own AV listener; only the cleanup thread in
        // disconnectSession unregisters it.
        mYaleLookLiveView.registerAVListener(mMonitor);
        mYaleLookLiveView.connect(mDeviceDID, mDevicePassword, 5);
        mStatusTextView.setText(R.string.connecting);
    }

    /**
     * With push details, connect waits for a server-time request and may never happen; without
     * them it connects at once.
     */
    private void checkTimeToAnswer() {
        if (getActivity() != null && getActivity().getIntent().hasExtra(EXTRA_PUSH_DETAILS)) {
            PushDetails pushDetails = getActivity().getIntent().getParcelableExtra(EXTRA_PUSH_DETAILS);
            Timber.d("Push details: %s", pushDetails.toString());
            getTotalOffset(pushDetails);
        } else {
            connect();
        }
    }

    /**
     * Sends at most one successful report per view: the flag changes only in the success callback,
     * so after an error the next status tries again.
     */
    private void reportLiveViewMetric(String did, String password, int connectionReturn) {
        if (!connectionReported) {
            // The report also carries the app user id stored in preferences.
            mYaleAppService.reportLiveViewMetric(new LiveViewMetricParams(did, password, connectionReturn, mPreferenceUtil.getAppUserId()))
                    .subscribe(new Consumer<MetricResponse>() {
                                   @Override
                                   public void accept(MetricResponse metricResponse) throws Exception {
                                       Timber.d("Reported live view successfully");
                                       connectionReported = true;
                                   }
                               },
                            new Consumer<Object>() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    Timber.e((Throwable) o, "Error reporting live view");
                                }
                            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsVisible = false;
    }

    /**
     * The field is set to null after release so that a later playCameraSound makes a fresh
     * instance instead of using a released one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMediaActionSound != null) {
            mMediaActionSound.release();
            mMediaActionSound = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling first stops any further tick or finish events; the flag is cleared so a new
        // view can start the countdown again.
        mSessionCountDownTimer.cancel();
        mSessionTimerRunning = false;
        disconnectSession();
        if (mRxBusSubscription != null) {
            // Disposed last, so no bus event reaches views that are being torn down.
            mRxBusSubscription.dispose();
        }
    }

    /**
     * Stops AV and disconnects at once, then leaves listener cleanup to a background thread. The
     * session count and monitor are copied into locals so the thread works with the values from
     * the time of disconnect, even if connect runs again meanwhile.
     */
    private void disconnectSession() {
        mYaleLookLiveView.stopAV();
        mYaleLookLiveView.disconnect();
        final int session = mSessionCount;
        final Monitor monitor = mMonitor;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop checks roughly every 500 ms. It exits once the monitor's bitmap is null
                // or the 5 s deadline has passed, so a bitmap that is never cleared cannot keep
                // this thread alive.
                long endTime = System.currentTimeMillis() + CLEAR_BITMAP_TIMEOUT;
                do {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ie) {
                        // Interruption is ignored; the loop keeps waiting
                    }
                } while ((System.currentTimeMillis() < endTime) && monitor.getBitmap() != null);
                // Unregisters the fragment only if no connect has happened since. For example, a
                // disconnect at count 1 followed by a reconnect that raises the count to 2 leaves
                // the fragment registered for the new session.
                if (session == mSessionCount) {
                    mYaleLookLiveView.unregisterConnectionListener(LookStreamFragment.this);
                    mYaleLookLiveView.unregisterAVListener(LookStreamFragment.this);
                }
                // The captured monitor is unregistered whatever the count is.
                mYaleLookLiveView.unregisterAVListener(monitor);
            }
        }).start();
    }

    /**
     * User clicked the shutter
     */
    @OnClick(R.id.look_stream_shutter)
    public void onShutterClick() {
        // Both the shutter area and its icon lead to the same snapshot path.
        takeSnapshot();
    }

    @OnClick(R.id.look_stream_shutter_icon)
    public void onShutterIconClick() {
        takeSnapshot();
    }

    /**
     * Inflated only while the field is null, so repeated device-not-online statuses add one
     * overlay; endTour sets it back to null.
     */
    private void addTourOverlay() {
        if (mTakeTheTourOverlay == null) {
            mTakeTheTourOverlay = mLayoutInflater.inflate(R.layout.overlay_look_stream_take_the_tour, mFrameLayout, false);
            mFrameLayout.addView(mTakeTheTourOverlay);
            if (getActivity() != null) {
                TextView mTakeTheTourX = mTakeTheTourOverlay.findViewById(R.id.overlay_look_stream_take_the_tour_x);
                Button mTakeTheTourButton = mTakeTheTourOverlay.findViewById(R.id.overlay_look_stream_take_the_tour_button);
                mTakeTheTourButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startTour();
                    }
                });
                mTakeTheTourX.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() != null) {
                            // The overlay's X closes the screen through the activity's back
                            // handling.
                            getActivity().onBackPressed();
                        }
                    }
                });
            }
        }
    }

    /**
     * Generate a path for the image to be saved before any attempts to save
     * to the file system
     *
     * @return image path for the file
     */
    private static String createImagePath() {
        // Getting the public directory for storage
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "YaleLook");
        // Create the storage directory if it does not exist
        String imagePath;
        // Returns null if the folder is missing and mkdirs fails; takeSnapshot then skips saving
        // and shows the failure snackbar.
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            Timber.e("Failed to create directory");
            imagePath = null;
        } else {
            // Get the date and time the file is being saved
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            // Concatenate the path to the saved file
            File imageFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
            imagePath = imageFile.getAbsoluteFile().toString();
        }
        return imagePath;
    }

    /**
     * Disables the buttons in case they entered during connecting or disconnecting
     */
    private void disableButtons() {
        // Uses both setClickable and setEnabled on each control, so clicks and the enabled look
        // change together.
        mMic.setClickable(false);
        mMic.setEnabled(false);
        mVideo.setClickable(false);
        mVideo.setEnabled(false);
        mHoldToTalk.setClickable(false);
        mHoldToTalk.setEnabled(false);
        disableSnapshot();
    }

    /**
     * Disables all things being an event, that is the shutter and snapshot button
     */
    private void disableSnapshot() {
        // Also used alone when video is turned off, since there is then no frame to capture.
        mShutter.setClickable(false);
        mShutter.setEnabled(false);
        mShutterIcon.setClickable(false);
        mShutterIcon.setEnabled(false);
    }

    /**
     * Enables the buttons once the {@link YaleLookLiveView} is connected
     */
    private void enableButtons() {
        mMic.setClickable(true);
        mMic.setEnabled(true);
        mVideo.setClickable(true);
        mVideo.setEnabled(true);
        mHoldToTalk.setClickable(true);
        mHoldToTalk.setEnabled(true);
        enableSnapshot();
    }

    /**
     * Enables all things being an event, that is the shutter and snapshot button
     */
    private void enableSnapshot() {
        // Called from enableButtons and when video is switched back on.
        mShutter.setClickable(true);
        mShutter.setEnabled(true);
        mShutterIcon.setClickable(true);
        mShutterIcon.setEnabled(true);
    }

    private void getTotalOffset(final PushDetails pushDetails) {
        // Asynchronous: connect or the too-late dialog happens only in one of the two callbacks
        // below.
        mYaleAppService.getServerTime()
                .map(new Function<ServerTimeResponse, Long>() {
                    @Override
                    public Long apply(ServerTimeResponse serverTimeResponse) throws Exception {
                        // The mapped value is the offset that checkPushTime subtracts from the
                        // phone's clock.
                        return mDateUtil.convertServerTimeResponseToTimeOffset(serverTimeResponse);
                    }
                }).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long totalOffset) throws Exception {
                checkPushTime(totalOffset, pushDetails);
            }
        }, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Timber.e((Throwable) o, "Error getting server time");
                // Without the server's time, the phone's own clock is the timebase.
                checkPushTime(0L, pushDetails);
            }
        });
    }

    private void checkPushTime(Long totalOffset, PushDetails pushDetails) {
        // The phone clock is moved onto the server's timebase before it is compared with the
        // server's sent time.
        long adjustedTimeOnPhone = System.currentTimeMillis() - totalOffset;
        double pushDelay = mDateUtil.calculateTimeDifferenceInSeconds(pushDetails.getTimeSentOnServer(), adjustedTimeOnPhone);
        boolean shouldConnect;
        // Strictly less: if the helper gives a delay of 18 s and timeToAnswer is 30, the session
        // connects; a delay of exactly 30 shows the too-late dialog.
        if (pushDelay < pushDetails.getTimeToAnswer()) {
            shouldConnect = true;
        } else {
            shouldConnect = false;
        }
        Timber.d("Push delay: %.2f , Time to answer: %d", pushDelay, pushDetails.getTimeToAnswer());
        Timber.d("Should connect: %s", shouldConnect);
        if (shouldConnect) {
            connect();
        } else {
            showTooLateDialog();
        }
    }

    /**
     * Play the camera shutter sound
     */
    private void playCameraSound() {
        // The sound object is made lazily and reused for later snapshots.
        if (mMediaActionSound == null) {
            mMediaActionSound = new MediaActionSound();
        }
        mMediaActionSound.play(MediaActionSound.SHUTTER_CLICK);
    }

    /**
     * Saves the local stored snapshot to the local storage
     *
     * @param imagePath path to save the file
     * @return {@code true} if successful, {@code false} if an error occurred
     */
    private boolean saveImage(String imagePath, @NonNull Bitmap bitmap) {
        boolean success = false;
        // A null or empty path returns false without touching the disk.
        if (imagePath != null && imagePath.length() > 0) {
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(imagePath);
                // The result is whatever compress returns; the stream is closed in the finally
                // block on every path.
                success = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            } catch (FileNotFoundException fnfe) {
                Timber.e(fnfe, "FileNotFoundException saving image");
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException ioe) {
                        Timber.e(ioe, "IOException while closing FileOutputStream");
                    }
                }
            }
        }
        return success;
    }

    /**
     * The guard stops the dialog while paused, while the activity is gone or finishing, or while
     * another dialog is up.
     */
    public void showTooLateDialog() {
        if (mIsVisible && getActivity() != null && !getActivity().isFinishing() && !mDialogIsShowing) {
            try {
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                alertDialog.setCancelable(true);
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_too_late, null);
                Button ok = view.findViewById(R.id.dialog_too_late_ok);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // OK opens MainActivity and then finishes this activity.
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        startActivity(intent);
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                });
                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mDialogIsShowing = false;
                    }
                });
                alertDialog.setView(view);
                // Set before show so a second call made while this dialog is open is refused; the
                // dismiss listener clears it.
                mDialogIsShowing = true;
                // This overrides the earlier setCancelable(true), so back and outside taps do not
                // close the dialog and only OK leaves.
                alertDialog.setCancelable(false);
                alertDialog.show();
            } catch (WindowManager.BadTokenException bte) {
                // The exception is logged and no dialog is shown.
                Timber.e(bte, "Unable to show window, Activity may be gone");
            }

        }
    }

    /**
     * Show the view pager for taking the tour
     *
     */
    private void startTour() {
        // Controls are disabled while the tour is shown. The overlay is hidden, not removed, so
        // CloseOverlayEvent can show it again.
        disableButtons();
        mTakeTheTourOverlay.setVisibility(View.INVISIBLE);
        mTakeTheTourView = mLayoutInflater.inflate(R.layout.overlay_look_stream_take_the_tour_view_pager, mFrameLayout, false);
        mFrameLayout.addView(mTakeTheTourView);
        if (getActivity() != null) {
            TakeTheTourViewPagerAdapter takeTheTourViewPagerAdapter = new TakeTheTourViewPagerAdapter(getActivity().getSupportFragmentManager());
            // These lookups go through the activity and so only find the views after the pager
            // layout has been added to mFrameLayout above.
            TextView mTakeTheTourViewPagerX = getActivity().findViewById(R.id.overlay_look_stream_take_the_tour_view_pager_x);
            mTakeTheTourViewPager = getActivity().findViewById(R.id.overlay_look_stream_take_the_tour_view_pager);
            mTakeTheTourViewPager.setAdapter(takeTheTourViewPagerAdapter);
            // Setting the offscreen limit to the page count keeps every tour page alive while
            // paging.
            mTakeTheTourViewPager.setOffscreenPageLimit(takeTheTourViewPagerAdapter.getCount());
            mTakeTheTourViewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // On touch down the pager asks its parents not to intercept, then returns
                        // false so the pager still handles the swipe itself.
                        if (v instanceof ViewGroup) {
                            ((ViewGroup) v).requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    return false;
                }
            });
            mTakeTheTourViewPagerX.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing goes through the bus; the subscriber removes the pager view and
                    // shows the overlay again.
                    mRxBusUtil.send(new CloseOverlayEvent());
                }
            });
        }
    }

    /**
     * End the tour by removing the tour overlay
     *
     */
    private void endTour() {
        Timber.d("Removing tour");
        // The field is nulled so a later device-not-online status can add the overlay again.
        if (mTakeTheTourOverlay != null) {
            mFrameLayout.removeView(mTakeTheTourOverlay);
            mTakeTheTourOverlay = null;
        }
    }

    /**
     * Take a snapshot of the image being provided by the {@link YaleLookLiveView},
     * save it locally and send it to the server.
     */
    private void takeSnapshot() {
        // Writing to external storage is needed to permanently save the image
        if (checkPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE,
                R.string.to_take_a_snapshot_this_application_needs_permission_to_write_to_storage_space_on_your_phone,
                Permissions.PERMISSION_WRITE_EXTERNAL_STORAGE_RESULT_CODE)) {
            // Sound and animation play before anything is saved, so they happen even when the
            // snapshot then fails.
            playCameraSound();
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.shutter);
            mMonitor.startAnimation(animation);
            String imagePath = createImagePath();
            Timber.d("imagePath: %s", imagePath);
            boolean snapshotSuccessful = false;
            if (imagePath != null) {
                Bitmap bitmap = null;
                if (mMonitor != null) {
                    // The bitmap is the monitor's current frame; it is null if no frame has been
                    // drawn.
                    bitmap = mMonitor.getBitmap();
                }
                if (bitmap != null) {
                    boolean imageSavedSuccessfully = saveImage(imagePath, bitmap);
                    if (imageSavedSuccessfully) {
                        Timber.d("Image was saved successfully");
                        snapshotSuccessful = true;
                        // Scanning adds the saved file to the media store so gallery apps can find
                        // it; the completion callback does nothing.
                        MediaScannerConnection.scanFile(getActivity(), new String[]{imagePath}, null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {
                                    }
                                });
                        // The progress dialog cannot be cancelled by the user; one of the two
                        // create-event callbacks closes it.
                        mProgressDialog.setMessage(getString(R.string.saving_snapshot));
                        mProgressDialog.setCancelable(false);
                        mProgressDialog.show();
                        // The upload starts only after the local save has succeeded.
                        sendSnapshotToServer(new File(imagePath));
                    } else {
                        Timber.e("Failed to save file");
                    }
                } else {
                    Timber.e("No bitmap to save");
                }
            } else {
                Timber.e("imagePath not created successfully");
            }
            // Every failure path ends here with the snackbar; a successful save shows none.
            if (!snapshotSuccessful) {
                mSnackbarUtil.show(getActivity(), "Snapshot failed");
            }
        }
    }

    @Override
    public void onCreateEventFromSnapshotSuccess(Event createdEvent) {
        Timber.d("Created snapshot successfully");
        // Closes the progress dialog opened in takeSnapshot.
        mProgressDialog.cancel();
    }

    @Override
    public void onCreateEventFromSnapshotFailure(Throwable t) {
        Timber.e(t, "An error occurred creating snapshot");
        mProgressDialog.cancel();
        // After closing the dialog, the error is passed on for the authentication-failure check.
        mAuthRecoveryUtil.checkForAuthenticationFailure(getActivity(), t);
    }

    private void sendSnapshotToServer(File eventImage) {
        // The device is built from the DID and password read in connect, with null as its first
        // argument.
        Device device = new Device(null, mDeviceDID, mDevicePassword);
        YaleLookNetwork.getInstance().createEventFromSnapshot(this, this, device, eventImage);
    }

    /**
     * User clicked the mic to toggle audio
     */
    @OnClick(R.id.look_stream_mic)
    public void onMicClick() {
        // The toggle state lives in the view tag, not in the live view; the click flips both the
        // icon and the tag, then stops or starts audio.
        if (mMic.getTag().equals(R.drawable.mic_on)) {
            mMic.setImageDrawable(getResources().getDrawable(R.drawable.mic_off));
            mMic.setTag(R.drawable.mic_off);
            mYaleLookLiveView.stopAudio();
        } else {
            mMic.setImageDrawable(getResources().getDrawable(R.drawable.mic_on));
            mMic.setTag(R.drawable.mic_on);
            mYaleLookLiveView.startAudio();
        }
    }

    /**
     * User clicked the video to toggle video
     */
    @OnClick(R.id.look_stream_video)
    public void onVideoClicked() {
        // Turning video off also disables the snapshot controls; turning it on enables them again.
        if (mVideo.getTag().equals(R.drawable.video_on)) {
            mVideo.setImageDrawable(getResources().getDrawable(R.drawable.video_off));
            mVideo.setTag(R.drawable.video_off);
            mYaleLookLiveView.stopVideo();
            disableSnapshot();
        } else {
            mVideo.setImageDrawable(getResources().getDrawable(R.drawable.video_on));
            mVideo.setTag(R.drawable.video_on);
            mYaleLookLiveView.startVideo();
            enableSnapshot();
        }
    }

    /**
     * User pressed the back button
     */
    @OnClick(R.id.look_stream_back)
    public void onBackClick() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Show dialog to notify that the door was already answered and we cannot join in
     */
    private void showDoorAlreadyAnswered() {
        // Same guard as showTooLateDialog. No setCancelable call is made here, so the dialog keeps
        // the default cancelable behaviour, and OK finishes the activity without opening
        // MainActivity.
        if (mIsVisible && getActivity() != null && !getActivity().isFinishing() && !mDialogIsShowing) {
            try {
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_door_already_answered, null);
                alertDialog.setView(view);
                Button ok = view.findViewById(R.id.dialog_door_already_answered_ok);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mDialogIsShowing = false;
                    }
                });
                mDialogIsShowing = true;
                alertDialog.show();
            } catch (WindowManager.BadTokenException bte) {
                Timber.e(bte, "Unable to show window, Activity may be gone");
            }
        }
    }

    /**
     * The connection info callback, forwarded to {@link ConnectionInfoHandler}
     *
     * @param object status of the connection
     * @param msgType  type of change
     * @param msgParam msgParam to aid in description, passed on as {@link Message#arg1} when present
     */
    @Override
    public void updateConnectionInfo(Object object, int msgType, Integer msgParam) {
        // If msgParam is null, arg1 keeps the obtained message's default of 0, which
        // CONNECTION_FAILED and SESSION_CLOSED treat as having no error code.
        Message message = mConnectionInfoHandler.obtainMessage();
        message.what = msgType;
        if (msgParam != null) {
            message.arg1 = msgParam;
        }
        // The message is handled on the Looper thread of mConnectionInfoHandler, not on the thread
        // that made this callback.
        mConnectionInfoHandler.sendMessage(message);
    }

    @Override
    public void updateVideoFrame(Object object, Bitmap bitmap) {
        // Unimplemented in this instance
    }

    /**
     * The AV info callback, forwarded to {@link AVInfoHandler}
     * @param object status of the connection
     * @param msgType  type of change
     * @param msgParam msgParam to aid in description
     * @param msgSubParam msgSubParam to aid in description
     */
    @Override
    public void updateAVInfo(Object object, int msgType, int msgParam, int msgSubParam) {
        // Only the message type is passed on; both parameters are dropped.
        Message message = mAVInfoHandler.obtainMessage();
        message.what = msgType;
        mAVInfoHandler.sendMessage(message);
    }

    /**
     * Handles the result of a permission request, depending on the requested permission
     *
     * @param requestCode request being made
     * @param permissions permission(s) being tested
     * @param grantResults result of permission granting
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case Permissions.PERMISSION_RECORD_AUDIO_RESULT_CODE:
                // An empty grantResults array counts as a denial. A granted audio permission is
                // only logged, so the user has to press again to talk.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Timber.d("Record audio permission granted");
                } else {
                    Timber.d("Record audio permission denied");
                    AlertUtil.alertDialogDisplay(getActivity(),
                            R.string.permissions_error,
                            R.string.cannot_use_intercom_without_giving_the_application_the_permission_to_record_audio,
                            R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    dialogInterface.dismiss();
                                }
                            });
                }
                break;
            case Permissions.PERMISSION_WRITE_EXTERNAL_STORAGE_RESULT_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Timber.d("Write external storage permission granted");
                    // A granted storage permission retries the snapshot at once.
                    takeSnapshot();
                } else {
                    Timber.d("Write external storage permission denied");
                    AlertUtil.alertDialogDisplay(getActivity(),
                            R.string.permissions_error,
                            R.string.cannot_take_a_snapshot_without_giving_the_application_the_permission_to_write_to_storage_space_on_your_phone,
                            R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    dialogInterface.dismiss();
                                }
                            });
                }
                break;
            default:
                Timber.wtf("Weird permission requested, not handled");
                break;
        }
    }


    /**
     * Handler for AV info changes based on {@link Message#what}
     */
    @SuppressLint("HandlerLeak")
    @VisibleForTesting
    class AVInfoHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity is gone or finishing are dropped.
            if (getActivity() != null && !getActivity().isFinishing()) {
                Timber.d("AV info received.  msg.what: %d", msg.what);
                switch (msg.what) {
                    case AVInfo.ONLINE:
                        // ONLINE means AV is running: controls are enabled and the three-minute
                        // countdown starts if it is not already counting.
                        mStatusTextView.setText(R.string.LIVE);
                        enableButtons();
                        if (!mSessionTimerRunning) {
                            mSessionCountDownTimer.start();
                        }
                        break;
                    case AVInfo.VIDEO_BUSY:
                        // If video is busy, the door-already-answered dialog is shown.
                        showDoorAlreadyAnswered();
                        break;
                    default:
                        Timber.d("Default behavior used in AVInfoHandler: %d", msg.what);
                        break;
                }
            }
        }
    }

    /**
     * Handler for connection status changes based on {@link Message#what}
     */
    @SuppressLint("HandlerLeak")
    @VisibleForTesting
    class ConnectionInfoHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Messages are dropped once the activity is gone or finishing, so status updates do
            // not touch a screen that is ending.
            if (getActivity() != null && !getActivity().isFinishing()) {
                Timber.d("Connection info received.  msg.what: %d", msg.what);
                String targetText;
                switch (msg.what) {
                    case ConnectionInfo.CONNECTING:
                        // A new connection attempt removes any tour overlay left from an earlier
                        // device-not-online failure.
                        endTour();
                        mStatusTextView.setText(getString(R.string.connecting));
                        disableButtons();
                        break;
                    case ConnectionInfo.WRONG_DID:
                        mStatusTextView.setText(R.string.failed_to_connect_wrong_did);
                        // The fixed code -5003 is reported for this case, and -5004 below for a
                        // wrong password.
                        reportLiveViewMetric(mDeviceDID, mDevicePassword, -5003);
                        disableButtons();
                        break;
                    case ConnectionInfo.WRONG_PASSWORD:
                        mStatusTextView.setText(R.string.failed_to_connect_wrong_password);
                        reportLiveViewMetric(mDeviceDID, mDevicePassword, -5004);
                        disableButtons();
                        break;
                    case ConnectionInfo.CONNECTION_FAILED:
                        targetText = getString(R.string.failed_to_connect);
                        // A nonzero arg1 appends the PPPPError text, giving "<failed text> -
                        // <error text>"; 0 leaves the plain text.
                        if (msg.arg1 != 0) {
                            targetText = targetText + " - " + PPPPError.getStringFromCode(msg.arg1);
                        }
                        mStatusTextView.setText(targetText);
                        disableButtons();
                        // The tour overlay is added only when the failure code is
                        // DEVICE_NOT_ONLINE.
                        if (msg.arg1 == PPPPError.DEVICE_NOT_ONLINE.getCode()) {
                            Timber.d("Adding tour");
                            addTourOverlay();
                        }
                        reportLiveViewMetric(mDeviceDID, mDevicePassword, msg.arg1);
                        break;
                    case ConnectionInfo.SESSION_CLOSED:
                        targetText = getString(R.string.disconnected);
                        if (msg.arg1 != 0) {
                            targetText = targetText + " - " + PPPPError.getStringFromCode(msg.arg1);
                        }
                        mStatusTextView.setText(targetText);
                        // Drawing null clears the monitor so the last frame does not stay on
                        // screen after the session closes.
                        mMonitor.drawBitmap(null);
                        disableButtons();
                        break;
                    case ConnectionInfo.CONNECTED:
                        mStatusTextView.setText(R.string.connected_starting_audio_and_video);
                        disableButtons();
                        // A successful connection is reported with arg1 as its code, and after one
                        // report succeeds, later statuses in this view send none.
                        reportLiveViewMetric(mDeviceDID, mDevicePassword, msg.arg1);
                        // AV starts only after CONNECTED; the later ONLINE AV status is what
                        // enables the controls.
                        mYaleLookLiveView.startAV();
                        break;
                    default:
                        Timber.w("Unhandled message in ConnectionHandler: %d", msg.what);
                        break;
                }
            }
        }

    }
}
