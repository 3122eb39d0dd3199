/*
 * Dagger factory that returns the module's BuildConfigWrapper on each get() and throws instead of
 * returning null.
 */
package com.pribeto.look.dagger;

import com.pribeto.look.util.BuildConfigWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideBuildConfigWrapperFactory implements Factory<BuildConfigWrapper> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideBuildConfigWrapperFactory(ApplicationModule module) {
    // This check runs only when assertions are enabled, so without them a null module fails later,
    // at the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public BuildConfigWrapper get() {  
    // Because the provider is not @Nullable, a null here becomes a NullPointerException rather
    // than an empty field.
    return Preconditions.checkNotNull(
        module.provideBuildConfigWrapper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BuildConfigWrapper> create(ApplicationModule module) {
    return new ApplicationModule_ProvideBuildConfigWrapperFactory(module);
  }

  /**
   * Skips the null check that get() applies.
   */
  public static BuildConfigWrapper proxyProvideBuildConfigWrapper(ApplicationModule instance) {
    return instance.provideBuildConfigWrapper();
  }
}
