/*
 * Dagger members injector for BaseSettingsFragment that sets both fields it inherits,
 * mPermissionUtil and mWiFiManager, from their providers.
 */
package com.pribeto.look.ui.base;

import android.net.wifi.WifiManager;

import com.pribeto.look.util.PermissionUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseSettingsFragment_MembersInjector implements MembersInjector<BaseSettingsFragment> {
  private final Provider<PermissionUtil> mPermissionUtilProvider;

  private final Provider<WifiManager> mWiFiManagerProvider;

  public BaseSettingsFragment_MembersInjector(Provider<PermissionUtil> mPermissionUtilProvider, Provider<WifiManager> mWiFiManagerProvider) {  
    // These asserts act only when assertions are enabled; otherwise a null provider fails only
    // when injectMembers calls get on it.
    assert mPermissionUtilProvider != null;
    this.mPermissionUtilProvider = mPermissionUtilProvider;
    assert mWiFiManagerProvider != null;
    this.mWiFiManagerProvider = mWiFiManagerProvider;
  }

  public static MembersInjector<BaseSettingsFragment> create(
      Provider<PermissionUtil> mPermissionUtilProvider, Provider<WifiManager> mWiFiManagerProvider) {
    return new BaseSettingsFragment_MembersInjector(mPermissionUtilProvider, mWiFiManagerProvider);
  }

  @Override
  public void injectMembers(BaseSettingsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPermissionUtil = mPermissionUtilProvider.get();
    // mWiFiManager is not declared in BaseSettingsFragment, so it comes from a superclass.
    instance.mWiFiManager = mWiFiManagerProvider.get();
  }
}
