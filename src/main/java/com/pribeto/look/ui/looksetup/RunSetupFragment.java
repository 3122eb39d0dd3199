/*
 * Runs the final stage of device setup, first through a chain of server requests and then through
 * blocking WiFi Direct work on a background thread. Normally it registers the device, links the
 * current app user to it as admin and uploads a configuration, each step started from the previous
 * step's success callback. It then finds the device's WiFi Direct network, sends it the home
 * network credentials and rejoins the home network. When the screen is opened from the select
 * fragment, it starts at sending credentials, using the device passed in its arguments. A
 * countdown timer then posts tick and finish events on the RxBus, and the subscription polls
 * server status on each tick and chooses a success or failure dialog.
 */
package com.pribeto.look.ui.looksetup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.obtebex.slim.annotation.Layout;
import com.obtebex.slim.internal.BundleChecker;
import com.pribeto.look.R;
import com.pribeto.look.core.YaleLook;
import com.pribeto.look.core.constants.Role;
import com.pribeto.look.core.enums.PhotoOrVideo;
import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.model.CountDownTimerFinishEvent;
import com.pribeto.look.model.CountDownTimerTickEvent;
import com.pribeto.look.network.Status;
import com.pribeto.look.network.YaleLookNetwork;
import com.pribeto.look.network.model.Configuration;
import com.pribeto.look.network.model.Device;
import com.pribeto.look.ui.base.BaseWifiDirectFragment;
import com.pribeto.look.ui.main.MainActivity;
import com.pribeto.look.ui.profile.ProfileActivity;
import com.pribeto.look.util.AuthRecoveryUtil;
import com.pribeto.look.util.BuildConfigWrapper;
import com.pribeto.look.util.DateUtil;
import com.pribeto.look.util.FirebaseUtil;
import com.pribeto.look.util.PreferenceUtil;
import com.pribeto.look.util.RxBusUtil;
import com.pribeto.look.util.TimerUtil;

import io.reactivex.disposables.Disposable;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Each network request below passes this fragment in, and the matching success and failure methods
 * at the bottom continue the setup chain or end it through setupFailed.
 */
