/*
 * Fills a ShutterOverlayFragment's injected fields from two providers kept since construction:
 * injectMembers hands the PermissionUtil provider to the base fragment's injector, then assigns
 * mRxBusUtil from its own provider, calling get on every run.
 */
package com.pribeto.look.ui.lookstream;

import com.pribeto.look.ui.base.BaseFragment_MembersInjector;
import com.pribeto.look.util.PermissionUtil;
import com.pribeto.look.util.RxBusUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShutterOverlayFragment_MembersInjector
    implements MembersInjector<ShutterOverlayFragment> {
  private final Provider<PermissionUtil> mPermissionUtilProvider;

  private final Provider<RxBusUtil> mRxBusUtilProvider;

  public ShutterOverlayFragment_MembersInjector(
      Provider<PermissionUtil> mPermissionUtilProvider, Provider<RxBusUtil> mRxBusUtilProvider) {
    // With assertions disabled these checks do nothing, so a null RxBusUtil provider would only
    // fail later at get inside injectMembers.
    assert mPermissionUtilProvider != null;
    this.mPermissionUtilProvider = mPermissionUtilProvider;
    assert mRxBusUtilProvider != null;
    this.mRxBusUtilProvider = mRxBusUtilProvider;
  }

  public static MembersInjector<ShutterOverlayFragment> create(
      Provider<PermissionUtil> mPermissionUtilProvider, Provider<RxBusUtil> mRxBusUtilProvider) {
    return new ShutterOverlayFragment_MembersInjector(mPermissionUtilProvider, mRxBusUtilProvider);
  }

  @Override
  public void injectMembers(ShutterOverlayFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are set before the subclass field.
    BaseFragment_MembersInjector.injectMPermissionUtil(instance, mPermissionUtilProvider);
    instance.mRxBusUtil = mRxBusUtilProvider.get();
  }

  /**
   * Assigns only mRxBusUtil and skips the null check, so a null instance fails on the field write.
   */
  public static void injectMRxBustUtil(
      ShutterOverlayFragment instance, Provider<RxBusUtil> mRxBusUtilProvider) {
    instance.mRxBusUtil = mRxBusUtilProvider.get();
  }
}
