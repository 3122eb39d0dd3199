/*
 * Shows and edits a device's three motion settings (sensitivity, delay before capture and reset
 * time) through three sliders. onViewCreated reads the device and then calls getConfiguration. For
 * admins that loads from the network when connected and from the cache otherwise, and both routes
 * end in displayMotionConfiguration. That method positions the sliders with their change listeners
 * detached and then reattaches them, so only user drags send updates. On finger lift each listener
 * builds a new Configuration, sets its one value on it and passes it to updateConfiguration, which
 * stamps the time and sends it. The spinner, the main layout and the error text are switched by
 * showProgressBar, hideProgressBar and displayError.
 */
package com.pribeto.look.ui.settings;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.obtebex.slim.annotation.Layout;
import com.obtebex.slim.internal.BundleChecker;
import com.pribeto.look.R;
import com.pribeto.look.constants.Constants;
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

import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Serves as the listener for the network fetch, the network update and the cache lookup, so every
 * load result comes back through the callbacks at the end of the class.
 */
@Layout(R.layout.fragment_motion)
public class MotionFragment extends BaseSettingsFragment implements YaleLookNetwork.GetConfigurationListener, YaleLookNetwork.UpdateConfigurationListener, CacheUtil.CachedConfigurationListener {

    public static final String TAG = MotionFragment.class.getSimpleName();

    // Offset between the slider progress and the stored motion sensitivity value
    public static final Integer MOTION_SENSITIVITY_PROGRESS_ADJUSTMENT_FACTOR = 1;

    // Offset added to the slider progress for the distance in feet shown to the user
    public static final Integer MOTION_SENSITIVITY_USER_FACING_ADJUSTMENT_FACTOR = 3;

    /**
     * Upper bound of the sensitivity slider. With both offsets, progress 0..3 maps to stored
     * values 1..4 and shown distances 3..6 feet; for example, progress 2 is stored as 3 and shown
     * as 5 feet.
     */
    public static final Integer MOTION_SENSITIVITY_MAX_VALUE = 3;
    /**
     * Lower bound that the sensitivity listener restores by calling setProgress whenever progress
     * drops below it.
     */
    public static final Integer MOTION_SENSITIVITY_MIN_VALUE = 0;

    /**
     * These fields are filled by the inject(this) call in onViewCreated and stay null before it.
     */
    @Inject public CacheUtil mCacheUtil;
    @Inject public ConnectionUtil mConnectionUtil;
    @Inject public NotificationUtil mNotificationUtil;
    @Inject public DateUtil mDateUtil;
    @Inject public AuthRecoveryUtil mAuthRecoveryUtil;

    /**
     * Device being edited, set in onViewCreated. The slider listeners check it for null before
     * sending anything.
     */
    private Device mDevice;
    /**
     * Pager of the host activity, looked up by id so that slider touches can stop it from taking
     * horizontal drags.
     */
    private ViewPager mViewPager;

    @BindView(R.id.motion_progress_bar) public ProgressBar mMotionProgressBar;
    @BindView(R.id.motion_error_text) public TextView mMotionErrorText;
    @BindView(R.id.motion_main_layout) public LinearLayout mMotionMainLayout;

