/*
 * Fills the injectable fields of a DoorbellPressFragment from eight providers supplied up front.
 * The constructor, or create, stores the providers. Each injectMembers call then hands the
 * permission provider to BaseFragment_MembersInjector and assigns the other seven fields from
 * get() calls made during that call. The fragment must be non-null, and every provider is read on
 * each injection.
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
import com.pribeto.look.util.PreferenceUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DoorbellPressFragment_MembersInjector implements MembersInjector<DoorbellPressFragment> {
  /**
   * Held for the life of this injector and read only in injectMembers, so one injector can fill
   * many fragments.
   */
  private final Provider<PermissionUtil> mPermissionUtilProvider;

  private final Provider<WifiManager> mWiFiManagerProvider;

  private final Provider<CacheUtil> mCacheUtilProvider;

  private final Provider<ConnectionUtil> mConnectionUtilProvider;

  private final Provider<DateUtil> mDateUtilProvider;

  private final Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider;

  private final Provider<NotificationUtil> mNotificationUtilProvider;

  private final Provider<PreferenceUtil> mPreferenceUtilProvider;

  public DoorbellPressFragment_MembersInjector(Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<WifiManager> mWiFiManagerProvider, Provider<CacheUtil> mCacheUtilProvider,
      Provider<ConnectionUtil> mConnectionUtilProvider, Provider<DateUtil> mDateUtilProvider,
      Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider,
      Provider<NotificationUtil> mNotificationUtilProvider,
      Provider<PreferenceUtil> mPreferenceUtilProvider) {  
    // These asserts run only when Java assertions are enabled. With them off, a null provider is
    // stored as is and fails with a NullPointerException on first use in injectMembers.
    assert mPermissionUtilProvider != null;
    this.mPermissionUtilProvider = mPermissionUtilProvider;
    assert mWiFiManagerProvider != null;
    this.mWiFiManagerProvider = mWiFiManagerProvider;
    assert mCacheUtilProvider != null;
    this.mCacheUtilProvider = mCacheUtilProvider;
    assert mConnectionUtilProvider != null;
    this.mConnectionUtilProvider = mConnectionUtilProvider;
    assert mDateUtilProvider != null;
    this.mDateUtilProvider = mDateUtilProvider;
    assert mAuthRecoveryUtilProvider != null;
    this.mAuthRecoveryUtilProvider = mAuthRecoveryUtilProvider;
    assert mNotificationUtilProvider != null;
    this.mNotificationUtilProvider = mNotificationUtilProvider;
    assert mPreferenceUtilProvider != null;
    this.mPreferenceUtilProvider = mPreferenceUtilProvider;
  }

  /**
   * Static factory that passes the eight providers to the constructor in the same order and
   * returns the injector typed as the MembersInjector interface.
   */
  public static MembersInjector<DoorbellPressFragment> create(Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<WifiManager> mWiFiManagerProvider, Provider<CacheUtil> mCacheUtilProvider,
      Provider<ConnectionUtil> mConnectionUtilProvider, Provider<DateUtil> mDateUtilProvider,
      Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider,
      Provider<NotificationUtil> mNotificationUtilProvider,
      Provider<PreferenceUtil> mPreferenceUtilProvider) {
    return new DoorbellPressFragment_MembersInjector(mPermissionUtilProvider, mWiFiManagerProvider, mCacheUtilProvider, mConnectionUtilProvider, mDateUtilProvider, mAuthRecoveryUtilProvider, mNotificationUtilProvider, mPreferenceUtilProvider);  }

  @Override
  public void injectMembers(DoorbellPressFragment instance) {
    // A null fragment is rejected before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled first, and the provider itself is passed rather than a value.
    // The subclass fields then each take the result of a get() made during this call.
    BaseFragment_MembersInjector.injectMPermissionUtil(instance, mPermissionUtilProvider);
    instance.mWiFiManager = mWiFiManagerProvider.get();
    instance.mCacheUtil = mCacheUtilProvider.get();
    instance.mConnectionUtil = mConnectionUtilProvider.get();
    instance.mDateUtil = mDateUtilProvider.get();
    instance.mAuthRecoveryUtil = mAuthRecoveryUtilProvider.get();
    instance.mNotificationUtil = mNotificationUtilProvider.get();
    instance.mPreferenceUtil = mPreferenceUtilProvider.get();
  }
}
