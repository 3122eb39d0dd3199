/*
 * Fills the injected fields of WiFiDirectFragment from four providers, one for each dependency.
 * The permission helper is set through the base fragment's injector, so the base-class field is
 * handled the same way for every subclass. The Wi-Fi manager, preference and snackbar fields are
 * then assigned directly. Each provider's get() is called once per injectMembers call.
 */
package com.pribeto.look.ui.looksetup;

import android.net.wifi.WifiManager;

import com.pribeto.look.ui.base.BaseFragment_MembersInjector;
import com.pribeto.look.util.PermissionUtil;
import com.pribeto.look.util.PreferenceUtil;
import com.pribeto.look.util.SnackbarUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WiFiDirectFragment_MembersInjector implements MembersInjector<WiFiDirectFragment> {
  private final Provider<PermissionUtil> mPermissionUtilProvider;

  private final Provider<WifiManager> mWiFiManagerProvider;

  private final Provider<PreferenceUtil> mPreferenceUtilProvider;

  private final Provider<SnackbarUtil> mSnackbarUtilProvider;

  public WiFiDirectFragment_MembersInjector(
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<WifiManager> mWiFiManagerProvider,
      Provider<PreferenceUtil> mPreferenceUtilProvider,
      Provider<SnackbarUtil> mSnackbarUtilProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider fails later,
    // inside injectMembers.
    assert mPermissionUtilProvider != null;
    this.mPermissionUtilProvider = mPermissionUtilProvider;
    assert mWiFiManagerProvider != null;
    this.mWiFiManagerProvider = mWiFiManagerProvider;
    assert mPreferenceUtilProvider != null;
    this.mPreferenceUtilProvider = mPreferenceUtilProvider;
    assert mSnackbarUtilProvider != null;
    this.mSnackbarUtilProvider = mSnackbarUtilProvider;
  }

  public static MembersInjector<WiFiDirectFragment> create(
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<WifiManager> mWiFiManagerProvider,
      Provider<PreferenceUtil> mPreferenceUtilProvider,
      Provider<SnackbarUtil> mSnackbarUtilProvider) {
    return new WiFiDirectFragment_MembersInjector(
        mPermissionUtilProvider, mWiFiManagerProvider, mPreferenceUtilProvider, mSnackbarUtilProvider);
  }

  @Override
  public void injectMembers(WiFiDirectFragment instance) {
    // A null target is rejected with a clear message before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectMPermissionUtil(instance, mPermissionUtilProvider);
    // mWiFiManager is not declared in WiFiDirectFragment itself and is written directly from this
    // package, so it must stay accessible here.
    instance.mWiFiManager = mWiFiManagerProvider.get();
    instance.mPreferenceUtil = mPreferenceUtilProvider.get();
    instance.mSnackbarUtil = mSnackbarUtilProvider.get();
  }
}
