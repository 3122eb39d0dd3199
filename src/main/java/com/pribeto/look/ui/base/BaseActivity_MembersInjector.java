/*
 * Injects a ConnectivityChangeBroadcastReceiver and an RxBusUtil into a BaseActivity.
 * injectMembers fills both fields from the providers stored at construction. Each static inject
 * method instead sets one field from a provider passed in by the caller.
 */
package com.pribeto.look.ui.base;

import com.pribeto.look.broadcast.ConnectivityChangeBroadcastReceiver;
import com.pribeto.look.util.RxBusUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<ConnectivityChangeBroadcastReceiver> mConnectivityChangeBroadcastReceiverProvider;

  private final Provider<RxBusUtil> mRxBusUtilProvider;

  public BaseActivity_MembersInjector(
      Provider<ConnectivityChangeBroadcastReceiver> mConnectivityChangeBroadcastReceiverProvider,
      Provider<RxBusUtil> mRxBusUtilProvider) {
    assert mConnectivityChangeBroadcastReceiverProvider != null;
    this.mConnectivityChangeBroadcastReceiverProvider = mConnectivityChangeBroadcastReceiverProvider;
    assert mRxBusUtilProvider != null;
    this.mRxBusUtilProvider = mRxBusUtilProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<ConnectivityChangeBroadcastReceiver> mConnectivityChangeBroadcastReceiverProvider,
      Provider<RxBusUtil> mRxBusUtilProvider) {
    return new BaseActivity_MembersInjector(
        mConnectivityChangeBroadcastReceiverProvider, mRxBusUtilProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // A null activity is rejected with an explicit message before any provider's get() is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on every injection, so each activity receives whatever its provider returns at
    // that moment.
    instance.mConnectivityChangeBroadcastReceiver = mConnectivityChangeBroadcastReceiverProvider.get();
    instance.mRxBusUtil = mRxBusUtilProvider.get();
  }

  /**
   * Unlike injectMembers, this static form uses the provider given as an argument rather than the
   * stored ones, and it does not check the instance for null.
   */
  public static void injectMConnectivityChangeBroadcastReceiver(
      BaseActivity instance, Provider<ConnectivityChangeBroadcastReceiver> 
      mConnectivityChangeBroadcastReceiverProvider) {
    instance.mConnectivityChangeBroadcastReceiver = mConnectivityChangeBroadcastReceiverProvider.get();
  }

  public static void injectMRxBusUtil(
      BaseActivity instance, Provider<RxBusUtil> mRxBusUtilProvider) {
    instance.mRxBusUtil = mRxBusUtilProvider.get();
  }
}
