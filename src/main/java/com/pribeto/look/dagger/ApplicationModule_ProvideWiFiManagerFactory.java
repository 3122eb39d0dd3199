/*
 * Supplies WifiManager to Dagger: each get() first pulls a Context from contextProvider, hands it
 * to the module, and refuses a null result.
 */
package com.pribeto.look.dagger;

import android.content.Context;
import android.net.wifi.WifiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the WifiManager, built from the provided Context.
 */
public final class ApplicationModule_ProvideWiFiManagerFactory implements Factory<WifiManager> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideWiFiManagerFactory(
      ApplicationModule module, Provider<Context> contextProvider) {
    // Both asserts apply only with assertions enabled; otherwise a null argument shows up as
    // NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public WifiManager get() {
    // contextProvider.get() runs on every call and before the module method, so each WifiManager
    // is built from whatever Context that binding returns at that moment.
    return Preconditions.checkNotNull(
        module.provideWiFiManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WifiManager> create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideWiFiManagerFactory(module, contextProvider);
  }
}
