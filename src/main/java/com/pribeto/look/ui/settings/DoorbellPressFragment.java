/*
 * Settings page that loads one device's doorbell configuration, shows it in two spinners (alert
 * tone, volume) and two sliders (delay before capture, reset time), and sends each change back as
 * a Configuration with a single field set. Loading goes through getConfiguration: online it asks
 * YaleLookNetwork, offline it reads CacheUtil, and both paths end in
 * displayDoorbellPressConfiguration. That method detaches the change listeners, fills the views,
 * then attaches them again, so user edits are only picked up after the first load. Edits flow from
 * the slider and spinner listeners into updateConfiguration, which sends only while connected.
 */
package com.pribeto.look.ui.settings;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.obtebex.slim.annotation.Layout;
import com.obtebex.slim.internal.BundleChecker;
import com.pribeto.look.R;
import com.pribeto.look.adapter.StringSpinnerAdapter;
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
import com.pribeto.look.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

@Layout(R.layout.fragment_doorbell_press)
public class DoorbellPressFragment extends BaseSettingsFragment
        implements
            YaleLookNetwork.GetConfigurationListener,
            YaleLookNetwork.UpdateConfigurationListener,
            CacheUtil.CachedConfigurationListener {
    public static final String TAG = DoorbellPressFragment.class.getSimpleName();

    @BindView(R.id.doorbell_press_main_layout)
    public LinearLayout mDoorbellPressMainLayout;

    @BindView(R.id.doorbell_press_progress_bar)
    public ProgressBar mDoorbellPressProgressBar;

    @BindView(R.id.doorbell_press_error_text)
    public TextView mDoorbellPressErrorText;

    @BindView(R.id.doorbell_press_reset_time_text)
    public TextView mResetTime;

    @BindView(R.id.doorbell_press_reset_time_slider)
    public SeekBar mResetTimeSlider;

    @BindView(R.id.doorbell_press_delay_before_capture_slider)
    public SeekBar mDelayBeforeCaptureSlider;

    @BindView(R.id.doorbell_press_delay_before_capture_text)
    public TextView mDelayBeforeCapture;

    @BindView(R.id.doorbell_press_doorbell_alert_spinner)
    public Spinner mDoorbellAlertSpinner;

    @BindView(R.id.doorbell_volume_spinner)
    public Spinner mVolumeSpinner;

    /**
     * Pager of the hosting activity, set in onViewCreated; the slider touch listener asks it not
     * to intercept, so a slider drag is not taken as a page swipe.
     */
    private ViewPager mViewPager;

    @BindView(R.id.doorbell_press_swipe_refresh_layout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Display strings in spinner order; the position in each list is what server values map onto,
     * volume 0 to 3 as is and alert 1 to 3 shifted down by one.
     */
    private ArrayList<String> mDoorbellAlerts;
    private ArrayList<String> mVolumeLevels;

    /**
     * Device passed in through newInstance; its id addresses every fetch and update, and its admin
     * flag decides whether anything is loaded.
     */
    private Device mDevice;

    /**
     * Single instances reused across every reload, so each userInteraction flag survives the
     * detach and reattach in displayDoorbellPressConfiguration.
     */
    private DoorbellAlertListener mDoorbellAlertListener = new DoorbellAlertListener();
    private VolumeListener mVolumeListener = new VolumeListener();

    @Inject
    public PreferenceUtil mPreferenceUtil;

    @Inject
    public AuthRecoveryUtil mAuthRecoveryUtil;

    @Inject
    public NotificationUtil mNotificationUtil;

    @Inject
    public ConnectionUtil mConnectionUtil;

    @Inject
    public CacheUtil mCacheUtil;

    @Inject
    public DateUtil mDateUtil;

    /**
     * Stores the device under the "device" key, the same key onViewCreated reads back.
     */
    public static DoorbellPressFragment newInstance(Device device) {
        Bundle args = new Bundle();
        args.putParcelable("device", device);
        DoorbellPressFragment fragment = new DoorbellPressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection has to come before getConfiguration below, which uses the injected
        // ConnectionUtil and CacheUtil.
        ComponentHolder.getInstance().getApplicationComponent().inject(this);

        // Looks up the "device" extra in the saved state and the arguments; the result is used
        // right away without a null check, so a device must be present.
        mDevice = (Device) BundleChecker.getExtraOrThrow("device", savedInstanceState, getArguments());
        Timber.d(mDevice.toString());

        // Starts loading at once; the refresh gesture set up below repeats the same call.
        getConfiguration(mDevice.getId());

        mSwipeRefreshLayout.setOnRefreshListener(() -> getConfiguration(mDevice.getId()));

        // Looked up among the activity's views, not this fragment's.
        mViewPager = (ViewPager) getActivity().findViewById(R.id.view_pager);
        mDelayBeforeCaptureSlider.setOnTouchListener(mSliderOnTouchListener);
        // Max values bound the progress range; the minimum is enforced separately, in the change
        // listeners, by snapping lower progress back up.
        mDelayBeforeCaptureSlider.setMax(Constants.DELAY_BEFORE_CAPTURE_MAX_VALUE);
        mResetTimeSlider.setOnTouchListener(mSliderOnTouchListener);
        mResetTimeSlider.setMax(Constants.RESET_TIME_MAX_VALUE);

        // The order of these additions fixes the spinner positions used by
        // displayDoorbellPressConfiguration, and the strings are what the selection listeners
        // compare against.
        mDoorbellAlerts = new ArrayList<>();
        mDoorbellAlerts.add(getString(R.string.doorbell_1));
        mDoorbellAlerts.add(getString(R.string.doorbell_2));
        mDoorbellAlerts.add(getString(R.string.doorbell_3));

        StringSpinnerAdapter doorbellAlertAdapter = new StringSpinnerAdapter(mDoorbellAlerts);
        mDoorbellAlertSpinner.setAdapter(doorbellAlertAdapter);

        mVolumeLevels = new ArrayList<>();
        mVolumeLevels.add(getString(R.string.muted));
        mVolumeLevels.add(getString(R.string.low));
        mVolumeLevels.add(getString(R.string.medium));
        mVolumeLevels.add(getString(R.string.high));

        StringSpinnerAdapter volumeLevelAdapter = new StringSpinnerAdapter(mVolumeLevels);
        mVolumeSpinner.setAdapter(volumeLevelAdapter);
    }

    /* Network Calls */
    private void getConfiguration(Integer id) {
        // A null isAdmin is treated like false: the refresh animation stops and the error text is
        // shown, with no request made.
        if (mDevice.isAdmin() != null && mDevice.isAdmin()) {
            showProgressBar();
            // Online, the result arrives through onGetConfigurationSuccess or
            // onGetConfigurationFailure; offline, the cached copy arrives through onRetrieved.
            if (mConnectionUtil.isConnectedToNetwork(getContext())) {
                YaleLookNetwork.getInstance().getConfiguration(this, this, id);
            } else {
                mCacheUtil.retrieveConfigurationForDevice(this, mDevice);
            }
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            displayError(R.string.only_administrators_will_be_able_to_alter_the_settings_for_a_device);
        }
    }

    /**
     * Error state: shows only the error text and hides the layout and progress bar; with
     * showProgressBar and hideProgressBar it forms three states that never overlap.
     */
    private void displayError(int stringId) {
        mDoorbellPressErrorText.setVisibility(View.VISIBLE);
        mDoorbellPressErrorText.setText(stringId);
        mDoorbellPressMainLayout.setVisibility(View.GONE);
        mDoorbellPressProgressBar.setVisibility(View.GONE);
    }

    /**
     * While a slider is touched, both the pull-to-refresh and the pager swipe are blocked. Refresh
     * is re-enabled when the gesture ends with ACTION_UP or ACTION_CANCEL. Returning false
     * lets the SeekBar still handle the touch.
     */
    private View.OnTouchListener mSliderOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            mSwipeRefreshLayout.setEnabled(false);
            mViewPager.requestDisallowInterceptTouchEvent(true);

            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                mSwipeRefreshLayout.setEnabled(true);
            }
            return false;
        }
    };

    private SeekBar.OnSeekBarChangeListener mResetListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Lower progress is snapped up to the minimum. setProgress calls this listener again
            // with the minimum, and that pass writes the text, so the early return only skips the
            // out-of-range pass.
            if (progress < Constants.RESET_TIME_MIN_VALUE) {
                seekBar.setProgress(Constants.RESET_TIME_MIN_VALUE);
                return;
            }
            // The label shows the stored value, not the raw progress: with adjustment factor F,
            // progress 10 reads as F + 10 secs.
            mResetTime.setText(String.format(Locale.getDefault(), "%s - %d secs",
                    getString(R.string.reset_time), (Constants.RESET_TIME_ADJUSTMENT_FACTOR + progress)));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Sent once the drag ends, not on each step, and carries only the reset time. Adding F
            // reverses the subtraction in displayDoorbellPressConfiguration, so a server value of
            // F + 10 shown as progress 10 goes back as F + 10.
            Configuration configuration = new Configuration();
            configuration.setDoorbellResetTime((mResetTimeSlider.getProgress() + Constants.RESET_TIME_ADJUSTMENT_FACTOR));
            if (mDevice != null) {
                updateConfiguration(mDevice.getId(), configuration);
            } else {
                Timber.w("No selected device to update configuration");
            }
        }
    };

    private SeekBar.OnSeekBarChangeListener mDelayBeforeCaptureListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Same snap to the minimum as the reset slider, but with no adjustment factor:
            // progress is the delay in seconds as stored.
            if (progress < Constants.DELAY_BEFORE_CAPTURE_MIN_VALUE) {
                seekBar.setProgress(Constants.DELAY_BEFORE_CAPTURE_MIN_VALUE);
                return;
            }
            mDelayBeforeCapture.setText(String.format(Locale.getDefault(), "%s - %d secs",
                    getString(R.string.delay_before_capture), progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Carries only the capture delay and is sent once per finished drag.
            Configuration configuration = new Configuration();
            configuration.setDelayBeforeDoorbellCapture(mDelayBeforeCaptureSlider.getProgress());
            if (mDevice != null) {
                updateConfiguration(mDevice.getId(), configuration);
            } else {
                Timber.w("No selected device to update configuration");
            }

        }
    };

    /* Data Display */
    private void displayDoorbellPressConfiguration(Configuration configuration) {
        // Stop the refresh animation
        mSwipeRefreshLayout.setRefreshing(false);

        // The touch, item selected and seek bar listeners are detached while the views are
        // updated, so that showing the passed in configuration does not trigger an update
        // sending the same values back.
        hideProgressBar();
        mDoorbellAlertSpinner.setOnTouchListener(null);
        mDoorbellAlertSpinner.setOnItemSelectedListener(null);
        mVolumeSpinner.setOnTouchListener(null);
        mVolumeSpinner.setOnItemSelectedListener(null);
        mDelayBeforeCaptureSlider.setOnSeekBarChangeListener(null);
        mResetTimeSlider.setOnSeekBarChangeListener(null);
        // A null configuration changes no view and only logs, and each field below is checked on
        // its own, so a null field leaves its view as it was. Listeners are reattached either way.
        if (configuration != null) {
            Timber.d(configuration.toString());
            // Server volume 0 to 3 equals the spinner position (muted, low, medium, high); any
            // other value falls back to position 0, muted.
            if (configuration.getDoorbellVolume() != null) {
                switch (configuration.getDoorbellVolume()) {
                    case 0:
                        mVolumeSpinner.setSelection(0);
                        break;

                    case 1:
                        mVolumeSpinner.setSelection(1);
                        break;

                    case 2:
                        mVolumeSpinner.setSelection(2);
                        break;

                    case 3:
                        mVolumeSpinner.setSelection(3);
                        break;

                    default:
                        mVolumeSpinner.setSelection(0);
                        Timber.w("Unhandled doorbell volume coming from server: %d",
                                configuration.getDoorbellVolume());
                }
            }

            // Server alert values start at 1, so value n selects position n - 1; for example 3
            // selects the third tone. Unknown values fall back to the first tone.
            if (configuration.getDoorbellAlert() != null) {
                switch (configuration.getDoorbellAlert()) {
                    case 1:
                        mDoorbellAlertSpinner.setSelection(0);
                        break;

                    case 2:
                        mDoorbellAlertSpinner.setSelection(1);
                        break;

                    case 3:
                        mDoorbellAlertSpinner.setSelection(2);
                        break;

                    default:
                        mDoorbellAlertSpinner.setSelection(0);
                        Timber.w("Unhandled doorbell alert coming from server: %d",
                                configuration.getDoorbellAlert());
                }
            }

            if (configuration.getDelayBeforeDoorbellCapture() != null) {
                // The listeners are detached at this point, so setting progress neither snaps to
                // the minimum nor writes the label; the text is therefore set directly.
                mDelayBeforeCaptureSlider.setProgress(configuration.getDelayBeforeDoorbellCapture());
                mDelayBeforeCapture.setText(String.format(Locale.getDefault(), "%s - %d secs",
                        getString(R.string.delay_before_capture), configuration.getDelayBeforeDoorbellCapture()));
            }

            if (configuration.getDoorbellResetTime() != null) {
                // Subtracts the adjustment factor so progress matches what mResetListener adds
                // back when sending, while the label shows the server value unchanged.
                mResetTimeSlider.setProgress(configuration.getDoorbellResetTime() - Constants.RESET_TIME_ADJUSTMENT_FACTOR);
                mResetTime.setText(String.format(Locale.getDefault(), "%s - %d secs",
                        getString(R.string.reset_time), configuration.getDoorbellResetTime()));
            }

        } else {
            Timber.w("Configuration was null");
        }

        // Re-assign listeners after setting progress, text, etc. from configuration
        mResetTimeSlider.setOnSeekBarChangeListener(mResetListener);
        mDelayBeforeCaptureSlider.setOnSeekBarChangeListener(mDelayBeforeCaptureListener);
        mDoorbellAlertSpinner.setOnTouchListener(mDoorbellAlertListener);
        mDoorbellAlertSpinner.setOnItemSelectedListener(mDoorbellAlertListener);
        mVolumeSpinner.setOnTouchListener(mVolumeListener);
        mVolumeSpinner.setOnItemSelectedListener(mVolumeListener);
    }

    /**
     * Content state: settings layout visible, progress bar and error text hidden.
     */
    private void hideProgressBar() {
        mDoorbellPressMainLayout.setVisibility(View.VISIBLE);
        mDoorbellPressProgressBar.setVisibility(View.GONE);
        mDoorbellPressErrorText.setVisibility(View.GONE);
    }

    private void showProgressBar() {
        mDoorbellPressMainLayout.setVisibility(View.GONE);
        mDoorbellPressErrorText.setVisibility(View.GONE);
        mDoorbellPressProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * While offline this method does nothing, so an edit made without a connection is not sent
     * from here. Online, it shows the pending-sync notification and stamps the current date before
     * sending; the outcome returns through onUpdateConfigurationSuccess or
     * onUpdateConfigurationFailure.
     */
    private void updateConfiguration(Integer id, Configuration configuration) {
        if (mConnectionUtil.isConnectedToNetwork(getContext())) {
            mNotificationUtil.showSettingsSyncPendingNotification(getActivity(), mDevice);
            configuration.setTimestamp(mDateUtil.getCurrentDate());
            YaleLookNetwork.getInstance().updateConfiguration(this, this, id, configuration);
        }
    }

    /* NETWORK LISTENERS */
    @Override
    public void onGetConfigurationSuccess(Configuration configuration) {
        displayDoorbellPressConfiguration(configuration);
    }

    @Override
    public void onGetConfigurationFailure(Throwable t) {
        // Stop the refresh animation
        mSwipeRefreshLayout.setRefreshing(false);
        // Replaces the settings with the error state, then passes the activity and the error to
        // AuthRecoveryUtil.checkForAuthenticationFailure.
        Timber.e(t, "An error occurred while retrieving configuration for device");
        displayError(R.string.an_error_occurred_while_retrieving_configuration);
        mAuthRecoveryUtil.checkForAuthenticationFailure(getActivity(), t);
    }

    @Override
    public void onUpdateConfigurationSuccess() {
        // Update success and failure only log; the views already show the user's new value, so
        // nothing is redrawn.
        Timber.d("Updated configuration of device successfully");
    }

    @Override
    public void onUpdateConfigurationFailure(Throwable t) {
        Timber.e(t, "Encountered a problem updating configuration for device");
    }

    @Override
    public void onRetrieved(Configuration configuration) {
        // The cached result is shown only while the activity exists and is not finishing, and it
        // is posted to the UI thread because the display method changes views.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(() -> displayDoorbellPressConfiguration(configuration));
        }
    }

    /**
     * Separates user picks from selections the Spinner reports on its own: onTouch raises the flag
     * and the next onItemSelected consumes it. Returning false from onTouch keeps the Spinner's
     * own touch handling.
     */
    private class DoorbellAlertListener implements View.OnTouchListener, AdapterView.OnItemSelectedListener {
        boolean userInteraction = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            userInteraction = true;
            return false;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            if (userInteraction) {
                userInteraction = false;
                // Maps by comparing the display string with the resource strings, so the value
                // sent follows the label, not the position; a string matching none keeps the
                // default 1.
                String doorbellAlertString = (String) mDoorbellAlertSpinner.getAdapter().getItem(pos);
                Configuration configuration = new Configuration();
                Integer doorbellAlert = 1;
                if (doorbellAlertString.equals(getString(R.string.doorbell_1))) {
                    doorbellAlert = 1;
                } else if (doorbellAlertString.equals(getString(R.string.doorbell_2))) {
                    doorbellAlert = 2;
                } else if (doorbellAlertString.equals(getString(R.string.doorbell_3))) {
                    doorbellAlert = 3;
                } else {
                    Timber.w("Unhandled doorbell alert for config: %s", doorbellAlertString);
                }
                Timber.d("Doorbell alert: %d", doorbellAlert);
                configuration.setDoorbellAlert(doorbellAlert);
                if (mDevice != null) {
                    updateConfiguration(mDevice.getId(), configuration);
                } else {
                    Timber.w("No selected device to update configuration");
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    private class VolumeListener implements View.OnTouchListener, AdapterView.OnItemSelectedListener {
        boolean userInteraction = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            userInteraction = true;
            return false;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            if (userInteraction) {
                userInteraction = false;
                String volumeString = (String) mVolumeSpinner.getAdapter().getItem(pos);
                Configuration configuration = new Configuration();
                // Starts at 2, medium, which is kept only when the label matches none of the four
                // strings; otherwise muted to high map to 0 to 3, the numbers
                // displayDoorbellPressConfiguration reads.
                Integer volume = 2;
                if (volumeString.equals(getString(R.string.muted))) {
                    volume = 0;
                } else if (volumeString.equals(getString(R.string.low))) {
                    volume = 1;
                } else if (volumeString.equals(getString(R.string.medium))) {
                    volume = 2;
                } else if (volumeString.equals(getString(R.string.high))) {
                    volume = 3;
                } else {
                    Timber.w("Unhandled doorbell alert for config: %s", volumeString);
                }
                configuration.setDoorbellVolume(volume);
                if (mDevice != null) {
                    updateConfiguration(mDevice.getId(), configuration);
                } else {
                    Timber.w("No selected device to update configuration");
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }
}
