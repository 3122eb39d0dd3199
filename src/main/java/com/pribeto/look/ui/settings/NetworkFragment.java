/*
 * Lets an administrator see which Wi-Fi network a device is configured for and move it to a new
 * one by sending the phone's chosen SSID and password straight to the device. onViewCreated loads
 * the configuration from the server and builds a countdown timer; onResume checks the phone's
 * current Wi-Fi to decide whether the save button is enabled. A save click validates the input and
 * the location permission, then a worker thread finds the device's Wi-Fi Direct network, connects,
 * pushes the credentials and reconnects the phone to the home network. After that, the server
 * update starts the timer, whose ticks arrive back through the Rx bus and poll status until setup
 * completes or time runs out. mNetworkSSID and mNetworkPassword are written on the UI thread
 * before the worker thread starts and reads them.
 */
package com.pribeto.look.ui.settings;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obtebex.slim.annotation.Layout;
import com.obtebex.slim.internal.BundleChecker;
import com.pribeto.look.R;
import com.pribeto.look.constants.Constants;
import com.pribeto.look.constants.Permissions;
import com.pribeto.look.core.YaleLook;
import com.pribeto.look.custom.TestableProgressDialog;
import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.liveview.YaleLookLiveView;
import com.pribeto.look.model.CountDownTimerFinishEvent;
import com.pribeto.look.model.CountDownTimerTickEvent;
import com.pribeto.look.network.Status;
import com.pribeto.look.network.YaleLookNetwork;
import com.pribeto.look.network.model.Configuration;
import com.pribeto.look.network.model.Device;
import com.pribeto.look.ui.base.BaseSettingsFragment;
import com.pribeto.look.util.AlertUtil;
import com.pribeto.look.util.AuthRecoveryUtil;
import com.pribeto.look.util.DateUtil;
import com.pribeto.look.util.PreferenceUtil;
import com.pribeto.look.util.RxBusUtil;
import com.pribeto.look.util.SnackbarUtil;
import com.pribeto.look.util.TimerUtil;

import io.reactivex.disposables.Disposable;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Implements three YaleLookNetwork listener interfaces and passes itself to the YaleLookNetwork
 * calls, so the server results arrive in the callback methods further down.
 */
@Layout(R.layout.fragment_network)
public class NetworkFragment extends BaseSettingsFragment implements YaleLookNetwork.GetConfigurationListener, YaleLookNetwork.StatusListener, YaleLookNetwork.UpdateConfigurationListener {

    public static final String TAG = NetworkFragment.class.getSimpleName();

    /**
     * Read from the "device" bundle entry; getId() is used for server requests, and getDid() both
     * locates its Wi-Fi Direct network and filters timer events against the selected device.
     */
    private Device mDevice;

    @Inject
    public DateUtil mDateUtil;
    @Inject
    public AuthRecoveryUtil mAuthRecoveryUtil;
    @Inject
    public YaleLookNetwork mYaleNetwork;
    @Inject
    public YaleLook mYaleLook;
    @Inject
    public PreferenceUtil mPreferenceUtil;
    @Inject
    public SnackbarUtil mSnackbarUtil;
    @Inject
    public RxBusUtil mRxBusUtil;
    @Inject
    public TimerUtil mTimerUtil;
    @Inject
    public YaleLookLiveView mYaleLookLiveView;

    @BindView(R.id.network_swipe_refresh_layout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.network_main_layout)
    public LinearLayout mNetworkMainLayout;
    @BindView(R.id.network_progress_bar)
    public ProgressBar mNetworkProgressBar;
    @BindView(R.id.network_error_text)
    public TextView mNetworkErrorText;
    @BindView(R.id.configured_network_text_view)
    public TextView mConfiguredNetwork;
    @BindView(R.id.selected_network_text_view)
    public TextView mSelectedNetworkTextView;
    @BindView(R.id.network_edit_text)
    public EditText mNetworkEditText;
    @BindView(R.id.network_password_edit_text)
    public EditText mPasswordEditText;
    @BindView(R.id.network_show_password)
    public CheckBox mShowPassword;
    @BindView(R.id.save_network)
    public Button mSaveNetwork;

