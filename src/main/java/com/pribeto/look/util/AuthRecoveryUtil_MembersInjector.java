/*
 * Injects AuthRecoveryUtil's four dependency fields from Dagger providers. create builds an
 * injector from the providers, and injectMembers copies one value from each provider into the
 * matching public field.
 */
package com.pribeto.look.util;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthRecoveryUtil_MembersInjector implements MembersInjector<AuthRecoveryUtil> {
  private final Provider<BuildConfigWrapper> mBuildConfigWrapperProvider;
  private final Provider<SnackbarUtil> mSnackbarUtilProvider;
  private final Provider<PreferenceUtil> mPreferenceUtilProvider;

  private final Provider<FirebaseUtil> mFirebaseUtilProvider;

  public AuthRecoveryUtil_MembersInjector(
      Provider<BuildConfigWrapper> mBuildConfigWrapperProvider,
      Provider<SnackbarUtil> mSnackbarUtilProvider,
      Provider<PreferenceUtil> mPreferenceUtilProvider,
      Provider<FirebaseUtil> mFirebaseUtilProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null provider is stored
    // and fails later in injectMembers.
    assert mBuildConfigWrapperProvider != null;
    this.mBuildConfigWrapperProvider = mBuildConfigWrapperProvider;
    assert mSnackbarUtilProvider != null;
    this.mSnackbarUtilProvider = mSnackbarUtilProvider;
    assert mPreferenceUtilProvider != null;
    this.mPreferenceUtilProvider = mPreferenceUtilProvider;
    assert mFirebaseUtilProvider != null;
    this.mFirebaseUtilProvider = mFirebaseUtilProvider;
  }

  /**
   * Static factory with the same argument order as the constructor.
   */
  public static MembersInjector<AuthRecoveryUtil> create(
      Provider<BuildConfigWrapper> mBuildConfigWrapperProvider,
      Provider<SnackbarUtil> mSnackbarUtilProvider,
      Provider<PreferenceUtil> mPreferenceUtilProvider,
      Provider<FirebaseUtil> mFirebaseUtilProvider) {
    return new AuthRecoveryUtil_MembersInjector(
        mBuildConfigWrapperProvider,
        mSnackbarUtilProvider,
        mPreferenceUtilProvider,
        mFirebaseUtilProvider);
  }

  @Override
  public void injectMembers(AuthRecoveryUtil instance) {
    // Rejects a null target explicitly, naming the cause instead of failing on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks its provider again, so the binding's scope decides whether instances are
    // shared between targets.
    instance.mBuildConfigWrapper = mBuildConfigWrapperProvider.get();
    instance.mSnackbarUtil = mSnackbarUtilProvider.get();
    instance.mPreferenceUtil = mPreferenceUtilProvider.get();
    instance.mFirebaseUtil = mFirebaseUtilProvider.get();
  }
}
