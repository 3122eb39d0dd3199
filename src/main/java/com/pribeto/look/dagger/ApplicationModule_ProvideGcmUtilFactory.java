/*
 * Supplies GcmUtil instances by calling ApplicationModule.provideGcmUtil on each get(), with a
 * null result turned into a NullPointerException.
 */
package com.pribeto.look.dagger;

import com.pribeto.look.util.GcmUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideGcmUtilFactory implements Factory<GcmUtil> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideGcmUtilFactory(ApplicationModule module) {
    // Checked only when Java assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public GcmUtil get() {
    return Preconditions.checkNotNull(
        module.provideGcmUtil(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GcmUtil> create(ApplicationModule module) {
    return new ApplicationModule_ProvideGcmUtilFactory(module);
  }

  /**
   * Reaches the same module method statically, with no null check on the result.
   */
  public static GcmUtil proxyProvideGcmUtil(ApplicationModule instance) {
    return instance.provideGcmUtil();
  }
}
