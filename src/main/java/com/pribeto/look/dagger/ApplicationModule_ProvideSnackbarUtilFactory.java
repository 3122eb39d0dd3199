/*
 * Supplies SnackbarUtil instances by delegating to ApplicationModule.provideSnackbarUtil each time
 * get() is called.
 */
package com.pribeto.look.dagger;

import com.pribeto.look.util.SnackbarUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideSnackbarUtilFactory implements Factory<SnackbarUtil> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideSnackbarUtilFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SnackbarUtil get() {
    // A null from the module becomes a NullPointerException with this message rather than reaching
    // the caller.
    return Preconditions.checkNotNull(
        module.provideSnackbarUtil(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SnackbarUtil> create(ApplicationModule module) {
    return new ApplicationModule_ProvideSnackbarUtilFactory(module);
  }

  /**
   * Calls the module method directly without that null check.
   */
  public static SnackbarUtil proxyProvideSnackbarUtil(ApplicationModule instance) {
    return instance.provideSnackbarUtil();
  }
}