    /**
     * Subscription to the Rx bus timer events, disposed in onDestroy so the handler stops touching
     * this fragment.
     */
    private Disposable mRxBusSubscription;
    /**
     * Set in queryStatus and cleared in both status callbacks, so the one-second ticks never start
     * a second status request while one is still pending.
     */
    private boolean mQueryingStatus;
    /**
     * Shown for the whole multi-step setup; it is not cancelable, so only cancelProgressDialog
     * closes it.
     */
    private TestableProgressDialog mProgressDialog;
    /**
     * Limits how long setup waits for the device to report back; started only after the server
     * accepts the new SSID.
     */
    private CountDownTimer mWaitForLookTimer;
    /**
     * Worker thread running the blocking Wi-Fi Direct steps; it is interrupted in onDestroy, which
     * makes the connect and pause steps return false.
     */
    private Thread mWiFiDirectThread;

    // These are set when the user clicks save network
    private String mNetworkSSID, mNetworkPassword;


    /**
     * Stores the device under the "device" key that onViewCreated reads back.
     */
    public static NetworkFragment newInstance(Device device) {
        // Packing the device into the arguments bundle lets it be read back with the same key from
        // saved state or arguments.
        Bundle args = new Bundle();
        args.putParcelable("device", device);

        NetworkFragment fragment = new NetworkFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection has to come first because the timer below reads mTimerUtil and the rest of
        // this method uses the other injected fields.
        ComponentHolder.getInstance().getApplicationComponent().inject(this);

        // Set an on checked listener to allow users to view their passwords
        mShowPassword.setOnCheckedChangeListener(mShowPasswordListener);

        // How long to wait for the Look to make network changes and to check to see if this setup needs to be redone
        mWaitForLookTimer = new CountDownTimer(mTimerUtil.getSetupTimeoutInMS(), 1000) {

            @Override public void onTick(long millisUntilFinished) {
                mRxBusUtil.send(new CountDownTimerTickEvent(millisUntilFinished));
            }

            @Override public void onFinish() {
                mRxBusUtil.send(new CountDownTimerFinishEvent());
            }
        };

        // Created once here and reused for every save attempt.
        mProgressDialog = new TestableProgressDialog(getActivity());
        mProgressDialog.setCancelable(false);

        // mDevice must be set before getConfiguration below, which dereferences it.
        mDevice = (Device) BundleChecker.getExtraOrThrow("device", savedInstanceState, getArguments());

        Timber.d(mDevice.toString());

        // Initial load; the result arrives in onGetConfigurationSuccess or
        // onGetConfigurationFailure.
        getConfiguration(mDevice.getId());

        // Rx bus subscription to get timer ticks and the timer finished event
        mRxBusSubscription = mRxBusUtil.toObservable()
                .subscribe(event -> {
                    // Bus events are not tied to this fragment. The device check ignores them
                    // unless this device's did equals the selected device's did, and a null did on
                    // either side also ignores them.
                    if (event instanceof CountDownTimerTickEvent) {
                        if (mPreferenceUtil.getSelectedDeviceDid() == null || mDevice.getDid() == null || !mDevice.getDid()
                                .equals(mPreferenceUtil.getSelectedDeviceDid())) {
                            return;
                        }

                        CountDownTimerTickEvent countTimerEvent = (CountDownTimerTickEvent) event;

                        // Splits the remaining time into minutes within the hour and seconds
                        // within the minute. For example, 125000 ms gives 2 - 0 = 2 minutes and
                        // 125 - 120 = 5 seconds, shown as "02:05".
                        String time = String.format(Locale.getDefault(), "%02d:%02d",
                                TimeUnit.MILLISECONDS.toMinutes(countTimerEvent.getMillisUntilFinished()) - TimeUnit.HOURS
                                        .toMinutes(TimeUnit.MILLISECONDS.toHours(countTimerEvent.getMillisUntilFinished())),
                                TimeUnit.MILLISECONDS.toSeconds(countTimerEvent.getMillisUntilFinished()) - TimeUnit.MINUTES
                                        .toSeconds(TimeUnit.MILLISECONDS.toMinutes(countTimerEvent.getMillisUntilFinished())));
                        Timber.d("Counter: %s", time);

                        // Each tick polls the server once a second; mQueryingStatus skips ticks
                        // while a request is still out.
                        queryStatus();

                    } else if (event instanceof CountDownTimerFinishEvent) {
                        if (mPreferenceUtil.getSelectedDeviceDid() == null || mDevice.getDid() == null || !mDevice.getDid()
                                .equals(mPreferenceUtil.getSelectedDeviceDid())) {
                            return;
                        }

                        Timber.d("Counter finished");

                        // Time ran out without a completed status, so the progress dialog closes
                        // and the waiting-failed dialog replaces it.
                        cancelProgressDialog();

                        setupFailedWaitingForLook();

                        Timber.d("Setup timer has run: %s", mPreferenceUtil.setupTimerHasRunOnce());
                    }
                }, throwable -> {
                    Timber.e(throwable, "Error with subscribing");
                });

        // Get the newest configuration on refresh
        mSwipeRefreshLayout.setOnRefreshListener(() -> getConfiguration(mDevice.getId()));
    }

