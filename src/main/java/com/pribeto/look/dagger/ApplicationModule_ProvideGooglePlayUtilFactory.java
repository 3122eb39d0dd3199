/*
 * Supplies GooglePlayUtil instances by delegating to ApplicationModule.provideGooglePlayUtil,
 * bound to the module given to create() or the constructor.
 */
package com.pribeto.look.dagger;

import com.pribeto.look.util.GooglePlayUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideGooglePlayUtilFactory
    implements Factory<GooglePlayUtil> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideGooglePlayUtilFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public GooglePlayUtil get() {
    // Called on every get(); this class caches nothing, and a null result throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideGooglePlayUtil(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GooglePlayUtil> create(ApplicationModule module) {
    return new ApplicationModule_ProvideGooglePlayUtilFactory(module);
  }

  /**
   * Bypasses the null check.
   */
  public static GooglePlayUtil proxyProvideGooglePlayUtil(ApplicationModule instance) {
    return instance.provideGooglePlayUtil();
  }
}
