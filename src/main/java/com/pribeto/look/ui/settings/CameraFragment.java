/*
 * Shows and edits a device's camera brightness, contrast and saturation for one of two display
 * modes, "Day" or "Night". When the view is created it reads the device, takes the mode from
 * preferences, and loads the configuration from the network or the cache, but only for admin
 * devices. Both load paths end in displayCameraConfiguration, which fills the sliders and keeps
 * the result in mConfiguration. Releasing a slider sends a Configuration holding only that one
 * field for the current mode, and writes the same value into mConfiguration so that switching
 * modes shows it. Mode changes are stored in preferences and broadcast on the RxBus, and the main
 * layout's visibility is used as the sign that a configuration has already been drawn.
 */
package com.pribeto.look.ui.settings;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obtebex.slim.annotation.Layout;
import com.obtebex.slim.internal.BundleChecker;
import com.pribeto.look.R;
import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.model.DisplayModeChangeEvent;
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
import com.pribeto.look.util.RxBusUtil;

import io.reactivex.disposables.Disposable;

import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

@Layout(R.layout.fragment_camera)
public class CameraFragment extends BaseSettingsFragment implements YaleLookNetwork.GetConfigurationListener, YaleLookNetwork.UpdateConfigurationListener, CacheUtil.CachedConfigurationListener {

    /**
     * Used as the first argument of one debug log call in onViewCreated.
     */
    public static final String TAG = CameraFragment.class.getSimpleName();

    /**
     * Each max is passed to setMax on its slider, so brightness runs from 0 to 255. Each min is
     * used only by the clamp in that slider's onProgressChanged.
     */
    private static final Integer BRIGHTNESS_MAX_VALUE = 255, BRIGHTNESS_MIN_VALUE = 0;

    /**
     * Contrast and saturation each have nine positions, 0 through 8.
     */
    private static final Integer CONTRAST_MAX_VALUE = 8, CONTRAST_MIN_VALUE = 0;

    private static final Integer SATURATION_MAX_VALUE = 8, SATURATION_MIN_VALUE = 0;

    @Inject
    public AuthRecoveryUtil mAuthRecoveryUtil;

    @Inject
    public CacheUtil mCacheUtil;

    @Inject
    public ConnectionUtil mConnectionUtil;

    @Inject
    public DateUtil mDateUtil;

    @Inject
    public NotificationUtil mNotificationUtil;

    @Inject
    public PreferenceUtil mPreferenceUtil;

    @Inject
    public RxBusUtil mRxBusUtil;

    @BindView(R.id.camera_progress_bar)
    public ProgressBar mCameraProgressBar;

    @BindView(R.id.camera_brightness_prompt)
    public TextView mBrightnessText;

    @BindView(R.id.camera_brightness_slider)
    public SeekBar mBrightnessSlider;

    @BindView(R.id.camera_contrast_prompt)
    public TextView mContrastText;

    @BindView(R.id.camera_contrast_slider)
    public SeekBar mContrastSlider;

    @BindView(R.id.camera_saturation_prompt)
    public TextView mSaturationText;

    @BindView(R.id.camera_saturation_slider)
    public SeekBar mSaturationSlider;

    @BindView(R.id.camera_mode_night)
    public TextView mModeNight;

    @BindView(R.id.camera_mode_day)
    public TextView mModeDay;

    @BindView(R.id.camera_swipe_refresh_layout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.camera_main_layout)
    public LinearLayout mCameraMainLayout;

    @BindView(R.id.camera_error_text)
    public TextView mCameraErrorText;

    /**
     * Holds the RxBus subscription made in onViewCreated, so onDestroy can dispose of it.
     */
    private Disposable mRxBusSubscription;

    /**
     * The device passed to newInstance, read again in onViewCreated; its id is the target of every
     * get and update call.
     */
    private Device mDevice;

    /**
     * Found in the host activity rather than in this fragment's layout, so that slider touches can
     * keep it from swiping.
     */
    private ViewPager mViewPager;

    /**
     * The last configuration drawn, which may be null. Slider releases change it in place, and it
     * is drawn again when the display mode changes, so the mode not on screen keeps its edits.
     */
    private Configuration mConfiguration;

