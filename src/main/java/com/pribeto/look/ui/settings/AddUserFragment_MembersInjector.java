/*
 * Supplies an AddUserFragment with its dependencies from five providers. injectMembers hands the
 * PermissionUtil provider to the base fragment injector, then calls get on each remaining provider
 * and assigns the result straight to the fragment's fields, including mWiFiManager, which
 * AddUserFragment does not declare itself. A get call happens on every injection, so whether
 * instances are shared depends on how each provider is scoped. create only forwards its arguments
 * to the constructor.
 */
package com.pribeto.look.ui.settings;

import android.net.wifi.WifiManager;

import com.pribeto.look.ui.base.BaseFragment_MembersInjector;
import com.pribeto.look.util.AuthRecoveryUtil;
import com.pribeto.look.util.PermissionUtil;
import com.pribeto.look.util.PreferenceUtil;
import com.pribeto.look.util.SnackbarUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddUserFragment_MembersInjector implements MembersInjector<AddUserFragment> {
  /**
   * Providers are held rather than values, so each injectMembers call asks them again.
   */
  private final Provider<PermissionUtil> mPermissionUtilProvider;

  private final Provider<WifiManager> mWiFiManagerProvider;

  private final Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider;

  private final Provider<PreferenceUtil> mPreferenceUtilProvider;

  private final Provider<SnackbarUtil> mSnackbarUtilProvider;

  public AddUserFragment_MembersInjector(
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<WifiManager> mWiFiManagerProvider,
      Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider,
      Provider<PreferenceUtil> mPreferenceUtilProvider,
      Provider<SnackbarUtil> mSnackbarUtilProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider fails
    // later, at its get call.
    assert mPermissionUtilProvider != null;
    this.mPermissionUtilProvider = mPermissionUtilProvider;
    assert mWiFiManagerProvider != null;
    this.mWiFiManagerProvider = mWiFiManagerProvider;
    assert mAuthRecoveryUtilProvider != null;
    this.mAuthRecoveryUtilProvider = mAuthRecoveryUtilProvider;
    assert mPreferenceUtilProvider != null;
    this.mPreferenceUtilProvider = mPreferenceUtilProvider;
    assert mSnackbarUtilProvider != null;
    this.mSnackbarUtilProvider = mSnackbarUtilProvider;
  }

  public static MembersInjector<AddUserFragment> create(
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<WifiManager> mWiFiManagerProvider,
      Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider,
      Provider<PreferenceUtil> mPreferenceUtilProvider,
      Provider<SnackbarUtil> mSnackbarUtilProvider) {
    return new AddUserFragment_MembersInjector(
        mPermissionUtilProvider,
        mWiFiManagerProvider,
        mAuthRecoveryUtilProvider,
        mPreferenceUtilProvider,
        mSnackbarUtilProvider);
  }

  @Override
  public void injectMembers(AddUserFragment instance) {
    // A null fragment is rejected up front with an explicit message instead of failing on the
    // first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectMPermissionUtil(
        instance, mPermissionUtilProvider);
    // Direct assignment needs these fields to be visible from this class, which is why
    // AddUserFragment declares its @Inject fields public.
    instance.mWiFiManager = mWiFiManagerProvider.get();
    instance.mAuthRecoveryUtil = mAuthRecoveryUtilProvider.get();
    instance.mPreferenceUtil = mPreferenceUtilProvider.get();
    instance.mSnackbarUtil = mSnackbarUtilProvider.get();
  }
}