    @Override public void onDestroy() {
        super.onDestroy();

        // Cancelling the timer stops further tick and finish events from this fragment reaching
        // the bus.
        mWaitForLookTimer.cancel();

        if (mWiFiDirectThread != null) {
            // Interrupting makes the sleeps in the Wi-Fi Direct steps end early, so setup stops
            // after the fragment is destroyed.
            mWiFiDirectThread.interrupt();
        }

        if (mRxBusSubscription != null) {
            mRxBusSubscription.dispose();
        }
    }

    @Override public void onResume() {
        super.onResume();

        // Runs on every resume, including the return from the system Wi-Fi picker, so the shown
        // network and the save button follow the phone's current connection.
        waitToConnectToNetwork();
    }

    @Override public void onPause() {
        super.onPause();

        // Closing the keyboard here means it does not stay open over the next screen.
        hideKeyboard();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Private Methods
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Connects to the Yale Looks wifi direct network, send SSID and password to the Look and reconnects to Wi-Fi
     * (WiFi direct actually knocks you offline so you have to reconnect).
     *
     * @param lookSSID the Looks unique SSID which is used for the Yale access point.
     *
     * @return true if successfully sent SSID and Password to Look, false otherwise
     */
    private boolean configureViaWiFiDirect(String lookSSID) {
        // Runs on mWiFiDirectThread and blocks. Each step runs only if the previous one returned
        // true: connect, pause one second, send the credentials, then reconnect to the chosen home
        // network.
        boolean result;

        result = connectToLooksWifiDirectNetwork(lookSSID);

        if (result) {
            try {
                // The one-second pause gives the new connection time to settle before the
                // credentials are sent. On interrupt, the flag is restored and false is returned
                // without sending anything.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // Stop the setup when the thread is interrupted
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

    private boolean connectToLooksWifiDirectNetwork(String lookSSID) {
        boolean res = false;

        // i runs 0, 1, 2, so there are up to three attempts with a one-second sleep after each
        // failure, including the last one.
        for (int i = 0; i <= 2; i++) {
            res = mYaleLook.connectToLookWiFiDirectNetwork(getActivity(), lookSSID);

            Timber.d("Try %d connecting to look wifi direct network %s had result: %b", i, lookSSID, res);

            if (res) {
                break;
            } else {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // Stop the setup when the thread is interrupted
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
        }

        if (!res) {
            Timber.e("Setup failed due not connecting to Look's WiFi direct network");
        }

        return res;
    }

    /**
     * Posted to the UI thread because it is called from the worker thread and from network
     * callbacks; nothing happens if the activity is gone or finishing.
     */
    private void cancelProgressDialog() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            Timber.d("Cancelling progress dialog");
            getActivity().runOnUiThread(() -> mProgressDialog.cancel());
        }
    }

    /**
     * Replaces the main layout, progress bar and save button with the error text; nothing happens
     * if the activity or any of these bound views is null.
     */
    private void displayError(int stringResId) {
        if (getActivity() != null && mNetworkMainLayout != null && mNetworkProgressBar != null && mNetworkErrorText != null
                && mSaveNetwork != null) {
            mNetworkErrorText.setVisibility(View.VISIBLE);
            mNetworkErrorText.setText(stringResId);

            mNetworkMainLayout.setVisibility(View.GONE);
            mNetworkProgressBar.setVisibility(View.GONE);
            mSaveNetwork.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the SSID currently stored on the server; a null configuration is only logged and
     * leaves the text unchanged.
     */
    private void displayNetworkConfiguration(Configuration configuration) {
        if (getActivity() != null && mNetworkEditText != null) {
            if (configuration != null) {
                Timber.d(configuration.toString());

                mConfiguredNetwork.setText(configuration.getSsid());
            } else {
                Timber.w("Configuration was null");
            }
        }
    }

    /**
     * A null isAdmin counts as not an administrator, so that case shows the error and sends no
     * request. Otherwise the spinner shows until a configuration callback arrives.
     */
    private void getConfiguration(Integer deviceId) {
        if (mDevice.isAdmin() == null || !mDevice.isAdmin()) {
            mSwipeRefreshLayout.setRefreshing(false);

            displayError(R.string.only_administrators_will_be_able_to_alter_the_settings_for_a_device);
            return;
        }

        showProgressBar();

        YaleLookNetwork.getInstance().getConfiguration(this, this, deviceId);
    }

    /**
     * Hides the keyboard from the network fragment. We call this onPause.
     */
    private void hideKeyboard() {
        // Nothing happens when no view has focus, because there is no window token to hide the
        // keyboard from.
        if (getActivity() != null) {
            View view = getActivity().getCurrentFocus();

            if (view != null) {
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * The reverse of showProgressBar: shows the main layout and hides both the spinner and the
     * error text.
     */
    private void hideProgressBar() {
        if (getActivity() != null && mNetworkMainLayout != null && mNetworkProgressBar != null && mNetworkErrorText != null) {
            mNetworkMainLayout.setVisibility(View.VISIBLE);

            mNetworkProgressBar.setVisibility(View.GONE);
            mNetworkErrorText.setVisibility(View.GONE);
        }
    }

    /**
     * The result comes back in onGetStatusSuccess or onGetStatusError, and both reset
     * mQueryingStatus.
     */
    private void queryStatus() {
        if (!mQueryingStatus) {
            mQueryingStatus = true;

            Timber.d("Querying status");

            mYaleNetwork.getStatus(this, this, mDevice.getId());
        }
    }

    /**
     * Reconnects the application to the WiFi SSID the user selected.
     *
     * @return True if it was successful, false otherwise
     */
    private boolean reconnectToNetwork() {
        // Reconnects to mNetworkSSID, which onSaveNetworkClick set. i runs 0 to 3, so there are up
        // to four attempts with a one-second sleep after each failure.
        boolean res = false;

        for (int i = 0; i <= 3; i++) {
            res = mYaleLook.reconnectToNetwork(getActivity(), mNetworkSSID);

            Timber.d("Try %d reconnecting to home network had result %b", i, res);

            if (res) {
                break;
            } else {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // Nothing to do
                }
            }
        }

        if (!res) {
            Timber.e("Setup failed due to failure reconnecting to home WiFi");
        } else {
            Timber.d("Succeeded in reconnecting to ssid");
        }

        return res;
    }

    private boolean sendSSIDAndPasswordToLook() {
        boolean res = false;

        // Up to four attempts, with a one-second sleep after each failure.
        for (int i = 0; i <= 3; i++) {
            res = mYaleLook.setSSIDAndPassword(mNetworkSSID, mNetworkPassword);

            Timber.d("Attempt %d pushing ssid and password to Look had result %b", i, res);

            if (res) {
                break;
            } else {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // Nothing to do
                }
            }
        }

        // On failure the phone is moved back to the home network here, and false makes
        // configureViaWiFiDirect skip its own reconnect step.
        if (!res) {
            Timber.e("Setup failed due to failure pushing SSID and password to device");

            // Reconnect to the selected home network
            reconnectToNetwork();
        }

        return res;
    }

    private String searchForLookSSID() {
        // The device's did selects which Wi-Fi Direct network to look for; a null result means
        // none was found, and the caller treats that as a setup failure.
        String ssid = mYaleLook.searchForLookWiFiDirectNetwork(getActivity(), mDevice.getDid());

        Timber.d("Look ssid: %s", ssid);

        if (ssid == null) {
            Timber.e("Setup failed due to no Look SSID found");
        }

        return ssid;
    }

    /**
     * Shows the progress dialog and then does all the blocking work off the UI thread. It is
     * reached either directly from onSaveNetworkClick or from onRequestPermissionsResult once the
     * permission is granted.
     */
    private void searchForLookSSIDAndConfigure() {
        // Show the progress dialog while searching for the Look's Wi-Fi Direct network and configuring it
        if (getActivity() != null && !getActivity().isFinishing()) {
            Timber.d("Showing progress dialog");
            getActivity().runOnUiThread(() -> mProgressDialog.show());
        }

        // Every UI change from this thread goes through showStep or cancelProgressDialog, which
        // post to the UI thread.
        mWiFiDirectThread = new Thread(() -> {
            showStep(R.string.step_one_of_three, R.string.searching_for_wifi_direct_network);
            String ssid = searchForLookSSID();
            if (ssid != null) {

                showStep(R.string.step_one_of_three, R.string.sending_network_information_to_your_look);
                boolean setup = configureViaWiFiDirect(ssid);

                // On success the dialog stays open: it closes when the status reports completion,
                // when the timer finishes, or when the server update fails.
                if (setup) {
                    showStep(R.string.step_two_of_three, R.string.notifying_our_server_about_the_changes_to_your_look);

                    // Try to set SSID on server.
                    Configuration configuration = new Configuration();
                    configuration.setSsid(mNetworkSSID);
                    updateConfiguration(mDevice.getId(), configuration);

                } else {
                    // Both failure branches close the progress dialog and show the Wi-Fi Direct
                    // failure dialog.
                    cancelProgressDialog();
                    setupFailedWiFiDirect();
                }
            } else {
                cancelProgressDialog();
                setupFailedWiFiDirect();
            }
        });

        mWiFiDirectThread.start();
    }

    /**
     * Builds the dialog on the UI thread because it is called from the worker thread. It is not
     * cancelable, so only its exit button dismisses it.
     */
    private void setupFailedWiFiDirect() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();

                View view = getActivity().getLayoutInflater()
                        .inflate(R.layout.dialog_failed_to_find_wifi_direct_network_settings, null);

                Button exit = (Button) view.findViewById(R.id.dialog_failed_to_find_wifi_direct_network_exit);
                exit.setOnClickListener(v -> dialog.dismiss());

                dialog.setCancelable(false);
                dialog.setView(view);
                dialog.show();
            });
        }
    }

    /**
     * Also calls hideProgressBar, so the main layout is visible again behind the dialog when time
     * runs out.
     */
    private void setupFailedWaitingForLook() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                hideProgressBar();
                AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();

                View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_failed_waiting_for_look_network, null);

                Button ok = (Button) view.findViewById(R.id.dialog_failed_waiting_for_look_network_ok);
                ok.setOnClickListener(v -> dialog.dismiss());

                dialog.setCancelable(false);
                dialog.setView(view);
                dialog.show();
            });
        }
    }

    /**
     * Hides the main layout and error text while a configuration request is pending; nothing
     * happens if any bound view or the activity is null.
     */
    private void showProgressBar() {
        if (getActivity() != null && mNetworkMainLayout != null && mNetworkProgressBar != null && mNetworkErrorText != null) {
            mNetworkMainLayout.setVisibility(View.GONE);

            mNetworkProgressBar.setVisibility(View.VISIBLE);
            mNetworkErrorText.setVisibility(View.GONE);
        }
    }

    /**
     * Called from the worker thread, so the title and message are set on the UI thread; nothing
     * happens once the activity is finishing.
     */
    private void showStep(int titleResourceID, int descriptionResourceId) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(() -> {
                mProgressDialog.setTitle(getString(titleResourceID));
                mProgressDialog.setMessage(getString(descriptionResourceId));
            });
        }
    }

    /**
     * The button starts disabled and gray and is enabled only after the current network passes
     * checkWifi. If there is no connection info or the SSID is empty, it stays disabled and the
     * shown network keeps its old text.
     */
    private void waitToConnectToNetwork() {
        // Initially set the save network button to be disabled. Check the current WiFi network on a background thread;
        // if it passes the check, enable the button.
        mSaveNetwork.setBackgroundResource(R.color.light_gray);
        mSaveNetwork.setEnabled(false);
        mSaveNetwork.setClickable(false);

        new Thread(() -> {
            WifiInfo connectionInfo = getWifiManager().getConnectionInfo();

            if (connectionInfo == null || TextUtils.isEmpty(connectionInfo.getSSID())) {
                return;
            }

            // Android reports the SSID wrapped in double quotes, so a network named Home arrives
            // as "Home" and is shown as Home once the quotes are removed.
            String ssid = connectionInfo.getSSID().replaceAll("\"", "");

            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    if (mSelectedNetworkTextView != null) {
                        mSelectedNetworkTextView.setText(ssid);
                    }
                });
            }

            // checkWifi runs on this background thread; getActivity() may be null by then, and
            // only a true result with a live activity enables the button.
            boolean res = mYaleLook.checkWifi(getActivity(), ssid);
            if (res && getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    if (mSaveNetwork != null) {
                        mSaveNetwork.setBackgroundResource(R.drawable.yellow_selector);
                        mSaveNetwork.setEnabled(true);
                        mSaveNetwork.setClickable(true);
                    }
                });
            }
        }).start();
    }

    /**
     * Update configuration on the server with the newly set SSID
     *
     * @param deviceId      This Device Id
     * @param configuration This Look's configuration object
     */
    private void updateConfiguration(Integer deviceId, Configuration configuration) {
        // Posted to the UI thread because it is called from the worker thread. The timezone and
        // current date are stamped just before sending, and nothing is sent if the activity is
        // gone or finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(() -> {
                Timber.d("Update configuration");

                configuration.setTimezone(mDateUtil.getCurrentTimeZone());
                configuration.setTimestamp(mDateUtil.getCurrentDate());

                YaleLookNetwork.getInstance().updateConfiguration(this, this, deviceId, configuration);
            });
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // User Interaction
    ///////////////////////////////////////////////////////////////////////////

    @OnClick(R.id.network_edit_text)
    public void onNetworkEditTextClick() {
        // Pull up an Android dialog to display wifi networks and show the button bar
        Intent intent = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
        // Asks the picker to show its button bar, so the user has a way to leave it after choosing
        // a network.
        intent.putExtra("extra_prefs_show_button_bar", true);

        startActivityForResult(intent, Constants.PICK_WIFI_REQUEST);
    }

    /**
     * Checks run in order: Wi-Fi is enabled, a network is shown, and that network is not the
     * device's own. Only then are the SSID and password stored, leading and trailing spaces
     * trimmed, and an empty password accepted.
     */
    @OnClick(R.id.save_network)
    public void onSaveNetworkClick() {
        hideKeyboard();

        if (getWifiManager().isWifiEnabled()) {
            String selectedNetwork = mSelectedNetworkTextView.getText().toString().trim();
            String networkPassword = mPasswordEditText.getText().toString().trim();

            if (TextUtils.isEmpty(selectedNetwork)) {
                mSnackbarUtil.show(getActivity(), getString(R.string.please_select_a_network_to_put_your_look_on));
            } else if (mYaleLook.checkSSID(selectedNetwork)) {
                mSnackbarUtil.show(getActivity(), getString(R.string.network_should_not_be_your_yale_looks_network));
            } else {
                mNetworkSSID = selectedNetwork;
                mNetworkPassword = networkPassword;

                // If checkPermission returns false, setup continues from
                // onRequestPermissionsResult, which relies on mNetworkSSID and mNetworkPassword
                // already being set above.
                if (checkPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION,
                        R.string.to_setup_your_yale_look_door_viewer_this_application_needs_permission_to_search_for_wifi_networks_near_you,
                        Permissions.PERMISSION_ACCESS_COARSE_LOCATION_RESULT_CODE)) {
                    searchForLookSSIDAndConfigure();
                }

            }
        } else {
            mSnackbarUtil.show(getActivity(), getString(R.string.please_make_sure_your_wifi_is_enabled_before_continuing));
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // GetConfigurationListener Methods
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onGetConfigurationSuccess(Configuration configuration) {
        // The refresh spinner is cleared in both configuration callbacks, whether the load came
        // from the first load or a pull to refresh.
        mSwipeRefreshLayout.setRefreshing(false);

        hideProgressBar();

        displayNetworkConfiguration(configuration);
    }

    @Override
    public void onGetConfigurationFailure(Throwable throwable) {
        // Shows the error view in place of the form and passes the failure to the auth recovery
        // check.
        mSwipeRefreshLayout.setRefreshing(false);

        Timber.e(throwable, "An error occurred while retrieving configuration for devices");

        cancelProgressDialog();

        displayError(R.string.an_error_occurred_while_retrieving_configuration);

        mAuthRecoveryUtil.checkForAuthenticationFailure(getActivity(), throwable);
    }

    ///////////////////////////////////////////////////////////////////////////
    // UpdateConfigurationListener Methods
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onUpdateConfigurationSuccess() {
        // Last step: the server now has the new SSID, and starting the timer begins the one-second
        // status polling done by the bus handler.
        Timber.d("Updated SSID for device and on server");

        Timber.d("Starting timer to wait for look");

        showStep(R.string.step_three_of_three, R.string.waiting_to_hear_from_your_look);

        mWaitForLookTimer.start();
    }

    ///////////////////////////////////////////////////////////////////////////
    // StatusListener
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onGetStatusSuccess(Status status) {
        // Cleared first so the next tick can poll again. A null setupComplete counts as not
        // complete; once it is complete, the timer is cancelled and the screen is popped.
        mQueryingStatus = false;

        Timber.d("Status: %s", status.toString());

        if (status.getSetupComplete() != null && status.getSetupComplete()) {
            cancelProgressDialog();
            mWaitForLookTimer.cancel();

            mSnackbarUtil.show(getActivity(), getString(R.string.successfully_updated_network_configuration_for_device));

            if (getActivity() != null) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public void onGetStatusError(Throwable throwable) {
        // Only clears the flag and logs; the next timer tick retries the status request.
        mQueryingStatus = false;

        Timber.e(throwable, "Error getting status");
    }

    ///////////////////////////////////////////////////////////////////////////
    // Errors
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onUpdateConfigurationFailure(Throwable throwable) {
        // The timer was never started on this path, so no status polling follows; the dialog
        // closes and a snackbar reports the failure.
        Timber.e(throwable, "Encountered a problem updating settings on device");
        cancelProgressDialog();

        mSnackbarUtil.show(getActivity(), getString(R.string.failed_to_update_server_with_new_network_information));

        mAuthRecoveryUtil.checkForAuthenticationFailure(getActivity(), throwable);
    }

    /**
     * A null transformation shows the password as plain text, and the password transformation
     * masks it again. Moving the selection to the end keeps the cursor after the last character
     * when the mode changes.
     */
    private CompoundButton.OnCheckedChangeListener mShowPasswordListener = new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                mPasswordEditText.setTransformationMethod(null);
            } else {
                mPasswordEditText.setTransformationMethod(new PasswordTransformationMethod());
            }

            mPasswordEditText.setSelection(mPasswordEditText.getText().length());
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the coarse location request is handled. An empty grantResults array counts as a
        // denial and shows the alert instead of starting setup.
        switch (requestCode) {
            case Permissions.PERMISSION_ACCESS_COARSE_LOCATION_RESULT_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Timber.d("Access coarse location permission granted");

                    searchForLookSSIDAndConfigure();
                } else {
                    Timber.d("Access coarse location permission denied");

                    AlertUtil.alertDialogDisplay(getActivity(), R.string.permissions_error,
                            R.string.cannot_setup_your_yale_look_door_viewer_without_giving_the_application_permission_to_search_for_networks_near_you,
                            R.string.ok, (dialogInterface, i) -> dialogInterface.dismiss());
                }

                break;

            default:
                Timber.wtf("Weird permission requested, not handled");
                break;
        }
    }
}
