/*
 * Shows one device's DID, battery level, SD card free and used space, and firmware versions, and
 * reloads them on pull to refresh. onViewCreated injects dependencies, reads the Device passed in
 * through newInstance's arguments, and starts getConfiguration. getConfiguration shows the
 * progress state, then fetches the Configuration from the network when connected or from the cache
 * otherwise. A result from either source ends in displayGeneralConfiguration, which stops the
 * refresh spinner, reveals the main layout and fills in each non-null value; a network failure
 * shows the error text instead. Each of the three panel helpers leaves exactly one of progress
 * bar, main layout and error text visible.
 */
package com.pribeto.look.ui.settings;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.obtebex.slim.annotation.Layout;
import com.obtebex.slim.internal.BundleChecker;
import com.pribeto.look.R;
import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.network.YaleLookNetwork;
import com.pribeto.look.network.model.Configuration;
import com.pribeto.look.network.model.Device;
import com.pribeto.look.ui.base.BaseSettingsFragment;
import com.pribeto.look.util.AuthRecoveryUtil;
import com.pribeto.look.util.CacheUtil;
import com.pribeto.look.util.ConnectionUtil;
import com.pribeto.look.util.PreferenceUtil;

import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

@Layout(R.layout.fragment_device_details)
public class DeviceDetailsFragment extends BaseSettingsFragment implements YaleLookNetwork.GetConfigurationListener,
        CacheUtil.CachedConfigurationListener {
    public static final String TAG = DeviceDetailsFragment.class.getSimpleName();

    /**
     * This is the device that contains the configuration that we are interested in
     */
    private Device mDevice;

    @SuppressWarnings({"WeakerAccess", "unused"}) @Inject public CacheUtil mCacheUtil;
    @SuppressWarnings({"WeakerAccess", "unused"}) @Inject public ConnectionUtil mConnectionUtil;
    @SuppressWarnings({"WeakerAccess", "unused"}) @Inject public PreferenceUtil mPreferenceUtil;
    @SuppressWarnings({"WeakerAccess", "unused"}) @Inject public AuthRecoveryUtil mAuthRecoveryUtil;
    @NonNull @SuppressWarnings({"WeakerAccess", "unused"}) @BindView(R.id.device_details_progress_bar) public ProgressBar mDeviceDetailsProgressBar;
    @NonNull @SuppressWarnings({"WeakerAccess", "unused"}) @BindView(R.id.device_details_main_layout) public LinearLayout mDeviceDetailsMainLayout;
    @NonNull @SuppressWarnings({"WeakerAccess", "unused"}) @BindView(R.id.device_details_error_text) public TextView mDeviceDetailsErrorText;
    @NonNull @SuppressWarnings({"WeakerAccess", "unused"}) @BindView(R.id.device_details_did_text) public TextView mDIDText;
    @NonNull @SuppressWarnings({"WeakerAccess", "unused"}) @BindView(R.id.device_details_battery_text) public TextView mBatteryLevelText;
    @NonNull @SuppressWarnings({"WeakerAccess", "unused"}) @BindView(R.id.device_details_storage_used_text) public TextView mSDStorageUsedText;
    @NonNull @SuppressWarnings({"WeakerAccess", "unused"}) @BindView(R.id.device_details_storage_free_text) public TextView mSDStorageFreeText;
    @NonNull @SuppressWarnings({"WeakerAccess", "unused"}) @BindView(R.id.device_details_swipe_refresh_layout) public SwipeRefreshLayout mSwipeRefreshLayout;
    @NonNull @SuppressWarnings({"WeakerAccess", "unused"}) @BindView(R.id.device_details_sw_firmware_text) public TextView mSWText;
    @NonNull @SuppressWarnings({"WeakerAccess", "unused"}) @BindView(R.id.device_details_mcu_firmware_text) public TextView mMCUText;
    @NonNull @SuppressWarnings({"WeakerAccess", "unused"}) @BindView(R.id.device_details_camera_firmware_text) public TextView mCameraText;


    /**
     * The device is stored under the key "device", which onViewCreated reads back, so both places
     * must use the same key.
     */
    public static DeviceDetailsFragment newInstance(Device device) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("device", device);

        DeviceDetailsFragment fragment = new DeviceDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection has to come before getConfiguration below, which reads mConnectionUtil and
        // mCacheUtil.
        ComponentHolder.getInstance().getApplicationComponent().inject(this);

        // mDevice must be set before the first load, because getConfiguration and
        // displayGeneralConfiguration both dereference it. The lookup is given both
        // savedInstanceState and the arguments for the "device" extra.
        mDevice = (Device) BundleChecker.getExtraOrThrow("device", savedInstanceState, getArguments());
        Timber.d(mDevice.toString());

        getConfiguration(mDevice.getId());

        // Reload the configuration on pull to refresh
        mSwipeRefreshLayout.setOnRefreshListener(() -> getConfiguration(mDevice.getId()));
    }

    /**
     * Shows only the error text with the given message. The swipe spinner is stopped by the
     * caller, onGetConfigurationFailure.
     */
    private void displayError(@StringRes int stringResId) {
        mDeviceDetailsErrorText.setVisibility(View.VISIBLE);
        mDeviceDetailsErrorText.setText(stringResId);
        mDeviceDetailsMainLayout.setVisibility(View.GONE);
        mDeviceDetailsProgressBar.setVisibility(View.GONE);
    }

    /**
     * Handles results from both the network and the cache. The spinner and progress bar are
     * cleared before the null check, so a null configuration still returns the screen to its main
     * layout and leaves earlier texts unchanged.
     */
    private void displayGeneralConfiguration(Configuration configuration) {
        mSwipeRefreshLayout.setRefreshing(false);
        hideProgressBar();
        if (configuration == null) {
            Timber.w("Configuration was null");
            return;
        }
        Timber.d(configuration.toString());

        // A null battery level leaves the text as it was; otherwise a value of 85 becomes "85%".
        if (configuration.getBatteryLevel() != null) {
            mBatteryLevelText.setText(String.valueOf(configuration.getBatteryLevel().toString() + "%"));
        }

        // Format the total to 2 decimal places, e.g. 122.54 or 5.43
        String sdCardTotal = "";
        if (configuration.getSdStorageTotal() != null) {
            try {
                // intValue() narrows the value to an int before it is divided by 1,000,000.0. For
                // example, 8000000 gives 8.0, which formats as "8.00". The default locale sets the
                // decimal separator, so some locales show "8,00".
                double mb = (configuration.getSdStorageTotal().intValue() / 1000000.0);
                sdCardTotal = String.format(Locale.getDefault(), "%.2f", mb);
            } catch (Exception e) {
                Timber.e(e, "Exception formatting SD Storage Total");
            }
        }

        if (configuration.getSdStorageFree() != null) {
            String sdCardFree = "";
            try {
                double mb = (configuration.getSdStorageFree().intValue() / 1000000.0);
                sdCardFree = String.format(Locale.getDefault(), "%.2f", mb);
            } catch (Exception e) {
                Timber.e(e, "Exception formatting SD Storage Free");
            }

            // With free at 2500000 and total at 8000000, this shows "2.50 GB / 8.00 GB".
            mSDStorageFreeText.setText(String.format(Locale.getDefault(), "%s GB / %s GB", sdCardFree, sdCardTotal));
        }

        // Calculate the used storage space
        if (configuration.getSdStorageTotal() != null && configuration.getSdStorageFree() != null) {
            String sdCardUsed = "";
            try {
                // Each value is scaled first and then free is subtracted from total. With the same
                // numbers, 8.00 minus 2.50 gives "5.50 GB / 8.00 GB".
                double mb = ((configuration.getSdStorageTotal().intValue() / 1000000.0) - (configuration.getSdStorageFree().intValue() / 1000000.0));
                sdCardUsed = String.format(Locale.getDefault(), "%.2f", mb);
            } catch (Exception e) {
                Timber.e(e, "Exception formatting SD Storage Free");
            }
            mSDStorageUsedText.setText(String.format(Locale.getDefault(), "%s GB / %s GB", sdCardUsed, sdCardTotal));
        }

        //FW
        if(mDevice.getSwFirmwareVersion() != null) {
            mSWText.setText(String.valueOf(mDevice.getSwFirmwareVersion()));
        }
        if(mDevice.getMcuFirmwareVersion() != null) {
            mMCUText.setText(String.valueOf(mDevice.getMcuFirmwareVersion()));
        }
        if(mDevice.getCameraFirmwareVersion() != null) {
            mCameraText.setText(String.valueOf(mDevice.getCameraFirmwareVersion()));
        }

    }

    private void getConfiguration(Integer deviceId) {
        // The DID text is reset on every load, including pull to refresh, before any result
        // arrives.
        mDIDText.setText(mDevice.getDid());

        showProgressBar();
        // The deviceId argument is used only for the network request; the cache lookup uses the
        // whole mDevice.
        if (mConnectionUtil.isConnectedToNetwork(getContext())) {
            // This fragment is passed as both arguments. It implements GetConfigurationListener,
            // whose callbacks below receive the network outcome.
            YaleLookNetwork.getInstance().getConfiguration(this, this, deviceId);
        } else {
            mCacheUtil.retrieveConfigurationForDevice(this, mDevice);
        }
    }

    private void hideProgressBar() {
        mDeviceDetailsMainLayout.setVisibility(View.VISIBLE);
        mDeviceDetailsProgressBar.setVisibility(View.GONE);
        mDeviceDetailsErrorText.setVisibility(View.GONE);
    }

    private void showProgressBar() {
        mDeviceDetailsMainLayout.setVisibility(View.GONE);
        mDeviceDetailsErrorText.setVisibility(View.GONE);
        mDeviceDetailsProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetConfigurationSuccess(Configuration configuration) {
        displayGeneralConfiguration(configuration);
    }

    @Override
    public void onGetConfigurationFailure(Throwable throwable) {
        // The refresh spinner is stopped here because displayError does not touch it.
        mSwipeRefreshLayout.setRefreshing(false);
        Timber.e(throwable, "An error occurred while getting device configuration");
        displayError(R.string.an_error_occurred_while_retrieving_configuration);
        // The failure is logged and shown first, then passed with the current activity to
        // AuthRecoveryUtil.
        mAuthRecoveryUtil.checkForAuthenticationFailure(getActivity(), throwable);
    }

    @Override
    public void onRetrieved(Configuration configuration) {
        // A cache result is dropped when the fragment has no activity or the activity is
        // finishing. Otherwise the display work is posted to the UI thread, so the views are
        // updated there whatever thread delivered the callback.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(() -> displayGeneralConfiguration(configuration));
        }
    }
}
