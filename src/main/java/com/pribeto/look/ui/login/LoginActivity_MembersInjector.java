/*
 * Fills the eight injected fields of a LoginActivity from the providers given at construction. The
 * providers are set once through the constructor or create and never change afterwards. Each call
 * to injectMembers calls get() once on every provider and assigns the results directly to the
 * activity's public fields, so the same injector can serve any number of activities. Whether those
 * activities share instances depends on what each provider returns.
 */
package com.pribeto.look.ui.login;

import com.pribeto.look.api.GcmService;
import com.pribeto.look.api.YaleAppUserService;
import com.pribeto.look.util.AuthRecoveryUtil;
import com.pribeto.look.util.FragmentTransactionUtil;
import com.pribeto.look.util.GcmUtil;
import com.pribeto.look.util.GooglePlayUtil;
import com.pribeto.look.util.PreferenceUtil;
import com.pribeto.look.util.SnackbarUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider;

  private final Provider<GcmUtil> mGcmUtilProvider;

  private final Provider<FragmentTransactionUtil> mFragmentTransactionUtilProvider;

  private final Provider<GcmService> mGcmServiceProvider;

  private final Provider<GooglePlayUtil> mGooglePlayUtilProvider;

  private final Provider<PreferenceUtil> mPreferenceUtilProvider;

  private final Provider<SnackbarUtil> mSnackbarUtilProvider;

  private final Provider<YaleAppUserService> mYaleAppUserServiceProvider;

  public LoginActivity_MembersInjector(
      Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider,
      Provider<GcmUtil> mGcmUtilProvider,
      Provider<FragmentTransactionUtil> mFragmentTransactionUtilProvider,
      Provider<GcmService> mGcmServiceProvider,
      Provider<GooglePlayUtil> mGooglePlayUtilProvider,
      Provider<PreferenceUtil> mPreferenceUtilProvider,
      Provider<SnackbarUtil> mSnackbarUtilProvider,
      Provider<YaleAppUserService> mYaleAppUserServiceProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is accepted
    // here and fails later with a NullPointerException in injectMembers.
    assert mAuthRecoveryUtilProvider != null;
    this.mAuthRecoveryUtilProvider = mAuthRecoveryUtilProvider;
    assert mGcmUtilProvider != null;
    this.mGcmUtilProvider = mGcmUtilProvider;
    assert mFragmentTransactionUtilProvider != null;
    this.mFragmentTransactionUtilProvider = mFragmentTransactionUtilProvider;
    assert mGcmServiceProvider != null;
    this.mGcmServiceProvider = mGcmServiceProvider;
    assert mGooglePlayUtilProvider != null;
    this.mGooglePlayUtilProvider = mGooglePlayUtilProvider;
    assert mPreferenceUtilProvider != null;
    this.mPreferenceUtilProvider = mPreferenceUtilProvider;
    assert mSnackbarUtilProvider != null;
    this.mSnackbarUtilProvider = mSnackbarUtilProvider;
    assert mYaleAppUserServiceProvider != null;
    this.mYaleAppUserServiceProvider = mYaleAppUserServiceProvider;
  }

  /**
   * Static factory with the same arguments as the constructor; it returns the result through the
   * MembersInjector interface.
   */
  public static MembersInjector<LoginActivity> create(
      Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider,
      Provider<GcmUtil> mGcmUtilProvider,
      Provider<FragmentTransactionUtil> mFragmentTransactionUtilProvider,
      Provider<GcmService> mGcmServiceProvider,
      Provider<GooglePlayUtil> mGooglePlayUtilProvider,
      Provider<PreferenceUtil> mPreferenceUtilProvider,
      Provider<SnackbarUtil> mSnackbarUtilProvider,
      Provider<YaleAppUserService> mYaleAppUserServiceProvider) {
    return new LoginActivity_MembersInjector(
        mAuthRecoveryUtilProvider,
        mGcmUtilProvider,
        mFragmentTransactionUtilProvider,
        mGcmServiceProvider,
        mGooglePlayUtilProvider,
        mPreferenceUtilProvider,
        mSnackbarUtilProvider,
        mYaleAppUserServiceProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // This explicit check fails with a clear message before any provider is called, so no field is
    // half-set on a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() runs once per injection, in field declaration order; after the last assignment
    // every field that LoginActivity uses in onCreate and later is set.
    instance.mAuthRecoveryUtil = mAuthRecoveryUtilProvider.get();
    instance.mGcmUtil = mGcmUtilProvider.get();
    instance.mFragmentTransactionUtil = mFragmentTransactionUtilProvider.get();
    instance.mGcmService = mGcmServiceProvider.get();
    instance.mGooglePlayUtil = mGooglePlayUtilProvider.get();
    instance.mPreferenceUtil = mPreferenceUtilProvider.get();
    instance.mSnackbarUtil = mSnackbarUtilProvider.get();
    instance.mYaleAppUserService = mYaleAppUserServiceProvider.get();
  }
}
