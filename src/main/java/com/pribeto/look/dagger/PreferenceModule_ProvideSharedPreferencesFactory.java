/*
 * Supplies SharedPreferences to Dagger: each get() pulls a Context from contextProvider, passes it
 * to PreferenceModule, and refuses a null result.
 */
package com.pribeto.look.dagger;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the app's SharedPreferences, built from the provided Context.
 */
public final class PreferenceModule_ProvideSharedPreferencesFactory
    implements Factory<SharedPreferences> {
  private final PreferenceModule module;

  private final Provider<Context> contextProvider;

  public PreferenceModule_ProvideSharedPreferencesFactory(
      PreferenceModule module, Provider<Context> contextProvider) {
    // Both asserts apply only with assertions enabled; otherwise a null module or provider fails
    // with NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // A fresh Context is fetched on every call before the module runs, and a null
    // SharedPreferences from the module throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideSharedPreferences(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(
      PreferenceModule module, Provider<Context> contextProvider) {
    return new PreferenceModule_ProvideSharedPreferencesFactory(module, contextProvider);
  }
}
