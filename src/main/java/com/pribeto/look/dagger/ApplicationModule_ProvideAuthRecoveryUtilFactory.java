/*
 * Dagger factory that obtains the AuthRecoveryUtil from an ApplicationModule on each get(),
 * calling the provider again every time and refusing a null result.
 */
package com.pribeto.look.dagger;

import com.pribeto.look.util.AuthRecoveryUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideAuthRecoveryUtilFactory implements Factory<AuthRecoveryUtil> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideAuthRecoveryUtilFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AuthRecoveryUtil get() {  
    // The provider builds a new object on each call; a null result throws NullPointerException
    // with this message.
    return Preconditions.checkNotNull(
        module.provideAuthRecoveryUtil(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthRecoveryUtil> create(ApplicationModule module) {
    return new ApplicationModule_ProvideAuthRecoveryUtilFactory(module);
  }

  /**
   * Direct provider call with no null check, for code that already holds the module.
   */
  public static AuthRecoveryUtil proxyProvideAuthRecoveryUtil(ApplicationModule instance) {
    return instance.provideAuthRecoveryUtil();
  }
}
