/*
 * Supplies YaleLook instances by delegating to ApplicationModule.provideYaleLook, with the module
 * fixed at construction.
 */
package com.pribeto.look.dagger;

import com.pribeto.look.core.YaleLook;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideYaleLookFactory implements Factory<YaleLook> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideYaleLookFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public YaleLook get() {
    // Calls the module anew on each get() and turns a null result into a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideYaleLook(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<YaleLook> create(ApplicationModule module) {
    return new ApplicationModule_ProvideYaleLookFactory(module);
  }

  /**
   * Bypasses the null check.
   */
  public static YaleLook proxyProvideYaleLook(ApplicationModule instance) {
    return instance.provideYaleLook();
  }
}
