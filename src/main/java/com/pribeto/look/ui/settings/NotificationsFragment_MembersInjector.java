/*
 * Dagger members injector that fills the injectable fields of NotificationsFragment from seven
 * providers. The fields come both from its base class and from the fragment itself. The
 * constructor or create stores the providers, and injectMembers then sets every field by calling
 * each provider's get() once. The static inject methods set a single field each, for code that
 * injects fields one at a time.
 */
package com.pribeto.look.ui.settings;

import android.net.wifi.WifiManager;

import com.pribeto.look.api.NotificationService;
import com.pribeto.look.ui.base.BaseFragment_MembersInjector;
import com.pribeto.look.util.AuthRecoveryUtil;
import com.pribeto.look.util.CacheUtil;
import com.pribeto.look.util.ConnectionUtil;
import com.pribeto.look.util.PermissionUtil;
import com.pribeto.look.util.PreferenceUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds one provider per injected field; the first two feed fields declared above
 * NotificationsFragment.
 */
public final class NotificationsFragment_MembersInjector implements MembersInjector<NotificationsFragment> {
  private final Provider<PermissionUtil> mPermissionUtilProvider;

  private final Provider<WifiManager> mWiFiManagerProvider;

  private final Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider;

  private final Provider<CacheUtil> mCacheUtilProvider;

  private final Provider<ConnectionUtil> mConnectionUtilProvider;

  private final Provider<PreferenceUtil> mPreferenceUtilProvider;

  private final Provider<NotificationService> mNotificationServiceProvider;

  /**
   * The parameter order must match create and the component that calls it, because several
   * providers share no type that would catch a swap.
   */
  public NotificationsFragment_MembersInjector(
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<WifiManager> mWiFiManagerProvider,
      Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider,
      Provider<CacheUtil> mCacheUtilProvider,
      Provider<ConnectionUtil> mConnectionUtilProvider,
      Provider<PreferenceUtil> mPreferenceUtilProvider,
      Provider<NotificationService> mNotificationServiceProvider) {
    // Java assert statements only run when assertions are enabled, so on a normal run a null
    // provider is stored without complaint.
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
  }

  /**
   * A static factory that only forwards its arguments, in the same order, to the constructor.
   */
  public static MembersInjector<NotificationsFragment> create(
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<WifiManager> mWiFiManagerProvider,
      Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider,
      Provider<CacheUtil> mCacheUtilProvider,
      Provider<ConnectionUtil> mConnectionUtilProvider,
      Provider<PreferenceUtil> mPreferenceUtilProvider,
      Provider<NotificationService> mNotificationServiceProvider) {
    return new NotificationsFragment_MembersInjector(
        mPermissionUtilProvider,
        mWiFiManagerProvider,
        mAuthRecoveryUtilProvider,
        mCacheUtilProvider,
        mConnectionUtilProvider,
        mPreferenceUtilProvider,
        mNotificationServiceProvider);
  }

  /**
   * The fragment's onViewCreated reaches this through the application component's inject call, so
   * every field is set before the fragment uses it.
   */
  @Override
  public void injectMembers(NotificationsFragment instance) {
    // A null instance fails at once with an explicit message instead of failing on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class permission field is set through the base injector's static helper, and the
    // fragment's own fields follow.
    BaseFragment_MembersInjector.injectMPermissionUtil(instance, mPermissionUtilProvider);
    // The WifiManager field is set directly here rather than through a base injector helper.
    instance.mWiFiManager = mWiFiManagerProvider.get();
    instance.mAuthRecoveryUtil = mAuthRecoveryUtilProvider.get();
    instance.mCacheUtil = mCacheUtilProvider.get();
    instance.mConnectionUtil = mConnectionUtilProvider.get();
    instance.mPreferenceUtil = mPreferenceUtilProvider.get();
    instance.mNotificationService = mNotificationServiceProvider.get();
  }

  /**
   * Each static helper gets a fresh value from its provider and writes only that field, leaving
   * the others unchanged.
   */
  public static void injectMAuthRecoveryUtil(
      NotificationsFragment instance, Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider) {
    instance.mAuthRecoveryUtil = mAuthRecoveryUtilProvider.get();
  }

  public static void injectMCacheUtil(
      NotificationsFragment instance, Provider<CacheUtil> mCacheUtilProvider) {
    instance.mCacheUtil = mCacheUtilProvider.get();
  }

  public static void injectMConnectionUtil(
      NotificationsFragment instance, Provider<ConnectionUtil> mConnectionUtilProvider) {
    instance.mConnectionUtil = mConnectionUtilProvider.get();
  }

  public static void injectMPreferenceUtil(
      NotificationsFragment instance, Provider<PreferenceUtil> mPreferenceUtilProvider) {
    instance.mPreferenceUtil = mPreferenceUtilProvider.get();
  }

  public static void injectMNotificationService(
      NotificationsFragment instance, Provider<NotificationService> mNotificationServiceProvider) {
    instance.mNotificationService = mNotificationServiceProvider.get();
  }
}
