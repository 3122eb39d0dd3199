/*
 * Supplies DateUtil instances by calling ApplicationModule.provideDateUtil on each get() and
 * throwing NullPointerException if it returns null.
 */
package com.pribeto.look.dagger;

import com.pribeto.look.util.DateUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideDateUtilFactory implements Factory<DateUtil> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideDateUtilFactory(ApplicationModule module) {
    // Checked only when Java assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public DateUtil get() {
    return Preconditions.checkNotNull(
        module.provideDateUtil(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DateUtil> create(ApplicationModule module) {
    return new ApplicationModule_ProvideDateUtilFactory(module);
  }

  /**
   * Static route to the same module method that bypasses the factory and its null check.
   */
  public static DateUtil proxyProvideDateUtil(ApplicationModule instance) {
    return instance.provideDateUtil();
  }
}
