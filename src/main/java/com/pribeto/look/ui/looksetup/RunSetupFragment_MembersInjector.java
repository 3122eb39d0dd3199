/*
 * Fills every injected field of the run-setup fragment from eleven Providers given at
 * construction. The constructor only stores the providers; injectMembers then sets the base
 * fragment's permission utility through the base injector and assigns the remaining ten fields,
 * calling get() on each provider once per call. All providers have distinct type arguments, so
 * passing them in the wrong order to create or the constructor does not compile. Whether fields
 * share instances across fragments depends on how each provider is bound, not on this class.
 */
package com.pribeto.look.ui.looksetup;

import android.net.wifi.WifiManager;

import com.pribeto.look.core.YaleLook;
import com.pribeto.look.network.YaleLookNetwork;
import com.pribeto.look.ui.base.BaseFragment_MembersInjector;
import com.pribeto.look.util.AuthRecoveryUtil;
import com.pribeto.look.util.BuildConfigWrapper;
import com.pribeto.look.util.DateUtil;
import com.pribeto.look.util.FirebaseUtil;
import com.pribeto.look.util.PermissionUtil;
import com.pribeto.look.util.PreferenceUtil;
import com.pribeto.look.util.RxBusUtil;
import com.pribeto.look.util.TimerUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RunSetupFragment_MembersInjector implements MembersInjector<RunSetupFragment> {
  /**
   * Each provider is final and set once in the constructor, so one injector always uses the same
   * source for a given field.
   */
  private final Provider<PermissionUtil> mPermissionUtilProvider;

  private final Provider<WifiManager> mWiFiManagerProvider;

  private final Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider;

  private final Provider<BuildConfigWrapper> mBuildConfigWrapperProvider;

  private final Provider<DateUtil> mDateUtilProvider;

  private final Provider<FirebaseUtil> mFirebaseUtilProvider;

  private final Provider<PreferenceUtil> mPreferenceUtilProvider;

  private final Provider<RxBusUtil> mRxBusUtilProvider;

  private final Provider<TimerUtil> mTimerUtilProvider;

  private final Provider<YaleLook> mYaleLookProvider;

  private final Provider<YaleLookNetwork> mYaleNetworkProvider;

  /**
   * Parameter order here must match create, which forwards its arguments unchanged.
   */
  public RunSetupFragment_MembersInjector(
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<WifiManager> mWiFiManagerProvider,
      Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider,
      Provider<BuildConfigWrapper> mBuildConfigWrapperProvider,
      Provider<DateUtil> mDateUtilProvider,
      Provider<FirebaseUtil> mFirebaseUtilProvider,
      Provider<PreferenceUtil> mPreferenceUtilProvider,
      Provider<RxBusUtil> mRxBusUtilProvider,
      Provider<TimerUtil> mTimerUtilProvider,
      Provider<YaleLook> mYaleLookProvider,
      Provider<YaleLookNetwork> mYaleNetworkProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null provider is stored
    // and fails only when get() is called for that field.
    assert mPermissionUtilProvider != null;
    this.mPermissionUtilProvider = mPermissionUtilProvider;
    assert mWiFiManagerProvider != null;
    this.mWiFiManagerProvider = mWiFiManagerProvider;
    assert mAuthRecoveryUtilProvider != null;
    this.mAuthRecoveryUtilProvider = mAuthRecoveryUtilProvider;
    assert mBuildConfigWrapperProvider != null;
    this.mBuildConfigWrapperProvider = mBuildConfigWrapperProvider;
    assert mDateUtilProvider != null;
    this.mDateUtilProvider = mDateUtilProvider;
    assert mFirebaseUtilProvider != null;
    this.mFirebaseUtilProvider = mFirebaseUtilProvider;
    assert mPreferenceUtilProvider != null;
    this.mPreferenceUtilProvider = mPreferenceUtilProvider;
    assert mRxBusUtilProvider != null;
    this.mRxBusUtilProvider = mRxBusUtilProvider;
    assert mTimerUtilProvider != null;
    this.mTimerUtilProvider = mTimerUtilProvider;
    assert mYaleLookProvider != null;
    this.mYaleLookProvider = mYaleLookProvider;
    assert mYaleNetworkProvider != null;
    this.mYaleNetworkProvider = mYaleNetworkProvider;
  }

  /**
   * Factory that only forwards to the constructor, so it has the same preconditions.
   */
  public static MembersInjector<RunSetupFragment> create(
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<WifiManager> mWiFiManagerProvider,
      Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider,
      Provider<BuildConfigWrapper> mBuildConfigWrapperProvider,
      Provider<DateUtil> mDateUtilProvider,
      Provider<FirebaseUtil> mFirebaseUtilProvider,
      Provider<PreferenceUtil> mPreferenceUtilProvider,
      Provider<RxBusUtil> mRxBusUtilProvider,
      Provider<TimerUtil> mTimerUtilProvider,
      Provider<YaleLook> mYaleLookProvider,
      Provider<YaleLookNetwork> mYaleNetworkProvider) {
    return new RunSetupFragment_MembersInjector(
        mPermissionUtilProvider,
        mWiFiManagerProvider,
        mAuthRecoveryUtilProvider,
        mBuildConfigWrapperProvider,
        mDateUtilProvider,
        mFirebaseUtilProvider,
        mPreferenceUtilProvider,
        mRxBusUtilProvider,
        mTimerUtilProvider,
        mYaleLookProvider,
        mYaleNetworkProvider);
  }

  @Override
  public void injectMembers(RunSetupFragment instance) {
    // A null fragment is rejected before any provider is consulted, so no provider does work for a
    // failed injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class field is handled by the base fragment's injector, so this class does not need
    // to know how that field is filled.
    BaseFragment_MembersInjector.injectMPermissionUtil(instance, mPermissionUtilProvider);
    // Each remaining field is a plain assignment, so the fragment's fields must not be private and
    // the fragment sees them only after this method returns.
    instance.mWiFiManager = mWiFiManagerProvider.get();
    instance.mAuthRecoveryUtil = mAuthRecoveryUtilProvider.get();
    instance.mBuildConfigWrapper = mBuildConfigWrapperProvider.get();
    instance.mDateUtil = mDateUtilProvider.get();
    instance.mFirebaseUtil = mFirebaseUtilProvider.get();
    instance.mPreferenceUtil = mPreferenceUtilProvider.get();
    instance.mRxBusUtil = mRxBusUtilProvider.get();
    instance.mTimerUtil = mTimerUtilProvider.get();
    instance.mYaleLook = mYaleLookProvider.get();
    // Fields are assigned one after another, so an exception from one provider leaves the later
    // fields unset.
    instance.mYaleNetwork = mYaleNetworkProvider.get();
  }
}
