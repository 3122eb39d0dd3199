/*
 * Fills the mPreferenceUtil field of FirebaseUtil from a Provider, either through an injector
 * instance or through the static helper.
 */
package com.pribeto.look.util;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirebaseUtil_MembersInjector implements MembersInjector<FirebaseUtil> {
  private final Provider<PreferenceUtil> mPreferenceUtilProvider;

  public FirebaseUtil_MembersInjector(Provider<PreferenceUtil> mPreferenceUtilProvider) {  
    // Java assert statements run only when assertions are enabled, so otherwise a null provider
    // passes here and fails later in injectMembers.
    assert mPreferenceUtilProvider != null;
    this.mPreferenceUtilProvider = mPreferenceUtilProvider;
  }

  public static MembersInjector<FirebaseUtil> create(Provider<PreferenceUtil> mPreferenceUtilProvider) {  
      return new FirebaseUtil_MembersInjector(mPreferenceUtilProvider);
  }

  @Override
  public void injectMembers(FirebaseUtil instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether instances share one PreferenceUtil depends on
    // the provider's scope.
    instance.mPreferenceUtil = mPreferenceUtilProvider.get();
  }

  /**
   * Unlike injectMembers, this does not check instance for null; a null instance fails with
   * NullPointerException on the field write.
   */
  public static void injectMPreferenceUtil(FirebaseUtil instance, Provider<PreferenceUtil> mPreferenceUtilProvider) {
    instance.mPreferenceUtil = mPreferenceUtilProvider.get();
  }
}
