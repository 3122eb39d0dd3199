/*
 * Fills a MediaActivity's injected fields from six Dagger providers. The constructor, or the
 * static create method that wraps it, stores the providers once. Each injectMembers call then asks
 * every provider for a value and writes it straight into the matching activity field, so those
 * fields must be reachable from this package. Nothing is cached here, so whether two activities
 * share an object depends only on how each provider is scoped.
 */
package com.pribeto.look.ui.media;

import com.pribeto.look.network.YaleLookNetwork;
import com.pribeto.look.util.AuthRecoveryUtil;
import com.pribeto.look.util.DownloadUtil;
import com.pribeto.look.util.PermissionUtil;
import com.pribeto.look.util.RxBusUtil;
import com.pribeto.look.util.SnackbarUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds one provider per injected MediaActivity field and is reused for any number of activity
 * instances.
 */
public final class MediaActivity_MembersInjector implements MembersInjector<MediaActivity> {
  private final Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider;

  private final Provider<DownloadUtil> mDownloadUtilProvider;

  private final Provider<PermissionUtil> mPermissionUtilProvider;

  private final Provider<RxBusUtil> mRxBusUtilProvider;

  private final Provider<SnackbarUtil> mSnackbarUtilProvider;

  private final Provider<YaleLookNetwork> mYaleLookNetworkProvider;

  public MediaActivity_MembersInjector(
      Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider,
      Provider<DownloadUtil> mDownloadUtilProvider,
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<RxBusUtil> mRxBusUtilProvider,
      Provider<SnackbarUtil> mSnackbarUtilProvider,
      Provider<YaleLookNetwork> mYaleLookNetworkProvider) {
    // These asserts only run when Java assertions are enabled; otherwise a null provider is stored
    // and fails later, at its first get call.
    assert mAuthRecoveryUtilProvider != null;
    this.mAuthRecoveryUtilProvider = mAuthRecoveryUtilProvider;
    assert mDownloadUtilProvider != null;
    this.mDownloadUtilProvider = mDownloadUtilProvider;
    assert mPermissionUtilProvider != null;
    this.mPermissionUtilProvider = mPermissionUtilProvider;
    assert mRxBusUtilProvider != null;
    this.mRxBusUtilProvider = mRxBusUtilProvider;
    assert mSnackbarUtilProvider != null;
    this.mSnackbarUtilProvider = mSnackbarUtilProvider;
    assert mYaleLookNetworkProvider != null;
    this.mYaleLookNetworkProvider = mYaleLookNetworkProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor, which the injection wiring
   * calls.
   */
  public static MembersInjector<MediaActivity> create(
      Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider,
      Provider<DownloadUtil> mDownloadUtilProvider,
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<RxBusUtil> mRxBusUtilProvider,
      Provider<SnackbarUtil> mSnackbarUtilProvider,
      Provider<YaleLookNetwork> mYaleLookNetworkProvider) {
    return new MediaActivity_MembersInjector(
        mAuthRecoveryUtilProvider,
        mDownloadUtilProvider,
        mPermissionUtilProvider,
        mRxBusUtilProvider,
        mSnackbarUtilProvider,
        mYaleLookNetworkProvider);
  }

  @Override
  public void injectMembers(MediaActivity instance) {
    // Rejecting null up front gives a clear message instead of failing at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in this fixed order, so a provider that throws leaves every later field
    // unset.
    instance.mAuthRecoveryUtil = mAuthRecoveryUtilProvider.get();
    instance.mDownloadUtil = mDownloadUtilProvider.get();
    instance.mPermissionUtil = mPermissionUtilProvider.get();
    instance.mRxBusUtil = mRxBusUtilProvider.get();
    instance.mSnackbarUtil = mSnackbarUtilProvider.get();
    instance.mYaleLookNetwork = mYaleLookNetworkProvider.get();
  }
}
