/*
 * Fills a ProfileEditFragment's dependency fields from seven Dagger providers. The constructor or
 * create stores the providers once. For each fragment passed in, injectMembers first hands the
 * permission dependency to the base-class injector, then reads every other provider and assigns
 * its result straight to the fragment's field. Only final provider references are held, so one
 * injector can serve any number of fragments, and each call asks the providers again.
 */
package com.pribeto.look.ui.profile;

import com.pribeto.look.api.YaleAppUserService;
import com.pribeto.look.api.YaleSSOUserService;
import com.pribeto.look.ui.base.BaseFragment_MembersInjector;
import com.pribeto.look.util.AuthRecoveryUtil;
import com.pribeto.look.util.MediaUploadUtil;
import com.pribeto.look.util.PermissionUtil;
import com.pribeto.look.util.PreferenceUtil;
import com.pribeto.look.util.SnackbarUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileEditFragment_MembersInjector
    implements MembersInjector<ProfileEditFragment> {
  /**
   * Providers are stored instead of values, so each injectMembers call fetches at that moment;
   * whether repeated get calls return one shared object depends on each provider's binding.
   */
  private final Provider<PermissionUtil> mPermissionUtilProvider;

  private final Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider;

  private final Provider<MediaUploadUtil> mMediaUploadUtilProvider;

  private final Provider<PreferenceUtil> mPreferenceUtilProvider;

  private final Provider<SnackbarUtil> mSnackbarUtilProvider;

  private final Provider<YaleAppUserService> mYaleAppUserServiceProvider;

  private final Provider<YaleSSOUserService> mYaleSSOUserServiceProvider;

  public ProfileEditFragment_MembersInjector(
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider,
      Provider<MediaUploadUtil> mMediaUploadUtilProvider,
      Provider<PreferenceUtil> mPreferenceUtilProvider,
      Provider<SnackbarUtil> mSnackbarUtilProvider,
      Provider<YaleAppUserService> mYaleAppUserServiceProvider,
      Provider<YaleSSOUserService> mYaleSSOUserServiceProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // accepted here and fails later, when injectMembers uses it.
    assert mPermissionUtilProvider != null;
    this.mPermissionUtilProvider = mPermissionUtilProvider;
    assert mAuthRecoveryUtilProvider != null;
    this.mAuthRecoveryUtilProvider = mAuthRecoveryUtilProvider;
    assert mMediaUploadUtilProvider != null;
    this.mMediaUploadUtilProvider = mMediaUploadUtilProvider;
    assert mPreferenceUtilProvider != null;
    this.mPreferenceUtilProvider = mPreferenceUtilProvider;
    assert mSnackbarUtilProvider != null;
    this.mSnackbarUtilProvider = mSnackbarUtilProvider;
    assert mYaleAppUserServiceProvider != null;
    this.mYaleAppUserServiceProvider = mYaleAppUserServiceProvider;
    assert mYaleSSOUserServiceProvider != null;
    this.mYaleSSOUserServiceProvider = mYaleSSOUserServiceProvider;
  }

  /**
   * Each parameter has a distinct Provider type, so arguments given in the wrong order fail to
   * compile rather than wiring one dependency into another field.
   */
  public static MembersInjector<ProfileEditFragment> create(
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider,
      Provider<MediaUploadUtil> mMediaUploadUtilProvider,
      Provider<PreferenceUtil> mPreferenceUtilProvider,
      Provider<SnackbarUtil> mSnackbarUtilProvider,
      Provider<YaleAppUserService> mYaleAppUserServiceProvider,
      Provider<YaleSSOUserService> mYaleSSOUserServiceProvider) {
    return new ProfileEditFragment_MembersInjector(

        mPermissionUtilProvider,
        mAuthRecoveryUtilProvider,
        mMediaUploadUtilProvider,
        mPreferenceUtilProvider,
        mSnackbarUtilProvider,
        mYaleAppUserServiceProvider,
        mYaleSSOUserServiceProvider);
  }

  @Override
  public void injectMembers(ProfileEditFragment instance) {
    // A null fragment is rejected before any provider is queried, so no dependency is created for
    // a missing target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class member goes through BaseFragment_MembersInjector, which receives the provider
    // itself; it runs before the fields below, so an exception there leaves all of them
    // unassigned.
    BaseFragment_MembersInjector.injectMPermissionUtil(
        instance,

        mPermissionUtilProvider);
    // Direct assignment needs these fragment fields to be non-private; if any get throws, the
    // fields after it stay unassigned.
    instance.mAuthRecoveryUtil = mAuthRecoveryUtilProvider.get();
    instance.mMediaUploadUtil = mMediaUploadUtilProvider.get();
    instance.mPreferenceUtil = mPreferenceUtilProvider.get();
    instance.mSnackbarUtil = mSnackbarUtilProvider.get();
    instance.mYaleAppUserService = mYaleAppUserServiceProvider.get();
    instance.mYaleSSOUserService = mYaleSSOUserServiceProvider.get();
  }
}
