/*
 * Fills a ProfileFragment's ten dependencies from Dagger providers. The providers arrive through
 * create or the constructor and are held for the injector's lifetime. When injectMembers is called
 * with a fragment, it first passes the permission provider to the base-class injector, then reads
 * the other nine providers in declaration order and writes each result into the matching fragment
 * field. No per-fragment state is kept between calls, so one injector can inject several fragments
 * in turn.
 */
package com.pribeto.look.ui.profile;

import com.pribeto.look.api.YaleAppUserService;
import com.pribeto.look.network.YaleLookNetwork;
import com.pribeto.look.ui.base.BaseFragment_MembersInjector;
import com.pribeto.look.util.AuthRecoveryUtil;
import com.pribeto.look.util.CacheUtil;
import com.pribeto.look.util.ConnectionUtil;
import com.pribeto.look.util.DateUtil;
import com.pribeto.look.util.PermissionUtil;
import com.pribeto.look.util.PreferenceUtil;
import com.pribeto.look.util.RxBusUtil;
import com.pribeto.look.util.SnackbarUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  /**
   * One provider per fragment dependency; keeping providers means values are fetched at injection
   * time rather than when this injector is built.
   */
  private final Provider<PermissionUtil> mPermissionUtilProvider;

  private final Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider;

  private final Provider<CacheUtil> mCacheUtilProvider;

  private final Provider<ConnectionUtil> mConnectionUtilProvider;

  private final Provider<DateUtil> mDateUtilProvider;

  private final Provider<PreferenceUtil> mPreferenceUtilProvider;

  private final Provider<RxBusUtil> mRxBusUtilProvider;

  private final Provider<SnackbarUtil> mSnackbarUtilProvider;

  private final Provider<YaleAppUserService> mYaleAppUserServiceProvider;

  private final Provider<YaleLookNetwork> mYaleLookNetworkProvider;

  public ProfileFragment_MembersInjector(
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider,
      Provider<CacheUtil> mCacheUtilProvider,
      Provider<ConnectionUtil> mConnectionUtilProvider,
      Provider<DateUtil> mDateUtilProvider,
      Provider<PreferenceUtil> mPreferenceUtilProvider,
      Provider<RxBusUtil> mRxBusUtilProvider,
      Provider<SnackbarUtil> mSnackbarUtilProvider,
      Provider<YaleAppUserService> mYaleAppUserServiceProvider,
      Provider<YaleLookNetwork> mYaleLookNetworkProvider) {
    // Each assert checks a provider before it is stored, but only when assertions are enabled;
    // with them off, a null provider surfaces as NullPointerException once injectMembers reaches
    // it.
    assert mPermissionUtilProvider != null;
    this.mPermissionUtilProvider = mPermissionUtilProvider;
    assert mAuthRecoveryUtilProvider != null;
    this.mAuthRecoveryUtilProvider = mAuthRecoveryUtilProvider;
    assert mCacheUtilProvider != null;
    this.mCacheUtilProvider = mCacheUtilProvider;
    assert mConnectionUtilProvider != null;
    this.mConnectionUtilProvider = mConnectionUtilProvider;
    assert mDateUtilProvider != null;
    this.mDateUtilProvider = mDateUtilProvider;
    assert mPreferenceUtilProvider != null;
    this.mPreferenceUtilProvider = mPreferenceUtilProvider;
    assert mRxBusUtilProvider != null;
    this.mRxBusUtilProvider = mRxBusUtilProvider;
    assert mSnackbarUtilProvider != null;
    this.mSnackbarUtilProvider = mSnackbarUtilProvider;
    assert mYaleAppUserServiceProvider != null;
    this.mYaleAppUserServiceProvider = mYaleAppUserServiceProvider;
    assert mYaleLookNetworkProvider != null;
    this.mYaleLookNetworkProvider = mYaleLookNetworkProvider;
  }

  /**
   * Same argument order as the constructor; because every Provider type here is distinct, a
   * swapped pair is a compile error rather than a silent mix-up.
   */
  public static MembersInjector<ProfileFragment> create(
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider,
      Provider<CacheUtil> mCacheUtilProvider,
      Provider<ConnectionUtil> mConnectionUtilProvider,
      Provider<DateUtil> mDateUtilProvider,
      Provider<PreferenceUtil> mPreferenceUtilProvider,
      Provider<RxBusUtil> mRxBusUtilProvider,
      Provider<SnackbarUtil> mSnackbarUtilProvider,
      Provider<YaleAppUserService> mYaleAppUserServiceProvider,
      Provider<YaleLookNetwork> mYaleLookNetworkProvider) {
    return new ProfileFragment_MembersInjector(

        mPermissionUtilProvider,
        mAuthRecoveryUtilProvider,
        mCacheUtilProvider,
        mConnectionUtilProvider,
        mDateUtilProvider,
        mPreferenceUtilProvider,
        mRxBusUtilProvider,
        mSnackbarUtilProvider,
        mYaleAppUserServiceProvider,
        mYaleLookNetworkProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    // Fails before touching any provider, so a null fragment never causes dependencies to be
    // created.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The permission dependency belongs to the base class, so it is delegated with the provider
    // itself and handled before any ProfileFragment field is assigned.
    BaseFragment_MembersInjector.injectMPermissionUtil(
        instance,

        mPermissionUtilProvider);
    // Plain field writes require these fields to be reachable from this package; if one get
    // throws, the remaining fields in this sequence are left unassigned.
    instance.mAuthRecoveryUtil = mAuthRecoveryUtilProvider.get();
    instance.mCacheUtil = mCacheUtilProvider.get();
    instance.mConnectionUtil = mConnectionUtilProvider.get();
    instance.mDateUtil = mDateUtilProvider.get();
    instance.mPreferenceUtil = mPreferenceUtilProvider.get();
    instance.mRxBusUtil = mRxBusUtilProvider.get();
    instance.mSnackbarUtil = mSnackbarUtilProvider.get();
    instance.mYaleAppUserService = mYaleAppUserServiceProvider.get();
    // The network dependency is assigned last, so it is unset if any earlier provider fails.
    instance.mYaleLookNetwork = mYaleLookNetworkProvider.get();
  }
}
