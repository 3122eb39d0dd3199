/*
 * Supplies MediaUploadUtil instances by delegating to ApplicationModule.provideMediaUploadUtil;
 * get() calls the module each time.
 */
package com.pribeto.look.dagger;

import com.pribeto.look.util.MediaUploadUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideMediaUploadUtilFactory
    implements Factory<MediaUploadUtil> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideMediaUploadUtilFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MediaUploadUtil get() {
    // Rejects a null from the module with a NullPointerException carrying this message instead of
    // returning it.
    return Preconditions.checkNotNull(
        module.provideMediaUploadUtil(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MediaUploadUtil> create(ApplicationModule module) {
    return new ApplicationModule_ProvideMediaUploadUtilFactory(module);
  }

  /**
   * Calls the module method directly, so a null result passes through unchecked.
   */
  public static MediaUploadUtil proxyProvideMediaUploadUtil(ApplicationModule instance) {
    return instance.provideMediaUploadUtil();
  }
}
