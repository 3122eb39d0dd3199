/*
 * Dagger factory that hands out the module's app service through get(), rejecting null, with a
 * static create() and a null-unchecked proxy for direct calls.
 */
package com.pribeto.look.dagger;

import com.pribeto.look.api.YaleAppService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideYaleAppServiceFactory implements Factory<YaleAppService> {
  private final ApiModule module;

  public ApiModule_ProvideYaleAppServiceFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public YaleAppService get() {  
    // Each call reaches the provider again; the provider builds a fresh service object every time
    // it runs.
    return Preconditions.checkNotNull(
        module.provideYaleAppService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<YaleAppService> create(ApiModule module) {
    return new ApiModule_ProvideYaleAppServiceFactory(module);
  }

  /**
   * Bypasses the null check in get().
   */
  public static YaleAppService proxyProvideYaleAppService(ApiModule instance) {
    return instance.provideYaleAppService();
  }
}
