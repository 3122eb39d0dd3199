/*
 * Supplies a LoginFragment with its dependencies through Dagger's MembersInjector, using five
 * Providers stored at construction. The static create method just wraps the constructor. Each
 * injectMembers call reads every provider once and writes the result into the fragment's fields.
 * The permission field goes through BaseFragment_MembersInjector, so the base class sets it the
 * same way for every fragment.
 */
package com.pribeto.look.ui.login;

import com.pribeto.look.api.YaleAppUserService;
import com.pribeto.look.api.YaleSSOUserService;
import com.pribeto.look.ui.base.BaseFragment_MembersInjector;
import com.pribeto.look.util.PermissionUtil;
import com.pribeto.look.util.PreferenceUtil;
import com.pribeto.look.util.SnackbarUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<PermissionUtil> mPermissionUtilProvider;

  private final Provider<PreferenceUtil> mPreferenceUtilProvider;

  private final Provider<SnackbarUtil> mSnackbarUtilProvider;

  private final Provider<YaleAppUserService> mYaleAppUserServiceProvider;

  private final Provider<YaleSSOUserService> mYaleSSOUserServiceProvider;

  public LoginFragment_MembersInjector(
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<PreferenceUtil> mPreferenceUtilProvider,
      Provider<SnackbarUtil> mSnackbarUtilProvider,
      Provider<YaleAppUserService> mYaleAppUserServiceProvider,
      Provider<YaleSSOUserService> mYaleSSOUserServiceProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later with a NullPointerException at get() inside injectMembers.
    assert mPermissionUtilProvider != null;
    this.mPermissionUtilProvider = mPermissionUtilProvider;
    assert mPreferenceUtilProvider != null;
    this.mPreferenceUtilProvider = mPreferenceUtilProvider;
    assert mSnackbarUtilProvider != null;
    this.mSnackbarUtilProvider = mSnackbarUtilProvider;
    assert mYaleAppUserServiceProvider != null;
    this.mYaleAppUserServiceProvider = mYaleAppUserServiceProvider;
    assert mYaleSSOUserServiceProvider != null;
    this.mYaleSSOUserServiceProvider = mYaleSSOUserServiceProvider;
  }

  public static MembersInjector<LoginFragment> create(
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<PreferenceUtil> mPreferenceUtilProvider,
      Provider<SnackbarUtil> mSnackbarUtilProvider,
      Provider<YaleAppUserService> mYaleAppUserServiceProvider,
      Provider<YaleSSOUserService> mYaleSSOUserServiceProvider) {
    return new LoginFragment_MembersInjector(
        mPermissionUtilProvider,
        mPreferenceUtilProvider,
        mSnackbarUtilProvider,
        mYaleAppUserServiceProvider,
        mYaleSSOUserServiceProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    // A null fragment is rejected before any provider is touched, so no get() call happens for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class helper receives the provider itself rather than a resolved value and does the
    // lookup on its own.
    BaseFragment_MembersInjector.injectMPermissionUtil(instance, mPermissionUtilProvider);
    // Each call asks the provider anew; whether repeated calls share an instance depends on how
    // that provider is scoped.
    instance.mPreferenceUtil = mPreferenceUtilProvider.get();
    instance.mSnackbarUtil = mSnackbarUtilProvider.get();
    instance.mYaleAppUserService = mYaleAppUserServiceProvider.get();
    instance.mYaleSSOUserService = mYaleSSOUserServiceProvider.get();
  }
}
