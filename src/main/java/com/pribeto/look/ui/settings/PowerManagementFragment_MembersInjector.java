/*
 * Fills the injected fields of a PowerManagementFragment from seven Dagger providers. create and
 * the constructor only store the providers; each injectMembers call then asks every provider for a
 * value, so whether instances are shared depends on how those providers are scoped. The fragment
 * starts this through the application component in onViewCreated.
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

public final class PowerManagementFragment_MembersInjector implements MembersInjector<PowerManagementFragment> {
  /**
   * One provider per injected field across the fragment and its base classes; the first two feed
   * inherited fields.
   */
  private final Provider<PermissionUtil> mPermissionUtilProvider;
  private final Provider<WifiManager> mWiFiManagerProvider;
  private final Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider;
  private final Provider<CacheUtil> mCacheUtilProvider;
  private final Provider<ConnectionUtil> mConnectionUtilProvider;
  private final Provider<DateUtil> mDateUtilProvider;
  private final Provider<NotificationUtil> mNotificationUtilProvider;

  public PowerManagementFragment_MembersInjector(Provider<PermissionUtil> mPermissionUtilProvider, Provider<WifiManager> mWiFiManagerProvider, Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider, Provider<CacheUtil> mCacheUtilProvider, Provider<ConnectionUtil> mConnectionUtilProvider, Provider<DateUtil> mDateUtilProvider, Provider<NotificationUtil> mNotificationUtilProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and throws a NullPointerException when injection calls it.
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
   * Static factory that is equivalent to calling the constructor with the same seven providers.
   */
  public static MembersInjector<PowerManagementFragment> create(Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<WifiManager> mWiFiManagerProvider, Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider, Provider<CacheUtil> mCacheUtilProvider, Provider<ConnectionUtil> mConnectionUtilProvider, Provider<DateUtil> mDateUtilProvider, Provider<NotificationUtil> mNotificationUtilProvider) {    return new PowerManagementFragment_MembersInjector(mPermissionUtilProvider, mWiFiManagerProvider, mAuthRecoveryUtilProvider, mCacheUtilProvider, mConnectionUtilProvider, mDateUtilProvider, mNotificationUtilProvider);
  }

  @Override
  public void injectMembers(PowerManagementFragment instance) {
    // A null fragment is rejected with a NullPointerException before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields come first: the permission helper is set through the base fragment's
    // injector helper, which receives the provider itself, and the WiFi manager goes straight into
    // its inherited field.
    BaseFragment_MembersInjector.injectMPermissionUtil(instance, mPermissionUtilProvider);
    instance.mWiFiManager = mWiFiManagerProvider.get();
    // Then come the five utilities the fragment declares itself, with one get() call each.
    instance.mAuthRecoveryUtil = mAuthRecoveryUtilProvider.get();
    instance.mCacheUtil = mCacheUtilProvider.get();
    instance.mConnectionUtil = mConnectionUtilProvider.get();
    instance.mDateUtil = mDateUtilProvider.get();
    instance.mNotificationUtil = mNotificationUtilProvider.get();
  }
}
