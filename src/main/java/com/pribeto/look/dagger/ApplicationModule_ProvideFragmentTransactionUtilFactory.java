/*
 * Supplies FragmentTransactionUtil instances by delegating to
 * ApplicationModule.provideFragmentTransactionUtil; get() calls the module each time and keeps no
 * instance of its own.
 */
package com.pribeto.look.dagger;

import com.pribeto.look.util.FragmentTransactionUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideFragmentTransactionUtilFactory
    implements Factory<FragmentTransactionUtil> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideFragmentTransactionUtilFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public FragmentTransactionUtil get() {
    // Throws NullPointerException with this message if the module returns null, so callers never
    // receive null from get().
    return Preconditions.checkNotNull(
        module.provideFragmentTransactionUtil(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FragmentTransactionUtil> create(ApplicationModule module) {
    return new ApplicationModule_ProvideFragmentTransactionUtilFactory(module);
  }

  /**
   * Calls the module directly without the null check.
   */
  public static FragmentTransactionUtil proxyProvideFragmentTransactionUtil(
      ApplicationModule instance) {
    return instance.provideFragmentTransactionUtil();
  }
}
