/*
 * injectMembers takes a fresh value from the provider on each call and writes it straight into
 * YaleLookApplication's mPreferenceUtil, so that field has to stay visible to this class.
 */
package com.pribeto.look;

import com.pribeto.look.util.PreferenceUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YaleLookApplication_MembersInjector
    implements MembersInjector<YaleLookApplication> {
  private final Provider<PreferenceUtil> mPreferenceUtilProvider;

  public YaleLookApplication_MembersInjector(Provider<PreferenceUtil> mPreferenceUtilProvider) {
    // The assert only runs with assertions enabled, so a null provider otherwise shows up at the
    // first injectMembers.
    assert mPreferenceUtilProvider != null;
    this.mPreferenceUtilProvider = mPreferenceUtilProvider;
  }

  public static MembersInjector<YaleLookApplication> create(
      Provider<PreferenceUtil> mPreferenceUtilProvider) {
    return new YaleLookApplication_MembersInjector(mPreferenceUtilProvider);
  }

  @Override
  public void injectMembers(YaleLookApplication instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Until this runs, mPreferenceUtil is null and YaleLookApplication's request interceptor sends
    // no Authorization header.
    instance.mPreferenceUtil = mPreferenceUtilProvider.get();
  }
}
