/*
 * Fills ProfileActivity's injected fields from three providers. The two fields declared in
 * BaseActivity are set through BaseActivity_MembersInjector, and mFragmentTransactionUtil is set
 * directly. The static create method builds an injector from the same providers as the
 * constructor. Each injectMembers call asks every provider for a value again, so whether instances
 * are shared depends on how each provider is scoped.
 */
package com.pribeto.look.ui.profile;

import com.pribeto.look.broadcast.ConnectivityChangeBroadcastReceiver;
import com.pribeto.look.ui.base.BaseActivity_MembersInjector;
import com.pribeto.look.util.FragmentTransactionUtil;
import com.pribeto.look.util.RxBusUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileActivity_MembersInjector implements MembersInjector<ProfileActivity> {
  private final Provider<ConnectivityChangeBroadcastReceiver>
      mConnectivityChangeBroadcastReceiverProvider;

  private final Provider<RxBusUtil> mRxBusUtilProvider;

  private final Provider<FragmentTransactionUtil> mFragmentTransactionUtilProvider;

  public ProfileActivity_MembersInjector(
      Provider<ConnectivityChangeBroadcastReceiver> mConnectivityChangeBroadcastReceiverProvider,
      Provider<RxBusUtil> mRxBusUtilProvider,
      Provider<FragmentTransactionUtil> mFragmentTransactionUtilProvider) {
    // These Java assert statements check only when assertions are enabled at runtime; otherwise a
    // null provider is stored without complaint.
    assert mConnectivityChangeBroadcastReceiverProvider != null;
    this.mConnectivityChangeBroadcastReceiverProvider = mConnectivityChangeBroadcastReceiverProvider;
    assert mRxBusUtilProvider != null;
    this.mRxBusUtilProvider = mRxBusUtilProvider;
    assert mFragmentTransactionUtilProvider != null;
    this.mFragmentTransactionUtilProvider = mFragmentTransactionUtilProvider;
  }

  public static MembersInjector<ProfileActivity> create(
      Provider<ConnectivityChangeBroadcastReceiver> mConnectivityChangeBroadcastReceiverProvider,
      Provider<RxBusUtil> mRxBusUtilProvider,
      Provider<FragmentTransactionUtil> mFragmentTransactionUtilProvider) {
    return new ProfileActivity_MembersInjector(
        mConnectivityChangeBroadcastReceiverProvider,
        mRxBusUtilProvider,
        mFragmentTransactionUtilProvider);
  }

  @Override
  public void injectMembers(ProfileActivity instance) {
    // Fails early with a clear message instead of a later NullPointerException on a field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class fields go through BaseActivity_MembersInjector's static helpers, which take
    // the provider rather than a value.
    BaseActivity_MembersInjector.injectMConnectivityChangeBroadcastReceiver(
        instance, mConnectivityChangeBroadcastReceiverProvider);
    BaseActivity_MembersInjector.injectMRxBusUtil(instance, mRxBusUtilProvider);
    // Set by direct field access, which needs mFragmentTransactionUtil to stay public or
    // package-visible.
    instance.mFragmentTransactionUtil = mFragmentTransactionUtilProvider.get();
  }
}
