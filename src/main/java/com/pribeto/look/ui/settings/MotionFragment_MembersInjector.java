/*
 * Fills the injected fields of MotionFragment from seven providers. create builds the injector.
 * injectMembers takes a value from each provider per call and assigns it. This covers the five
 * fields MotionFragment declares plus two fields that the fragment inherits (permission util and
 * WifiManager).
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

/**
 * Each provider is held for the life of this injector and queried again on every injectMembers
 * call.
 */
public final class MotionFragment_MembersInjector implements MembersInjector<MotionFragment> {
  private final Provider<PermissionUtil> mPermissionUtilProvider;

  private final Provider<WifiManager> mWiFiManagerProvider;

  private final Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider;

  private final Provider<CacheUtil> mCacheUtilProvider;

  private final Provider<ConnectionUtil> mConnectionUtilProvider;

  private final Provider<DateUtil> mDateUtilProvider;

  private final Provider<NotificationUtil> mNotificationUtilProvider;

  /**
   * The asserts check for null providers only when assertions are enabled. Otherwise a null
   * provider shows up later as a failure inside injectMembers.
   */
  public MotionFragment_MembersInjector(
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<WifiManager> mWiFiManagerProvider,
      Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider,
      Provider<CacheUtil> mCacheUtilProvider,
      Provider<ConnectionUtil> mConnectionUtilProvider,
      Provider<DateUtil> mDateUtilProvider,
      Provider<NotificationUtil> mNotificationUtilProvider) {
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
   * Static entry point with the same parameter order as the constructor.
   */
  public static MembersInjector<MotionFragment> create(
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<WifiManager> mWiFiManagerProvider,
      Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider,
      Provider<CacheUtil> mCacheUtilProvider,
      Provider<ConnectionUtil> mConnectionUtilProvider,
      Provider<DateUtil> mDateUtilProvider,
      Provider<NotificationUtil> mNotificationUtilProvider) {
    return new MotionFragment_MembersInjector(
        mPermissionUtilProvider,
        mWiFiManagerProvider,
        mAuthRecoveryUtilProvider,
        mCacheUtilProvider,
        mConnectionUtilProvider,
        mDateUtilProvider,
        mNotificationUtilProvider);
  }

  @Override
  public void injectMembers(MotionFragment instance) {
    // Rejects a null target before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The permission field belongs to the base fragment and is set by that class's helper, which
    // receives the provider itself rather than a value.
    BaseFragment_MembersInjector.injectMPermissionUtil(instance, mPermissionUtilProvider);
    // mWiFiManager is not declared in MotionFragment, so it comes from a superclass.
    instance.mWiFiManager = mWiFiManagerProvider.get();
    instance.mAuthRecoveryUtil = mAuthRecoveryUtilProvider.get();
    instance.mCacheUtil = mCacheUtilProvider.get();
    instance.mConnectionUtil = mConnectionUtilProvider.get();
    instance.mDateUtil = mDateUtilProvider.get();
    instance.mNotificationUtil = mNotificationUtilProvider.get();
  }
}