@Layout(R.layout.fragment_run_setup)
public class RunSetupFragment extends BaseWifiDirectFragment
        implements YaleLookNetwork.CreateDeviceListener, YaleLookNetwork.LinkUserListener, YaleLookNetwork.StatusListener,
        YaleLookNetwork.UpdateConfigurationListener {

    /**
     * When this argument is true, onViewCreated also reads a "device" argument and skips the
     * server registration steps.
     */
    public static final String EXTRA_FROM_SELECT_LOOK_FRAGMENT = "from_select_look_fragment";

    public static final String TAG = RunSetupFragment.class.getSimpleName();
    @Inject public FirebaseUtil mFirebaseUtil;
    @Inject public PreferenceUtil mPreferenceUtil;
    @Inject public AuthRecoveryUtil mAuthRecoveryUtil;
    @Inject public TimerUtil mTimerUtil;
    @Inject public BuildConfigWrapper mBuildConfigWrapper;
    @Inject public DateUtil mDateUtil;
    @BindView(R.id.run_setup_title) public TextView mRunSetupTitle;
    @BindView(R.id.run_setup_step_description) public TextView mRunSetupStepDescription;
    @BindView(R.id.run_setup_step_number) public TextView mRunSetupNumber;
    @BindView(R.id.run_setup_progress_text) public TextView mProgressText;
    @BindView(R.id.run_setup_determinate_progress_bar) public ProgressBar mDeterminateProgressBar;
    @BindView(R.id.run_setup_indeterminate_progress_bar) public ProgressBar mIndeterminateProgressBar;
    @Inject public YaleLook mYaleLook;
    @Inject public YaleLookNetwork mYaleNetwork;
    @Inject public RxBusUtil mRxBusUtil;
    /**
     * Created in onViewCreated and disposed in onDestroy, so bus events stop reaching the views
     * after destruction.
     */
    private Disposable mRxBusSubscription;
    /**
     * Built once in onViewCreated and reused. It is started after the credentials are sent or when
     * the user picks wait longer, and cancelled on success and in onDestroy.
     */
    private CountDownTimer mWaitForLookTimer;
    /**
     * Holds whichever background thread was started last for the blocking WiFi work, so that
     * failure handling and onDestroy can interrupt it.
     */
    private Thread mWiFiDirectThread;
    /**
     * Comes from the arguments on the manual path or from onCreateDeviceSuccess on the normal
     * path. queryStatus reads its id, so it must be set before the timer starts.
     */
    private Device mDevice;
    /**
     * Last status returned by the server, read when the timer finishes to choose which failure
     * dialog to show.
     */
    private Status mStatus;
    /**
     * Allows only one status request at a time. Both status callbacks clear it, so the next tick
     * can poll again.
     */
    private boolean mQueryingStatus;
    private Callbacks mCallbacks;
    /**
     * Holds the flag passed to the last showProgressBar call (true means indeterminate), so the
     * method can tell whether the mode is changing.
     */
    private boolean mDeterminate;

    /**
     * The device may be null only when fromSelectLookFragment is false, because onViewCreated
     * requests "device" only on the true branch.
     */
    public static RunSetupFragment newInstance(boolean fromSelectLookFragment, @Nullable Device device) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_FROM_SELECT_LOOK_FRAGMENT, fromSelectLookFragment);
        if (device != null) {
            bundle.putParcelable("device", device);
        }
        RunSetupFragment fragment = new RunSetupFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // The host activity must implement Callbacks. The cast failure is rethrown with a message
        // naming this fragment.
        super.onAttach(context);
        try {
            mCallbacks = (Callbacks) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Does not implement RunSetupFragment Callbacks");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come before the timer and the bus subscription below, since both use
        // injected fields.
        ComponentHolder.getInstance().getApplicationComponent().inject(this);
        boolean fromSelectLookFragment = (boolean) BundleChecker.getExtraOrThrow(EXTRA_FROM_SELECT_LOOK_FRAGMENT,
                savedInstanceState, getArguments());
        mProgressText.setText("");
        // Starting at true means the first showProgressBar(true), from setupLook, only sets
        // visibility and runs no fade.
        mDeterminate = true;
        // The timer callbacks only post events. All view updates and status polling happen in the
        // bus subscriber below.
        mWaitForLookTimer = new CountDownTimer(mTimerUtil.getSetupTimeoutInMS(), 1000) {
            public void onTick(long millisUntilFinished) {
                mRxBusUtil.send(new CountDownTimerTickEvent(millisUntilFinished));
            }

            public void onFinish() {
                mRxBusUtil.send(new CountDownTimerFinishEvent());
            }
        };
        mRunSetupTitle.setVisibility(View.VISIBLE);
        mRunSetupNumber.setVisibility(View.VISIBLE);
        mRunSetupStepDescription.setVisibility(View.VISIBLE);
        // Cleared each time the view is created, so the first timeout on this screen shows the
        // first-attempt dialog.
        mPreferenceUtil.setSetupTimerHasRunOnce(false);
        mRxBusSubscription = mRxBusUtil.toObservable().subscribe(event -> {
                    if(event instanceof CountDownTimerTickEvent) {
                        CountDownTimerTickEvent countTimerEvent = (CountDownTimerTickEvent) event;
                        // Shows only the seconds within the current minute. For 75,000 ms left,
                        // toSeconds gives 75 and whole minutes give 60, so the text is "15"
                        // followed by a newline and "secs".
                        String timeLeftString = String.format(Locale.getDefault(), "%02d\n secs",
                                TimeUnit.MILLISECONDS.toSeconds(countTimerEvent.getMillisUntilFinished()) -
                                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(countTimerEvent
                                                .getMillisUntilFinished())));
                        Timber.d("Counter: %s", timeLeftString);
                        // The bar shows the remaining fraction. With a 120,000 ms timeout and
                        // 75,000 ms left, this is 0.625 and the progress is set to 62, so the bar
                        // shrinks as time passes.
                        double percentIncomplete = ((double) countTimerEvent.getMillisUntilFinished() / (double) mTimerUtil
                                .getSetupTimeoutInMS());
                        double percentComplete = 1.0d - percentIncomplete;
                        Timber.d("percentIncomplete: %f", percentIncomplete);
                        Timber.d("percentComplete: %f", percentComplete);
                        Double humanReadableProgress = percentIncomplete * 100.0d;
                        mDeterminateProgressBar.setProgress(humanReadableProgress.intValue());
                        mProgressText.setText(timeLeftString);
                        // Polls the server once per tick, but queryStatus skips the call while an
                        // earlier request is still pending.
                        queryStatus();
                    } else if(event instanceof CountDownTimerFinishEvent) {
                        Timber.d("Counter finished");
                        // A device the server has heard from but that is not finished yields the
                        // waiting-on-event dialog. Otherwise a second expiry yields the
                        // waiting-for-look dialog, and a first expiry gives the option to wait
                        // longer.
                        if (mStatus != null &&
                                mStatus.getHaveHeardFromDdv() != null && mStatus.getHaveHeardFromDdv()) {
                            setupFailedWaitingOnEvent();
                        } else if (mPreferenceUtil.setupTimerHasRunOnce()) {
                            setupFailedWaitingForLook();
                        } else {
                            setupFailedWaitingForLookFirstAttempt();
                        }
                        // Set after the dialog is chosen, so the expiry that follows a wait-longer
                        // restart takes the setupFailedWaitingForLook branch.
                        mPreferenceUtil.setSetupTimerHasRunOnce(true);
                        mProgressText.setText("");
                        Timber.d("Setup timer has run: %s", mPreferenceUtil.setupTimerHasRunOnce());
                    }
                },
                throwable -> Timber.e(throwable, "Error with subscribing")
        );
        // The manual path needs the device from the arguments, because it never runs createDevice
        // and mDevice would otherwise stay null.
        if(fromSelectLookFragment) {
            mDevice = (Device) BundleChecker.getExtraOrThrow("device", savedInstanceState, getArguments());
            setupLookManualSSIDSearch();
        } else {
            setupLook();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer, thread and subscription are stopped here so that no callback touches this
        // fragment afterwards.
        hideProgressBar();
        mWaitForLookTimer.cancel();
        if (mWiFiDirectThread != null) {
            mWiFiDirectThread.interrupt();
        }
        if (mRxBusSubscription != null) {
            mRxBusSubscription.dispose();
        }
    }

    /**
     * Requires mDevice to be set. It is called only from timer ticks, which start after mDevice is
     * assigned on both paths.
     */
    private void queryStatus() {
        if(!mQueryingStatus) {
            mQueryingStatus = true;
            Timber.d("Querying status");
            mYaleNetwork.getStatus(this, this, mDevice.getId());
        }
    }

    /**
     * Step one covers only the server registration. Steps two and three follow from
     * onUpdateConfigurationSuccess.
     */
    private void setupLook() {
        showProgressBar(true);
        showStep(R.string.step_one_of_three, R.string.notifying_our_server_about_your_look);
        createDevice();
    }

    /**
     * Runs on mWiFiDirectThread and blocks. It joins the device network, waits one second, sends
     * the credentials and then rejoins the home network, stopping at the first step that fails.
     */
    private boolean configureViaWiFiDirect(String ssid) {
        boolean result = connectToLooksWifiDirectNetwork(ssid);
        if(result) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ignored) {
                // The interrupt flag is restored before returning false, so the caller sees
                // failure and the thread still reads as interrupted.
                Thread.currentThread().interrupt();
                return false;
            }
            result = sendSSIDAndPasswordToLook();
            if (result) {
                result = reconnectToNetwork();
            }
        }
        Timber.d("Result from WiFi Direct setup: %b", result);
        return result;
    }

    /**
     * Same as configureViaWiFiDirect but with no network search or join, so it starts at sending
     * the credentials.
     */
    private boolean configureViaWiFiDirectManualEntry() {
        boolean result = sendSSIDAndPasswordToLook();
        if (result) {
            result = reconnectToNetwork();
        }
        Timber.d("Result from WiFi Direct setup: %b", result);
        return result;
    }

    private boolean connectToLooksWifiDirectNetwork(String ssid) {
        boolean res = false;
        // Up to three attempts (i = 0 to 2), one second apart. An interrupt ends the attempts
        // and the method returns false.
        for (int i = 0; i <= 2; i++) {
            res = mYaleLook.connectToLookWiFiDirectNetwork(getActivity(), ssid);
            Timber.d("Try %d connecting to look wifi direct network %s had result: %b", i, ssid, res);
            if (res) {
                break;
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // Failures are reported to mFirebaseUtil only in non-debug builds. The same pattern is
        // used for every setup_failure event in this class.
        if (!res) {
            Timber.e("Setup failed due not connecting to Look's WiFi direct network");
            if (!mBuildConfigWrapper.getDebug()) {
                Bundle bundle = new Bundle();
                bundle.putString("ssid", getCurrentSsid());
                bundle.putString("reason", "Failed due to not connecting to Look's WiFi direct network");
                mFirebaseUtil.log("setup_failure", bundle);
            }
        }
        return res;
    }

    /**
     * Sends the name, DID and password gathered earlier into the LookSetupInfoHolder singleton.
     * The result arrives in onCreateDeviceSuccess or onCreateDeviceFailure.
     */
    private void createDevice() {
        YaleLookNetwork.getInstance().createDevice(this, this, LookSetupInfoHolder.getInstance().getDeviceName(),
                LookSetupInfoHolder.getInstance().getDeviceDID(), LookSetupInfoHolder.getInstance().getDevicePassword());
    }

    /**
     * Returns null when the fragment has no activity. It is used only to add the current network
     * name to failure logs.
     */
    private String getCurrentSsid() {
        String currentSsid = null;
        if (getActivity() != null) {
            WifiManager mainWifi = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo currentWifi = mainWifi.getConnectionInfo();
            currentSsid = currentWifi.getSSID();
        }
        return currentSsid;
    }

    /**
     * Safe to call from the background thread because the visibility change is posted to the UI
     * thread. The view null checks cover calls made after the views are gone, such as from
     * onDestroy.
     */
    private void hideProgressBar() {
        if (getActivity() != null && mDeterminateProgressBar != null && mIndeterminateProgressBar != null) {
            getActivity().runOnUiThread(() -> {
                mDeterminateProgressBar.setVisibility(View.GONE);
                mIndeterminateProgressBar.setVisibility(View.GONE);
            });
        }
    }

    private void linkUser(Integer deviceId, Integer userId, String role) {
        YaleLookNetwork.getInstance().linkUser(this, this, deviceId, userId, role);
    }

    /**
     * Searches by the device DID. A null result means no network was found, and the caller then
     * shows the WiFi Direct failure dialog.
     */
    private String searchForLookSSID() {
        String ssid = mYaleLook.searchForLookWiFiDirectNetwork(getActivity(), LookSetupInfoHolder.getInstance().getDeviceDID());
        Timber.d("Look ssid: %s", ssid);
        if (ssid == null) {
            Timber.e("Setup failed due to no Look SSID found");
            if (!mBuildConfigWrapper.getDebug()) {
                Bundle bundle = new Bundle();
                bundle.putString("reason", "Failed due to no Look SSID found");
                mFirebaseUtil.log("setup_failure", bundle);
            }
        }
        return ssid;
    }

    /**
     * Makes up to four attempts (i = 0 to 3), one second apart. An interrupt during the pause is
     * swallowed and the loop continues. If all attempts fail, it tries to rejoin the home network
     * before returning false.
     */
    private boolean sendSSIDAndPasswordToLook() {
        boolean res = false;
        for (int i = 0; i <= 3; i++) {
            res = mYaleLook.setSSIDAndPassword(LookSetupInfoHolder.getInstance().getHomeNetworkSSID(),
                    LookSetupInfoHolder.getInstance().getHomeNetworkPassword());
            Timber.d("Attempt %d pushing ssid and password to Look had result %b", i, res);
            if (res) {
                break;
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ignored) { }
        }
        if (!res) {
            Timber.e("Setup failed due to failure pushing SSID and password to device");
            if (!mBuildConfigWrapper.getDebug()) {
                Bundle bundle = new Bundle();
                bundle.putString("ssid", getCurrentSsid());
                bundle.putString("reason", "Failed due to failure pushing SSID and password to device");
                mFirebaseUtil.log("setup_failure", bundle);
            }
            reconnectToNetwork();
        }
        return res;
    }

    /**
     * Usually called from mWiFiDirectThread itself, so the interrupt sets that thread's own flag.
     * The dialog is built on the UI thread and offers either the help screen with mDevice or
     * leaving setup.
     */
    private void setupFailedWiFiDirect() {
        if (mWiFiDirectThread != null) {
            mWiFiDirectThread.interrupt();
        }
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                hideProgressBar();
                AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                @SuppressLint("InflateParams") View view = getActivity().getLayoutInflater().inflate(R.layout
                        .dialog_failed_to_find_wifi_direct_network, null);
                Button helpUsFindIt = (Button) view.findViewById(R.id.dialog_failed_to_find_wifi_direct_network_help_us_find_it);
                Button exit = (Button) view.findViewById(R.id.dialog_failed_to_find_wifi_direct_network_exit);

                helpUsFindIt.setOnClickListener(v -> {
                    dialog.dismiss();
                    mCallbacks.loadHelpUsFindItFragment(mDevice);
                });
                exit.setOnClickListener(v -> {
                    dialog.dismiss();
                    redirectOnExit();
                });
                dialog.setCancelable(false);
                dialog.setView(view);
                dialog.show();
            });
        }
    }

    /**
     * Public for tests. Wait longer restarts the same timer and switches back to the determinate
     * bar. Exit leaves setup through redirectOnExit.
     */
    @VisibleForTesting
    public void setupFailedWaitingForLookFirstAttempt() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                hideProgressBar();
                AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                @SuppressLint("InflateParams") View view = getActivity().getLayoutInflater().inflate(R.layout
                        .dialog_failed_waiting_for_look_first_attempt, null);
                Button waitLonger = (Button) view.findViewById(R.id.dialog_failed_waiting_for_look_wait_longer);
                Button exitSetup = (Button) view.findViewById(R.id.dialog_failed_waiting_for_look_exit_setup);

                waitLonger.setOnClickListener(v -> {
                    dialog.dismiss();
                    showProgressBar(false);
                    mWaitForLookTimer.start();
                });
                exitSetup.setOnClickListener(v -> {
                    dialog.dismiss();
                    redirectOnExit();
                });
                dialog.setCancelable(false);
                dialog.setView(view);
                dialog.show();
            });
        }
    }

    /**
     * Public for tests. Here the wait-longer button restarts setup at the network selection screen
     * rather than restarting the timer.
     */
    @VisibleForTesting
    public void setupFailedWaitingForLook() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                hideProgressBar();
                AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                @SuppressLint("InflateParams") View view = getActivity().getLayoutInflater().inflate(R.layout
                                .dialog_failed_waiting_for_look, null);
                Button waitLonger = (Button) view.findViewById(R.id.dialog_failed_waiting_for_look_wait_longer);
                Button exitSetup = (Button) view.findViewById(R.id.dialog_failed_waiting_for_look_exit_setup);

                waitLonger.setOnClickListener(v -> {
                    dialog.dismiss();
                    redirectToNetworkSettings();
                });
                exitSetup.setOnClickListener(v -> {
                    dialog.dismiss();
                    redirectOnExit();
                });
                dialog.setCancelable(false);
                dialog.setView(view);
                dialog.show();
            });
        }
    }

    /**
     * Public for tests. Shown when the device has reported in but setup has not completed, and it
     * offers only exit.
     */
    @VisibleForTesting
    public void setupFailedWaitingOnEvent() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                hideProgressBar();
                AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                @SuppressLint("InflateParams") View view = getActivity().getLayoutInflater().inflate(R.layout
                                .dialog_failed_waiting_for_first_event, null);
                Button exitSetup = (Button) view.findViewById(R.id.dialog_failed_waiting_for_first_event_exit_setup);

                exitSetup.setOnClickListener(v -> {
                    dialog.dismiss();
                    redirectOnExit();
                });
                dialog.setCancelable(false);
                dialog.setView(view);
                dialog.show();
            });
        }
    }

    /**
     * A fade runs only when the mode differs from the last call. Each fade listener sets the final
     * visibility when its animation ends. The progress text fades in only when switching to the
     * determinate bar.
     */
    private void showProgressBar(boolean indeterminate) {
        if (getActivity() != null && mDeterminateProgressBar != null && mIndeterminateProgressBar != null) {
            getActivity().runOnUiThread(() -> {
                if (mDeterminate != indeterminate) {
                    Animation fadeInProgressBar = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fade_in);
                    Animation fadeOutProgressBar = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), android.R.anim.fade_out);
                    Animation fadeInText = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fade_in);
                    if (indeterminate) {
                        fadeInProgressBar.setAnimationListener(new Animation.AnimationListener() {
                            @Override public void onAnimationStart(Animation animation) { }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                mIndeterminateProgressBar.setVisibility(View.VISIBLE);
                            }

                            @Override public void onAnimationRepeat(Animation animation) { }
                        });
                        fadeOutProgressBar.setAnimationListener(new Animation.AnimationListener() {
                            @Override public void onAnimationStart(Animation animation) { }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                mDeterminateProgressBar.setVisibility(View.GONE);
                            }

                            @Override public void onAnimationRepeat(Animation animation) { }
                        });
                        mDeterminateProgressBar.startAnimation(fadeOutProgressBar);
                        mIndeterminateProgressBar.startAnimation(fadeInProgressBar);
                    } else {
                        fadeInProgressBar.setAnimationListener(new Animation.AnimationListener() {
                            @Override public void onAnimationStart(Animation animation) { }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                mDeterminateProgressBar.setVisibility(View.VISIBLE);
                            }

                            @Override public void onAnimationRepeat(Animation animation) { }
                        });
                        fadeOutProgressBar.setAnimationListener(new Animation.AnimationListener() {
                            @Override public void onAnimationStart(Animation animation) { }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                mIndeterminateProgressBar.setVisibility(View.GONE);
                            }

                            @Override public void onAnimationRepeat(Animation animation) { }
                        });
                        mIndeterminateProgressBar.startAnimation(fadeOutProgressBar);
                        mDeterminateProgressBar.startAnimation(fadeInProgressBar);
                        mProgressText.startAnimation(fadeInText);
                    }
                } else {
                    if (indeterminate) {
                        mDeterminateProgressBar.setVisibility(View.GONE);
                        mIndeterminateProgressBar.setVisibility(View.VISIBLE);
                    } else {
                        mDeterminateProgressBar.setVisibility(View.VISIBLE);
                        mIndeterminateProgressBar.setVisibility(View.GONE);
                    }
                }
                // Recorded inside the posted runnable, so the next call compares against the mode
                // that was actually applied.
                mDeterminate = indeterminate;
            });
        }
    }

    /**
     * Makes up to four attempts (i = 0 to 3), one second apart, and an interrupt during the pause
     * does not end the loop. It returns true as soon as one reconnect succeeds.
     */
    private boolean reconnectToNetwork() {
        boolean res = false;
        for (int i = 0; i <= 3; i++) {
            res = mYaleLook.reconnectToNetwork(getActivity(), LookSetupInfoHolder.getInstance().getHomeNetworkSSID());
            Timber.d("Try %d reconnecting to home network had result %b", i, res);
            if (res) {
                break;
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ignored) { }
        }
        if(!res) {
            Timber.e("Setup failed due to failure reconnecting to home WiFi");
            if (!mBuildConfigWrapper.getDebug()) {
                Bundle bundle = new Bundle();
                bundle.putString("ssid", getCurrentSsid());
                bundle.putString("reason", "Failed reconnecting to home WiFi");
                mFirebaseUtil.log("setup_failure", bundle);
            }
        } else {
            Timber.d("Succeeded in reconnecting to ssid");
        }
        return res;
    }

    /**
     * Restarts setup by relaunching LookSetupActivity with the "frag" extra naming
     * SelectNetworkFragment, then finishes the current activity.
     */
    private void redirectToNetworkSettings() {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), LookSetupActivity.class);
            intent.putExtra("frag", SelectNetworkFragment.TAG);
            startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * The boolean "fromProfile" extra on the host activity's intent picks the profile screen or
     * the main screen. Nothing happens when the activity is gone or already finishing.
     */
    private void redirectOnExit() {
        boolean fromProfile = false;
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (getActivity().getIntent() != null) {
                fromProfile = getActivity().getIntent().getBooleanExtra("fromProfile", false);
            }
            if (fromProfile) {
                Timber.d("EXTRA_FROM_PROFILE was true, going to profile screen");
                Intent intent = new Intent(getActivity(), ProfileActivity.class);
                startActivity(intent);
                getActivity().finish();
            } else {
                Timber.d("EXTRA_FROM_PROFILE was false, going to main screen");
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        } else {
            Timber.d("Redirecting due to no activity");
        }
    }

    /**
     * Records the result in extras on the host activity's intent for the next fragment to read,
     * then asks the host to show the done fragment. It is called from the network failure
     * callbacks.
     */
    private void setupFailed(int failureStringId) {
        if (getActivity() != null) {
            hideProgressBar();
            getActivity().getIntent().putExtra("setup_succeeded", false);
            getActivity().getIntent().putExtra("failure_reason", getString(failureStringId));
            mCallbacks.loadSetupDoneFragment();
        }
    }

    /**
     * Public for tests. Clears the countdown text and shows a success dialog whose only button
     * opens MainActivity and finishes this activity.
     */
    @VisibleForTesting
    public void setupSucceeded() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                mProgressText.setText("");
                hideProgressBar();
                AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                @SuppressLint("InflateParams") View view = getActivity().getLayoutInflater().inflate(R.layout
                        .dialog_setup_success, null);
                Button ok = (Button) view.findViewById(R.id.dialog_setup_success_ok);

                ok.setOnClickListener(v -> {
                    dialog.dismiss();
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                });
                dialog.setCancelable(false);
                dialog.setView(view);
                dialog.show();
            });
        }
    }

    /**
     * Posted to the UI thread so the WiFi thread can call it. It does nothing if the views are not
     * bound.
     */
    private void showStep(int stepNumberStringResId, int stepDescriptionResId) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if(mRunSetupNumber != null && mRunSetupStepDescription != null) {
                    mRunSetupNumber.setText(stepNumberStringResId);
                    mRunSetupStepDescription.setText(stepDescriptionResId);
                }
            });
        }
    }

    /**
     * Used when the screen came from the select fragment. It sends the credentials on a new thread
     * and starts the wait timer only if that succeeds.
     */
    private void setupLookManualSSIDSearch() {
        mWiFiDirectThread = new Thread(() -> {
            showStep(R.string.step_two_of_three, R.string.sending_network_information_to_your_look);
            if (configureViaWiFiDirectManualEntry()) {
                Timber.d("Starting timer to wait for look");
                showStep(R.string.step_three_of_three, R.string.waiting_to_hear_from_your_look);
                showProgressBar(false);
                mWaitForLookTimer.start();
            } else {
                setupFailedWiFiDirect();
            }
        });
        mWiFiDirectThread.start();
    }

    /**
     * Started from onUpdateConfigurationSuccess. It runs the search and the full WiFi Direct
     * configuration off the UI thread because both sleep between retries.
     */
    private void searchForLookSSIDAndConfigure() {
        mWiFiDirectThread = new Thread(() -> {
            showStep(R.string.step_two_of_three, R.string.searching_for_wifi_direct_network);
            String ssid = searchForLookSSID();
            if (ssid != null) {
                showStep(R.string.step_two_of_three, R.string.sending_network_information_to_your_look);
                if(configureViaWiFiDirect(ssid)) {
                    Timber.d("Starting timer to wait for look");
                    showStep(R.string.step_three_of_three, R.string.waiting_to_hear_from_your_look);
                    showProgressBar(false);
                    mWaitForLookTimer.start();
                } else {
                    setupFailedWiFiDirect();
                }
            } else {
                setupFailedWiFiDirect();
            }

        });
        mWiFiDirectThread.start();
    }

    /**
     * The last server step. Its success callback starts the WiFi Direct thread.
     */
    private void updateConfiguration(Integer deviceId, Configuration configuration) {
        YaleLookNetwork.getInstance().updateConfiguration(this, this, deviceId, configuration);
    }

    /**
     * A null device is treated as a failure, with the same message shown as when the request
     * itself fails. On success the app user is linked as admin.
     */
    @Override
    public void onCreateDeviceSuccess(Device device) {
        if (device != null) {
            mDevice = device;
            linkUser(device.getId(), mPreferenceUtil.getAppUserId(), Role.ADMIN);
        } else {
            if (!mBuildConfigWrapper.getDebug()) {
                Bundle bundle = new Bundle();
                bundle.putString("ssid", getCurrentSsid());
                bundle.putString("reason", "Ddv creation returned null");
                mFirebaseUtil.log("setup_failure", bundle);
            }
            setupFailed(R.string.we_could_not_tell_the_server_about_your_look_please_check_your_internet_connection);
            Timber.e("DDV creation returned null");
        }
    }

    @Override
    public void onCreateDeviceFailure(Throwable throwable) {
        Timber.e(throwable, "Encountered a problem creating device");
        if (!mBuildConfigWrapper.getDebug()) {
            Bundle bundle = new Bundle();
            bundle.putString("ssid", getCurrentSsid());
            bundle.putString("exception", throwable.getMessage());
            bundle.putString("reason", "Failed creating device");
            mFirebaseUtil.log("setup_failure", bundle);
        }
        setupFailed(R.string.we_could_not_tell_the_server_about_your_look_please_check_your_internet_connection);
        // Runs after the failure screen has been requested, so an authentication problem is
        // checked even though setup has already ended.
        mAuthRecoveryUtil.checkForAuthenticationFailure(getActivity(), throwable);
    }

    /**
     * Capture is set to video only when the stored choice is VIDEO, and every other choice means
     * photo. The configuration carries the current date, time zone, home SSID and a newly
     * generated device password.
     */
    @Override
    public void onLinkUserSuccess(Device device) {
        Timber.d("Updating settings");
        boolean captureVideo = false;
        if (LookSetupInfoHolder.getInstance().getPhotoOrVideo() == PhotoOrVideo.VIDEO) {
            captureVideo = true;
        }
        Configuration configuration = new Configuration(mDateUtil.getCurrentDate(),
                mDateUtil.getCurrentTimeZone(),
                captureVideo,
                LookSetupInfoHolder.getInstance().getHomeNetworkSSID());
        configuration.setDevicePassword(YaleLook.getInstance().generateDevicePassword());
        updateConfiguration(device.getId(), configuration);
    }

    @Override
    public void onLinkUserFailure(Throwable throwable) {
        Timber.e(throwable, "Encountered a problem linking user to device");
        if (!mBuildConfigWrapper.getDebug()) {
            Bundle bundle = new Bundle();
            bundle.putString("ssid", getCurrentSsid());
            bundle.putString("exception", throwable.getMessage());
            bundle.putString("reason", "Failed linking user");
            mFirebaseUtil.log("setup_failure", bundle);
        }
        setupFailed(R.string.we_could_not_tell_the_server_about_your_look_please_check_your_internet_connection);
        mAuthRecoveryUtil.checkForAuthenticationFailure(getActivity(), throwable);
    }

    /**
     * The server side is done at this point, so the device-side WiFi steps begin.
     */
    @Override
    public void onUpdateConfigurationSuccess() {
        searchForLookSSIDAndConfigure();
    }

    @Override
    public void onUpdateConfigurationFailure(Throwable throwable) {
        Timber.e(throwable, "Encountered a problem updating settings on device");
        if (!mBuildConfigWrapper.getDebug()) {
            Bundle bundle = new Bundle();
            bundle.putString("ssid", getCurrentSsid());
            bundle.putString("exception", throwable.getMessage());
            bundle.putString("reason", "Failed updating configuration");
            mFirebaseUtil.log("setup_failure", bundle);
        }
        setupFailed(R.string.we_could_not_tell_the_server_about_your_looks_configuration_please_check_your_internet_connection);
        mAuthRecoveryUtil.checkForAuthenticationFailure(getActivity(), throwable);
    }

    /**
     * A missing flag counts as false. If the server has heard from the device but setup is not
     * complete, step three shows waiting for the first event. If setup is complete, the timer is
     * cancelled and success is shown. Any other status changes nothing.
     */
    @Override
    public void onGetStatusSuccess(Status status) {
        mQueryingStatus = false;
        mStatus = status;
        Timber.d("Status: %s", status.toString());
        if(status.getHaveHeardFromDdv() != null && status.getHaveHeardFromDdv() && status.getSetupComplete() != null && !status.getSetupComplete()) {
            showStep(R.string.step_three_of_three, R.string.waiting_for_your_first_event);
        } else if (status.getHaveHeardFromDdv() != null && status.getHaveHeardFromDdv() && status.getSetupComplete() != null && status.getSetupComplete()) {
            mWaitForLookTimer.cancel();
            setupSucceeded();
        }
    }

    @Override
    public void onGetStatusError(Throwable throwable) {
        // Clearing the flag lets the next timer tick retry, so a failed poll only logs the error.
        mQueryingStatus = false;
        Timber.e(throwable, "Error getting status");
    }

    /**
     * Lets tests set the status that the timer-finish branch uses to pick a dialog.
     */
    @VisibleForTesting
    void setStatus(Status status) {
        mStatus = status;
    }

    /**
     * Implemented by the host activity and cast in onAttach. It lets this fragment hand over to
     * the help-search and setup-done screens.
     */
    public interface Callbacks {

        void loadHelpUsFindItFragment(Device device);
        void loadSetupDoneFragment();

    }

}
