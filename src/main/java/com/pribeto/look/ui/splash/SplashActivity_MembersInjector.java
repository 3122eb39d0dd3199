/*
 * Injects SplashActivity's mFragmentTransactionUtil. A provider is taken once at construction, and
 * each injectMembers call sets the field from it.
 */
package com.pribeto.look.ui.splash;

import com.pribeto.look.util.FragmentTransactionUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<FragmentTransactionUtil> mFragmentTransactionUtilProvider;

  public SplashActivity_MembersInjector(
      Provider<FragmentTransactionUtil> mFragmentTransactionUtilProvider) {
    // assert runs only when assertions are enabled, so it does not always stop a null provider.
    assert mFragmentTransactionUtilProvider != null;
    this.mFragmentTransactionUtilProvider = mFragmentTransactionUtilProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<FragmentTransactionUtil> mFragmentTransactionUtilProvider) {
    return new SplashActivity_MembersInjector(mFragmentTransactionUtilProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // A null activity fails immediately with a clear message rather than later in the field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on each injection, so the provider's scoping decides whether activities
    // share an instance.
    instance.mFragmentTransactionUtil = mFragmentTransactionUtilProvider.get();
  }
}
