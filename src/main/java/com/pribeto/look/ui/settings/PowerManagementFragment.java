/*
 * Shows a device's power-management settings as four switches and sends each toggle to the device
 * as a single-field configuration update. The device arrives in the arguments bundle built by
 * newInstance; onViewCreated injects dependencies, loads the configuration, and makes
 * pull-to-refresh reload it. Loading happens only for admin users, from the network when connected
 * or from the cache otherwise, and both paths end in displayPowerManagementConfiguration. That
 * method sets the switches with their listeners detached and then reattaches them. Three views
 * share the screen, and each visibility helper shows exactly one of the main layout, progress bar
 * or error text.
 */
package com.pribeto.look.ui.settings;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.obtebex.slim.annotation.Layout;
import com.obtebex.slim.internal.BundleChecker;
import com.pribeto.look.R;
import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.network.YaleLookNetwork;
import com.pribeto.look.network.YaleLookNetwork.GetConfigurationListener;
import com.pribeto.look.network.YaleLookNetwork.UpdateConfigurationListener;
import com.pribeto.look.network.model.Configuration;
import com.pribeto.look.network.model.Device;
import com.pribeto.look.ui.base.BaseWifiDirectFragment;
import com.pribeto.look.util.AuthRecoveryUtil;
import com.pribeto.look.util.CacheUtil;
import com.pribeto.look.util.CacheUtil.CachedConfigurationListener;
import com.pribeto.look.util.ConnectionUtil;
import com.pribeto.look.util.DateUtil;
import com.pribeto.look.util.NotificationUtil;

import javax.inject.Inject;

import timber.log.Timber;

