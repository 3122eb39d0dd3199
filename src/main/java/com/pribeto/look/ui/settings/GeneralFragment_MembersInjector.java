/*
 * Fills a GeneralFragment's dependency fields from seven Dagger providers. The providers are
 * captured once, either through the constructor or through create, and held in final fields. Each
 * call to injectMembers asks every provider for a value with get() and writes it into the
 * fragment. The PermissionUtil dependency is handed to BaseFragment_MembersInjector, so the
 * base-class field is set by the base injector's own routine. The other six fields are assigned
 * directly, which only compiles while those fields in GeneralFragment are not private.
 */
package com.pribeto.look.ui.settings;

import android.net.wifi.WifiManager;

import com.pribeto.look.ui.base.BaseFragment_MembersInjector;
import com.pribeto.look.util.AuthRecoveryUtil;
import com.pribeto.look.util.CacheUtil;
import com.pribeto.look.util.ConnectionUtil;
import com.pribeto.look.util.DateUtil;
import com.pribeto.look.util.NotificationUtil;
import com.pribeto.look.util.PermissionUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeneralFragment_MembersInjector implements MembersInjector<GeneralFragment> {
  /**
   * Passed on whole to the base injector rather than resolved here, so this class never calls
   * get() on it.
   */
  private final Provider<PermissionUtil> mPermissionUtilProvider;

  private final Provider<WifiManager> mWiFiManagerProvider;

  private final Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider;

  private final Provider<CacheUtil> mCacheUtilProvider;

  private final Provider<ConnectionUtil> mConnectionUtilProvider;

  private final Provider<DateUtil> mDateUtilProvider;

  private final Provider<NotificationUtil> mNotificationUtilProvider;

  public GeneralFragment_MembersInjector(
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<WifiManager> mWiFiManagerProvider,
      Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider,
      Provider<CacheUtil> mCacheUtilProvider,
      Provider<ConnectionUtil> mConnectionUtilProvider,
      Provider<DateUtil> mDateUtilProvider,
      Provider<NotificationUtil> mNotificationUtilProvider) {
    // These checks run only when Java assertions are enabled. Otherwise a null provider is stored
    // as-is and fails later; for example, a null mWiFiManagerProvider throws when injectMembers
    // calls get() on it.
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
    assert mDateUtilProvider != null;
    this.mDateUtilProvider = mDateUtilProvider;
    assert mNotificationUtilProvider != null;
    this.mNotificationUtilProvider = mNotificationUtilProvider;
  }

  /**
   * Static factory equivalent to the constructor; it returns the instance typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<GeneralFragment> create(
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<WifiManager> mWiFiManagerProvider,
      Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider,
      Provider<CacheUtil> mCacheUtilProvider,
      Provider<ConnectionUtil> mConnectionUtilProvider,
      Provider<DateUtil> mDateUtilProvider,
      Provider<NotificationUtil> mNotificationUtilProvider) {
    return new GeneralFragment_MembersInjector(
        mPermissionUtilProvider,
        mWiFiManagerProvider,
        mAuthRecoveryUtilProvider,
        mCacheUtilProvider,
        mConnectionUtilProvider,
        mDateUtilProvider,
        mNotificationUtilProvider);
  }

  @Override
  public void injectMembers(GeneralFragment instance) {
    // Checked up front so a null target fails with a clear message before any provider is asked
    // for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Hands over the provider rather than its value, so the base injector decides when get() is
    // called.
    BaseFragment_MembersInjector.injectMPermissionUtil(instance, mPermissionUtilProvider);
    // get() runs on every injection; whether two fragments share one WifiManager depends on how
    // that provider is scoped in the Dagger graph.
    instance.mWiFiManager = mWiFiManagerProvider.get();
    instance.mAuthRecoveryUtil = mAuthRecoveryUtilProvider.get();
    instance.mCacheUtil = mCacheUtilProvider.get();
    instance.mConnectionUtil = mConnectionUtilProvider.get();
    instance.mDateUtil = mDateUtilProvider.get();
    instance.mNotificationUtil = mNotificationUtilProvider.get();
  }
}
