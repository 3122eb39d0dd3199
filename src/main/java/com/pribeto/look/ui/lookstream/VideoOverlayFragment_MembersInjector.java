/*
 * Fills a VideoOverlayFragment's injected fields from two providers set at construction:
 * injectMembers forwards the PermissionUtil provider to the base fragment's injector, then takes
 * mRxBusUtil from its own provider, calling get each time it runs.
 */
package com.pribeto.look.ui.lookstream;

import com.pribeto.look.ui.base.BaseFragment_MembersInjector;
import com.pribeto.look.util.PermissionUtil;
import com.pribeto.look.util.RxBusUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoOverlayFragment_MembersInjector
    implements MembersInjector<VideoOverlayFragment> {
  private final Provider<PermissionUtil> mPermissionUtilProvider;

  private final Provider<RxBusUtil> mRxBusUtilProvider;

  public VideoOverlayFragment_MembersInjector(
      Provider<PermissionUtil> mPermissionUtilProvider, Provider<RxBusUtil> mRxBusUtilProvider) {
    // These asserts reject a null provider only when assertions are enabled.
    assert mPermissionUtilProvider != null;
    this.mPermissionUtilProvider = mPermissionUtilProvider;
    assert mRxBusUtilProvider != null;
    this.mRxBusUtilProvider = mRxBusUtilProvider;
  }

  public static MembersInjector<VideoOverlayFragment> create(
      Provider<PermissionUtil> mPermissionUtilProvider, Provider<RxBusUtil> mRxBusUtilProvider) {
    return new VideoOverlayFragment_MembersInjector(mPermissionUtilProvider, mRxBusUtilProvider);
  }

  @Override
  public void injectMembers(VideoOverlayFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base fragment's field is filled before the subclass field.
    BaseFragment_MembersInjector.injectMPermissionUtil(instance, mPermissionUtilProvider);
    instance.mRxBusUtil = mRxBusUtilProvider.get();
  }

  /**
   * Sets only mRxBusUtil, without the null check, so a null instance fails on the field write.
   */
  public static void injectMRxBusUtil(
      VideoOverlayFragment instance, Provider<RxBusUtil> mRxBusUtilProvider) {
    instance.mRxBusUtil = mRxBusUtilProvider.get();
  }
}
