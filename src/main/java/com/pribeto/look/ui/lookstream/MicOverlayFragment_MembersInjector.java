/*
 * Fills a MicOverlayFragment's injected fields from two providers held since construction:
 * injectMembers passes the PermissionUtil provider to the base fragment's injector, then sets
 * mRxBusUtil from its own provider, calling get on each run.
 */
package com.pribeto.look.ui.lookstream;

import com.pribeto.look.ui.base.BaseFragment_MembersInjector;
import com.pribeto.look.util.PermissionUtil;
import com.pribeto.look.util.RxBusUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MicOverlayFragment_MembersInjector
    implements MembersInjector<MicOverlayFragment> {
  private final Provider<PermissionUtil> mPermissionUtilProvider;

  private final Provider<RxBusUtil> mRxBusUtilProvider;

  public MicOverlayFragment_MembersInjector(
      Provider<PermissionUtil> mPermissionUtilProvider, Provider<RxBusUtil> mRxBusUtilProvider) {
    // These asserts reject a null provider only when assertions are enabled.
    assert mPermissionUtilProvider != null;
    this.mPermissionUtilProvider = mPermissionUtilProvider;
    assert mRxBusUtilProvider != null;
    this.mRxBusUtilProvider = mRxBusUtilProvider;
  }

  public static MembersInjector<MicOverlayFragment> create(
      Provider<PermissionUtil> mPermissionUtilProvider, Provider<RxBusUtil> mRxBusUtilProvider) {
    return new MicOverlayFragment_MembersInjector(mPermissionUtilProvider, mRxBusUtilProvider);
  }

  @Override
  public void injectMembers(MicOverlayFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled first, then the subclass field.
    BaseFragment_MembersInjector.injectMPermissionUtil(instance, mPermissionUtilProvider);
    instance.mRxBusUtil = mRxBusUtilProvider.get();
  }

  /**
   * Sets only mRxBusUtil, with no null check, so a null instance fails on the field write.
   */
  public static void injectMRxBustUtil(
      MicOverlayFragment instance, Provider<RxBusUtil> mRxBusUtilProvider) {
    instance.mRxBusUtil = mRxBusUtilProvider.get();
  }
}
