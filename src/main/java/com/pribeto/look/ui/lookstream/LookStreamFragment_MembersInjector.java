/*
 * Sets all seven injected dependencies of LookStreamFragment, each from its own provider. The
 * permission helper is set through the base fragment's injector. The auth recovery, date,
 * preference, Rx bus, snackbar and app service fields are then written directly. The constructor
 * and create take the providers in the same fixed order.
 */
package com.pribeto.look.ui.lookstream;

import com.pribeto.look.api.YaleAppService;
import com.pribeto.look.ui.base.BaseFragment_MembersInjector;
import com.pribeto.look.util.AuthRecoveryUtil;
import com.pribeto.look.util.DateUtil;
import com.pribeto.look.util.PermissionUtil;
import com.pribeto.look.util.PreferenceUtil;
import com.pribeto.look.util.RxBusUtil;
import com.pribeto.look.util.SnackbarUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LookStreamFragment_MembersInjector implements MembersInjector<LookStreamFragment> {
  private final Provider<PermissionUtil> mPermissionUtilProvider;

  private final Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider;

  private final Provider<DateUtil> mDateUtilProvider;

  private final Provider<PreferenceUtil> mPreferenceUtilProvider;

  private final Provider<RxBusUtil> mRxBusUtilProvider;

  private final Provider<SnackbarUtil> mSnackbarUtilProvider;

  private final Provider<YaleAppService> mYaleAppServiceProvider;

  public LookStreamFragment_MembersInjector(
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider,
      Provider<DateUtil> mDateUtilProvider,
      Provider<PreferenceUtil> mPreferenceUtilProvider,
      Provider<RxBusUtil> mRxBusUtilProvider,
      Provider<SnackbarUtil> mSnackbarUtilProvider,
      Provider<YaleAppService> mYaleAppServiceProvider) {
    // These assertions hold only when assertions are enabled; in a normal run a null provider
    // shows up as a NullPointerException on the first injectMembers call.
    assert mPermissionUtilProvider != null;
    this.mPermissionUtilProvider = mPermissionUtilProvider;
    assert mAuthRecoveryUtilProvider != null;
    this.mAuthRecoveryUtilProvider = mAuthRecoveryUtilProvider;
    assert mDateUtilProvider != null;
    this.mDateUtilProvider = mDateUtilProvider;
    assert mPreferenceUtilProvider != null;
    this.mPreferenceUtilProvider = mPreferenceUtilProvider;
    assert mRxBusUtilProvider != null;
    this.mRxBusUtilProvider = mRxBusUtilProvider;
    assert mSnackbarUtilProvider != null;
    this.mSnackbarUtilProvider = mSnackbarUtilProvider;
    assert mYaleAppServiceProvider != null;
    this.mYaleAppServiceProvider = mYaleAppServiceProvider;
  }

  /**
   * A static factory equal to the constructor, returned as the MembersInjector interface type.
   */
  public static MembersInjector<LookStreamFragment> create(
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider,
      Provider<DateUtil> mDateUtilProvider,
      Provider<PreferenceUtil> mPreferenceUtilProvider,
      Provider<RxBusUtil> mRxBusUtilProvider,
      Provider<SnackbarUtil> mSnackbarUtilProvider,
      Provider<YaleAppService> mYaleAppServiceProvider) {
    return new LookStreamFragment_MembersInjector(
        mPermissionUtilProvider, 
        mAuthRecoveryUtilProvider, 
        mDateUtilProvider, 
        mPreferenceUtilProvider, 
        mRxBusUtilProvider, 
        mSnackbarUtilProvider, 
        mYaleAppServiceProvider);
  }

  @Override
  public void injectMembers(LookStreamFragment instance) {
    // A null target fails here with an explicit message, before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class field goes through BaseFragment_MembersInjector, so every subclass injector
    // sets it the same way. The other six are written straight into LookStreamFragment's fields,
    // so those fields must stay accessible from this package.
    BaseFragment_MembersInjector.injectMPermissionUtil(instance, mPermissionUtilProvider);
    instance.mAuthRecoveryUtil = mAuthRecoveryUtilProvider.get();
    instance.mDateUtil = mDateUtilProvider.get();
    instance.mPreferenceUtil = mPreferenceUtilProvider.get();
    instance.mRxBusUtil = mRxBusUtilProvider.get();
    instance.mSnackbarUtil = mSnackbarUtilProvider.get();
    // Each dependency comes from its own get() call, so whether fragments share instances depends
    // on how each provider is scoped.
    instance.mYaleAppService = mYaleAppServiceProvider.get();
  }
}
