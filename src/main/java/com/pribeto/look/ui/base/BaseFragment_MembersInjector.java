/*
 * Dagger members injector that fills BaseFragment's mPermissionUtil from a provider each time
 * injectMembers is called.
 */
package com.pribeto.look.ui.base;

import com.pribeto.look.util.PermissionUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<PermissionUtil> mPermissionUtilProvider;

  public BaseFragment_MembersInjector(Provider<PermissionUtil> mPermissionUtilProvider) {  
    assert mPermissionUtilProvider != null;
    this.mPermissionUtilProvider = mPermissionUtilProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<PermissionUtil> mPermissionUtilProvider) {
    return new BaseFragment_MembersInjector(mPermissionUtilProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Takes a value from the provider on every call; whether it is the same instance depends on
    // the provider's scope.
    instance.mPermissionUtil = mPermissionUtilProvider.get();
  }

  public static void injectMPermissionUtil(
      BaseFragment instance, Provider<PermissionUtil> mPermissionUtilProvider) {
    // Static variant with no null check on instance.
    instance.mPermissionUtil = mPermissionUtilProvider.get();
  }
}
