/*
 * Supplies TimerUtil instances by calling ApplicationModule.provideTimerUtil on every get().
 */
package com.pribeto.look.dagger;

import com.pribeto.look.util.TimerUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideTimerUtilFactory implements Factory<TimerUtil> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideTimerUtilFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public TimerUtil get() {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideTimerUtil(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TimerUtil> create(ApplicationModule module) {
    return new ApplicationModule_ProvideTimerUtilFactory(module);
  }

  /**
   * Static route to the module method, usable without a factory instance and without the null
   * check.
   */
  public static TimerUtil proxyProvideTimerUtil(ApplicationModule instance) {
    return instance.provideTimerUtil();
  }
}
