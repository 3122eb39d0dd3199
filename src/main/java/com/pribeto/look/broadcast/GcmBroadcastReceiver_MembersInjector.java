/*
 * Fills the five injected fields of a GcmBroadcastReceiver (date, preference, notification, RxBus
 * and app-service helpers) from Providers held at construction. injectMembers sets all five in one
 * pass. The static injectMRxBusUtil sets only the RxBusUtil field and leaves the other four
 * unchanged.
 */
package com.pribeto.look.broadcast;

import com.pribeto.look.api.YaleAppService;
import com.pribeto.look.util.DateUtil;
import com.pribeto.look.util.NotificationUtil;
import com.pribeto.look.util.PreferenceUtil;
import com.pribeto.look.util.RxBusUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GcmBroadcastReceiver_MembersInjector implements MembersInjector<GcmBroadcastReceiver> {
  private final Provider<DateUtil> mDateUtilProvider;

  private final Provider<PreferenceUtil> mPreferenceUtilProvider;

  private final Provider<NotificationUtil> mNotificationUtilProvider;

  private final Provider<RxBusUtil> mRxBusUtilProvider;

  private final Provider<YaleAppService> mYaleAppServiceProvider;

  /**
   * The constructor's parameter order must match the create factory below, since both take five
   * providers of different types in a fixed sequence.
   */
  public GcmBroadcastReceiver_MembersInjector(Provider<DateUtil> mDateUtilProvider, Provider<PreferenceUtil> mPreferenceUtilProvider, Provider<NotificationUtil> mNotificationUtilProvider, Provider<RxBusUtil> mRxBusUtilProvider, Provider<YaleAppService> mYaleAppServiceProvider) {
    // Each assert runs only with assertions enabled; without them a null provider is stored and
    // fails when injectMembers calls it.
    assert mDateUtilProvider != null;
    this.mDateUtilProvider = mDateUtilProvider;
    assert mPreferenceUtilProvider != null;
    this.mPreferenceUtilProvider = mPreferenceUtilProvider;
    assert mNotificationUtilProvider != null;
    this.mNotificationUtilProvider = mNotificationUtilProvider;
    assert mRxBusUtilProvider != null;
    this.mRxBusUtilProvider = mRxBusUtilProvider;
    assert mYaleAppServiceProvider != null;
    this.mYaleAppServiceProvider = mYaleAppServiceProvider;
  }

  public static MembersInjector<GcmBroadcastReceiver> create(Provider<DateUtil> mDateUtilProvider, Provider<PreferenceUtil> mPreferenceUtilProvider, Provider<NotificationUtil> mNotificationUtilProvider, Provider<RxBusUtil> mRxBusUtilProvider, Provider<YaleAppService> mYaleAppServiceProvider) {
    return new GcmBroadcastReceiver_MembersInjector(mDateUtilProvider, mPreferenceUtilProvider, mNotificationUtilProvider, mRxBusUtilProvider, mYaleAppServiceProvider);
  }

  @Override
  public void injectMembers(GcmBroadcastReceiver instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every provider's get() runs on each call, in this order, so a provider that throws leaves
    // the earlier fields set and the later ones untouched.
    instance.mDateUtil = mDateUtilProvider.get();
    instance.mPreferenceUtil = mPreferenceUtilProvider.get();
    instance.mNotificationUtil = mNotificationUtilProvider.get();
    instance.mRxBusUtil = mRxBusUtilProvider.get();
    instance.mYaleAppService = mYaleAppServiceProvider.get();
  }

  /**
   * Writes only mRxBusUtil and skips the null check on instance that injectMembers performs.
   */
  public static void injectMRxBusUtil(
      GcmBroadcastReceiver instance, Provider<RxBusUtil> mRxBusUtilProvider) {
    instance.mRxBusUtil = mRxBusUtilProvider.get();
  }
}
