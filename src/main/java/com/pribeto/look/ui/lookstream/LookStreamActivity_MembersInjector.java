/*
 * Injects LookStreamActivity's only injected field, the fragment transaction helper, from a single
 * provider. This must happen before onCreate uses the helper to add the fragment.
 */
package com.pribeto.look.ui.lookstream;

import com.pribeto.look.util.FragmentTransactionUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LookStreamActivity_MembersInjector implements MembersInjector<LookStreamActivity> {
  private final Provider<FragmentTransactionUtil> mFragmentTransactionUtilProvider;

  public LookStreamActivity_MembersInjector(
      Provider<FragmentTransactionUtil> mFragmentTransactionUtilProvider) {
    // Checked only when assertions are enabled.
    assert mFragmentTransactionUtilProvider != null;
    this.mFragmentTransactionUtilProvider = mFragmentTransactionUtilProvider;
  }

  public static MembersInjector<LookStreamActivity> create(
      Provider<FragmentTransactionUtil> mFragmentTransactionUtilProvider) {
    return new LookStreamActivity_MembersInjector(mFragmentTransactionUtilProvider);
  }

  @Override
  public void injectMembers(LookStreamActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get() on each injection; whether that returns a shared instance depends on the
    // provider.
    instance.mFragmentTransactionUtil = mFragmentTransactionUtilProvider.get();
  }
}
