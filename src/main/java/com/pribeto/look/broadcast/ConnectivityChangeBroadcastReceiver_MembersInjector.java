/*
 * Fills the RxBusUtil field of a ConnectivityChangeBroadcastReceiver from a Provider, either
 * through injectMembers or through the static helper.
 */
package com.pribeto.look.broadcast;

import com.pribeto.look.util.RxBusUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnectivityChangeBroadcastReceiver_MembersInjector implements MembersInjector<ConnectivityChangeBroadcastReceiver> {
  private final Provider<RxBusUtil> mRxBusUtilProvider;

  public ConnectivityChangeBroadcastReceiver_MembersInjector(Provider<RxBusUtil> mRxBusUtilProvider) {
    // The assert is checked only when assertions are enabled; otherwise a null provider fails
    // later, inside injectMembers.
    assert mRxBusUtilProvider != null;
    this.mRxBusUtilProvider = mRxBusUtilProvider;
  }

  public static MembersInjector<ConnectivityChangeBroadcastReceiver> create(Provider<RxBusUtil> mRxBusUtilProvider) {
    return new ConnectivityChangeBroadcastReceiver_MembersInjector(mRxBusUtilProvider);
  }

  @Override
  public void injectMembers(ConnectivityChangeBroadcastReceiver instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether receivers share one RxBusUtil depends on how
    // the provider is scoped.
    instance.mRxBusUtil = mRxBusUtilProvider.get();
  }

  public static void injectMRxBusUtil(
      ConnectivityChangeBroadcastReceiver instance, Provider<RxBusUtil> mRxBusUtilProvider) {
    // Unlike injectMembers, this helper does not check instance for null before writing the field.
    instance.mRxBusUtil = mRxBusUtilProvider.get();
  }
}
