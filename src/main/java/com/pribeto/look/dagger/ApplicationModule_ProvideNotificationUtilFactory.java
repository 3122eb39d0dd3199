/*
 * Supplies NotificationUtil instances by delegating to ApplicationModule.provideNotificationUtil,
 * bound to one module instance for the factory's lifetime.
 */
package com.pribeto.look.dagger;

import com.pribeto.look.util.NotificationUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideNotificationUtilFactory
    implements Factory<NotificationUtil> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideNotificationUtilFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public NotificationUtil get() {
    // Invoked on every get() with no caching here; a null return throws NullPointerException with
    // this message.
    return Preconditions.checkNotNull(
        module.provideNotificationUtil(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationUtil> create(ApplicationModule module) {
    return new ApplicationModule_ProvideNotificationUtilFactory(module);
  }

  /**
   * Static variant that skips the null check.
   */
  public static NotificationUtil proxyProvideNotificationUtil(ApplicationModule instance) {
    return instance.provideNotificationUtil();
  }
}
