/*
 * Fills a NetworkFragment's dependency fields from Dagger providers. The constructor, or the
 * static create factory, stores eleven providers. injectMembers then resolves each one and assigns
 * the result to the fragment. The permission utility is the exception: it is handed, provider and
 * all, to BaseFragment_MembersInjector, so the base-class field is set by that shared path.
 * Because get() is called on every injection, whether two fragments receive the same object
 * depends on how each provider is scoped.
 */
package com.pribeto.look.ui.settings;

import android.net.wifi.WifiManager;

import com.pribeto.look.core.YaleLook;
import com.pribeto.look.liveview.YaleLookLiveView;
import com.pribeto.look.network.YaleLookNetwork;
import com.pribeto.look.ui.base.BaseFragment_MembersInjector;
import com.pribeto.look.util.AuthRecoveryUtil;
import com.pribeto.look.util.DateUtil;
import com.pribeto.look.util.PermissionUtil;
import com.pribeto.look.util.PreferenceUtil;
import com.pribeto.look.util.RxBusUtil;
import com.pribeto.look.util.SnackbarUtil;
import com.pribeto.look.util.TimerUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetworkFragment_MembersInjector implements MembersInjector<NetworkFragment> {
  /**
   * Unlike the other ten providers, this one is never resolved in this class; it is passed whole
   * to the base-class injector.
   */
  private final Provider<PermissionUtil> mPermissionUtilProvider;

  private final Provider<WifiManager> mWiFiManagerProvider;

  private final Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider;

  private final Provider<DateUtil> mDateUtilProvider;

  private final Provider<PreferenceUtil> mPreferenceUtilProvider;

  private final Provider<RxBusUtil> mRxBusUtilProvider;

  private final Provider<SnackbarUtil> mSnackbarUtilProvider;

  private final Provider<TimerUtil> mTimerUtilProvider;

  private final Provider<YaleLook> mYaleLookProvider;

  private final Provider<YaleLookLiveView> mYaleLookLiveViewProvider;

  private final Provider<YaleLookNetwork> mYaleNetworkProvider;

  public NetworkFragment_MembersInjector(
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<WifiManager> mWiFiManagerProvider,
      Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider,
      Provider<DateUtil> mDateUtilProvider,
      Provider<PreferenceUtil> mPreferenceUtilProvider,
      Provider<RxBusUtil> mRxBusUtilProvider,
      Provider<SnackbarUtil> mSnackbarUtilProvider,
      Provider<TimerUtil> mTimerUtilProvider,
      Provider<YaleLook> mYaleLookProvider,
      Provider<YaleLookLiveView> mYaleLookLiveViewProvider,
      Provider<YaleLookNetwork> mYaleNetworkProvider) {
    // These asserts only run when the JVM has assertions enabled. Otherwise a null provider is
    // stored silently and fails later with a NullPointerException when injectMembers calls get()
    // on it.
    assert mPermissionUtilProvider != null;
    this.mPermissionUtilProvider = mPermissionUtilProvider;
    assert mWiFiManagerProvider != null;
    this.mWiFiManagerProvider = mWiFiManagerProvider;
    assert mAuthRecoveryUtilProvider != null;
    this.mAuthRecoveryUtilProvider = mAuthRecoveryUtilProvider;
    assert mDateUtilProvider != null;
    this.mDateUtilProvider = mDateUtilProvider;
    assert mPreferenceUtilProvider != null;
    this.mPreferenceUtilProvider = mPreferenceUtilProvider;
    assert mRxBusUtilProvider != null;
    this.mRxBusUtilProvider = mRxBusUtilProvider;
    assert mSnackbarUtilProvider != null;
    this.mSnackbarUtilProvider = mSnackbarUtilProvider;
    assert mTimerUtilProvider != null;
    this.mTimerUtilProvider = mTimerUtilProvider;
    assert mYaleLookProvider != null;
    this.mYaleLookProvider = mYaleLookProvider;
    assert mYaleLookLiveViewProvider != null;
    this.mYaleLookLiveViewProvider = mYaleLookLiveViewProvider;
    assert mYaleNetworkProvider != null;
    this.mYaleNetworkProvider = mYaleNetworkProvider;
  }

  /**
   * Gives the same result as calling the constructor, with the parameters in the same order. It
   * returns the MembersInjector interface, so callers don't depend on this concrete class.
   */
  public static MembersInjector<NetworkFragment> create(
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<WifiManager> mWiFiManagerProvider,
      Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider,
      Provider<DateUtil> mDateUtilProvider,
      Provider<PreferenceUtil> mPreferenceUtilProvider,
      Provider<RxBusUtil> mRxBusUtilProvider,
      Provider<SnackbarUtil> mSnackbarUtilProvider,
      Provider<TimerUtil> mTimerUtilProvider,
      Provider<YaleLook> mYaleLookProvider,
      Provider<YaleLookLiveView> mYaleLookLiveViewProvider,
      Provider<YaleLookNetwork> mYaleNetworkProvider) {
    return new NetworkFragment_MembersInjector(
        mPermissionUtilProvider,
        mWiFiManagerProvider,
        mAuthRecoveryUtilProvider,
        mDateUtilProvider,
        mPreferenceUtilProvider,
        mRxBusUtilProvider,
        mSnackbarUtilProvider,
        mTimerUtilProvider,
        mYaleLookProvider,
        mYaleLookLiveViewProvider,
        mYaleNetworkProvider);
  }

  @Override
  public void injectMembers(NetworkFragment instance) {
    // Rejects a null fragment up front with a descriptive message, rather than failing on the
    // first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class field comes first, then this fragment's own fields. None of these assignments
    // reads another, so the order only matters if a provider has side effects.
    BaseFragment_MembersInjector.injectMPermissionUtil(instance, mPermissionUtilProvider);
    // Fields are written directly rather than through setters. NetworkFragment must therefore keep
    // them non-private and visible within this package.
    instance.mWiFiManager = mWiFiManagerProvider.get();
    instance.mAuthRecoveryUtil = mAuthRecoveryUtilProvider.get();
    instance.mDateUtil = mDateUtilProvider.get();
    instance.mPreferenceUtil = mPreferenceUtilProvider.get();
    instance.mRxBusUtil = mRxBusUtilProvider.get();
    instance.mSnackbarUtil = mSnackbarUtilProvider.get();
    instance.mTimerUtil = mTimerUtilProvider.get();
    instance.mYaleLook = mYaleLookProvider.get();
    instance.mYaleLookLiveView = mYaleLookLiveViewProvider.get();
    instance.mYaleNetwork = mYaleNetworkProvider.get();
  }
}
