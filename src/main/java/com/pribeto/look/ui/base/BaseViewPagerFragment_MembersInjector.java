/*
 * Fills the injectable fields of an existing BaseViewPagerFragment from ten Dagger providers. The
 * constructor, or the static create factory, stores one Provider per dependency. injectMembers
 * then calls get() on each provider and writes the result straight into the matching field of the
 * fragment passed in. The static injectX helpers set a single field from a provider the caller
 * supplies, and they exist for seven of the ten fields. Each call asks the provider again, so
 * whether fragments share an instance depends on how each provider is scoped.
 */
package com.pribeto.look.ui.base;

import android.net.wifi.WifiManager;

import com.pribeto.look.api.NotificationService;
import com.pribeto.look.util.AuthRecoveryUtil;
import com.pribeto.look.util.CacheUtil;
import com.pribeto.look.util.ConnectionUtil;
import com.pribeto.look.util.NotificationUtil;
import com.pribeto.look.util.PermissionUtil;
import com.pribeto.look.util.PreferenceUtil;
import com.pribeto.look.util.RxBusUtil;
import com.pribeto.look.util.SnackbarUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector so that a component can populate a fragment it did not
 * construct, for example one the framework creates.
 */
public final class BaseViewPagerFragment_MembersInjector implements MembersInjector<BaseViewPagerFragment> {
  /**
   * Each provider is kept for the injector's lifetime and is consulted again on every
   * injectMembers call rather than resolved once here.
   */
  private final Provider<PermissionUtil> mPermissionUtilProvider;
  private final Provider<WifiManager> mWiFiManagerProvider;
  private final Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider;
  private final Provider<CacheUtil> mCacheUtilProvider;
  private final Provider<ConnectionUtil> mConnectionUtilProvider;
  private final Provider<PreferenceUtil> mPreferenceUtilProvider;
  private final Provider<NotificationService> mNotificationServiceProvider;
  private final Provider<NotificationUtil> mNotificationUtilProvider;
  private final Provider<RxBusUtil> mRxBusUtilProvider;
  private final Provider<SnackbarUtil> mSnackbarUtilProvider;

  public BaseViewPagerFragment_MembersInjector(
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<WifiManager> mWiFiManagerProvider,
      Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider,
      Provider<CacheUtil> mCacheUtilProvider,
      Provider<ConnectionUtil> mConnectionUtilProvider,
      Provider<PreferenceUtil> mPreferenceUtilProvider,
      Provider<NotificationService> mNotificationServiceProvider,
      Provider<NotificationUtil> mNotificationUtilProvider,
      Provider<RxBusUtil> mRxBusUtilProvider,
      Provider<SnackbarUtil> mSnackbarUtilProvider) {
    // These checks only run when the JVM has assertions enabled. Otherwise a null provider is
    // stored silently and fails later with a NullPointerException inside injectMembers.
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
    assert mNotificationServiceProvider != null;
    this.mNotificationServiceProvider = mNotificationServiceProvider;
    assert mNotificationUtilProvider != null;
    this.mNotificationUtilProvider = mNotificationUtilProvider;
    assert mRxBusUtilProvider != null;
    this.mRxBusUtilProvider = mRxBusUtilProvider;
    assert mSnackbarUtilProvider != null;
    this.mSnackbarUtilProvider = mSnackbarUtilProvider;
  }

  /**
   * Static factory that hands back the interface type. Parameters are positional and passed
   * through unchanged to the constructor.
   */
  public static MembersInjector<BaseViewPagerFragment> create(
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<WifiManager> mWiFiManagerProvider,
      Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider,
      Provider<CacheUtil> mCacheUtilProvider,
      Provider<ConnectionUtil> mConnectionUtilProvider,
      Provider<PreferenceUtil> mPreferenceUtilProvider,
      Provider<NotificationService> mNotificationServiceProvider,
      Provider<NotificationUtil> mNotificationUtilProvider,
      Provider<RxBusUtil> mRxBusUtilProvider,
      Provider<SnackbarUtil> mSnackbarUtilProvider) {
    return new BaseViewPagerFragment_MembersInjector(
        mPermissionUtilProvider,
        mWiFiManagerProvider,
        mAuthRecoveryUtilProvider,
        mCacheUtilProvider,
        mConnectionUtilProvider,
        mPreferenceUtilProvider,
        mNotificationServiceProvider,
        mNotificationUtilProvider,
        mRxBusUtilProvider,
        mSnackbarUtilProvider);
  }

  @Override
  public void injectMembers(BaseViewPagerFragment instance) {
    // Rejecting a null target before touching any provider means no get() call and none of its
    // side effects happen for a bad argument.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned directly, so in BaseViewPagerFragment and its superclasses they must
    // stay non-private and visible to this package. Making one private would break this code.
    instance.mPermissionUtil = mPermissionUtilProvider.get();
    instance.mWiFiManager = mWiFiManagerProvider.get();
    instance.mAuthRecoveryUtil = mAuthRecoveryUtilProvider.get();
    instance.mCacheUtil = mCacheUtilProvider.get();
    instance.mConnectionUtil = mConnectionUtilProvider.get();
    instance.mPreferenceUtil = mPreferenceUtilProvider.get();
    instance.mNotificationService = mNotificationServiceProvider.get();
    instance.mNotificationUtil = mNotificationUtilProvider.get();
    instance.mRxBusUtil = mRxBusUtilProvider.get();
    instance.mSnackbarUtil = mSnackbarUtilProvider.get();
  }

  /**
   * This helper sets one field without building the whole injector. It has no null check on the
   * instance, so a null instance fails with a NullPointerException on the field write.
   */
  public static void injectMAuthRecoveryUtil(BaseViewPagerFragment instance,
      Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider) {
    instance.mAuthRecoveryUtil = mAuthRecoveryUtilProvider.get();
  }

  public static void injectMCacheUtil(BaseViewPagerFragment instance,
      Provider<CacheUtil> mCacheUtilProvider) {
    instance.mCacheUtil = mCacheUtilProvider.get();
  }

  public static void injectMConnectionUtil(BaseViewPagerFragment instance,
      Provider<ConnectionUtil> mConnectionUtilProvider) {
    instance.mConnectionUtil = mConnectionUtilProvider.get();
  }

  public static void injectMPreferenceUtil(BaseViewPagerFragment instance,
      Provider<PreferenceUtil> mPreferenceUtilProvider) {
    instance.mPreferenceUtil = mPreferenceUtilProvider.get();
  }

  public static void injectMNotificationService(BaseViewPagerFragment instance,
      Provider<NotificationService> mNotificationServiceProvider) {
    instance.mNotificationService = mNotificationServiceProvider.get();
  }

  public static void injectMNotificationUtil(BaseViewPagerFragment instance,
      Provider<NotificationUtil> mNotificationUtilProvider) {
    instance.mNotificationUtil = mNotificationUtilProvider.get();
  }

  public static void injectMRxBusUtil(BaseViewPagerFragment instance,
      Provider<RxBusUtil> mRxBusUtilProvider) {
    instance.mRxBusUtil = mRxBusUtilProvider.get();
  }
}
