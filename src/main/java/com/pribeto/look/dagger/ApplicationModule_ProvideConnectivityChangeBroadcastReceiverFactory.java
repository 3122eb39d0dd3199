/*
 * Supplies ConnectivityChangeBroadcastReceiver instances by delegating to
 * ApplicationModule.provideConnectivityChangeBroadcastReceiver, holding the module passed to
 * create() or the constructor.
 */
package com.pribeto.look.dagger;

import com.pribeto.look.broadcast.ConnectivityChangeBroadcastReceiver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for ConnectivityChangeBroadcastReceiver; its name must match the module method
 * name exactly, so rename both together.
 */
public final class ApplicationModule_ProvideConnectivityChangeBroadcastReceiverFactory
    implements Factory<ConnectivityChangeBroadcastReceiver> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideConnectivityChangeBroadcastReceiverFactory(
      ApplicationModule module) {
    // The assert runs only when Java assertions are enabled, so otherwise a null module passes
    // here and fails later in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public ConnectivityChangeBroadcastReceiver get() {
    // Calls the module on every get() and keeps no instance itself; a null result throws
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideConnectivityChangeBroadcastReceiver(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConnectivityChangeBroadcastReceiver> create(ApplicationModule module) {
    return new ApplicationModule_ProvideConnectivityChangeBroadcastReceiverFactory(module);
  }

  public static ConnectivityChangeBroadcastReceiver
      proxyProvideConnectivityChangeBroadcastReceiver(ApplicationModule instance) {
    return instance.provideConnectivityChangeBroadcastReceiver();
  }
}
