/*
 * Injects eight dependencies, from AuthRecoveryUtil to YaleAppUserService, into a
 * BaseDrawerActivity. The constructor, or create, stores one Provider per dependency.
 * injectMembers then pulls a value from each provider and writes the matching field. The static
 * inject methods each set a single field from a provider the caller supplies. Nothing is cached
 * here, so every injection asks every provider again.
 */
package com.pribeto.look.ui.base;

import com.pribeto.look.api.YaleAppUserService;
import com.pribeto.look.broadcast.ConnectivityChangeBroadcastReceiver;
import com.pribeto.look.util.AuthRecoveryUtil;
import com.pribeto.look.util.CacheUtil;
import com.pribeto.look.util.ConnectionUtil;
import com.pribeto.look.util.PreferenceUtil;
import com.pribeto.look.util.RxBusUtil;
import com.pribeto.look.util.SnackbarUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseDrawerActivity_MembersInjector implements MembersInjector<BaseDrawerActivity> {
  /**
   * Each provider field is final and set once in the constructor, so one injector can serve many
   * activities without changing.
   */
  private final Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider;

  private final Provider<CacheUtil> mCacheUtilProvider;

  private final Provider<ConnectionUtil> mConnectionUtilProvider;

  private final Provider<ConnectivityChangeBroadcastReceiver> mConnectivityChangeBroadcastReceiverProvider;

  private final Provider<PreferenceUtil> mPreferenceUtilProvider;

  private final Provider<RxBusUtil> mRxBusUtilProvider;

  private final Provider<SnackbarUtil> mSnackbarUtilProvider;

  private final Provider<YaleAppUserService> mYaleAppUserServiceProvider;

  /**
   * Providers arrive in alphabetical order of the fields they fill, and create passes them through
   * unchanged in that same order.
   */
  public BaseDrawerActivity_MembersInjector(
      Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider,
      Provider<CacheUtil> mCacheUtilProvider,
      Provider<ConnectionUtil> mConnectionUtilProvider,
      Provider<ConnectivityChangeBroadcastReceiver> mConnectivityChangeBroadcastReceiverProvider,
      Provider<PreferenceUtil> mPreferenceUtilProvider,
      Provider<RxBusUtil> mRxBusUtilProvider,
      Provider<SnackbarUtil> mSnackbarUtilProvider,
      Provider<YaleAppUserService> mYaleAppUserServiceProvider) {
    // Each assert guards one provider but runs only with assertions enabled. Without them, a null
    // provider surfaces later as a NullPointerException inside injectMembers.
    assert mAuthRecoveryUtilProvider != null;
    this.mAuthRecoveryUtilProvider = mAuthRecoveryUtilProvider;
    assert mCacheUtilProvider != null;
    this.mCacheUtilProvider = mCacheUtilProvider;
    assert mConnectionUtilProvider != null;
    this.mConnectionUtilProvider = mConnectionUtilProvider;
    assert mConnectivityChangeBroadcastReceiverProvider != null;
    this.mConnectivityChangeBroadcastReceiverProvider = mConnectivityChangeBroadcastReceiverProvider;
    assert mPreferenceUtilProvider != null;
    this.mPreferenceUtilProvider = mPreferenceUtilProvider;
    assert mRxBusUtilProvider != null;
    this.mRxBusUtilProvider = mRxBusUtilProvider;
    assert mSnackbarUtilProvider != null;
    this.mSnackbarUtilProvider = mSnackbarUtilProvider;
    assert mYaleAppUserServiceProvider != null;
    this.mYaleAppUserServiceProvider = mYaleAppUserServiceProvider;
  }

  /**
   * A static factory equivalent to the constructor; it returns the injector typed as
   * MembersInjector<BaseDrawerActivity>.
   */
  public static MembersInjector<BaseDrawerActivity> create(
      Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider,
      Provider<CacheUtil> mCacheUtilProvider,
      Provider<ConnectionUtil> mConnectionUtilProvider,
      Provider<ConnectivityChangeBroadcastReceiver> mConnectivityChangeBroadcastReceiverProvider,
      Provider<PreferenceUtil> mPreferenceUtilProvider,
      Provider<RxBusUtil> mRxBusUtilProvider,
      Provider<SnackbarUtil> mSnackbarUtilProvider,
      Provider<YaleAppUserService> mYaleAppUserServiceProvider) {
    return new BaseDrawerActivity_MembersInjector(
        mAuthRecoveryUtilProvider,
        mCacheUtilProvider,
        mConnectionUtilProvider,
        mConnectivityChangeBroadcastReceiverProvider,
        mPreferenceUtilProvider,
        mRxBusUtilProvider,
        mSnackbarUtilProvider,
        mYaleAppUserServiceProvider);
  }

  @Override
  public void injectMembers(BaseDrawerActivity instance) {
    // A null activity is rejected before any provider's get() is called, so no provider does work
    // for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in the same alphabetical order as the providers. If one get() throws, the
    // fields before it stay assigned and the ones after it stay unset.
    instance.mAuthRecoveryUtil = mAuthRecoveryUtilProvider.get();
    instance.mCacheUtil = mCacheUtilProvider.get();
    instance.mConnectionUtil = mConnectionUtilProvider.get();
    instance.mConnectivityChangeBroadcastReceiver = mConnectivityChangeBroadcastReceiverProvider.get();
    instance.mPreferenceUtil = mPreferenceUtilProvider.get();
    instance.mRxBusUtil = mRxBusUtilProvider.get();
    instance.mSnackbarUtil = mSnackbarUtilProvider.get();
    instance.mYaleAppUserService = mYaleAppUserServiceProvider.get();
  }

  /**
   * Sets only mAuthRecoveryUtil from the given provider. The seven static methods below follow the
   * same pattern for their own fields, and none of them checks the instance for null.
   */
  public static void injectMAuthRecoveryUtil(
      BaseDrawerActivity instance, Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider) {
    instance.mAuthRecoveryUtil = mAuthRecoveryUtilProvider.get();
  }

  public static void injectMCacheUtil(
      BaseDrawerActivity instance, Provider<CacheUtil> mCacheUtilProvider) {
    instance.mCacheUtil = mCacheUtilProvider.get();
  }

  public static void injectMConnectionUtil(
      BaseDrawerActivity instance, Provider<ConnectionUtil> mConnectionUtilProvider) {
    instance.mConnectionUtil = mConnectionUtilProvider.get();
  }

  public static void injectMConnectivityChangeBroadcastReceiver(
      BaseDrawerActivity instance, Provider<ConnectivityChangeBroadcastReceiver> 
      mConnectivityChangeBroadcastReceiverProvider) {
    instance.mConnectivityChangeBroadcastReceiver = mConnectivityChangeBroadcastReceiverProvider.get();
  }

  public static void injectMPreferenceUtil(
      BaseDrawerActivity instance, Provider<PreferenceUtil> mPreferenceUtilProvider) {
    instance.mPreferenceUtil = mPreferenceUtilProvider.get();
  }

  public static void injectMRxBusUtil(
      BaseDrawerActivity instance, Provider<RxBusUtil> mRxBusUtilProvider) {
    instance.mRxBusUtil = mRxBusUtilProvider.get();
  }

  public static void injectMSnackbarUtil(
      BaseDrawerActivity instance, Provider<SnackbarUtil> mSnackbarUtilProvider) {
    instance.mSnackbarUtil = mSnackbarUtilProvider.get();
  }

  public static void injectMYaleAppUserService(
      BaseDrawerActivity instance, Provider<YaleAppUserService> mYaleAppUserServiceProvider) {
    instance.mYaleAppUserService = mYaleAppUserServiceProvider.get();
  }
}
