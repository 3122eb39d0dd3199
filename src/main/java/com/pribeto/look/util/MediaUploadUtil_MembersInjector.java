/*
 * Fills the mSnackbarUtil field of MediaUploadUtil from a Provider when the component injects an
 * instance.
 */
package com.pribeto.look.util;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaUploadUtil_MembersInjector implements MembersInjector<MediaUploadUtil> {
  private final Provider<SnackbarUtil> mSnackbarUtilProvider;

  public MediaUploadUtil_MembersInjector(Provider<SnackbarUtil> mSnackbarUtilProvider) {  
    // Checked only when Java assertions are enabled.
    assert mSnackbarUtilProvider != null;
    this.mSnackbarUtilProvider = mSnackbarUtilProvider;
  }

  public static MembersInjector<MediaUploadUtil> create(Provider<SnackbarUtil> mSnackbarUtilProvider) {  
      return new MediaUploadUtil_MembersInjector(mSnackbarUtilProvider);
  }

  @Override
  public void injectMembers(MediaUploadUtil instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() again, so whether instances share one SnackbarUtil depends on the
    // provider's scope.
    instance.mSnackbarUtil = mSnackbarUtilProvider.get();
  }
}
