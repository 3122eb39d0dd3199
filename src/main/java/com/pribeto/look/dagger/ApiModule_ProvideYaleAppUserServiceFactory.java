/*
 * Dagger factory that obtains the app user service from an ApiModule on every get() and throws if
 * the provider yields null.
 */
package com.pribeto.look.dagger;

import com.pribeto.look.api.YaleAppUserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideYaleAppUserServiceFactory implements Factory<YaleAppUserService> {
  private final ApiModule module;

  public ApiModule_ProvideYaleAppUserServiceFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public YaleAppUserService get() {  
    // The non-null rule applies because the provider carries no @Nullable annotation; a null here
    // throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideYaleAppUserService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<YaleAppUserService> create(ApiModule module) {
    return new ApiModule_ProvideYaleAppUserServiceFactory(module);
  }

  /**
   * Static shortcut to the provider with no null check, for callers that hold the module directly.
   */
  public static YaleAppUserService proxyProvideYaleAppUserService(ApiModule instance) {
    return instance.provideYaleAppUserService();
  }
}
