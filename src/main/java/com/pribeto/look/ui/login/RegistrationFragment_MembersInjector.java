/*
 * Supplies a RegistrationFragment with its dependencies from six providers. create builds the
 * injector, and injectMembers first hands the permission provider to the base class injector, then
 * sets the five public service and utility fields. Each get call is made once for each injection,
 * so whether instances are shared depends on how the providers are scoped.
 */
package com.pribeto.look.ui.login;

import com.pribeto.look.api.YaleAppUserService;
import com.pribeto.look.api.YaleSSOUserService;
import com.pribeto.look.ui.base.BaseFragment_MembersInjector;
import com.pribeto.look.util.MediaUploadUtil;
import com.pribeto.look.util.PermissionUtil;
import com.pribeto.look.util.PreferenceUtil;
import com.pribeto.look.util.SnackbarUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationFragment_MembersInjector implements MembersInjector<RegistrationFragment> {
  private final Provider<PermissionUtil> mPermissionUtilProvider;
  private final Provider<MediaUploadUtil> mMediaUploadUtilProvider;
  private final Provider<PreferenceUtil> mPreferenceUtilProvider;
  private final Provider<SnackbarUtil> mSnackbarUtilProvider;
  private final Provider<YaleAppUserService> mYaleAppUserServiceProvider;
  private final Provider<YaleSSOUserService> mYaleSSOUserServiceProvider;

  public RegistrationFragment_MembersInjector(
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<MediaUploadUtil> mMediaUploadUtilProvider,
      Provider<PreferenceUtil> mPreferenceUtilProvider,
      Provider<SnackbarUtil> mSnackbarUtilProvider,
      Provider<YaleAppUserService> mYaleAppUserServiceProvider,
      Provider<YaleSSOUserService> mYaleSSOUserServiceProvider) {
    // These asserts run only when assertions are enabled, so a null provider can otherwise reach
    // injectMembers and fail only when its get is called.
    assert mPermissionUtilProvider != null;
    this.mPermissionUtilProvider = mPermissionUtilProvider;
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

  public static MembersInjector<RegistrationFragment> create(
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<MediaUploadUtil> mMediaUploadUtilProvider,
      Provider<PreferenceUtil> mPreferenceUtilProvider,
      Provider<SnackbarUtil> mSnackbarUtilProvider,
      Provider<YaleAppUserService> mYaleAppUserServiceProvider,
      Provider<YaleSSOUserService> mYaleSSOUserServiceProvider) {
    return new RegistrationFragment_MembersInjector(
        mPermissionUtilProvider,
        mMediaUploadUtilProvider,
        mPreferenceUtilProvider,
        mSnackbarUtilProvider,
        mYaleAppUserServiceProvider,
        mYaleSSOUserServiceProvider);
  }

  @Override
  public void injectMembers(RegistrationFragment instance) {
    // A null target fails right away with a descriptive NullPointerException, before any provider
    // is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class field is handled by the base injector and gets the provider itself, not an
    // instance, so the base fields are set first.
    BaseFragment_MembersInjector.injectMPermissionUtil(instance, mPermissionUtilProvider);
    // Each field is assigned directly, which is why the injected fields in RegistrationFragment
    // must stay public.
    instance.mMediaUploadUtil = mMediaUploadUtilProvider.get();
    instance.mPreferenceUtil = mPreferenceUtilProvider.get();
    instance.mSnackbarUtil = mSnackbarUtilProvider.get();
    instance.mYaleAppUserService = mYaleAppUserServiceProvider.get();
    instance.mYaleSSOUserService = mYaleSSOUserServiceProvider.get();
  }
}