    @BindView(R.id.motion_sensitivity_slider) public SeekBar mSensitivitySlider;
    @BindView(R.id.motion_delay_before_capture_slider) public SeekBar mDelayBeforeCaptureSlider;
    @BindView(R.id.motion_reset_time_slider) public SeekBar mResetTimeSlider;
    @BindView(R.id.motion_swipe_refresh_layout) public SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.motion_sensitivity) public LinearLayout mSensitivity;
    @BindView(R.id.motion_delay_before_capture) public LinearLayout mDelayBeforeCapture;
    @BindView(R.id.motion_reset_time) public LinearLayout mResetTime;

    @BindView(R.id.motion_sensitivity_text) public TextView mMotionSensitivityText;
    @BindView(R.id.motion_delay_before_capture_text) public TextView mMotionDelayBeforeCaptureText;
    @BindView(R.id.motion_reset_time_text) public TextView mMotionResetTimeText;

    public MotionFragment() {

    }

    /**
     * Stores the device under "device", the key that onViewCreated reads back.
     */
    public static MotionFragment newInstance(Device device) {
        Bundle args = new Bundle();
        args.putParcelable("device", device);
        MotionFragment fragment = new MotionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come before getConfiguration, which uses mConnectionUtil and mCacheUtil.
        ComponentHolder.getInstance().getApplicationComponent().inject(this);

        // The device is taken from the saved state or the arguments under the "device" key.
        mDevice = (Device) BundleChecker.getExtraOrThrow("device", savedInstanceState, getArguments());
        Timber.d(mDevice.toString());

        getConfiguration(mDevice.getId());

        // Pull to refresh repeats the same load, including the admin check.
        mSwipeRefreshLayout.setOnRefreshListener(() -> getConfiguration(mDevice.getId()));

        mViewPager = (ViewPager) getActivity().findViewById(R.id.view_pager);

        // Each max is the top slider progress, not the stored value. Sensitivity and reset time
        // are shifted by their adjustment factors when read or written.
        mSensitivitySlider.setMax(MOTION_SENSITIVITY_MAX_VALUE);
        mSensitivitySlider.setOnTouchListener(mSliderOnTouchListener);

        mDelayBeforeCaptureSlider.setMax(Constants.DELAY_BEFORE_CAPTURE_MAX_VALUE);
        mDelayBeforeCaptureSlider.setOnTouchListener(mSliderOnTouchListener);

        mResetTimeSlider.setMax(Constants.RESET_TIME_MAX_VALUE);
        mResetTimeSlider.setOnTouchListener(mSliderOnTouchListener);
    }

    /**
     * Leaves only the error text visible. It is used for non-admins, for motion being off and for
     * a failed fetch.
     */
    private void displayError(@StringRes int string) {
        mMotionErrorText.setVisibility(View.VISIBLE);
        mMotionErrorText.setText(string);
        mMotionMainLayout.setVisibility(View.GONE);
        mMotionProgressBar.setVisibility(View.GONE);
    }

    /**
     * Updates the label while dragging and sends the new value only in onStopTrackingTouch. It is
     * attached only by displayMotionConfiguration, so nothing is sent before a configuration has
     * been shown.
     */
    private SeekBar.OnSeekBarChangeListener mSensitivityListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // If progress is raised here, the label is set by the call that setProgress makes.
            if (progress < MOTION_SENSITIVITY_MIN_VALUE) {
                seekBar.setProgress(MOTION_SENSITIVITY_MIN_VALUE);
                return;
            }

            // The label adds 3 to the progress, so progress 1 reads 4 feet.
            mMotionSensitivityText.setText(String.format(Locale.getDefault(), "%s - %d feet", getString(R.string.sensitivity), progress + MotionFragment.MOTION_SENSITIVITY_USER_FACING_ADJUSTMENT_FACTOR));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Empty
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            Configuration configuration = new Configuration();
            // The stored value is progress plus 1, so progress 0 sends 1 and progress 3 sends 4.
            // displayMotionConfiguration subtracts the same factor back.
            configuration.setMotionSensitivity(mSensitivitySlider.getProgress() + MOTION_SENSITIVITY_PROGRESS_ADJUSTMENT_FACTOR);

            if (mDevice != null) {
                updateConfiguration(mDevice.getId(), configuration);
            } else {
                Timber.w("No selected device to update configuration");
            }
        }
    };

    /**
     * Delay has no offset: the progress is the number of seconds, both in the label and in the
     * value sent.
     */
    private SeekBar.OnSeekBarChangeListener mDelayBeforeCaptureListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Snaps up to the minimum. The setProgress call re-enters this method with a valid
            // progress, and that call sets the label.
            if (progress < Constants.DELAY_BEFORE_CAPTURE_MIN_VALUE) {
                seekBar.setProgress(Constants.DELAY_BEFORE_CAPTURE_MIN_VALUE);
                return;
            }

            mMotionDelayBeforeCaptureText.setText(String.format(Locale.getDefault(), "%s - %d secs", getString(R.string.delay_before_capture), progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Empty
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            Configuration configuration = new Configuration();
            // The progress is sent unchanged as seconds.
            configuration.setDelayBeforeMotionCapture(mDelayBeforeCaptureSlider.getProgress());

            if (mDevice != null) {
                updateConfiguration(mDevice.getId(), configuration);
            } else {
                Timber.w("No selected device to update configuration");
            }
        }
    };

    /**
     * The label and the value sent both add RESET_TIME_ADJUSTMENT_FACTOR, so the label always
     * shows the value that would be stored.
     */
    private SeekBar.OnSeekBarChangeListener mResetTimeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Keep the slider at or above the minimum reset time
            if (progress < Constants.RESET_TIME_MIN_VALUE) {
                seekBar.setProgress(Constants.RESET_TIME_MIN_VALUE);
                return;
            }

            mMotionResetTimeText.setText(String.format(Locale.getDefault(), "%s - %d secs", getString(R.string.reset_time), progress + Constants.RESET_TIME_ADJUSTMENT_FACTOR));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Empty
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            Configuration configuration = new Configuration();
            // Stored reset time is progress plus the factor; displayMotionConfiguration subtracts
            // the factor again when it positions the slider.
            configuration.setMotionResetTime(mResetTimeSlider.getProgress() + Constants.RESET_TIME_ADJUSTMENT_FACTOR);

            if (mDevice != null) {
                updateConfiguration(mDevice.getId(), configuration);
            } else {
                Timber.w("No selected device to update configuration");
            }
        }
    };

    /**
     * Shared by all three sliders.
     */
    private View.OnTouchListener mSliderOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Disallow SwipeRefresh & ViewPager from handling the touch event
            mSwipeRefreshLayout.setEnabled(false);
            mViewPager.requestDisallowInterceptTouchEvent(true);

            // Re-enable the SwipeRefresh when the touch event is finished with the slider
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // Swipe refresh comes back only when the gesture ends or is cancelled, so a drag
                // that wanders vertically cannot trigger a reload.
                mSwipeRefreshLayout.setEnabled(true);
            }

            // Returning false leaves the event to the SeekBar, so dragging still moves it.
            return false;
        }
    };

    /**
     * Despite its name, this also makes the main layout visible and hides the error text.
     */
    private void hideProgressBar() {
        mMotionMainLayout.setVisibility(View.VISIBLE);
        mMotionProgressBar.setVisibility(View.GONE);
        mMotionErrorText.setVisibility(View.GONE);
    }

    private void showProgressBar() {
        mMotionMainLayout.setVisibility(View.GONE);
        mMotionErrorText.setVisibility(View.GONE);
        mMotionProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Ends the refresh animation and shows the main layout first; a configuration with motion off
     * then replaces the layout with an error message. A null configuration leaves the sliders
     * where they were.
     */
    private void displayMotionConfiguration(Configuration configuration) {
        mSwipeRefreshLayout.setRefreshing(false);
        hideProgressBar();

        // Clear the listeners on the slider, so when re-setting the progress to the progress from Cache/Server, they don't trigger the update again
        mDelayBeforeCaptureSlider.setOnSeekBarChangeListener(null);
        mSensitivitySlider.setOnSeekBarChangeListener(null);
        mResetTimeSlider.setOnSeekBarChangeListener(null);

        if (configuration != null) {
            Timber.d(configuration.toString());

            // A null flag counts as off. The null check also avoids unboxing null.
            if (configuration.getCaptureMotion() != null && configuration.getCaptureMotion()) {
                Timber.d("Motion was enabled, showing motion options");

                if (configuration.getMotionSensitivity() != null) {
                    mSensitivitySlider.setProgress(configuration.getMotionSensitivity() - MOTION_SENSITIVITY_PROGRESS_ADJUSTMENT_FACTOR);
                    // The label is stored minus 1 plus 3: a stored 3 sets progress 2 and reads 5
                    // feet, the same text the listener would write for progress 2.
                    mMotionSensitivityText.setText(String.format(Locale.getDefault(), "%s - %d feet", getString(R.string.sensitivity), configuration.getMotionSensitivity() - MOTION_SENSITIVITY_PROGRESS_ADJUSTMENT_FACTOR + MotionFragment.MOTION_SENSITIVITY_USER_FACING_ADJUSTMENT_FACTOR));
                }

                if (configuration.getDelayBeforeMotionCapture() != null) {
                    mDelayBeforeCaptureSlider.setProgress(configuration.getDelayBeforeMotionCapture());
                    mMotionDelayBeforeCaptureText.setText(String.format(Locale.getDefault(), "%s - %d secs ", getString(R.string.delay_before_capture), configuration.getDelayBeforeMotionCapture()));
                }

                if (configuration.getMotionResetTime() != null) {
                    // A stored value sets progress value minus factor, while the label shows the
                    // stored value directly, matching what the listener shows for that progress.
                    mResetTimeSlider.setProgress(configuration.getMotionResetTime() - Constants.RESET_TIME_ADJUSTMENT_FACTOR);
                    mMotionResetTimeText.setText(String.format(Locale.getDefault(), "%s - %d secs", getString(R.string.reset_time), configuration.getMotionResetTime()));
                }
            } else {
                Timber.d("Motion was disabled, hiding motion options");
                displayError(R.string.to_adjust_these_settings_please_enable_motion_though_the_power_management_screen);
            }
        } else {
            Timber.w("Configuration was null");
        }

        // Set the listeners back on the slider, because their progress are now accurate to the progress from Cache/Server
        mDelayBeforeCaptureSlider.setOnSeekBarChangeListener(mDelayBeforeCaptureListener);
        mSensitivitySlider.setOnSeekBarChangeListener(mSensitivityListener);
        mResetTimeSlider.setOnSeekBarChangeListener(mResetTimeListener);
    }

    private void getConfiguration(Integer deviceId) {
        // A null admin flag counts as not admin.
        if (mDevice.isAdmin() != null && mDevice.isAdmin()) {
            showProgressBar();
            if (mConnectionUtil.isConnectedToNetwork(getContext())) {
                // This fragment is passed as both the success and the failure listener; the result
                // arrives in onGetConfigurationSuccess or onGetConfigurationFailure.
                YaleLookNetwork.getInstance().getConfiguration(this, this, deviceId);
            } else {
                // Offline, the result arrives in onRetrieved instead.
                mCacheUtil.retrieveConfigurationForDevice(this, mDevice);
            }
        } else {
            // No load runs on this branch, so the refresh animation is stopped here.
            mSwipeRefreshLayout.setRefreshing(false);
            displayError(R.string.only_administrators_will_be_able_to_alter_the_settings_for_a_device);
        }
    }

    /**
     * When there is no connection nothing is sent, the notification is not shown and the slider
     * keeps the user's position.
     */
    private void updateConfiguration(Integer deviceId, Configuration configuration) {
        if (mConnectionUtil.isConnectedToNetwork(getContext())) {

            mNotificationUtil.showSettingsSyncPendingNotification(getActivity(), mDevice);

            // The timestamp is added here, so the slider listeners only set their own value.
            configuration.setTimestamp(mDateUtil.getCurrentDate());
            YaleLookNetwork.getInstance().updateConfiguration(this, this, deviceId, configuration);
        }
    }

    @Override
    public void onGetConfigurationSuccess(Configuration configuration) {
        displayMotionConfiguration(configuration);
    }

    @Override
    public void onGetConfigurationFailure(Throwable throwable) {
        // Stops the refresh and shows the error first, then hands the throwable to auth recovery.
        mSwipeRefreshLayout.setRefreshing(false);
        Timber.e(throwable, "An error occurred while retrieving configuration for device");
        displayError(R.string.an_error_occurred_while_retrieving_configuration);
        mAuthRecoveryUtil.checkForAuthenticationFailure(getActivity(), throwable);
    }

    @Override
    public void onUpdateConfigurationSuccess() {
        // Only logs, since the slider already shows the value that was sent.
        Timber.d("Updated configuration of device successfully");
    }

    @Override
    public void onUpdateConfigurationFailure(Throwable throwable) {
        Timber.e(throwable, "Encountered a problem updating configuration for device");
        mAuthRecoveryUtil.checkForAuthenticationFailure(getActivity(), throwable);
    }

    @Override
    public void onRetrieved(Configuration configuration) {
        // The display runs on the UI thread and only while the activity exists and is not
        // finishing, because it touches views and calls getString.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(() -> displayMotionConfiguration(configuration));
        }
    }
}
