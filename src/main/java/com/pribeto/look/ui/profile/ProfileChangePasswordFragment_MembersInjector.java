/*
 * Fills ProfileChangePasswordFragment's injected fields from five providers. mPermissionUtil,
 * declared in BaseFragment, is set through BaseFragment_MembersInjector, and the four fields the
 * fragment declares are set directly from their providers. The static create method builds an
 * injector from the same providers. The fragment calls this through the application component in
 * onViewCreated, so the fields are null before then.
 */
package com.pribeto.look.ui.profile;

import com.pribeto.look.api.YaleSSOUserService;
import com.pribeto.look.ui.base.BaseFragment_MembersInjector;
import com.pribeto.look.util.AuthRecoveryUtil;
import com.pribeto.look.util.PermissionUtil;
import com.pribeto.look.util.PreferenceUtil;
import com.pribeto.look.util.SnackbarUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileChangePasswordFragment_MembersInjector
    implements MembersInjector<ProfileChangePasswordFragment> {
  private final Provider<PermissionUtil> mPermissionUtilProvider;

  private final Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider;

  private final Provider<PreferenceUtil> mPreferenceUtilProvider;

  private final Provider<SnackbarUtil> mSnackbarUtilProvider;

  private final Provider<YaleSSOUserService> mYaleSSOUserServiceProvider;

  public ProfileChangePasswordFragment_MembersInjector(
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider,
      Provider<PreferenceUtil> mPreferenceUtilProvider,
      Provider<SnackbarUtil> mSnackbarUtilProvider,
      Provider<YaleSSOUserService> mYaleSSOUserServiceProvider) {
    // These Java assert statements check only when assertions are enabled; otherwise a null
    // provider is stored and fails on the first get().
    assert mPermissionUtilProvider != null;
    this.mPermissionUtilProvider = mPermissionUtilProvider;
    assert mAuthRecoveryUtilProvider != null;
    this.mAuthRecoveryUtilProvider = mAuthRecoveryUtilProvider;
    assert mPreferenceUtilProvider != null;
    this.mPreferenceUtilProvider = mPreferenceUtilProvider;
    assert mSnackbarUtilProvider != null;
    this.mSnackbarUtilProvider = mSnackbarUtilProvider;
    assert mYaleSSOUserServiceProvider != null;
    this.mYaleSSOUserServiceProvider = mYaleSSOUserServiceProvider;
  }

  public static MembersInjector<ProfileChangePasswordFragment> create(
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider,
      Provider<PreferenceUtil> mPreferenceUtilProvider,
      Provider<SnackbarUtil> mSnackbarUtilProvider,
      Provider<YaleSSOUserService> mYaleSSOUserServiceProvider) {
    return new ProfileChangePasswordFragment_MembersInjector(
        mPermissionUtilProvider,
        mAuthRecoveryUtilProvider,
        mPreferenceUtilProvider,
        mSnackbarUtilProvider,
        mYaleSSOUserServiceProvider);
  }

  @Override
  public void injectMembers(ProfileChangePasswordFragment instance) {
    // Rejects a null target with a clear message before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class field is injected through BaseFragment_MembersInjector's static helper, which
    // takes the provider itself.
    BaseFragment_MembersInjector.injectMPermissionUtil(instance, mPermissionUtilProvider);
    // Direct assignments need these fragment fields to stay public or package-visible.
    instance.mAuthRecoveryUtil = mAuthRecoveryUtilProvider.get();
    instance.mPreferenceUtil = mPreferenceUtilProvider.get();
    instance.mSnackbarUtil = mSnackbarUtilProvider.get();
    instance.mYaleSSOUserService = mYaleSSOUserServiceProvider.get();
  }
}