    /**
     * Only "Day" and "Night" are acted on. Every branch on it logs and does nothing for any other
     * value, null included.
     */
    private String mDisplayMode;

    /**
     * One listener is shared by all three sliders. Each touch event turns pull-to-refresh off, so
     * a drag on a slider is not taken as a refresh gesture.
     */
    private View.OnTouchListener mSliderOnTouchListener = (view, event) -> {
        //Disable the swipe refresh layout so we can touch our seek bars
        mSwipeRefreshLayout.setEnabled(false);

        //Disallow the view pager from swiping when touching a slider
        mViewPager.requestDisallowInterceptTouchEvent(true);

        //Enable the swipe refresh layout when we are done
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // The refresh layout is re-enabled when the touch ends, whether with an up or a cancel.
            mSwipeRefreshLayout.setEnabled(true);
        }

        // Returning false leaves the event unconsumed, so the SeekBar still handles it and moves.
        return false;
    };

    /**
     * The label changes on every progress step. The server is called only when the drag ends, in
     * onStopTrackingTouch, so one drag makes one update call.
     */
    private SeekBar.OnSeekBarChangeListener mBrightnessSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Clamps any progress below the minimum back up to it. The label is then set by the
            // call that setProgress makes.
            if (progress < BRIGHTNESS_MIN_VALUE) {
                seekBar.setProgress(BRIGHTNESS_MIN_VALUE);
                return;
            }

            // With progress 128 the label reads as the brightness string followed by " - 128".
            mBrightnessText.setText(String.format(Locale.getDefault(), "%s - %d", getString(R.string.brightness), progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            //Do nothing
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // A new object is built, so only the one field set below is filled before it is sent.
            // mConfiguration is changed only to keep the local copy in step.
            Configuration configuration = new Configuration();

            // Example: releasing the slider at 200 in Night mode sets brightnessNight to 200, both
            // on the object sent and on mConfiguration. The Day value is left alone.
            if (mDisplayMode != null && mDisplayMode.equals("Night")) {
                configuration.setBrightnessNight(seekBar.getProgress());
                if (mConfiguration != null) {
                    mConfiguration.setBrightnessNight(seekBar.getProgress());
                }
            } else if (mDisplayMode != null && mDisplayMode.equals("Day")) {
                configuration.setBrightnessDay(seekBar.getProgress());
                if (mConfiguration != null) {
                    mConfiguration.setBrightnessDay(seekBar.getProgress());
                }
            } else {
                Timber.wtf("No display mode to update brightness");
            }

            if (mDevice != null) {
                // The configuration is passed on even if neither mode branch set a field.
                updateConfiguration(mDevice.getId(), configuration);
            } else {
                Timber.w("No selected device to update configuration");
            }
        }
    };

    private SeekBar.OnSeekBarChangeListener mContrastSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // This is the same clamp as for brightness, against the contrast minimum.
            if (progress < CONTRAST_MIN_VALUE) {
                seekBar.setProgress(CONTRAST_MIN_VALUE);
                return;
            }

            mContrastText.setText(String.format(Locale.getDefault(), "%s - %d", getString(R.string.contrast), progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            //Do nothing
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Like brightness, only the contrast field for the current mode is set on the outgoing
            // object.
            Configuration configuration = new Configuration();

            if (mDisplayMode != null && mDisplayMode.equals("Night")) {
                configuration.setContrastNight(seekBar.getProgress());
                if (mConfiguration != null) {
                    mConfiguration.setContrastNight(seekBar.getProgress());
                }
            } else if (mDisplayMode != null && mDisplayMode.equals("Day")) {
                configuration.setContrastDay(seekBar.getProgress());
                if (mConfiguration != null) {
                    mConfiguration.setContrastDay(seekBar.getProgress());
                }
            } else {
                Timber.wtf("No display mode to update contrast");
            }

            if (mDevice != null) {
                updateConfiguration(mDevice.getId(), configuration);
            } else {
                Timber.w("No selected device to update configuration");
            }
        }
    };

    private SeekBar.OnSeekBarChangeListener mSaturationSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // This is the same clamp, against the saturation minimum.
            if (progress < SATURATION_MIN_VALUE) {
                seekBar.setProgress(SATURATION_MIN_VALUE);
                return;
            }

            mSaturationText.setText(String.format(Locale.getDefault(), "%s - %d", getString(R.string.saturation), progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            //Do nothing
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Only the saturation field for the current mode is set here, following the other two
            // sliders.
            Configuration configuration = new Configuration();

            if (mDisplayMode != null && mDisplayMode.equals("Night")) {
                configuration.setSaturationNight(seekBar.getProgress());
                if (mConfiguration != null) {
                    mConfiguration.setSaturationNight(seekBar.getProgress());
                }
            } else if (mDisplayMode != null && mDisplayMode.equals("Day")) {
                configuration.setSaturationDay(seekBar.getProgress());
                if (mConfiguration != null) {
                    mConfiguration.setSaturationDay(seekBar.getProgress());
                }
            } else {
                Timber.wtf("No display mode to update saturation");
            }

            if (mDevice != null) {
                updateConfiguration(mDevice.getId(), configuration);
            } else {
                Timber.w("No selected device to update configuration");
            }
        }
    };

    /**
     * The device is stored under the "device" key, which is the key onViewCreated reads back.
     */
    public static CameraFragment newInstance(Device device) {
        Bundle args = new Bundle();
        args.putParcelable("device", device);

        CameraFragment fragment = new CameraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // All the @Inject fields are null until this runs, and the preference and connection
        // utilities are used right after it.
        ComponentHolder.getInstance().getApplicationComponent().inject(this);

        // The device is looked up by the same "device" key in savedInstanceState and in the
        // arguments. It has to be non-null from here on, since the next line and every later call
        // dereference it.
        mDevice = (Device) BundleChecker.getExtraOrThrow("device", savedInstanceState, getArguments());
        Timber.d(mDevice.toString());

        //Make the main layout list go away until the configuration loads to avoid displaying data we don't have yet
        mCameraMainLayout.setVisibility(View.GONE);

        //Make the error text go away until we have an error to display
        mCameraErrorText.setVisibility(View.GONE);

        //Grab our display mode and set the view
        if (mPreferenceUtil.getSelectedDisplayMode() != null && mPreferenceUtil.getSelectedDisplayMode().equals("Day")) {
            Timber.d("Display mode is Day");

            mDisplayMode = "Day";
            Timber.d(TAG, "");
        } else if(mPreferenceUtil.getSelectedDisplayMode() != null && mPreferenceUtil.getSelectedDisplayMode().equals("Night")) {
            Timber.d("Display mode is Night");

            mDisplayMode = "Night";
        } else {
            // Any stored value other than "Day" or "Night", including null, ends up here and is
            // replaced by "Day" in preferences.
            Timber.d("Defaulting to display mode of Day");

            //Default the display mode to day since we don't have one stored
            mPreferenceUtil.setSelectedDisplayMode("Day");
            mDisplayMode = "Day";
        }

        //Add indicator to selected view
        selectDisplayMode();

        //Get our configuration
        getConfiguration(mDevice.getId());

        //Set our value ranges
        mBrightnessSlider.setMax(BRIGHTNESS_MAX_VALUE);
        // Only the maximums are set here; the lower end of each range is 0, which the clamps in
        // the change listeners also use.
        mContrastSlider.setMax(CONTRAST_MAX_VALUE);
        mSaturationSlider.setMax(SATURATION_MAX_VALUE);

        //Set listeners
        mBrightnessSlider.setOnTouchListener(mSliderOnTouchListener);
        mContrastSlider.setOnTouchListener(mSliderOnTouchListener);
        mSaturationSlider.setOnTouchListener(mSliderOnTouchListener);

        //Get our view pager so the sliders can stop it from swiping
        mViewPager = (ViewPager) getActivity().findViewById(R.id.view_pager);

        //Handle when swipe refresh is performed
        mSwipeRefreshLayout.setOnRefreshListener(() -> getConfiguration(mDevice.getId()));

        //Setup our RXBus
        mRxBusSubscription =  mRxBusUtil.toObservable()
                .compose(bindToLifecycle())
                .subscribe(event -> {
                    // Events of other types are ignored. The new mode is read from preferences,
                    // not from the event, so whoever sends it has to store the mode first, as the
                    // click handlers do.
                    if (event instanceof DisplayModeChangeEvent) {
                        Timber.d("Received DisplayModeChangeEvent");

                        //Get our new display mode
                        mDisplayMode = mPreferenceUtil.getSelectedDisplayMode();

                        //Update display mode toggle
                        selectDisplayMode();

                        //Update settings displayed
                        if (mCameraMainLayout.getVisibility() == View.VISIBLE) {
                            // This redraws only when a configuration is already on screen. If a
                            // load is still running, it will draw with the new mode when it
                            // finishes.
                            displayCameraConfiguration(mConfiguration);
                        }
                    }
                }, throwable -> Timber.e(throwable, "Error with subscribing"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The field is checked because onViewCreated, where it is assigned, may never have run.
        if (mRxBusSubscription != null) {
            mRxBusSubscription.dispose();
        }
    }

    private void getConfiguration(Integer deviceId) {
        // A null admin flag counts as not admin.
        if (mDevice.isAdmin() != null && mDevice.isAdmin()) {
            //Signal refresh layout we are refreshing
            mSwipeRefreshLayout.setRefreshing(true);

            //Show the progress bar and hide the main layout/error text
            showProgressBar();

            //Check for connectivity before making call
            if (mConnectionUtil.isConnectedToNetwork(getContext())) {
                // The result arrives in onGetConfigurationSuccess or onGetConfigurationFailure.
                // The cache path below reports to onRetrieved instead.
                YaleLookNetwork.getInstance().getConfiguration(this, this, deviceId);
            } else {
                //Go grab it from the cache
                mCacheUtil.retrieveConfigurationForDevice(this, mDevice);
            }
        } else {
            // Non-admins get no progress bar and no load, only the error message in place of the
            // sliders.
            mSwipeRefreshLayout.setRefreshing(false);
            displayError(R.string.only_administrators_will_be_able_to_alter_the_settings_for_a_device);
        }
    }

    /**
     * This is the single place where a loaded configuration reaches the screen. It is reached from
     * the network success callback, from the cache callback and from each mode change. It switches
     * to the main layout before looking at the value, so a null configuration still shows the
     * sliders in their old positions.
     */
    private void displayCameraConfiguration(Configuration configuration) {
        //Signal refresh layout we are done refreshing
        mSwipeRefreshLayout.setRefreshing(false);

        //Hide the progress bar and show the main layout
        hideProgressBar();

        //Store configuration for display mode toggle
        mConfiguration = configuration;

        //Remove the listeners while the sliders are being set
        mBrightnessSlider.setOnSeekBarChangeListener(null);
        // Without this, each setProgress below would call onProgressChanged. The labels are
        // written here directly instead.
        mContrastSlider.setOnSeekBarChangeListener(null);
        mSaturationSlider.setOnSeekBarChangeListener(null);

        // The sliders and labels are left as they were when the configuration is null, but
        // mConfiguration is still set to null above.
        if (configuration != null) {
            Timber.d(configuration.toString());

            //Switch through display mode to show night/day
            if (mDisplayMode != null && mDisplayMode.equals("Night")) {
                Timber.d("Displaying night settings");

                // A missing field is shown as 0. For example, a contrastNight of 5 puts the
                // contrast slider at 5 of 8 and ends its label with " - 5".
                if (configuration.getBrightnessNight() != null) {
                    mBrightnessSlider.setProgress(configuration.getBrightnessNight());
                    mBrightnessText.setText(String.format(Locale.getDefault(), "%s - %d", getString(R.string.brightness), configuration.getBrightnessNight()));
                } else {
                    mBrightnessSlider.setProgress(0);
                    mBrightnessText.setText(String.format(Locale.getDefault(), "%s - %d", getString(R.string.brightness), 0));
                }

                if (configuration.getContrastNight() != null) {
                    mContrastSlider.setProgress(configuration.getContrastNight());
                    mContrastText.setText(String.format(Locale.getDefault(), "%s - %d", getString(R.string.contrast), configuration.getContrastNight()));
                } else {
                    mContrastSlider.setProgress(0);
                    mContrastText.setText(String.format(Locale.getDefault(), "%s - %d", getString(R.string.contrast), 0));
                }

                if (configuration.getSaturationNight() != null) {
                    mSaturationSlider.setProgress(configuration.getSaturationNight());
                    mSaturationText.setText(String.format(Locale.getDefault(), "%s - %d", getString(R.string.saturation), configuration.getSaturationNight()));
                } else {
                    mSaturationSlider.setProgress(0);
                    mSaturationText.setText(String.format(Locale.getDefault(), "%s - %d", getString(R.string.saturation), 0));
                }
            } else if (mDisplayMode != null && mDisplayMode.equals("Day")) {
                Timber.d("Displaying day settings");

                // The Day branch is the same as the Night branch, but uses the Day getters.
                if (configuration.getBrightnessDay() != null) {
                    mBrightnessSlider.setProgress(configuration.getBrightnessDay());
                    mBrightnessText.setText(String.format(Locale.getDefault(), "%s - %d", getString(R.string.brightness), configuration.getBrightnessDay()));
                } else {
                    mBrightnessSlider.setProgress(0);
                    mBrightnessText.setText(String.format(Locale.getDefault(), "%s - %d", getString(R.string.brightness), 0));
                }

                if (configuration.getContrastDay() != null) {
                    mContrastSlider.setProgress(configuration.getContrastDay());
                    mContrastText.setText(String.format(Locale.getDefault(), "%s - %d", getString(R.string.contrast), configuration.getContrastDay()));
                } else {
                    mContrastSlider.setProgress(0);
                    mContrastText.setText(String.format(Locale.getDefault(), "%s - %d", getString(R.string.contrast), 0));
                }

                if (configuration.getSaturationDay() != null) {
                    mSaturationSlider.setProgress(configuration.getSaturationDay());
                    mSaturationText.setText(String.format(Locale.getDefault(), "%s - %d", getString(R.string.saturation), configuration.getSaturationDay()));
                } else {
                    mSaturationSlider.setProgress(0);
                    mSaturationText.setText(String.format(Locale.getDefault(), "%s - %d", getString(R.string.saturation), 0));
                }
            } else {
                Timber.wtf("No display mode to display configuration");
            }
        } else {
            Timber.w("Configuration was null");
        }

        //Re-add the listeners
        mBrightnessSlider.setOnSeekBarChangeListener(mBrightnessSeekBarChangeListener);
        mContrastSlider.setOnSeekBarChangeListener(mContrastSeekBarChangeListener);
        mSaturationSlider.setOnSeekBarChangeListener(mSaturationSeekBarChangeListener);
    }

    /**
     * This takes a string resource id, not text, and replaces both the sliders and the progress
     * bar with the message.
     */
    private void displayError(int errorReasonString) {
        //Display the message and hide the progress bar/main layout
        mCameraErrorText.setVisibility(View.VISIBLE);
        mCameraErrorText.setText(errorReasonString);

        mCameraMainLayout.setVisibility(View.GONE);
        mCameraProgressBar.setVisibility(View.GONE);
    }

    /**
     * Despite its name, this also shows the main layout, which is the state that the redraw checks
     * in the mode handlers look for.
     */
    private void hideProgressBar() {
        //Show the main layout and hide the progress bar/error text
        mCameraMainLayout.setVisibility(View.VISIBLE);
        mCameraProgressBar.setVisibility(View.GONE);
        mCameraErrorText.setVisibility(View.GONE);
    }

    /**
     * The selected mode gets a black background with yellow text, and the other mode gets light
     * gray with black text.
     */
    private void selectDisplayMode() {
        if (mDisplayMode != null && mDisplayMode.equals("Day")) {
            mModeDay.setBackgroundColor(getResources().getColor(R.color.black));
            mModeDay.setTextColor(getResources().getColor(R.color.yale_yellow));

            mModeNight.setBackgroundColor(getResources().getColor(R.color.light_gray));
            mModeNight.setTextColor(getResources().getColor(R.color.black));
        } else if (mDisplayMode != null && mDisplayMode.equals("Night")) {
            mModeDay.setBackgroundColor(getResources().getColor(R.color.light_gray));
            mModeDay.setTextColor(getResources().getColor(R.color.black));

            mModeNight.setBackgroundColor(getResources().getColor(R.color.black));
            mModeNight.setTextColor(getResources().getColor(R.color.yale_yellow));
        } else {
            Timber.wtf("No display mode");
        }
    }

    /**
     * This is the loading state. Only the spinner is visible until displayCameraConfiguration or
     * displayError replaces it.
     */
    private void showProgressBar() {
        mCameraMainLayout.setVisibility(View.GONE);
        mCameraErrorText.setVisibility(View.GONE);
        mCameraProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * When there is no network, nothing is sent and no notification is shown, so the change exists
     * only in mConfiguration.
     */
    private void updateConfiguration(Integer deviceId, Configuration configuration) {
        //Check for connectivity before making call
        if (mConnectionUtil.isConnectedToNetwork(getContext())) {
            //Show the pending notification since we have a pending call
            mNotificationUtil.showSettingsSyncPendingNotification(getActivity(), mDevice);

            //Set the timestamp of the update
            configuration.setTimestamp(mDateUtil.getCurrentDate());

            // The outcome comes back through onUpdateConfigurationSuccess or
            // onUpdateConfigurationFailure.
            YaleLookNetwork.getInstance().updateConfiguration(this, this, deviceId, configuration);
        }
    }

    /**
     * Success is only logged; the screen was already updated when the slider was released.
     */
    @Override
    public void onUpdateConfigurationSuccess() {
        Timber.d("Updated configuration of device successfully");
    }

    @Override
    public void onUpdateConfigurationFailure(Throwable throwable) {
        Timber.e(throwable, "Encountered a problem updating configuration for device");

        // The throwable is handed to the auth recovery helper to check for an authentication
        // failure.
        mAuthRecoveryUtil.checkForAuthenticationFailure(getActivity(), throwable);
    }

    /**
     * The preference is written before the event is sent, because receivers read the mode from
     * preferences.
     */
    @OnClick(R.id.camera_mode_night)
    public void onDisplayModeNightClick() {
        mDisplayMode = "Night";
        mPreferenceUtil.setSelectedDisplayMode(mDisplayMode);
        selectDisplayMode();
        // The redraw is skipped while loading or while showing an error, so nothing is drawn over
        // those states.
        if (mCameraMainLayout.getVisibility() == View.VISIBLE) {
            displayCameraConfiguration(mConfiguration);
        }
        mRxBusUtil.send(new DisplayModeChangeEvent());
    }

    @OnClick(R.id.camera_mode_day)
    public void onDisplayModeDayClick() {
        // This mirrors the Night handler, with "Day" as the stored and broadcast mode.
        mDisplayMode = "Day";
        mPreferenceUtil.setSelectedDisplayMode(mDisplayMode);
        selectDisplayMode();
        if (mCameraMainLayout.getVisibility() == View.VISIBLE) {
            displayCameraConfiguration(mConfiguration);
        }
        mRxBusUtil.send(new DisplayModeChangeEvent());
    }

    /**
     * This is the network load path; the layout switch and slider filling all happen inside
     * displayCameraConfiguration.
     */
    @Override
    public void onGetConfigurationSuccess(Configuration configuration) {
        displayCameraConfiguration(configuration);
    }

    @Override
    public void onGetConfigurationFailure(Throwable throwable) {
        // The refresh spinner is stopped here because displayError does not touch it.
        mSwipeRefreshLayout.setRefreshing(false);

        Timber.e(throwable, "An error occurred while retrieving configuration for device");

        displayError(R.string.an_error_occurred_while_retrieving_configuration);

        // As with update failures, the error goes to auth recovery after the message is shown.
        mAuthRecoveryUtil.checkForAuthenticationFailure(getActivity(), throwable);
    }

    /**
     * This is the cache callback. The view work in displayCameraConfiguration is posted to the UI
     * thread, and it is skipped when the activity is gone or finishing.
     */
    @Override
    public void onRetrieved(Configuration configuration) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            //Display the configuration on the UI thread
            getActivity().runOnUiThread(() -> displayCameraConfiguration(configuration));
        }
    }
}
