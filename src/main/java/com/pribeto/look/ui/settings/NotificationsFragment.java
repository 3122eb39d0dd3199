/*
 * Shows and edits a device's notification switches, using the device passed in the fragment
 * arguments. onViewCreated injects dependencies, reads the device and calls
 * getNotificationSettings. That method loads settings from NotificationService when online, or
 * from CacheUtil when offline, which answers through onRetrieved. displayNotifications then sets
 * the six switches with their listeners detached and attaches them again afterwards. From then on,
 * each user flip sends a one-field update through updateNotificationSettings, and a
 * swipe-to-refresh repeats the load.
 */
package com.pribeto.look.ui.settings;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.obtebex.slim.annotation.Layout;
import com.obtebex.slim.internal.BundleChecker;
import com.pribeto.look.R;
import com.pribeto.look.api.NotificationService;
import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.model.NotificationSettings;
import com.pribeto.look.model.params.NotificationSettingsParams;
import com.pribeto.look.network.model.Device;
import com.pribeto.look.ui.base.BaseSettingsFragment;
import com.pribeto.look.util.AuthRecoveryUtil;
import com.pribeto.look.util.CacheUtil;
import com.pribeto.look.util.ConnectionUtil;
import com.pribeto.look.util.PreferenceUtil;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * The layout annotation supplies the view that the BindView fields below are bound against, so
 * each id must exist in that layout.
 */
@Layout(R.layout.fragment_notifcations)
public class NotificationsFragment extends BaseSettingsFragment implements CacheUtil.CachedNotificationSettingsListener {

    public static final String TAG = NotificationsFragment.class.getSimpleName();

    @Inject
    AuthRecoveryUtil mAuthRecoveryUtil;

    @Inject
    CacheUtil mCacheUtil;

    @Inject
    ConnectionUtil mConnectionUtil;

    @Inject
    NotificationService mNotificationService;

    @Inject
    PreferenceUtil mPreferenceUtil;

    @BindView(R.id.notifications_progress_bar)
    public ProgressBar mNotificationsProgressBar;

    @BindView(R.id.notifications_low_battery_switch)
    public SwitchCompat mLowBatterySwitch;

    @BindView(R.id.notifications_sd_card_removed_switch)
    public SwitchCompat mSDCardRemovedSwitch;

    @BindView(R.id.notifications_sd_card_low_switch)
    public SwitchCompat mSDCardLowSwitch;

    @BindView(R.id.notifications_motion_switch)
    public SwitchCompat mMotionSwitch;

    @BindView(R.id.notifications_door_bell_press_switch)
    public SwitchCompat mDoorbellPressSwitch;

    @BindView(R.id.notifications_configuration_change_switch)
    public SwitchCompat mConfigurationChangeSwitch;

    @BindView(R.id.notifications_error_text)
    public TextView mNotificationsErrorText;

    @BindView(R.id.notifications_main_layout)
    public LinearLayout mNotificationsMainLayout;

