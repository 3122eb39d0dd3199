/*
 * Shows and edits one device's general capture settings: photo or video capture, night vision and
 * recording length. onViewCreated injects dependencies, reads the device from the arguments and
 * loads its configuration from the network when connected, or from the cache otherwise. Both
 * sources report back through listener callbacks that end in displayGeneralConfiguration, which
 * sets the controls with their listeners detached. User changes each build a Configuration
 * carrying a single field and send it through updateConfiguration. A failed update triggers a
 * reload, so the controls show the stored state again if that load succeeds.
 */
package com.pribeto.look.ui.settings;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obtebex.slim.annotation.Layout;
import com.obtebex.slim.internal.BundleChecker;
import com.pribeto.look.R;
import com.pribeto.look.adapter.RecordingLengthSpinnerAdapter;
import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.network.YaleLookNetwork;
import com.pribeto.look.network.model.Configuration;
import com.pribeto.look.network.model.Device;
import com.pribeto.look.ui.base.BaseSettingsFragment;
import com.pribeto.look.util.AuthRecoveryUtil;
import com.pribeto.look.util.CacheUtil;
import com.pribeto.look.util.ConnectionUtil;
import com.pribeto.look.util.DateUtil;
import com.pribeto.look.util.NotificationUtil;

import java.util.ArrayList;

import javax.inject.Inject;

import timber.log.Timber;

