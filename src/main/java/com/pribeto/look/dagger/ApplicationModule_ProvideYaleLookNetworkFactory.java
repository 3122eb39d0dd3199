/*
 * Supplies YaleLookNetwork instances by delegating to ApplicationModule.provideYaleLookNetwork,
 * bound to the module given at construction.
 */
package com.pribeto.look.dagger;

import com.pribeto.look.network.YaleLookNetwork;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideYaleLookNetworkFactory
    implements Factory<YaleLookNetwork> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideYaleLookNetworkFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public YaleLookNetwork get() {
    // Invoked on every get(); this class caches nothing, and a null result throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideYaleLookNetwork(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<YaleLookNetwork> create(ApplicationModule module) {
    return new ApplicationModule_ProvideYaleLookNetworkFactory(module);
  }

  /**
   * Static variant without the null check.
   */
  public static YaleLookNetwork proxyProvideYaleLookNetwork(ApplicationModule instance) {
    return instance.provideYaleLookNetwork();
  }
}
