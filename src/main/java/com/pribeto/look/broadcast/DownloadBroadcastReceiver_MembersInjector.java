/*
 * Gives a DownloadBroadcastReceiver its RxBusUtil by reading a Provider, through injectMembers or
 * the static helper.
 */
package com.pribeto.look.broadcast;

import com.pribeto.look.util.RxBusUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadBroadcastReceiver_MembersInjector implements MembersInjector<DownloadBroadcastReceiver> {
  private final Provider<RxBusUtil> mRxBusUtilProvider;

  public DownloadBroadcastReceiver_MembersInjector(Provider<RxBusUtil> mRxBusUtilProvider) {
    // Checked only with assertions enabled; a null provider otherwise surfaces as a
    // NullPointerException at injection time.
    assert mRxBusUtilProvider != null;
    this.mRxBusUtilProvider = mRxBusUtilProvider;
  }

  public static MembersInjector<DownloadBroadcastReceiver> create(Provider<RxBusUtil> mRxBusUtilProvider) {
    return new DownloadBroadcastReceiver_MembersInjector(mRxBusUtilProvider);
  }

  @Override
  public void injectMembers(DownloadBroadcastReceiver instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh get() on each call, so injecting the same receiver twice replaces the field with
    // whatever the provider returns then.
    instance.mRxBusUtil = mRxBusUtilProvider.get();
  }

  public static void injectMRxBusUtil(
      DownloadBroadcastReceiver instance, Provider<RxBusUtil> mRxBusUtilProvider) {
    instance.mRxBusUtil = mRxBusUtilProvider.get();
  }
}
