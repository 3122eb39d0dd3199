/*
 * Fills a SelectNetworkFragment's injected fields from four Dagger providers. create builds the
 * injector from the providers. injectMembers rejects a null instance, assigns the permission
 * utility through the base fragment's injector, then sets the Wi-Fi manager, the core object and
 * the snackbar helper directly. Each provider's get() is called once per injection.
 */
package com.pribeto.look.ui.looksetup;

import android.net.wifi.WifiManager;

import com.pribeto.look.core.YaleLook;
import com.pribeto.look.ui.base.BaseFragment_MembersInjector;
import com.pribeto.look.util.PermissionUtil;
import com.pribeto.look.util.SnackbarUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectNetworkFragment_MembersInjector
    implements MembersInjector<SelectNetworkFragment> {
  private final Provider<PermissionUtil> mPermissionUtilProvider;
  private final Provider<WifiManager> mWiFiManagerProvider;
  private final Provider<YaleLook> mYaleLookProvider;
  private final Provider<SnackbarUtil> mSnackbarUtilProvider;

  public SelectNetworkFragment_MembersInjector(
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<WifiManager> mWiFiManagerProvider,
      Provider<YaleLook> mYaleLookProvider,
      Provider<SnackbarUtil> mSnackbarUtilProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise the providers are
    // stored unchecked.
    assert mPermissionUtilProvider != null;
    this.mPermissionUtilProvider = mPermissionUtilProvider;
    assert mWiFiManagerProvider != null;
    this.mWiFiManagerProvider = mWiFiManagerProvider;
    assert mYaleLookProvider != null;
    this.mYaleLookProvider = mYaleLookProvider;
    assert mSnackbarUtilProvider != null;
    this.mSnackbarUtilProvider = mSnackbarUtilProvider;
  }

  public static MembersInjector<SelectNetworkFragment> create(
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<WifiManager> mWiFiManagerProvider,
      Provider<YaleLook> mYaleLookProvider,
      Provider<SnackbarUtil> mSnackbarUtilProvider) {
    return new SelectNetworkFragment_MembersInjector(
        mPermissionUtilProvider, mWiFiManagerProvider, mYaleLookProvider, mSnackbarUtilProvider);
  }

  @Override
  public void injectMembers(SelectNetworkFragment instance) {
    // A null instance fails at once with a clear message instead of at the first field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Handled by the base fragment's injector instead of a direct assignment here.
    BaseFragment_MembersInjector.injectMPermissionUtil(instance, mPermissionUtilProvider);
    // Whether get() returns a new or a shared instance depends on the scope of the binding behind
    // each provider.
    instance.mWiFiManager = mWiFiManagerProvider.get();
    instance.mYaleLook = mYaleLookProvider.get();
    instance.mSnackbarUtil = mSnackbarUtilProvider.get();
  }
}
