/*
 * Supplies PreferenceUtil instances by fetching SharedPreferences from sharedPreferencesProvider
 * and passing them to PreferenceModule.providePreferenceUtil. The module and provider are bound at
 * construction, and each get() asks the provider again, so whether the SharedPreferences are
 * shared depends on that provider.
 */
package com.pribeto.look.dagger;

import android.content.SharedPreferences;

import com.pribeto.look.util.PreferenceUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferenceModule_ProvidePreferenceUtilFactory implements Factory<PreferenceUtil> {
  private final PreferenceModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public PreferenceModule_ProvidePreferenceUtilFactory(
      PreferenceModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public PreferenceUtil get() {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providePreferenceUtil(sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PreferenceUtil> create(
      PreferenceModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new PreferenceModule_ProvidePreferenceUtilFactory(module, sharedPreferencesProvider);
  }

  /**
   * Takes SharedPreferences directly rather than through a Provider and skips the null check.
   */
  public static PreferenceUtil proxyProvidePreferenceUtil(
      PreferenceModule instance, SharedPreferences sharedPreferences) {
    return instance.providePreferenceUtil(sharedPreferences);
  }
}
