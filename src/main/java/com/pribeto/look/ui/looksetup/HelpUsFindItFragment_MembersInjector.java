/*
 * Fills a HelpUsFindItFragment's injected fields from four providers. The constructor, or create,
 * stores the providers. injectMembers then calls get on each provider every time it runs: the
 * permission utility is set through the base fragment's injector, and the Wi-Fi manager, mYaleLook
 * and mSnackbarUtil are assigned directly.
 */
package com.pribeto.look.ui.looksetup;

import android.net.wifi.WifiManager;

import com.pribeto.look.core.YaleLook;
import com.pribeto.look.ui.base.BaseFragment_MembersInjector;
import com.pribeto.look.util.PermissionUtil;
import com.pribeto.look.util.SnackbarUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HelpUsFindItFragment_MembersInjector implements MembersInjector<HelpUsFindItFragment> {
  private final Provider<PermissionUtil> mPermissionUtilProvider;

  private final Provider<WifiManager> mWiFiManagerProvider;

  private final Provider<YaleLook> mYaleLookProvider;

  private final Provider<SnackbarUtil> mSnackbarUtilProvider;

  public HelpUsFindItFragment_MembersInjector(
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<WifiManager> mWiFiManagerProvider,
      Provider<YaleLook> mYaleLookProvider,
      Provider<SnackbarUtil> mSnackbarUtilProvider) {
    // These asserts check only when assertions are enabled. Otherwise a null provider surfaces as
    // a NullPointerException later, in injectMembers.
    assert mPermissionUtilProvider != null;
    this.mPermissionUtilProvider = mPermissionUtilProvider;
    assert mWiFiManagerProvider != null;
    this.mWiFiManagerProvider = mWiFiManagerProvider;
    assert mYaleLookProvider != null;
    this.mYaleLookProvider = mYaleLookProvider;
    assert mSnackbarUtilProvider != null;
    this.mSnackbarUtilProvider = mSnackbarUtilProvider;
  }

  public static MembersInjector<HelpUsFindItFragment> create(
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<WifiManager> mWiFiManagerProvider,
      Provider<YaleLook> mYaleLookProvider,
      Provider<SnackbarUtil> mSnackbarUtilProvider) {
    return new HelpUsFindItFragment_MembersInjector(
        mPermissionUtilProvider,
        mWiFiManagerProvider,
        mYaleLookProvider,
        mSnackbarUtilProvider);
  }

  @Override
  public void injectMembers(HelpUsFindItFragment instance) {
    // Null is rejected up front so that the error names the cause instead of failing inside the
    // first assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class's field is set by the base class's own injector, which is handed the provider
    // rather than a value.
    BaseFragment_MembersInjector.injectMPermissionUtil(instance, mPermissionUtilProvider);
    // Whether each get returns a new or a shared instance depends on how that provider is scoped.
    instance.mWiFiManager = mWiFiManagerProvider.get();
    instance.mYaleLook = mYaleLookProvider.get();
    instance.mSnackbarUtil = mSnackbarUtilProvider.get();
  }
}
