/*
 * Fills the injected fields of a SettingsActivity from three Providers held by one injector
 * instance. injectMembers first sets the two fields declared on BaseActivity through
 * BaseActivity_MembersInjector, then sets mFragmentTransactionUtil directly, taking one value from
 * each Provider per call. create is a plain factory over the constructor.
 */
package com.pribeto.look.ui.settings;

import com.pribeto.look.broadcast.ConnectivityChangeBroadcastReceiver;
import com.pribeto.look.ui.base.BaseActivity_MembersInjector;
import com.pribeto.look.util.FragmentTransactionUtil;
import com.pribeto.look.util.RxBusUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<ConnectivityChangeBroadcastReceiver>
      mConnectivityChangeBroadcastReceiverProvider;
  private final Provider<RxBusUtil> mRxBusUtilProvider;
  private final Provider<FragmentTransactionUtil> mFragmentTransactionUtilProvider;

  public SettingsActivity_MembersInjector(
      Provider<ConnectivityChangeBroadcastReceiver> mConnectivityChangeBroadcastReceiverProvider,
      Provider<RxBusUtil> mRxBusUtilProvider,
      Provider<FragmentTransactionUtil> mFragmentTransactionUtilProvider) {
    // These asserts run only when assertions are enabled; otherwise a null Provider shows up later
    // as a NullPointerException inside injectMembers.
    assert mConnectivityChangeBroadcastReceiverProvider != null;
    this.mConnectivityChangeBroadcastReceiverProvider =
        mConnectivityChangeBroadcastReceiverProvider;
    assert mRxBusUtilProvider != null;
    this.mRxBusUtilProvider = mRxBusUtilProvider;
    assert mFragmentTransactionUtilProvider != null;
    this.mFragmentTransactionUtilProvider = mFragmentTransactionUtilProvider;
  }

  public static MembersInjector<SettingsActivity> create(
      Provider<ConnectivityChangeBroadcastReceiver> mConnectivityChangeBroadcastReceiverProvider,
      Provider<RxBusUtil> mRxBusUtilProvider,
      Provider<FragmentTransactionUtil> mFragmentTransactionUtilProvider) {
    return new SettingsActivity_MembersInjector(
        mConnectivityChangeBroadcastReceiverProvider,
        mRxBusUtilProvider,
        mFragmentTransactionUtilProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    // Rejects a null target up front, with a message, instead of failing on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are filled first, then the field this class declares.
    BaseActivity_MembersInjector.injectMConnectivityChangeBroadcastReceiver(
        instance, mConnectivityChangeBroadcastReceiverProvider);
    BaseActivity_MembersInjector.injectMRxBusUtil(instance, mRxBusUtilProvider);
    // The field is public on SettingsActivity, so it is assigned here directly with a fresh get()
    // from its Provider.
    instance.mFragmentTransactionUtil = mFragmentTransactionUtilProvider.get();
  }
}
