/*
 * Supplies RxBusUtil instances by delegating to ApplicationModule.provideRxBusUtil; the factory
 * stores only the module.
 */
package com.pribeto.look.dagger;

import com.pribeto.look.util.RxBusUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideRxBusUtilFactory implements Factory<RxBusUtil> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideRxBusUtilFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public RxBusUtil get() {
    // Called on each get(), so whether callers share one RxBusUtil depends on the module method; a
    // null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideRxBusUtil(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RxBusUtil> create(ApplicationModule module) {
    return new ApplicationModule_ProvideRxBusUtilFactory(module);
  }

  /**
   * Skips the null check.
   */
  public static RxBusUtil proxyProvideRxBusUtil(ApplicationModule instance) {
    return instance.provideRxBusUtil();
  }
}
