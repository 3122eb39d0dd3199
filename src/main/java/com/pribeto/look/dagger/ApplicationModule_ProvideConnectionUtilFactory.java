/*
 * Supplies ConnectionUtil instances to the injection graph by delegating to
 * ApplicationModule.provideConnectionUtil. create() or the constructor binds the module, and get()
 * then calls that method each time and rejects a null result.
 */
package com.pribeto.look.dagger;

import com.pribeto.look.util.ConnectionUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideConnectionUtilFactory implements Factory<ConnectionUtil> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideConnectionUtilFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ConnectionUtil get() {
    return Preconditions.checkNotNull(
        module.provideConnectionUtil(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConnectionUtil> create(ApplicationModule module) {
    return new ApplicationModule_ProvideConnectionUtilFactory(module);
  }

  /**
   * Calls the module method directly, with no null check, unlike get().
   */
  public static ConnectionUtil proxyProvideConnectionUtil(ApplicationModule instance) {
    return instance.provideConnectionUtil();
  }
}
