/*
 * Supplies PermissionUtil instances by calling ApplicationModule.providePermissionUtil on each
 * get().
 */
package com.pribeto.look.dagger;

import com.pribeto.look.util.PermissionUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidePermissionUtilFactory
    implements Factory<PermissionUtil> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidePermissionUtilFactory(ApplicationModule module) {
    // The assert only runs when assertions are enabled; otherwise a null module surfaces as a
    // NullPointerException on the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public PermissionUtil get() {
    return Preconditions.checkNotNull(
        module.providePermissionUtil(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PermissionUtil> create(ApplicationModule module) {
    return new ApplicationModule_ProvidePermissionUtilFactory(module);
  }

  /**
   * Calls the module directly, with no null check on its result.
   */
  public static PermissionUtil proxyProvidePermissionUtil(ApplicationModule instance) {
    return instance.providePermissionUtil();
  }
}
