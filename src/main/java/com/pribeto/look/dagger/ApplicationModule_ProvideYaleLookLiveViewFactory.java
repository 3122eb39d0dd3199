/*
 * Supplies YaleLookLiveView instances by delegating to ApplicationModule.provideYaleLookLiveView;
 * get() calls the module each time and keeps no instance.
 */
package com.pribeto.look.dagger;

import com.pribeto.look.liveview.YaleLookLiveView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideYaleLookLiveViewFactory
    implements Factory<YaleLookLiveView> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideYaleLookLiveViewFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public YaleLookLiveView get() {
    // A null result throws NullPointerException with this message, so get() never returns null.
    return Preconditions.checkNotNull(
        module.provideYaleLookLiveView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<YaleLookLiveView> create(ApplicationModule module) {
    return new ApplicationModule_ProvideYaleLookLiveViewFactory(module);
  }

  /**
   * Calls the module directly, leaving any null unchecked.
   */
  public static YaleLookLiveView proxyProvideYaleLookLiveView(ApplicationModule instance) {
    return instance.provideYaleLookLiveView();
  }
}
