/*
 * Fills the dependency fields of a UsersFragment from eight providers given at construction.
 * create builds an injector, and injectMembers must be called with a non-null fragment before the
 * fragment uses any of those fields. The permission helper goes, still as a provider, to
 * BaseFragment_MembersInjector. The other seven fields are set directly on the fragment from
 * provider.get(), so every call to injectMembers asks each of those providers for a value again.
 */
package com.pribeto.look.ui.settings;

import android.net.wifi.WifiManager;

import com.pribeto.look.ui.base.BaseFragment_MembersInjector;
import com.pribeto.look.util.AuthRecoveryUtil;
import com.pribeto.look.util.CacheUtil;
import com.pribeto.look.util.ConnectionUtil;
import com.pribeto.look.util.PermissionUtil;
import com.pribeto.look.util.PreferenceUtil;
import com.pribeto.look.util.RxBusUtil;
import com.pribeto.look.util.SnackbarUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UsersFragment_MembersInjector implements MembersInjector<UsersFragment> {
  /**
   * Kept as a provider rather than a value because injectMembers passes it on unresolved to the
   * base-fragment injector.
   */
  private final Provider<PermissionUtil> mPermissionUtilProvider;

  private final Provider<WifiManager> mWiFiManagerProvider;

  private final Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider;

  private final Provider<CacheUtil> mCacheUtilProvider;

  private final Provider<ConnectionUtil> mConnectionUtilProvider;

  private final Provider<PreferenceUtil> mPreferenceUtilProvider;

  private final Provider<RxBusUtil> mRxBusUtilProvider;

  private final Provider<SnackbarUtil> mSnackbarUtilProvider;

  public UsersFragment_MembersInjector(
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<WifiManager> mWiFiManagerProvider,
      Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider,
      Provider<CacheUtil> mCacheUtilProvider,
      Provider<ConnectionUtil> mConnectionUtilProvider,
      Provider<PreferenceUtil> mPreferenceUtilProvider,
      Provider<RxBusUtil> mRxBusUtilProvider,
      Provider<SnackbarUtil> mSnackbarUtilProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails only when injectMembers calls get() on it.
    assert mPermissionUtilProvider != null;
    this.mPermissionUtilProvider = mPermissionUtilProvider;
    assert mWiFiManagerProvider != null;
    this.mWiFiManagerProvider = mWiFiManagerProvider;
    assert mAuthRecoveryUtilProvider != null;
    this.mAuthRecoveryUtilProvider = mAuthRecoveryUtilProvider;
    assert mCacheUtilProvider != null;
    this.mCacheUtilProvider = mCacheUtilProvider;
    assert mConnectionUtilProvider != null;
    this.mConnectionUtilProvider = mConnectionUtilProvider;
    assert mPreferenceUtilProvider != null;
    this.mPreferenceUtilProvider = mPreferenceUtilProvider;
    assert mRxBusUtilProvider != null;
    this.mRxBusUtilProvider = mRxBusUtilProvider;
    assert mSnackbarUtilProvider != null;
    this.mSnackbarUtilProvider = mSnackbarUtilProvider;
  }

  /**
   * Static factory that forwards its eight providers, in the same order, to the constructor.
   */
  public static MembersInjector<UsersFragment> create(
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<WifiManager> mWiFiManagerProvider,
      Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider,
      Provider<CacheUtil> mCacheUtilProvider,
      Provider<ConnectionUtil> mConnectionUtilProvider,
      Provider<PreferenceUtil> mPreferenceUtilProvider,
      Provider<RxBusUtil> mRxBusUtilProvider,
      Provider<SnackbarUtil> mSnackbarUtilProvider) {
    return new UsersFragment_MembersInjector(
        mPermissionUtilProvider,
        mWiFiManagerProvider,
        mAuthRecoveryUtilProvider,
        mCacheUtilProvider,
        mConnectionUtilProvider,
        mPreferenceUtilProvider,
        mRxBusUtilProvider,
        mSnackbarUtilProvider);
  }

  @Override
  public void injectMembers(UsersFragment instance) {
    // A null fragment is rejected with NullPointerException before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The permission field belongs to the base fragment type, so its assignment is left to the
    // base injector, which receives the provider itself.
    BaseFragment_MembersInjector.injectMPermissionUtil(instance, mPermissionUtilProvider);
    instance.mWiFiManager = mWiFiManagerProvider.get();
    instance.mAuthRecoveryUtil = mAuthRecoveryUtilProvider.get();
    instance.mCacheUtil = mCacheUtilProvider.get();
    instance.mConnectionUtil = mConnectionUtilProvider.get();
    instance.mPreferenceUtil = mPreferenceUtilProvider.get();
    instance.mRxBusUtil = mRxBusUtilProvider.get();
    instance.mSnackbarUtil = mSnackbarUtilProvider.get();
  }
}
