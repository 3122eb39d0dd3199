/*
 * Dagger members injector for BaseWifiDirectFragment that holds providers for PermissionUtil and
 * WifiManager. injectMembers writes a fresh get() result into mWiFiManager and into
 * mPermissionUtil, a field the fragment inherits. BaseWifiDirectFragment.onCreate reaches this
 * through the application component.
 */
package com.pribeto.look.ui.base;

import android.net.wifi.WifiManager;

import com.pribeto.look.util.PermissionUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseWifiDirectFragment_MembersInjector implements MembersInjector<BaseWifiDirectFragment> {
  private final Provider<PermissionUtil> mPermissionUtilProvider;
  private final Provider<WifiManager> mWiFiManagerProvider;

  public BaseWifiDirectFragment_MembersInjector(
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<WifiManager> mWiFiManagerProvider) {
    // These null checks only run when assertions are enabled.
    assert mPermissionUtilProvider != null;
    this.mPermissionUtilProvider = mPermissionUtilProvider;
    assert mWiFiManagerProvider != null;
    this.mWiFiManagerProvider = mWiFiManagerProvider;
  }

  public static MembersInjector<BaseWifiDirectFragment> create(
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<WifiManager> mWiFiManagerProvider) {
    return new BaseWifiDirectFragment_MembersInjector(
        mPermissionUtilProvider, mWiFiManagerProvider);
  }

  @Override
  public void injectMembers(BaseWifiDirectFragment instance) {
    // The null check runs before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPermissionUtil = mPermissionUtilProvider.get();
    instance.mWiFiManager = mWiFiManagerProvider.get();
  }
}
