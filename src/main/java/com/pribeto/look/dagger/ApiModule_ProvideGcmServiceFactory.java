/*
 * Dagger factory that asks an ApiModule for its GcmService each time get() is called and fails
 * instead of returning null.
 */
package com.pribeto.look.dagger;

import com.pribeto.look.api.GcmService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideGcmServiceFactory implements Factory<GcmService> {
  private final ApiModule module;

  public ApiModule_ProvideGcmServiceFactory(ApiModule module) {
    // This check runs only when assertions are enabled; otherwise a null module surfaces later, at
    // the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public GcmService get() {  
    // A null from the provider becomes an immediate NullPointerException with this message rather
    // than reaching an injected field.
    return Preconditions.checkNotNull(
        module.provideGcmService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GcmService> create(ApiModule module) {
    return new ApiModule_ProvideGcmServiceFactory(module);
  }

  /**
   * Calls the provider directly, with no null check and no factory object.
   */
  public static GcmService proxyProvideGcmService(ApiModule instance) {
    return instance.provideGcmService();
  }
}
