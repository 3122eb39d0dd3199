/*
 * Fills StartActivity's mPreferenceUtil from a Provider. Every injectMembers call asks the
 * provider again, so whether one PreferenceUtil is shared depends on that provider.
 */
package com.pribeto.look.ui;

import com.pribeto.look.util.PreferenceUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StartActivity_MembersInjector implements MembersInjector<StartActivity> {
  private final Provider<PreferenceUtil> mPreferenceUtilProvider;

  public StartActivity_MembersInjector(Provider<PreferenceUtil> mPreferenceUtilProvider) {
    // The assert runs only when assertions are enabled; otherwise a null provider is stored and
    // fails later at get().
    assert mPreferenceUtilProvider != null;
    this.mPreferenceUtilProvider = mPreferenceUtilProvider;
  }

  public static MembersInjector<StartActivity> create(
      Provider<PreferenceUtil> mPreferenceUtilProvider) {
    return new StartActivity_MembersInjector(mPreferenceUtilProvider);
  }

  @Override
  public void injectMembers(StartActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPreferenceUtil = mPreferenceUtilProvider.get();
  }
}
