/*
 * Injects HoldToTalkOverlayFragment: the permission helper is set through the base fragment's
 * injector, and the Rx bus is written directly into the fragment's package-visible field.
 */
package com.pribeto.look.ui.lookstream;

import com.pribeto.look.ui.base.BaseFragment_MembersInjector;
import com.pribeto.look.util.PermissionUtil;
import com.pribeto.look.util.RxBusUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HoldToTalkOverlayFragment_MembersInjector implements MembersInjector<HoldToTalkOverlayFragment> {
  private final Provider<PermissionUtil> mPermissionUtilProvider;

  private final Provider<RxBusUtil> mRxBusUtilProvider;

  public HoldToTalkOverlayFragment_MembersInjector(
      Provider<PermissionUtil> mPermissionUtilProvider, Provider<RxBusUtil> mRxBusUtilProvider) {
    // These assertions run only when assertions are enabled; otherwise a null provider fails
    // later, in injectMembers.
    assert mPermissionUtilProvider != null;
    this.mPermissionUtilProvider = mPermissionUtilProvider;
    assert mRxBusUtilProvider != null;
    this.mRxBusUtilProvider = mRxBusUtilProvider;
  }

  public static MembersInjector<HoldToTalkOverlayFragment> create(
      Provider<PermissionUtil> mPermissionUtilProvider, Provider<RxBusUtil> mRxBusUtilProvider) {
    return new HoldToTalkOverlayFragment_MembersInjector(mPermissionUtilProvider, mRxBusUtilProvider);
  }

  @Override
  public void injectMembers(HoldToTalkOverlayFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectMPermissionUtil(instance, mPermissionUtilProvider);
    // mRxBusUtil has no access modifier, so this injector must stay in the same package as the
    // fragment.
    instance.mRxBusUtil = mRxBusUtilProvider.get();
  }

  /**
   * Sets only the bus field and skips the base-class permission helper, for callers that need just
   * this one field injected.
   */
  public static void injectMRxBustUtil(HoldToTalkOverlayFragment instance, Provider<RxBusUtil> mRxBusUtilProvider) {
    instance.mRxBusUtil = mRxBusUtilProvider.get();
  }
}
