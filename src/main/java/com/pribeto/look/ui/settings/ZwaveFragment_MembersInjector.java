/*
 * Fills the injected fields of a ZwaveFragment from four providers given at construction.
 * injectMembers rejects a null fragment and hands the permission provider to
 * BaseFragment_MembersInjector for the base-fragment field. It then sets the auth-recovery,
 * snackbar and network fields from a fresh get() on each provider.
 */
package com.pribeto.look.ui.settings;

import com.pribeto.look.network.YaleLookNetwork;
import com.pribeto.look.ui.base.BaseFragment_MembersInjector;
import com.pribeto.look.util.AuthRecoveryUtil;
import com.pribeto.look.util.PermissionUtil;
import com.pribeto.look.util.SnackbarUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ZwaveFragment_MembersInjector implements MembersInjector<ZwaveFragment> {
  /**
   * Stored as a provider because it is passed on unresolved rather than read here.
   */
  private final Provider<PermissionUtil> mPermissionUtilProvider;

  private final Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider;

  private final Provider<SnackbarUtil> mSnackbarUtilProvider;

  private final Provider<YaleLookNetwork> mYaleLookNetworkProvider;

  public ZwaveFragment_MembersInjector(
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider,
      Provider<SnackbarUtil> mSnackbarUtilProvider,
      Provider<YaleLookNetwork> mYaleLookNetworkProvider) {
    // These asserts run only when assertions are enabled, so a null provider may be stored and
    // fail only at injection time.
    assert mPermissionUtilProvider != null;
    this.mPermissionUtilProvider = mPermissionUtilProvider;
    assert mAuthRecoveryUtilProvider != null;
    this.mAuthRecoveryUtilProvider = mAuthRecoveryUtilProvider;
    assert mSnackbarUtilProvider != null;
    this.mSnackbarUtilProvider = mSnackbarUtilProvider;
    assert mYaleLookNetworkProvider != null;
    this.mYaleLookNetworkProvider = mYaleLookNetworkProvider;
  }

  /**
   * Forwards its four providers unchanged, in the same order, to the constructor.
   */
  public static MembersInjector<ZwaveFragment> create(
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider,
      Provider<SnackbarUtil> mSnackbarUtilProvider,
      Provider<YaleLookNetwork> mYaleLookNetworkProvider) {
    return new ZwaveFragment_MembersInjector(
        mPermissionUtilProvider,
        mAuthRecoveryUtilProvider,
        mSnackbarUtilProvider,
        mYaleLookNetworkProvider);
  }

  @Override
  public void injectMembers(ZwaveFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectMPermissionUtil(instance, mPermissionUtilProvider);
    instance.mAuthRecoveryUtil = mAuthRecoveryUtilProvider.get();
    instance.mSnackbarUtil = mSnackbarUtilProvider.get();
    instance.mYaleLookNetwork = mYaleLookNetworkProvider.get();
  }
}
