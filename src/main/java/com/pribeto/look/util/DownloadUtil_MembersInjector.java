/*
 * Dagger member injector for DownloadUtil: it keeps a SnackbarUtil provider and, on each
 * injectMembers call, asks the provider for a value and writes it into the instance's
 * mSnackbarUtil field.
 */
package com.pribeto.look.util;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadUtil_MembersInjector implements MembersInjector<DownloadUtil> {
  private final Provider<SnackbarUtil> mSnackbarUtilProvider;

  public DownloadUtil_MembersInjector(Provider<SnackbarUtil> mSnackbarUtilProvider) {
    // The assert runs only when JVM assertions are enabled; otherwise a null provider is accepted
    // here and fails later in injectMembers.
    assert mSnackbarUtilProvider != null;
    this.mSnackbarUtilProvider = mSnackbarUtilProvider;
  }

  public static MembersInjector<DownloadUtil> create(Provider<SnackbarUtil> mSnackbarUtilProvider) {
    return new DownloadUtil_MembersInjector(mSnackbarUtilProvider);
  }

  @Override
  public void injectMembers(DownloadUtil instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Called once per injectMembers call, so whether instances share a SnackbarUtil depends on the
    // provider.
    instance.mSnackbarUtil = mSnackbarUtilProvider.get();
  }
}
