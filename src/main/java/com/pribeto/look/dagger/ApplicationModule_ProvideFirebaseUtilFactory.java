/*
 * Supplies FirebaseUtil instances by asking contextProvider for a Context and passing it to
 * ApplicationModule.provideFirebaseUtil. The module and the Context provider are both bound at
 * construction, and the Context is fetched anew on each get() rather than stored.
 */
package com.pribeto.look.dagger;

import android.content.Context;

import com.pribeto.look.util.FirebaseUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideFirebaseUtilFactory implements Factory<FirebaseUtil> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideFirebaseUtilFactory(
      ApplicationModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseUtil get() {
    return Preconditions.checkNotNull(
        module.provideFirebaseUtil(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FirebaseUtil> create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideFirebaseUtilFactory(module, contextProvider);
  }

  /**
   * Takes the Context directly instead of through a Provider, and skips the null check that get()
   * applies.
   */
  public static FirebaseUtil proxyProvideFirebaseUtil(ApplicationModule instance, Context context) {
    return instance.provideFirebaseUtil(context);
  }
}
