/*
 * Fills the injected fields of a SettingsFragment from four Providers. injectMembers sets
 * mPermissionUtil through BaseFragment_MembersInjector, then writes mWiFiManager, mConnectionUtil
 * and mPreferenceUtil directly, pulling one value per Provider per call. The two static inject
 * methods each set a single field and can be called on their own, as
 * SettingsActivity_MembersInjector does with the BaseActivity counterparts. create is a plain
 * factory over the constructor.
 */
package com.pribeto.look.ui.settings;

import android.net.wifi.WifiManager;

import com.pribeto.look.ui.base.BaseFragment_MembersInjector;
import com.pribeto.look.util.ConnectionUtil;
import com.pribeto.look.util.PermissionUtil;
import com.pribeto.look.util.PreferenceUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<PermissionUtil> mPermissionUtilProvider;
  private final Provider<WifiManager> mWiFiManagerProvider;
  private final Provider<ConnectionUtil> mConnectionUtilProvider;
  private final Provider<PreferenceUtil> mPreferenceUtilProvider;

  public SettingsFragment_MembersInjector(
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<WifiManager> mWiFiManagerProvider,
      Provider<ConnectionUtil> mConnectionUtilProvider,
      Provider<PreferenceUtil> mPreferenceUtilProvider) {
    // Checked only when assertions are enabled; with them off a null Provider fails later, at its
    // first get() in injectMembers.
    assert mPermissionUtilProvider != null;
    this.mPermissionUtilProvider = mPermissionUtilProvider;
    assert mWiFiManagerProvider != null;
    this.mWiFiManagerProvider = mWiFiManagerProvider;
    assert mConnectionUtilProvider != null;
    this.mConnectionUtilProvider = mConnectionUtilProvider;
    assert mPreferenceUtilProvider != null;
    this.mPreferenceUtilProvider = mPreferenceUtilProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<WifiManager> mWiFiManagerProvider,
      Provider<ConnectionUtil> mConnectionUtilProvider,
      Provider<PreferenceUtil> mPreferenceUtilProvider) {
    return new SettingsFragment_MembersInjector(
        mPermissionUtilProvider,
        mWiFiManagerProvider,
        mConnectionUtilProvider,
        mPreferenceUtilProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // A null target is rejected before any Provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class field goes through its own injector first; the three remaining fields are
    // then written straight onto the instance.
    BaseFragment_MembersInjector.injectMPermissionUtil(instance, mPermissionUtilProvider);
    instance.mWiFiManager = mWiFiManagerProvider.get();
    instance.mConnectionUtil = mConnectionUtilProvider.get();
    instance.mPreferenceUtil = mPreferenceUtilProvider.get();
  }

  /**
   * Sets only mConnectionUtil and leaves the other fields as they are; each call takes a new get()
   * from the Provider.
   */
  public static void injectMConnectionUtil(
      SettingsFragment instance, Provider<ConnectionUtil> mConnectionUtilProvider) {
    instance.mConnectionUtil = mConnectionUtilProvider.get();
  }

  /**
   * Same single-field pattern as injectMConnectionUtil, for mPreferenceUtil.
   */
  public static void injectMPreferenceUtil(
      SettingsFragment instance, Provider<PreferenceUtil> mPreferenceUtilProvider) {
    instance.mPreferenceUtil = mPreferenceUtilProvider.get();
  }
}
