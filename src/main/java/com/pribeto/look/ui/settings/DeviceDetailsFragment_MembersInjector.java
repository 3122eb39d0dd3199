/*
 * Fills a DeviceDetailsFragment's dependency fields from six Providers that are stored when the
 * object is built. injectMembers rejects a null fragment, delegates the PermissionUtil provider to
 * BaseFragment_MembersInjector, and assigns the other five fields from a fresh get() on each
 * provider. mWiFiManager is not declared in DeviceDetailsFragment itself, so it is an inherited
 * field, set the same way as the fragment's own @Inject fields.
 */
package com.pribeto.look.ui.settings;

import android.net.wifi.WifiManager;

import com.pribeto.look.ui.base.BaseFragment_MembersInjector;
import com.pribeto.look.util.AuthRecoveryUtil;
import com.pribeto.look.util.CacheUtil;
import com.pribeto.look.util.ConnectionUtil;
import com.pribeto.look.util.PermissionUtil;
import com.pribeto.look.util.PreferenceUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceDetailsFragment_MembersInjector implements MembersInjector<DeviceDetailsFragment> {
  private final Provider<PermissionUtil> mPermissionUtilProvider;

  private final Provider<WifiManager> mWiFiManagerProvider;

  private final Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider;

  private final Provider<ConnectionUtil> mConnectionUtilProvider;

  private final Provider<CacheUtil> mCacheUtilProvider;

  private final Provider<PreferenceUtil> mPreferenceUtilProvider;

  public DeviceDetailsFragment_MembersInjector(
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<WifiManager> mWiFiManagerProvider,
      Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider,
      Provider<ConnectionUtil> mConnectionUtilProvider,
      Provider<CacheUtil> mCacheUtilProvider,
      Provider<PreferenceUtil> mPreferenceUtilProvider) {
    // These checks run only with JVM assertions enabled; without them, nulls are stored unchecked.
    assert mPermissionUtilProvider != null;
    this.mPermissionUtilProvider = mPermissionUtilProvider;
    assert mWiFiManagerProvider != null;
    this.mWiFiManagerProvider = mWiFiManagerProvider;
    assert mAuthRecoveryUtilProvider != null;
    this.mAuthRecoveryUtilProvider = mAuthRecoveryUtilProvider;
    assert mConnectionUtilProvider != null;
    this.mConnectionUtilProvider = mConnectionUtilProvider;
    assert mCacheUtilProvider != null;
    this.mCacheUtilProvider = mCacheUtilProvider;
    assert mPreferenceUtilProvider != null;
    this.mPreferenceUtilProvider = mPreferenceUtilProvider;
  }

  /**
   * Does the same as the constructor. Arguments bind to fields by position, so callers must keep
   * this order.
   */
  public static MembersInjector<DeviceDetailsFragment> create(
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<WifiManager> mWiFiManagerProvider,
      Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider,
      Provider<ConnectionUtil> mConnectionUtilProvider,
      Provider<CacheUtil> mCacheUtilProvider,
      Provider<PreferenceUtil> mPreferenceUtilProvider) {
    return new DeviceDetailsFragment_MembersInjector(
        mPermissionUtilProvider,
        mWiFiManagerProvider,
        mAuthRecoveryUtilProvider,
        mConnectionUtilProvider,
        mCacheUtilProvider,
        mPreferenceUtilProvider);
  }

  @Override
  public void injectMembers(DeviceDetailsFragment instance) {
    // Null is rejected before any assignment, so a failed call changes no field.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The permission field is handled by the base injector, which receives the provider itself
    // rather than its value.
    BaseFragment_MembersInjector.injectMPermissionUtil(instance, mPermissionUtilProvider);
    instance.mWiFiManager = mWiFiManagerProvider.get();
    instance.mAuthRecoveryUtil = mAuthRecoveryUtilProvider.get();
    // DeviceDetailsFragment reads mConnectionUtil and mCacheUtil during its first load, so both
    // must be set before then.
    instance.mConnectionUtil = mConnectionUtilProvider.get();
    instance.mCacheUtil = mCacheUtilProvider.get();
    instance.mPreferenceUtil = mPreferenceUtilProvider.get();
  }
}
