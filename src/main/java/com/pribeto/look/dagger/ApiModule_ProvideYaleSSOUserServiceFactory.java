/*
 * Dagger factory that gets the SSO user service from an ApiModule, the only service built on the
 * SSO Retrofit instance, and checks it for null.
 */
package com.pribeto.look.dagger;

import com.pribeto.look.api.YaleSSOUserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideYaleSSOUserServiceFactory implements Factory<YaleSSOUserService> {
  private final ApiModule module;

  public ApiModule_ProvideYaleSSOUserServiceFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public YaleSSOUserService get() {  
    // Throws NullPointerException with this message if the provider returns null, instead of
    // passing null on.
    return Preconditions.checkNotNull(
        module.provideYaleSSOUserService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<YaleSSOUserService> create(ApiModule module) {
    return new ApiModule_ProvideYaleSSOUserServiceFactory(module);
  }

  /**
   * Calls the provider without any null check.
   */
  public static YaleSSOUserService proxyProvideYaleSSOUserService(ApiModule instance) {
    return instance.provideYaleSSOUserService();
  }
}
