/*
 * Supplies DownloadUtil instances by delegating to ApplicationModule.provideDownloadUtil; the
 * module is fixed at construction and get() calls it anew each time.
 */
package com.pribeto.look.dagger;

import com.pribeto.look.util.DownloadUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideDownloadUtilFactory implements Factory<DownloadUtil> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideDownloadUtilFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DownloadUtil get() {
    // A null from the module becomes a NullPointerException with this message rather than a null
    // handed to callers.
    return Preconditions.checkNotNull(
        module.provideDownloadUtil(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DownloadUtil> create(ApplicationModule module) {
    return new ApplicationModule_ProvideDownloadUtilFactory(module);
  }

  public static DownloadUtil proxyProvideDownloadUtil(ApplicationModule instance) {
    return instance.provideDownloadUtil();
  }
}
