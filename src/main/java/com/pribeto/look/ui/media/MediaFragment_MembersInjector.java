/*
 * Fills a MediaFragment's injected fields from five Dagger providers. The PermissionUtil field,
 * which belongs to its BaseFragment part, is set through BaseFragment_MembersInjector's static
 * helper, and that helper gets the provider itself. The four fields declared by MediaFragment are
 * filled from their providers' get. The providers are stored once and reused for every fragment
 * injected.
 */
package com.pribeto.look.ui.media;

import com.pribeto.look.ui.base.BaseFragment_MembersInjector;
import com.pribeto.look.util.ConnectionUtil;
import com.pribeto.look.util.DownloadUtil;
import com.pribeto.look.util.PermissionUtil;
import com.pribeto.look.util.RxBusUtil;
import com.pribeto.look.util.SnackbarUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * One provider per injected field, covering both the BaseFragment field and MediaFragment's own
 * four.
 */
public final class MediaFragment_MembersInjector implements MembersInjector<MediaFragment> {
  private final Provider<PermissionUtil> mPermissionUtilProvider;
  private final Provider<ConnectionUtil> mConnectionUtilProvider;
  private final Provider<DownloadUtil> mDownloadUtilProvider;
  private final Provider<RxBusUtil> mRxBusUtilProvider;
  private final Provider<SnackbarUtil> mSnackbarUtilProvider;

  public MediaFragment_MembersInjector(
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<ConnectionUtil> mConnectionUtilProvider,
      Provider<DownloadUtil> mDownloadUtilProvider,
      Provider<RxBusUtil> mRxBusUtilProvider,
      Provider<SnackbarUtil> mSnackbarUtilProvider) {
    // These asserts only run when assertions are enabled; otherwise a null provider is stored and
    // fails at its first use.
    assert mPermissionUtilProvider != null;
    this.mPermissionUtilProvider = mPermissionUtilProvider;
    assert mConnectionUtilProvider != null;
    this.mConnectionUtilProvider = mConnectionUtilProvider;
    assert mDownloadUtilProvider != null;
    this.mDownloadUtilProvider = mDownloadUtilProvider;
    assert mRxBusUtilProvider != null;
    this.mRxBusUtilProvider = mRxBusUtilProvider;
    assert mSnackbarUtilProvider != null;
    this.mSnackbarUtilProvider = mSnackbarUtilProvider;
  }

  /**
   * Static factory taking the same providers in the same order as the constructor.
   */
  public static MembersInjector<MediaFragment> create(
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<ConnectionUtil> mConnectionUtilProvider,
      Provider<DownloadUtil> mDownloadUtilProvider,
      Provider<RxBusUtil> mRxBusUtilProvider,
      Provider<SnackbarUtil> mSnackbarUtilProvider) {
    return new MediaFragment_MembersInjector(
        mPermissionUtilProvider,
        mConnectionUtilProvider,
        mDownloadUtilProvider,
        mRxBusUtilProvider,
        mSnackbarUtilProvider);
  }

  @Override
  public void injectMembers(MediaFragment instance) {
    // Null is rejected before any field is touched, with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
      // The base-class field is set first, by passing the provider rather than a value, and the
      // subclass fields follow in a fixed order.
      BaseFragment_MembersInjector.injectMPermissionUtil(instance, mPermissionUtilProvider);
      instance.mConnectionUtil = mConnectionUtilProvider.get();
      instance.mDownloadUtil = mDownloadUtilProvider.get();
      instance.mRxBusUtil = mRxBusUtilProvider.get();
      instance.mSnackbarUtil = mSnackbarUtilProvider.get();
  }
}