@Layout(R.layout.fragment_general)
public class GeneralFragment extends BaseSettingsFragment implements YaleLookNetwork.GetConfigurationListener, YaleLookNetwork.UpdateConfigurationListener,
        CacheUtil.CachedConfigurationListener {
    public static final String TAG = GeneralFragment.class.getSimpleName();
    @BindView(R.id.general_progress_bar) public ProgressBar mGeneralProgressBar;
    @BindView(R.id.general_main_layout) public LinearLayout mGeneralMainLayout;
    @BindView(R.id.general_error_text) public TextView mGeneralErrorText;
    @BindView(R.id.general_photo_icon) public ImageView mPhoto;
    @BindView(R.id.general_video_icon) public ImageView mVideo;
    @BindView(R.id.general_video_battery_notice) public TextView mBatteryNoticeTextView;
    @BindView(R.id.general_swipe_refresh_layout) public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.general_night_vision_switch) public SwitchCompat mNightVisionSwitch;
    @BindView(R.id.general_recording_length_spinner) public Spinner mRecordingLengthSpinner;
    @BindView(R.id.general_recording_length) public LinearLayout mRecordingLength;
    @BindView(R.id.general_recording_length_text) public TextView mRecordingLengthText;
    @Inject public DateUtil mDateUtil;
    @Inject public CacheUtil mCacheUtil;
    @Inject public ConnectionUtil mConnectionUtil;
    @Inject public AuthRecoveryUtil mAuthRecoveryUtil;
    @Inject public NotificationUtil mNotificationUtil;
    /**
     * One instance serves as both touch and selection listener, so the flag that onTouch sets is
     * the one onItemSelected reads.
     */
    private RecordingLengthListener mRecordingLengthListener = new RecordingLengthListener();
    /**
     * Set in onViewCreated from the "device" argument. The listeners still null-check it before
     * sending an update.
     */
    private Device mDevice;

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection has to come before getConfiguration below, which uses mConnectionUtil and
        // mCacheUtil.
        ComponentHolder.getInstance().getApplicationComponent().inject(this);

        // The key "device" must match the one newInstance puts in the arguments bundle.
        mDevice = (Device) BundleChecker.getExtraOrThrow("device", savedInstanceState, getArguments());
        Timber.d(mDevice.toString());
        mPhoto.setTag(R.drawable.camera_yellow);
        mVideo.setTag(R.drawable.video_white);
        mBatteryNoticeTextView.setVisibility(View.INVISIBLE);

        // These values are the only recording lengths the spinner offers. A stored length not in
        // this list leaves the spinner's selection unchanged when a configuration is displayed.
        ArrayList<Integer> options = new ArrayList<>();
        options.add(5);
        options.add(10);

        RecordingLengthSpinnerAdapter spinnerAdapter = new RecordingLengthSpinnerAdapter(options);
        mRecordingLengthSpinner.setAdapter(spinnerAdapter);

        getConfiguration(mDevice.getId());

        // A pull-to-refresh repeats the same load. The refresh indicator is cleared by the
        // display, failure and non-admin paths.
        mSwipeRefreshLayout.setOnRefreshListener(() -> getConfiguration(mDevice.getId()));
    }

    public static GeneralFragment newInstance(Device device) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("device", device);

        GeneralFragment generalFragment = new GeneralFragment();
        generalFragment.setArguments(bundle);

        return generalFragment;
    }

    /**
     * isAdmin is a Boolean, so null counts as not admin. The admin check and the cache lookup use
     * mDevice, while the network call uses deviceId.
     */
    private void getConfiguration(Integer deviceId) {
        if (mDevice.isAdmin() != null && mDevice.isAdmin()) {
            showProgressBar();

            if (mConnectionUtil.isConnectedToNetwork(getContext())) {
                // The fragment is passed as both listeners, so the result arrives in
                // onGetConfigurationSuccess or onGetConfigurationFailure.
                YaleLookNetwork.getInstance().getConfiguration(this, this, deviceId);
            } else {
                // Offline, the cached configuration arrives through onRetrieved rather than the
                // network callbacks.
                mCacheUtil.retrieveConfigurationForDevice(this, mDevice);
            }
        } else {
            // Non-admins get no request at all, only the error text, with the refresh indicator
            // stopped here because no callback will stop it.
            mSwipeRefreshLayout.setRefreshing(false);
            displayError(R.string.only_administrators_will_be_able_to_alter_the_settings_for_a_device);
        }
    }

    /**
     * Hides both the main layout and the progress bar so that only the message is shown.
     */
    private void displayError(int errorMessage) {
        mGeneralErrorText.setVisibility(View.VISIBLE);
        mGeneralErrorText.setText(errorMessage);
        mGeneralMainLayout.setVisibility(View.GONE);
        mGeneralProgressBar.setVisibility(View.GONE);
    }

    private void displayGeneralConfiguration(Configuration configuration) {
        mSwipeRefreshLayout.setRefreshing(false);
        hideProgressBar();

        // Listeners are detached before the controls are set from code, so setChecked and
        // setSelection below do not send the stored values back as updates. They are reattached at
        // the end, even when the configuration is null.
        mNightVisionSwitch.setOnCheckedChangeListener(null);
        mRecordingLengthSpinner.setOnTouchListener(null);
        mRecordingLengthSpinner.setOnItemSelectedListener(null);

        if (configuration != null) {
            Timber.d(configuration.toString());

            // A null captureVideo counts as photo mode. true is passed so that showing the state
            // sends no update.
            if (configuration.getCaptureVideo() != null && configuration.getCaptureVideo()) {
                selectVideo(true);
            } else {
                selectPhoto(true);
            }

            if (configuration.getNightVision() != null && configuration.getNightVision()) {
                mNightVisionSwitch.setChecked(true);
            } else {
                mNightVisionSwitch.setChecked(false);
            }

            if (configuration.getRecordingLength() != null) {
                // Items are Integers compared with equals. For example, a stored length of 10
                // matches index 1 and selects it, and the loop stops at the first match.
                for (int i = 0; i < mRecordingLengthSpinner.getAdapter().getCount(); i++) {
                    if (mRecordingLengthSpinner.getAdapter().getItem(i).equals(configuration.getRecordingLength())) {
                        Timber.d("Device configuration did match known recording length");
                        mRecordingLengthSpinner.setSelection(i);
                        break;
                    }
                }
            }
        } else {
            Timber.w("Configuration was null");
        }

        mNightVisionSwitch.setOnCheckedChangeListener(mNightVisionListener);
        mRecordingLengthSpinner.setOnTouchListener(mRecordingLengthListener);
        mRecordingLengthSpinner.setOnItemSelectedListener(mRecordingLengthListener);
    }

    /**
     * Selections made from code also reach onItemSelected, so the flag set by a touch marks which
     * selections came from the user. Only those send an update.
     */
    private class RecordingLengthListener implements View.OnTouchListener, AdapterView.OnItemSelectedListener {
        boolean userInteraction = false;

        @Override public boolean onTouch(View v, MotionEvent event) {
            userInteraction = true;
            // Returning false leaves the touch unconsumed, so the spinner still opens as usual.
            return false;
        }

        @Override public void onItemSelected(AdapterView<?> parent, View view, int pos, long l) {
            if (userInteraction) {
                // The flag is cleared at once, so one touch sends at most one update.
                userInteraction = false;
                Integer newValue = (Integer) mRecordingLengthSpinner.getAdapter().getItem(pos);
                // Only the recording length is set on this new object. Other fields keep whatever
                // a fresh Configuration holds.
                Configuration configuration = new Configuration();
                configuration.setRecordingLength(newValue);

                if (mDevice != null) {
                    updateConfiguration(mDevice.getId(), configuration);
                } else {
                    Timber.w("No selected device to update configuration");
                }
            }
        }

        @Override public void onNothingSelected(AdapterView<?> parent) {
            // do nothing
        }
    }


    private void hideProgressBar() {
        mGeneralMainLayout.setVisibility(View.VISIBLE);
        mGeneralProgressBar.setVisibility(View.GONE);
        mGeneralErrorText.setVisibility(View.GONE);
    }

    private void showProgressBar() {
        mGeneralMainLayout.setVisibility(View.GONE);
        mGeneralErrorText.setVisibility(View.GONE);
        mGeneralProgressBar.setVisibility(View.VISIBLE);
    }

    private CompoundButton.OnCheckedChangeListener mHDListener = new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Configuration configuration = new Configuration();
            configuration.setHdEnabled(isChecked);

            if (mDevice != null) {
                updateConfiguration(mDevice.getId(), configuration);
            } else {
                Timber.w("No selected device to update configuration");
            }
        }
    };

    /**
     * Attached only at the end of displayGeneralConfiguration, after the switch holds the stored
     * value, so it fires only for later changes.
     */
    private CompoundButton.OnCheckedChangeListener mNightVisionListener = new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Configuration configuration = new Configuration();
            configuration.setNightVision(isChecked);

            if (mDevice != null) {
                updateConfiguration(mDevice.getId(), configuration);
            } else {
                Timber.w("No selected device to update configuration");
            }
        }
    };

    /**
     * Runs only when connected. Offline, nothing is sent and the control keeps its new state. When
     * connected, the pending-sync notification is shown and the timestamp from mDateUtil is
     * stamped before the request goes out.
     */
    private void updateConfiguration(Integer deviceId, Configuration configuration) {
        if (mConnectionUtil.isConnectedToNetwork(getContext())) {
            mNotificationUtil.showSettingsSyncPendingNotification(getActivity(), mDevice);
            configuration.setTimestamp(mDateUtil.getCurrentDate());
            YaleLookNetwork.getInstance().updateConfiguration(this, this, deviceId, configuration);
        }
    }

    /**
     * Also the path for a reload started by onUpdateConfigurationFailure.
     */
    @Override public void onGetConfigurationSuccess(Configuration configuration) {
        displayGeneralConfiguration(configuration);
    }

    /**
     * Clears the refresh indicator, shows the error text and passes the throwable to
     * mAuthRecoveryUtil for its authentication check.
     */
    @Override public void onGetConfigurationFailure(Throwable t) {
        mSwipeRefreshLayout.setRefreshing(false);

        Timber.e(t, "An error occurred while retrieving configuration for device");

        displayError(R.string.an_error_occurred_while_retrieving_configuration);
        mAuthRecoveryUtil.checkForAuthenticationFailure(getActivity(), t);
    }

    @Override public void onUpdateConfigurationSuccess() {
        Timber.d("Updated configuration of device successfully");
    }

    @Override public void onUpdateConfigurationFailure(Throwable t) {
        Timber.e(t, "Encountered a problem updating configuration for device");
        // Reloading replaces the user's unsent change with the stored configuration, fetched from
        // the network or the cache.
        getConfiguration(mDevice.getId());
    }

    /**
     * false marks this as a user action, so selectPhoto sends captureVideo false.
     */
    @OnClick(R.id.general_photo_layout) public void onPhotoClick() {
        selectPhoto(false);
    }

    @OnClick(R.id.general_video_layout) public void onVideoClick() {
        selectVideo(false);
    }

    /**
     * Updates the icons and their tags together so the tags always name the drawable shown. The
     * battery notice is set INVISIBLE, keeping its space, while the recording-length rows are set
     * GONE. An update is sent only when fromDisplay is false.
     */
    private void selectPhoto(boolean fromDisplay) {
        mPhoto.setImageDrawable(getResources().getDrawable(R.drawable.camera_yellow));
        mPhoto.setTag(R.drawable.camera_yellow);

        mVideo.setImageDrawable(getResources().getDrawable(R.drawable.video_white));
        mVideo.setTag(R.drawable.video_white);

        mBatteryNoticeTextView.setVisibility(View.INVISIBLE);
        mRecordingLength.setVisibility(View.GONE);
        mRecordingLengthText.setVisibility(View.GONE);
        mRecordingLengthSpinner.setVisibility(View.GONE);

        if (!fromDisplay) {
            Configuration configuration = new Configuration();
            configuration.setCaptureVideo(false);

            if (mDevice != null) {
                updateConfiguration(mDevice.getId(), configuration);
            } else {
                Timber.w("No selected device to update configuration");
            }
        }
    }

    /**
     * Mirror of selectPhoto: the video icon is highlighted, the battery notice and
     * recording-length rows become visible, and captureVideo true is sent only when fromDisplay is
     * false.
     */
    private void selectVideo(boolean fromDisplay) {
        mPhoto.setImageDrawable(getResources().getDrawable(R.drawable.camera_white));
        mPhoto.setTag(R.drawable.camera_white);

        mVideo.setImageDrawable(getResources().getDrawable(R.drawable.video_yellow));
        mVideo.setTag(R.drawable.video_yellow);

        mBatteryNoticeTextView.setVisibility(View.VISIBLE);
        mRecordingLength.setVisibility(View.VISIBLE);
        mRecordingLengthText.setVisibility(View.VISIBLE);
        mRecordingLengthSpinner.setVisibility(View.VISIBLE);

        if (!fromDisplay) {
            Configuration configuration = new Configuration();
            configuration.setCaptureVideo(true);

            if (mDevice != null) {
                updateConfiguration(mDevice.getId(), configuration);
            } else {
                Timber.w("No selected device to update configuration");
            }
        }
    }

    /**
     * The display runs through runOnUiThread because it touches views. It is skipped when the
     * fragment has no activity or the activity is finishing.
     */
    @Override public void onRetrieved(Configuration configuration) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(() -> displayGeneralConfiguration(configuration));
        }
    }
}
