/*
 * Fills the three injected fields of a RefreshTokenAlarmReceiver (build-config wrapper, analytics
 * helper and preference helper) from Providers given at construction. The receiver's constructor
 * calls the application component, which uses this injector. After injectMembers returns, every
 * field the receiver reads in onReceive and the refresh callbacks is set.
 */
package com.pribeto.look.broadcast;

import com.pribeto.look.util.BuildConfigWrapper;
import com.pribeto.look.util.FirebaseUtil;
import com.pribeto.look.util.PreferenceUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RefreshTokenAlarmReceiver_MembersInjector implements MembersInjector<RefreshTokenAlarmReceiver> {
  private final Provider<BuildConfigWrapper> mBuildConfigWrapperProvider;

  private final Provider<FirebaseUtil> mFirebaseUtilProvider;

  private final Provider<PreferenceUtil> mPreferenceUtilProvider;

  /**
   * Parameter order is alphabetical by field type and must match create below, not the order in
   * which the receiver declares its fields.
   */
  public RefreshTokenAlarmReceiver_MembersInjector(Provider<BuildConfigWrapper> mBuildConfigWrapperProvider, Provider<FirebaseUtil> mFirebaseUtilProvider, Provider<PreferenceUtil> mPreferenceUtilProvider) {
    // These asserts run only with assertions enabled; a null provider is otherwise kept and fails
    // on the first injection.
    assert mBuildConfigWrapperProvider != null;
    this.mBuildConfigWrapperProvider = mBuildConfigWrapperProvider;
    assert mFirebaseUtilProvider != null;
    this.mFirebaseUtilProvider = mFirebaseUtilProvider;
    assert mPreferenceUtilProvider != null;
    this.mPreferenceUtilProvider = mPreferenceUtilProvider;
  }

  public static MembersInjector<RefreshTokenAlarmReceiver> create(Provider<BuildConfigWrapper> mBuildConfigWrapperProvider, Provider<FirebaseUtil> mFirebaseUtilProvider, Provider<PreferenceUtil> mPreferenceUtilProvider) {
    return new RefreshTokenAlarmReceiver_MembersInjector(mBuildConfigWrapperProvider, mFirebaseUtilProvider, mPreferenceUtilProvider);
  }

  @Override
  public void injectMembers(RefreshTokenAlarmReceiver instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() runs per injection; a provider that returns null leaves the matching receiver
    // field null, and onReceive guards only mPreferenceUtil against that.
    instance.mBuildConfigWrapper = mBuildConfigWrapperProvider.get();
    instance.mFirebaseUtil = mFirebaseUtilProvider.get();
    instance.mPreferenceUtil = mPreferenceUtilProvider.get();
  }
}
