/*
 * Dagger factory that asks an ApplicationModule for a CacheUtil on every get(), with a static
 * create() and a proxy that calls the provider without checks.
 */
package com.pribeto.look.dagger;

import com.pribeto.look.util.CacheUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideCacheUtilFactory implements Factory<CacheUtil> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideCacheUtilFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CacheUtil get() {  
    // A fresh CacheUtil is built on each call; a null result throws NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        module.provideCacheUtil(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CacheUtil> create(ApplicationModule module) {
    return new ApplicationModule_ProvideCacheUtilFactory(module);
  }

  /**
   * Calls the provider directly, with no null check and no factory object.
   */
  public static CacheUtil proxyProvideCacheUtil(ApplicationModule instance) {
    return instance.provideCacheUtil();
  }
}
