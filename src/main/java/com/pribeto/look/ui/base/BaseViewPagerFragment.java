/*
 * Shows the user's devices as tabbed pages, each page built by CustomFragmentPagerAdapter for the
 * fragment type passed in the arguments. On view creation it injects its dependencies and reads
 * that type. It then loads the device list from the server when online, or from the cache when
 * offline, and both paths end in displayDeviceList. displayDeviceList builds the adapter and
 * returns to the page whose DID matches the one stored in preferences. The current device's DID is
 * saved on every page change, before a refresh and when the view is destroyed, and each page
 * change is posted on the bus. After a successful server load the list is cached, and one
 * CacheThread per device caches that device's configuration, users and notification settings for
 * offline use.
 */
package com.pribeto.look.ui.base;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.astuetz.PagerSlidingTabStrip;
import com.obtebex.slim.annotation.Layout;
import com.obtebex.slim.internal.BundleChecker;
import com.pribeto.look.R;
import com.pribeto.look.adapter.CustomFragmentPagerAdapter;
import com.pribeto.look.api.NotificationService;
import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.model.ConnectivityChangeEvent;
import com.pribeto.look.model.PageChangeEvent;
import com.pribeto.look.model.RefreshDevicesEvent;
import com.pribeto.look.network.YaleLookNetwork;
import com.pribeto.look.network.model.Configuration;
import com.pribeto.look.network.model.Device;
import com.pribeto.look.network.model.User;
import com.pribeto.look.ui.main.FeedFragment;
import com.pribeto.look.ui.settings.AddUserFragment;
import com.pribeto.look.ui.settings.CameraFragment;
import com.pribeto.look.ui.settings.DeviceDetailsFragment;
import com.pribeto.look.ui.settings.DoorbellPressFragment;
import com.pribeto.look.ui.settings.GeneralFragment;
import com.pribeto.look.ui.settings.MotionFragment;
import com.pribeto.look.ui.settings.NetworkFragment;
import com.pribeto.look.ui.settings.NotificationsFragment;
import com.pribeto.look.ui.settings.PowerManagementFragment;
import com.pribeto.look.ui.settings.SettingsFragment;
import com.pribeto.look.ui.settings.UsersFragment;
import com.pribeto.look.ui.settings.ZwaveFragment;
import com.pribeto.look.util.AuthRecoveryUtil;
import com.pribeto.look.util.CacheUtil;
import com.pribeto.look.util.ConnectionUtil;
import com.pribeto.look.util.NotificationUtil;
import com.pribeto.look.util.PreferenceUtil;
import com.pribeto.look.util.RxBusUtil;
import com.pribeto.look.util.SnackbarUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/** Base fragment containing a {@link ViewPager} for use in displaying device settings. */
@Layout(R.layout.fragment_view_pager)
public class BaseViewPagerFragment extends BaseSettingsFragment
    implements YaleLookNetwork.GetDevicesListener, CacheUtil.CachedDeviceListListener {
  public static final String TAG = BaseViewPagerFragment.class.getSimpleName();

  /**
   * Argument key for the fragment type; onViewCreated reads it from the saved state or the
   * arguments through BundleChecker.
   */
  private static final String KEY_FRAGMENT_TYPE = "fragment_type";

  /**
   * These fields are filled by the injection in onViewCreated, not at construction, so they are
   * null before the view exists.
   */
  @Inject PreferenceUtil mPreferenceUtil;
  @Inject public SnackbarUtil mSnackbarUtil;
  @Inject ConnectionUtil mConnectionUtil;
  @Inject CacheUtil mCacheUtil;
  @Inject RxBusUtil mRxBusUtil;
  @Inject NotificationService mNotificationService;
  @Inject NotificationUtil mNotificationUtil;
  @Inject AuthRecoveryUtil mAuthRecoveryUtil;

  @BindView(R.id.view_pager) public ViewPager mViewPager;
  @BindView(R.id.pager_sliding_tab_strip) public PagerSlidingTabStrip mPagerSlidingTabStrip;
  @BindView(R.id.fragment_view_pager_progress_bar) public ProgressBar mProgressBar;
  @BindView(R.id.fragment_view_pager_error) public TextView mError;
  @BindView(R.id.offline_text_banner) public TextView mOfflineTextBanner;
  @BindView(R.id.device_progress_bar) public ProgressBar mDeviceProgressBar;

  /**
   * The host context cast in onAttach; used only to set the toolbar title in onResume.
   */
  private Callbacks mCallbacks;
  /**
   * Stays null until a non-empty device list has been displayed, which is why saveSelectedDevice
   * and onDestroyView check it before saving.
   */
  private CustomFragmentPagerAdapter mCustomFragmentPagerAdapter;
  /**
   * Holds the TAG of a content fragment class; it picks the title, decides whether an "All
   * Devices" page is added and is passed to the adapter.
   */
  private String mFragmentType;
  /**
   * Kept so onDestroy can dispose the bus subscription, even though the stream is also bound to
   * the lifecycle.
   */
  private Disposable mRxBusSubscription;
  /**
   * The same list given to the adapter, so an index in it equals a page position.
   */
  private List<Device> mDevices;

  /** Callbacks required by all {@link BaseViewPagerFragment}s. */
  public interface Callbacks {
    void setTitle(@StringRes int titleResource);
  }

  /**
   * Callers pass the TAG of one of the fragment classes checked in onResume; any other value
   * leaves the title unset.
   */
  public static BaseViewPagerFragment newInstance(String fragmentType) {
    // Fragment takes the name of the fragment type as an argument
    Bundle bundle = new Bundle();
    bundle.putString(KEY_FRAGMENT_TYPE, fragmentType);

    BaseViewPagerFragment fragment = new BaseViewPagerFragment();
    fragment.setArguments(bundle);

    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    try {
      // The host must implement Callbacks; the cast failure is rethrown with a clearer message so
      // a wrong host fails at attach time.
      mCallbacks = (Callbacks) context;
    } catch (ClassCastException e) {
      throw new ClassCastException("Does not implement BaseViewPagerFragment Callbacks");
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Injection has to come before getDevices, which uses mConnectionUtil and mCacheUtil.
    ComponentHolder.getInstance().getApplicationComponent().inject(this);

    // Throws if the key is in neither the saved state nor the arguments.
    mFragmentType =
        (String) BundleChecker.getExtraOrThrow(KEY_FRAGMENT_TYPE, savedInstanceState, getArguments());

    // Starts an asynchronous load; the list comes back through onGetDevicesSuccess,
    // onGetDevicesFailure or onRetrieved.
    getDevices();

    // Save the selected device whenever the page changes
    mViewPager.addOnPageChangeListener(mOnPageChangeListener);

    mRxBusSubscription =
        mRxBusUtil
            .toObservable()
            .compose(this.bindToLifecycle())
            .subscribe(
                o -> {
                  if (o instanceof RefreshDevicesEvent) {
                    Timber.d("Received RefreshDevicesEvent");

                    // Activity could be null if the fragment is not attached
                    if (getActivity() != null) {
                      // The user chooses to refresh from a snackbar, so an incoming event never
                      // reloads the pager on its own.
                      mSnackbarUtil.showWithAction(
                          getActivity(),
                          getString(R.string.your_device_list_has_changed),
                          getString(R.string.refresh_list),
                          (v) -> {
                            // Checked again because the action may run after the fragment has left
                            // its activity or lost its views.
                            if (getActivity() != null
                                && !getActivity().isFinishing()
                                && mViewPager != null) {
                              Timber.d("Save selected device RefreshDevicesEvent");
                              // Saving first lets selectDevice return to the same device once the
                              // new list arrives.
                              saveSelectedDevice();
                              getDevices();
                              determineIfOffline();
                            }
                          });
                    }
                  } else if (o instanceof ConnectivityChangeEvent) {
                    // A connectivity change only updates the banner; the device list is not
                    // reloaded.
                    determineIfOffline();
                  }
                },
                throwable -> {
                  Timber.e(throwable, "Error with subscribing");
                });
  }

  @Override
  public void onResume() {
    super.onResume();
    // The banner is re-checked on every resume, because connectivity may have changed while
    // paused.
    determineIfOffline();

    // Set the toolbar title based on the fragment type
    if (AddUserFragment.TAG.equals(mFragmentType)) {
      mCallbacks.setTitle(R.string.add_a_user);
    } else if (DeviceDetailsFragment.TAG.equals(mFragmentType)) {
      mCallbacks.setTitle(R.string.device_details);
    } else if (CameraFragment.TAG.equals(mFragmentType)) {
      mCallbacks.setTitle(R.string.camera);
    } else if (DoorbellPressFragment.TAG.equals(mFragmentType)) {
      mCallbacks.setTitle(R.string.doorbell_press);
    } else if (FeedFragment.TAG.equals(mFragmentType)) {
      // The feed title is the date-filter text, not a device or screen name.
      mCallbacks.setTitle(R.string.all_dates_selected);
    } else if (GeneralFragment.TAG.equals(mFragmentType)) {
      mCallbacks.setTitle(R.string.general);
    } else if (MotionFragment.TAG.equals(mFragmentType)) {
      mCallbacks.setTitle(R.string.motion);
    } else if (NetworkFragment.TAG.equals(mFragmentType)) {
      mCallbacks.setTitle(R.string.network_setup);
    } else if (NotificationsFragment.TAG.equals(mFragmentType)) {
      mCallbacks.setTitle(R.string.notifications);
    } else if (PowerManagementFragment.TAG.equals(mFragmentType)) {
      mCallbacks.setTitle(R.string.power_management);
    } else if (SettingsFragment.TAG.equals(mFragmentType)) {
      mCallbacks.setTitle(R.string.settings);
    } else if (UsersFragment.TAG.equals(mFragmentType)) {
      mCallbacks.setTitle(R.string.users);
    } else if (ZwaveFragment.TAG.equals(mFragmentType)) {
      mCallbacks.setTitle(R.string.zwave);
    } else {
      // An unknown type only logs, and the previous toolbar title stays.
      Timber.e("Unable to set title");
    }
  }

  @Override
  public void onDestroyView() {
    // Runs before super.onDestroyView while the pager is still bound; it is skipped when no list
    // was ever displayed.
    if (mCustomFragmentPagerAdapter != null && mViewPager != null) {
      Timber.d("Save selected device onDestroyView");
      saveSelectedDevice();
    }
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    if (mRxBusSubscription != null) {
      mRxBusSubscription.dispose();
    }
  }

  /**
   * Applies an adapter for the given devices to the view, or shows an error if there are none.
   *
   * @param devices the devices to display
   */
  private void displayDeviceList(List<Device> devices) {
    // Both spinners shown by getDevices are hidden once any result arrives.
    if (mProgressBar != null && mDeviceProgressBar != null) {
      mProgressBar.setVisibility(View.GONE);
      mDeviceProgressBar.setVisibility(View.GONE);
    }

    // A null or empty list falls through to the error branch.
    if (devices != null && devices.size() > 0) {
      if (getActivity() != null) {
        // The add-device buttons in the activity are hidden while the user has devices.
        View floatingActionMenu = getActivity().findViewById(R.id.floating_action_menu);
        View floatingActionButton = getActivity().findViewById(R.id.add_look_floating_action_button);

        if (floatingActionMenu != null && floatingActionButton != null) {
          floatingActionMenu.setVisibility(View.GONE);
          floatingActionButton.setVisibility(View.GONE);
        }
      }

      // Add All Devices to the feed list but if coming from settings we do not want it included
      List<Device> devicesForAdapter = new ArrayList<>();
      // For the feed, a synthetic "All Devices" entry takes page 0, so two real devices give three
      // pages and the real device at list index 1 sits on page 2.
      if (mFragmentType.equals(FeedFragment.TAG)) {
        devicesForAdapter.add(new Device("All Devices", "All Devices", null));
        devicesForAdapter.addAll(devices);
      } else {
        devicesForAdapter.addAll(devices);
      }

      mDevices = devicesForAdapter;

      // Clear any notification if device checked in since we last got devices
      for (Device device : mDevices) {
        // The sync flag may be null; the notification is cleared only when the device reports it
        // explicitly as false.
        if (device.isSettingsSyncPending() != null
            && !device.isSettingsSyncPending()
            && getActivity() != null
            && !getActivity().isFinishing()) {
          mNotificationUtil.clearSettingsSyncPendingNotification(
              getActivity().getApplicationContext(), device.getDid());
        }
      }

      // A new adapter replaces any earlier one on each load; it uses the child fragment manager
      // because the pages are nested in this fragment.
      mCustomFragmentPagerAdapter =
          new CustomFragmentPagerAdapter(getChildFragmentManager(), devicesForAdapter, mFragmentType);
      mViewPager.setAdapter(mCustomFragmentPagerAdapter);

      // Set ViewPager in PagerSlidingTabStrip, and format title
      mPagerSlidingTabStrip.setViewPager(mViewPager);
      mPagerSlidingTabStrip.setTypeface(
          Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Regular.ttf"), Typeface.BOLD);

      // Restores the saved device once the tabs exist.
      selectDevice(mDevices);
    } else {
      displayError(R.string.you_currently_have_no_devices_attached_to_your_account);

      // The add-device buttons are shown only when online, since an empty list while offline may
      // just be a stale cache.
      if (getActivity() != null && mConnectionUtil.isConnectedToNetwork(getContext())) {
        View floatingActionMenu = getActivity().findViewById(R.id.floating_action_menu);
        View floatingActionButton = getActivity().findViewById(R.id.add_look_floating_action_button);

        if (floatingActionMenu != null && floatingActionButton != null) {
          floatingActionMenu.setVisibility(View.VISIBLE);
          floatingActionButton.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  /**
   * Shows a text banner to notify the user when there is no network connection.
   */
  private void determineIfOffline() {
    if (mConnectionUtil.isConnectedToNetwork(getActivity())) {
      mOfflineTextBanner.setVisibility(View.GONE);
    } else {
      mOfflineTextBanner.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Displays an error in place of the device pager.
   *
   * @param stringResId String resource ID
   */
  private void displayError(@StringRes int stringResId) {
    // Assumes the views are bound; it hides the pager, tabs and spinners and shows the message in
    // their place.
    mProgressBar.setVisibility(View.GONE);
    mDeviceProgressBar.setVisibility(View.GONE);
    mPagerSlidingTabStrip.setVisibility(View.GONE);
    mViewPager.setVisibility(View.GONE);
    mError.setVisibility(View.VISIBLE);
    mError.setText(getString(stringResId));
  }

  private void getDevices() {
    // Both spinners stay visible until displayDeviceList or displayError hides them.
    mProgressBar.setVisibility(View.VISIBLE);
    mDeviceProgressBar.setVisibility(View.VISIBLE);

    if (mConnectionUtil.isConnectedToNetwork(getActivity())) {
      Timber.d("ONLINE - Requesting device list from server");
      // The answer arrives in onGetDevicesSuccess or onGetDevicesFailure.
      YaleLookNetwork.getInstance().getDevices(this, this);
    } else {
      Timber.d("OFFLINE - Retrieving cached device list");
      // The cache answers through onRetrieved, which moves the work to the UI thread.
      mCacheUtil.retrieveDeviceList(this);
    }
  }

  /** Stores active device DID */
  private void saveSelectedDevice() {
    // Without an adapter there is no page to read, for example before the first load or after an
    // empty list.
    if (mCustomFragmentPagerAdapter == null) {
      return;
    }
    // The DID is read for the page now shown; a null device saves nothing, so the last stored DID
    // stays.
    Device device = mCustomFragmentPagerAdapter.getDevice(mViewPager.getCurrentItem());
    if (device != null) {
      Timber.d("Saving selected DID: %s", device.getDid());
      mPreferenceUtil.setSelectedDeviceDID(device.getDid());
    }
  }

  /**
   * Linear scan that puts the pager on the first device whose DID equals the stored one.
   */
  private void selectDevice(List<Device> devices) {
    for (int x = 0; x < devices.size(); x++) {
      Device device = devices.get(x);

      // Devices with a null DID are never matched; if no DID matches the stored one, the pager
      // stays on the first page, which is taken as selected, as a change of page would be.
      if (device.getDid() != null
          && device.getDid().equals(mPreferenceUtil.getSelectedDeviceDid())) {
        Timber.d(
            "Found device matching the DID %s stored in preferences",
            mPreferenceUtil.getSelectedDeviceDid());
        // Jumps without animation; the registered listener then saves and announces the new page
        // if the position changed.
        mViewPager.setCurrentItem(x, false);
        return;
      }
    }
    // With no match, the listener is called by hand so the first page's DID is stored and a
    // PageChangeEvent is still posted.
    mOnPageChangeListener.onPageSelected(mViewPager.getCurrentItem());
  }

  /**
   * Listen for page change so we can determine current view, and act accordingly when user swipes.
   */
  ViewPager.OnPageChangeListener mOnPageChangeListener =
      new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(
            int position, float positionOffset, int positionOffsetPixels) {}

        // Called on swipes, on setCurrentItem and on the direct call from selectDevice.
        @Override
        public void onPageSelected(int position) {
          // Save ID of device being displayed on this screen
          Timber.d("Saving selected DID onPageSelected");
          saveSelectedDevice();

          // Notifies other subscribers of a page change once the selection is saved.
          mRxBusUtil.send(new PageChangeEvent());
        }

        @Override
        public void onPageScrollStateChanged(int state) {}
      };

  // Network callbacks ////////////////////////////////////////////////////////////////////////////////////////////////

  @Override
  public void onGetDevicesSuccess(List<Device> devices) {
    // The UI is updated first; caching then goes on behind it.
    displayDeviceList(devices);

    // Store the devices
    mCacheUtil.cacheDeviceList(devices, null);

    // Cache configuration, user lists and notification settings for offline mode
    for (Device device : devices) {
      // One thread per device, so three devices start three threads, each making its own three
      // requests.
      new CacheThread(device).start();
    }
  }

  @Override
  public void onGetDevicesFailure(Throwable t) {
    Timber.e(t, "Encountered a problem getting devices for user");
    // The error replaces the pager, so a failed refresh also hides any devices shown before.
    displayError(R.string.an_error_occurred_while_gathering_your_devices);
    // Hands the error to the auth check, which may act on the activity if it was an authentication
    // failure.
    mAuthRecoveryUtil.checkForAuthenticationFailure(getActivity(), t);
  }

  // CachedDeviceListListener /////////////////////////////////////////////////////////////////////////////////////////

  @Override
  public void onRetrieved(List<Device> devices) {
    // Skipped if the fragment is detached or its activity is finishing; the list is shown on the
    // UI thread because this callback may arrive on another thread.
    if (getActivity() != null && !getActivity().isFinishing()) {
      getActivity().runOnUiThread(() -> displayDeviceList(devices));
    }
  }

  // Caching Thread ///////////////////////////////////////////////////////////////////////////////////////////////////

  class CacheThread extends Thread
      implements YaleLookNetwork.GetConfigurationListener, YaleLookNetwork.GetUsersListener {
    /**
     * The device whose data this thread caches; every callback below uses its id and DID.
     */
    private Device mDevice;

    CacheThread(Device device) {
      mDevice = device;
    }

    /**
     * Sends three independent requests; each result is cached on its own, so one failure does not
     * stop the other two.
     */
    @Override
    public void run() {
      // Cache configuration
      YaleLookNetwork.getInstance().getConfiguration(this, mDevice.getId());
      // Cache user list
      YaleLookNetwork.getInstance().getUsers(this, mDevice.getId(), 1);
      // Cache notification settings
      mNotificationService.getNotificationSettings(mDevice.getId())
            .subscribe(notificationSettings -> {
              // Notification settings are cached per device for offline mode; errors are only
              // logged.
              mCacheUtil.cacheNotificationSettingsForDevice(mDevice, notificationSettings, null);
            }, throwable -> {
              Timber.e(throwable, "Encountered a problem getting notification settings for device");
            });
    }

    // YaleLookNetwork.GetConfigurationListener callback ////////////////////////////////////////////////////////////////////

    @Override
    public void onGetConfigurationSuccess(Configuration configuration) {
      // Store the device configuration
      Timber.d("Retrieved configuration for device with id: %d and did: %s", mDevice.getId(), mDevice.getDid());
      // Stores the configuration against this thread's device.
      mCacheUtil.cacheConfigurationForDevice(mDevice, configuration, null);
    }

    @Override
    public void onGetConfigurationFailure(Throwable t) {
      // Nothing is cached on failure, so offline mode keeps whatever configuration was stored
      // before.
      Timber.e(t, "Encountered a problem getting configuration for device");
    }

    // YaleLookNetwork.GetUsersListener callback ////////////////////////////////////////////////////////////////////////

    @Override
    public void onGetUsersSuccess(List<User> users) {
      // Store the users
      Timber.d("Retrieved users for device with id: %d and did: %s", mDevice.getId(), mDevice.getDid());
      // Stores the returned users against this thread's device.
      mCacheUtil.cacheUsersForDevice(mDevice, users, null);
    }

    @Override
    public void onGetUsersFailure(Throwable t) {
      // Only logged; earlier cached users for the device stay as they were.
      Timber.e(t, "Encountered a problem getting users for device");
    }
  }
}
