/*
 * Fills the photo-or-video fragment's injected fields from three Providers given at construction.
 * The permission utility belongs to the base fragment and is set through the base injector; the
 * Wi-Fi manager and snackbar utility are assigned directly. Each injectMembers call asks every
 * provider again, so the provider decides whether instances are shared.
 */
package com.pribeto.look.ui.looksetup;

import android.net.wifi.WifiManager;

import com.pribeto.look.ui.base.BaseFragment_MembersInjector;
import com.pribeto.look.util.PermissionUtil;
import com.pribeto.look.util.SnackbarUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoOrVideoPreferenceFragment_MembersInjector
    implements MembersInjector<PhotoOrVideoPreferenceFragment> {
  private final Provider<PermissionUtil> mPermissionUtilProvider;

  private final Provider<WifiManager> mWiFiManagerProvider;

  private final Provider<SnackbarUtil> mSnackbarUtilProvider;

  public PhotoOrVideoPreferenceFragment_MembersInjector(
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<WifiManager> mWiFiManagerProvider,
      Provider<SnackbarUtil> mSnackbarUtilProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null provider is stored
    // and fails only when get() is called.
    assert mPermissionUtilProvider != null;
    this.mPermissionUtilProvider = mPermissionUtilProvider;
    assert mWiFiManagerProvider != null;
    this.mWiFiManagerProvider = mWiFiManagerProvider;
    assert mSnackbarUtilProvider != null;
    this.mSnackbarUtilProvider = mSnackbarUtilProvider;
  }

  public static MembersInjector<PhotoOrVideoPreferenceFragment> create(
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<WifiManager> mWiFiManagerProvider,
      Provider<SnackbarUtil> mSnackbarUtilProvider) {
    return new PhotoOrVideoPreferenceFragment_MembersInjector(
        mPermissionUtilProvider, mWiFiManagerProvider, mSnackbarUtilProvider);
  }

  @Override
  public void injectMembers(PhotoOrVideoPreferenceFragment instance) {
    // A null fragment is rejected up front, so no provider is consulted for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class field is set through the base fragment's injector, so this class does not
    // need to know how that field is filled.
    BaseFragment_MembersInjector.injectMPermissionUtil(instance, mPermissionUtilProvider);
    instance.mWiFiManager = mWiFiManagerProvider.get();
    instance.mSnackbarUtil = mSnackbarUtilProvider.get();
  }
}