    @BindView(R.id.notifications_swipe_refresh_layout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * The device whose settings are shown and updated; onViewCreated sets it before any load, and
     * the switch listeners skip the update while it is null.
     */
    private Device mDevice;

    /**
     * Each listener builds a fresh NotificationSettings and calls only the one setter for its
     * switch, so a request carries just the flipped value.
     */
    private CompoundButton.OnCheckedChangeListener mLowBatteryListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            NotificationSettings notificationSettings = new NotificationSettings();
            notificationSettings.setLowBattery(isChecked);
            if (mDevice != null) {
                updateNotificationSettings(mDevice.getId(), notificationSettings);
            } else {
                Timber.w("No selected device to update notification settings");
            }
        }
    };

    /**
     * This listener is attached to mSDCardRemovedSwitch and writes the sdCardStateChange field,
     * not a field named after the switch.
     */
    private CompoundButton.OnCheckedChangeListener mSDCardStateChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            NotificationSettings notificationSettings = new NotificationSettings();
            notificationSettings.setSdCardStateChange(isChecked);
            if (mDevice != null) {
                updateNotificationSettings(mDevice.getId(), notificationSettings);
            } else {
                Timber.w("No selected device to update notification settings");
            }
        }
    };

    /**
     * This listener is attached to mSDCardLowSwitch and writes the storage field.
     */
    private CompoundButton.OnCheckedChangeListener mStorageListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            NotificationSettings notificationSettings = new NotificationSettings();
            notificationSettings.setStorage(isChecked);
            if (mDevice != null) {
                updateNotificationSettings(mDevice.getId(), notificationSettings);
            } else {
                Timber.w("No selected device to update notification settings");
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener mMotionListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            NotificationSettings notificationSettings = new NotificationSettings();
            notificationSettings.setMotion(isChecked);
            if (mDevice != null) {
                updateNotificationSettings(mDevice.getId(), notificationSettings);
            } else {
                Timber.w("No selected device to update notification settings");
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener mDoorbellPressListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            NotificationSettings notificationSettings = new NotificationSettings();
            notificationSettings.setDoorbellPress(isChecked);
            if (mDevice != null) {
                updateNotificationSettings(mDevice.getId(), notificationSettings);
            } else {
                Timber.w("No selected device to update notification settings");
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener mConfigurationChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            NotificationSettings notificationSettings = new NotificationSettings();
            notificationSettings.setConfigurationChange(isChecked);
            if (mDevice != null) {
                updateNotificationSettings(mDevice.getId(), notificationSettings);
            } else {
                Timber.w("No selected device to update notification settings");
            }
        }
    };

    /**
     * Stores the device under the key "device", which onViewCreated reads back, so the two keys
     * must stay equal.
     */
    public static NotificationsFragment newInstance(Device device) {
        Bundle args = new Bundle();
        args.putParcelable("device", device);
        NotificationsFragment fragment = new NotificationsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come before getNotificationSettings below, which uses mConnectionUtil,
        // mNotificationService and mCacheUtil.
        ComponentHolder.getInstance().getApplicationComponent().inject(this);

        // Looks up "device" in the saved state and the arguments; mDevice is dereferenced right
        // after, so a device must have been passed through newInstance.
        mDevice = (Device) BundleChecker.getExtraOrThrow("device", savedInstanceState, getArguments());
        Timber.d(mDevice.toString());

        // Both content and error are hidden until the first load finishes; showProgressBar in the
        // load keeps them hidden while it runs.
        mNotificationsMainLayout.setVisibility(View.GONE);
        mNotificationsErrorText.setVisibility(View.GONE);
        getNotificationSettings(mDevice.getId());

        // A pull to refresh reloads the same device; the spinner is stopped by
        // displayNotifications or by the error handler.
        mSwipeRefreshLayout.setOnRefreshListener(() -> getNotificationSettings(mDevice.getId()));
    }

    /**
     * On either path the result reaches displayNotifications: directly from the network
     * subscription, or through onRetrieved when CacheUtil answers.
     */
    private void getNotificationSettings(Integer deviceId) {
        showProgressBar();
        if (mConnectionUtil.isConnectedToNetwork(getContext())) {
            // compose(bindToLifecycle()) passes the request through the base class's lifecycle
            // binding before subscribing.
            mNotificationService.getNotificationSettings(deviceId)
                    .compose(bindToLifecycle())
                    .subscribe(
                            notificationSettings -> {
                                displayNotifications(notificationSettings);
                            },
                            throwable -> {
                                // displayError does not stop the refresh spinner, so it is stopped
                                // here first.
                                mSwipeRefreshLayout.setRefreshing(false);
                                Timber.e(throwable, "An error occurred while retrieving configuration for device");
                                displayError(R.string.an_error_occurred_while_retrieving_notification_settings_for_device);
                                // The failure is also passed to the auth recovery helper, so an
                                // authentication error can be handled beyond showing the message.
                                mAuthRecoveryUtil.checkForAuthenticationFailure(getActivity(), throwable);
                            });
        } else {
            // Offline, the fragment passes itself as the listener, so the cached settings come
            // back through onRetrieved.
            mCacheUtil.retrieveNotificationSettingsForDevice(this, mDevice);
        }
    }

    /**
     * Shows only the error text and hides both the main layout and the progress bar, so the three
     * views never show together.
     */
    private void displayError(int stringResId) {
        mNotificationsErrorText.setVisibility(View.VISIBLE);
        mNotificationsErrorText.setText(stringResId);
        mNotificationsMainLayout.setVisibility(View.GONE);
        mNotificationsProgressBar.setVisibility(View.GONE);
    }

    /**
     * The listeners are removed before the switches are set and attached again after, because
     * setChecked fires them and would otherwise send each loaded value back to the server.
     */
    final void displayNotifications(NotificationSettings notificationSettings) {
        mSwipeRefreshLayout.setRefreshing(false);
        hideProgressBar();

        // Detach the listeners so that setting the switch states below doesn't send updates
        mLowBatterySwitch.setOnCheckedChangeListener(null);
        mSDCardRemovedSwitch.setOnCheckedChangeListener(null);
        mSDCardLowSwitch.setOnCheckedChangeListener(null);
        mMotionSwitch.setOnCheckedChangeListener(null);
        mDoorbellPressSwitch.setOnCheckedChangeListener(null);
        mConfigurationChangeSwitch.setOnCheckedChangeListener(null);

        // With null settings, the switches keep their current states, but the listeners are still
        // attached again below.
        if (notificationSettings != null) {
            Timber.d(notificationSettings.toString());
            // A null Boolean counts as off. For example, getLowBattery() returning null leaves the
            // switch unchecked, and only Boolean.TRUE checks it.
            if (notificationSettings.getLowBattery() != null && notificationSettings.getLowBattery()) {
                mLowBatterySwitch.setChecked(true);
            } else {
                mLowBatterySwitch.setChecked(false);
            }

            if (notificationSettings.getSdCardStateChange() != null && notificationSettings.getSdCardStateChange()) {
                mSDCardRemovedSwitch.setChecked(true);
            } else {
                mSDCardRemovedSwitch.setChecked(false);
            }

            if (notificationSettings.getStorage() != null && notificationSettings.getStorage()) {
                mSDCardLowSwitch.setChecked(true);
            } else {
                mSDCardLowSwitch.setChecked(false);
            }

            if (notificationSettings.getMotion() != null && notificationSettings.getMotion()) {
                mMotionSwitch.setChecked(true);
            } else {
                mMotionSwitch.setChecked(false);
            }

            if (notificationSettings.getDoorbellPress() != null && notificationSettings.getDoorbellPress()) {
                mDoorbellPressSwitch.setChecked(true);
            } else {
                mDoorbellPressSwitch.setChecked(false);
            }

            if (notificationSettings.getConfigurationChange() != null && notificationSettings.getConfigurationChange()) {
                mConfigurationChangeSwitch.setChecked(true);
            } else {
                mConfigurationChangeSwitch.setChecked(false);
            }
        } else {
            Timber.w("NotificationSettings was null");
        }

        // The listeners are attached again only after every switch is set, so from here only user
        // flips trigger updates.
        mLowBatterySwitch.setOnCheckedChangeListener(mLowBatteryListener);
        mSDCardRemovedSwitch.setOnCheckedChangeListener(mSDCardStateChangeListener);
        mSDCardLowSwitch.setOnCheckedChangeListener(mStorageListener);
        mMotionSwitch.setOnCheckedChangeListener(mMotionListener);
        mDoorbellPressSwitch.setOnCheckedChangeListener(mDoorbellPressListener);
        mConfigurationChangeSwitch.setOnCheckedChangeListener(mConfigurationChangeListener);
    }

    /**
     * Used once data is ready: it shows the main layout and hides the progress bar and the error
     * text.
     */
    private void hideProgressBar() {
        mNotificationsMainLayout.setVisibility(View.VISIBLE);
        mNotificationsProgressBar.setVisibility(View.GONE);
        mNotificationsErrorText.setVisibility(View.GONE);
    }

    /**
     * Hides the main layout and the error text while a load runs, so stale values or errors are
     * not shown next to the spinner.
     */
    private void showProgressBar() {
        mNotificationsMainLayout.setVisibility(View.GONE);
        mNotificationsErrorText.setVisibility(View.GONE);
        mNotificationsProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * The request is sent only while connected; offline, the switch keeps its new state but
     * nothing is sent or logged.
     */
    private void updateNotificationSettings(Integer deviceId, NotificationSettings notificationSettings) {
        if (mConnectionUtil.isConnectedToNetwork(getContext())) {
            // Wraps the partial settings that the calling listener built into the request
            // parameters the service call expects.
            NotificationSettingsParams notificationSettingsParams = new NotificationSettingsParams(notificationSettings);
            mNotificationService.updateNotificationSettings(deviceId, notificationSettingsParams)
                    .compose(bindToLifecycle())
                    .subscribe(
                            response -> {
                                Timber.d("Updated notification setting");
                            },
                            throwable -> {
                                Timber.e(throwable, "Encountered a problem updating notification settings");
                                // On failure the switch is not reverted; only the log entry and
                                // the auth recovery check happen.
                                mAuthRecoveryUtil.checkForAuthenticationFailure(getActivity(), throwable);
                            });
        }
    }

    /**
     * The CacheUtil callback; the switches are set on the UI thread through runOnUiThread, because
     * views may only be changed there.
     */
    @Override
    public void onRetrieved(NotificationSettings notificationSettings) {
        // Skips the update when the fragment has no activity or its activity is finishing, since
        // the views may already be gone.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(() -> displayNotifications(notificationSettings));
        }
    }
}
