/*
 * Dagger factory that returns the module's NotificationService on each get(), calling the provider
 * anew every time, so single-instance sharing must come from outside this class.
 */
package com.pribeto.look.dagger;

import com.pribeto.look.api.NotificationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideNotificationServiceFactory implements Factory<NotificationService> {
  private final ApiModule module;

  public ApiModule_ProvideNotificationServiceFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public NotificationService get() {  
    // Rejects a null result with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideNotificationService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationService> create(ApiModule module) {
    return new ApiModule_ProvideNotificationServiceFactory(module);
  }

  /**
   * Direct call to the provider, skipping the null check that get() applies.
   */
  public static NotificationService proxyProvideNotificationService(ApiModule instance) {
    return instance.provideNotificationService();
  }
}