@Layout(R.layout.fragment_power_management)
public class PowerManagementFragment extends BaseWifiDirectFragment implements GetConfigurationListener, UpdateConfigurationListener,
        CachedConfigurationListener {

    public static final String TAG = PowerManagementFragment.class.getSimpleName();

    /**
     * These are injected in onViewCreated, not at construction, so they are null until then. The
     * switch listeners run only after displayPowerManagementConfiguration attaches them, which
     * happens after injection.
     */
    @Inject public NotificationUtil mNotificationUtil;
    @Inject public CacheUtil mCacheUtil;
    @Inject public DateUtil mDateUtil;
    @Inject public ConnectionUtil mConnectionUtil;
    @Inject public AuthRecoveryUtil mAuthRecoveryUtil;

    @BindView(R.id.power_management_swipe_refresh_layout) public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.power_management_progress_bar) public ProgressBar mPowerManagementProgressBar;
    @BindView(R.id.power_management_error_text) public TextView mPowerManagementErrorText;
    @BindView(R.id.power_management_main_layout) public LinearLayout mPowerManagementMainLayout;
    @BindView(R.id.power_management_lcd_on_doorbell_switch) public SwitchCompat mLCDOnDoorbellSwitch;
    @BindView(R.id.power_management_lcd_on_motion_switch) public SwitchCompat mLCDOnMotionSwitch;
    @BindView(R.id.power_management_live_view_on_motion_switch) public SwitchCompat mLiveViewOnMotionSwitch;
    @BindView(R.id.power_management_motion_switch) public SwitchCompat mMotionSwitch;

    /**
     * Device whose settings are shown, taken from the arguments in onViewCreated; getConfiguration
     * reads its id and admin flag, and the listeners check it for null before sending.
     */
    private Device mDevice;
    /**
     * When the network check fails, the switch keeps its new position but nothing is sent.
     * Otherwise the listener builds a fresh Configuration with only the doorbell LCD flag set,
     * posts the sync-pending notification and sends it; the other three listeners repeat this
     * shape with their own flags.
     */
    private OnCheckedChangeListener mLCDOnDoorbellListener = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (mConnectionUtil.isConnectedToNetwork(getContext())) {
                Configuration configuration = new Configuration();
                configuration.setDoorbellLCDEnabled(isChecked);

                if (mDevice != null) {
                    mNotificationUtil.showSettingsSyncPendingNotification(getActivity(), mDevice);
                    updateConfiguration(mDevice.getId(), configuration);
                } else {
                    Timber.w("No selected device to update configuration");
                }
            }
        }
    };

    private OnCheckedChangeListener mLCDOnMotionListener = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (mConnectionUtil.isConnectedToNetwork(getContext())) {
                Configuration configuration = new Configuration();
                configuration.setMotionLCDEnabled(isChecked);

                if (mDevice != null) {
                    mNotificationUtil.showSettingsSyncPendingNotification(getActivity(), mDevice);
                    updateConfiguration(mDevice.getId(), configuration);
                } else {
                    Timber.w("No selected device to update configuration");
                }
            }
        }
    };

    /**
     * Same shape for live view on motion, except that no sync-pending notification is posted
     * before the update.
     */
    private OnCheckedChangeListener mLiveViewOnMotionListener = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (mConnectionUtil.isConnectedToNetwork(getContext())) {
                Configuration configuration = new Configuration();
                configuration.setLiveViewOnMotion(isChecked);

                if (mDevice != null) {
                    updateConfiguration(mDevice.getId(), configuration);
                } else {
                    Timber.w("No selected device to update configuration");
                }
            }
        }
    };

    /**
     * Same shape for the capture-motion flag, including the sync-pending notification.
     */
    private OnCheckedChangeListener mMotionListener = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (mConnectionUtil.isConnectedToNetwork(getContext())) {
                Configuration configuration = new Configuration();
                configuration.setCaptureMotion(isChecked);

                if (mDevice != null) {
                    mNotificationUtil.showSettingsSyncPendingNotification(getActivity(), mDevice);
                    updateConfiguration(mDevice.getId(), configuration);
                } else {
                    Timber.w("No selected device to update configuration");
                }
            }
        }
    };

    /**
     * Stores the device under the key "device", which onViewCreated reads back, so the fragment
     * needs this factory or an arguments bundle with that same key.
     */
    public static PowerManagementFragment newInstance(Device device) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("device", device);

        PowerManagementFragment powerManagementFragment = new PowerManagementFragment();
        powerManagementFragment.setArguments(arguments);

        return powerManagementFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection must come before the calls below, because getConfiguration uses
        // mConnectionUtil and mCacheUtil.
        ComponentHolder.getInstance().getApplicationComponent().inject(this);

        /*
           Retrieve device from arguments.
         */

        mDevice = (Device) BundleChecker.getExtraOrThrow("device", savedInstanceState, getArguments());
        // From here on mDevice is dereferenced without a null check, here and in getConfiguration
        // and the refresh lambda, so the lookup above must yield a device.
        Timber.d(mDevice.toString());

        /*
           Attempt to retrieve current configuration of device.
         */

        getConfiguration(mDevice.getId());

        /*
           Configure swipe to refresh layout by 'pull down'.
         */

        mSwipeRefreshLayout.setOnRefreshListener(() -> getConfiguration(mDevice.getId()));
    }

    /*
       Helper Methods
     */

    private void displayError(int stringResId) {
        // Error state: only the error text is visible, showing the given string resource.
        mPowerManagementErrorText.setVisibility(View.VISIBLE);
        mPowerManagementErrorText.setText(stringResId);
        mPowerManagementMainLayout.setVisibility(View.GONE);
        mPowerManagementProgressBar.setVisibility(View.GONE);
    }

    /**
     * Stops any refresh spinner, switches to the main layout, then mirrors the configuration onto
     * the switches. Listeners are detached first because setChecked fires onCheckedChanged; with
     * them attached, showing fetched values would send each one back to the device as an update. A
     * null or false flag shows as unchecked; for example, getMotionLCDEnabled() returning null
     * unchecks the motion LCD switch. A null configuration leaves the switches as they were but
     * still reattaches the listeners.
     */
    private void displayPowerManagementConfiguration(Configuration configuration) {
        mSwipeRefreshLayout.setRefreshing(false);
        hideProgressBar();

        /*
           Eliminate all listeners on switches before updating the UI.
         */

        mLCDOnDoorbellSwitch.setOnCheckedChangeListener(null);
        mLCDOnMotionSwitch.setOnCheckedChangeListener(null);
        mLiveViewOnMotionSwitch.setOnCheckedChangeListener(null);
        mMotionSwitch.setOnCheckedChangeListener(null);

        /*
           Update switches and establish corresponding listeners after updating the UI.
         */

        if (configuration != null) {
            Timber.d(configuration.toString());

            if (configuration.getDoorbellLCDEnabled() != null && configuration.getDoorbellLCDEnabled()) {
                mLCDOnDoorbellSwitch.setChecked(true);
            } else {
                mLCDOnDoorbellSwitch.setChecked(false);
            }

            if (configuration.getMotionLCDEnabled() != null && configuration.getMotionLCDEnabled()) {
                mLCDOnMotionSwitch.setChecked(true);
            } else {
                mLCDOnMotionSwitch.setChecked(false);
            }

            if (configuration.getLiveViewOnMotion() != null && configuration.getLiveViewOnMotion()) {
                mLiveViewOnMotionSwitch.setChecked(true);
            } else {
                mLiveViewOnMotionSwitch.setChecked(false);
            }

            if (configuration.getCaptureMotion() != null && configuration.getCaptureMotion()) {
                mMotionSwitch.setChecked(true);
            } else {
                mMotionSwitch.setChecked(false);
            }
        }

        // Reattached in every case, so later user toggles send updates again.
        mLCDOnDoorbellSwitch.setOnCheckedChangeListener(mLCDOnDoorbellListener);
        mLCDOnMotionSwitch.setOnCheckedChangeListener(mLCDOnMotionListener);
        mLiveViewOnMotionSwitch.setOnCheckedChangeListener(mLiveViewOnMotionListener);
        mMotionSwitch.setOnCheckedChangeListener(mMotionListener);
    }

    /**
     * Entry point for both the first load and pull-to-refresh, and a null isAdmin() counts as
     * non-admin. Admins get the progress bar and a fetch: online from the network, with results in
     * onGetConfigurationSuccess or onGetConfigurationFailure, and offline from the cache, with
     * results in onRetrieved. Non-admins get the refresh spinner stopped and an error message
     * instead, and no request is made.
     */
    private void getConfiguration(Integer deviceId) {
        if (mDevice.isAdmin() != null && mDevice.isAdmin()) {

            /*
               If the user has administrative privileges on the device, proceed with retrieving
               configuration.
             */

            showProgressBar();
            if (mConnectionUtil.isConnectedToNetwork(getContext())) {
                YaleLookNetwork.getInstance().getConfiguration(this, this, deviceId);
            } else {
                mCacheUtil.retrieveConfigurationForDevice(this, mDevice);
            }
        } else {

            /*
               If the user does not have administrative privileges on this device, halt configuration
               retrieval and display a message.
             */

            mSwipeRefreshLayout.setRefreshing(false);
            displayError(R.string.only_administrators_will_be_able_to_alter_the_settings_for_a_device);
        }
    }

    /**
     * Content state: the main layout is visible while the progress bar and error text are hidden.
     */
    private void hideProgressBar() {
        mPowerManagementMainLayout.setVisibility(View.VISIBLE);
        mPowerManagementProgressBar.setVisibility(View.GONE);
        mPowerManagementErrorText.setVisibility(View.GONE);
    }

    /**
     * Loading state: only the progress bar is visible.
     */
    private void showProgressBar() {
        mPowerManagementMainLayout.setVisibility(View.GONE);
        mPowerManagementErrorText.setVisibility(View.GONE);
        mPowerManagementProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Stamps the partial configuration with the current date before sending it; the result comes
     * back to onUpdateConfigurationSuccess or onUpdateConfigurationFailure.
     */
    private void updateConfiguration(Integer deviceId, Configuration configuration) {
        configuration.setTimestamp(mDateUtil.getCurrentDate());
        YaleLookNetwork.getInstance().updateConfiguration(this, this, deviceId, configuration);
    }

    /*
       Network Callbacks
     */

    @Override
    public void onGetConfigurationSuccess(Configuration configuration) {
        displayPowerManagementConfiguration(configuration);
    }

    @Override
    public void onGetConfigurationFailure(Throwable throwable) {
        // Stops the refresh spinner and replaces the screen with the error text, then lets the
        // auth recovery helper inspect the throwable.
        mSwipeRefreshLayout.setRefreshing(false);
        Timber.e(throwable, "An error occurred while retrieving configuration for device");
        displayError(R.string.an_error_occurred_while_retrieving_configuration);

        mAuthRecoveryUtil.checkForAuthenticationFailure(getActivity(), throwable);
    }

    @Override
    public void onUpdateConfigurationSuccess() {
        // Only logs, because the switch already shows the value the user toggled to.
        Timber.d("Updated configuration of device successfully");
    }

    @Override
    public void onUpdateConfigurationFailure(Throwable throwable) {
        // The switch is not reset here, so after a failed update it keeps the position the user
        // chose.
        Timber.e(throwable, "Encountered a problem updating configuration for device");
        mAuthRecoveryUtil.checkForAuthenticationFailure(getActivity(), throwable);
    }

    @Override
    public void onRetrieved(Configuration configuration) {
        // Cache results are posted to the UI thread before they touch views. They are dropped when
        // there is no activity or it is finishing, and in that case the progress bar stays as it
        // was.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(() -> displayPowerManagementConfiguration(configuration));
        }
    }

}
