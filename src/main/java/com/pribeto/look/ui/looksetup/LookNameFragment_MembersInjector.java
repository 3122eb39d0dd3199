/*
 * Fills the injected dependencies of a LookNameFragment from four providers given at construction.
 * The create factory and the constructor only store the providers, and nothing is fetched until
 * injectMembers runs. That method calls get on the Wi-Fi manager, preference and snackbar
 * providers once per fragment and assigns the results straight onto the fragment's own fields, so
 * the providers decide whether instances are shared. The permission utility goes through
 * BaseFragment_MembersInjector, which sets the field the fragment inherits from its base class.
 */
package com.pribeto.look.ui.looksetup;

import android.net.wifi.WifiManager;

import com.pribeto.look.ui.base.BaseFragment_MembersInjector;
import com.pribeto.look.util.PermissionUtil;
import com.pribeto.look.util.PreferenceUtil;
import com.pribeto.look.util.SnackbarUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LookNameFragment_MembersInjector implements MembersInjector<LookNameFragment> {

    private final Provider<PermissionUtil> mPermissionUtilProvider;
    private final Provider<WifiManager> mWiFiManagerProvider;
    private final Provider<PreferenceUtil> mPreferenceUtilProvider;
    private final Provider<SnackbarUtil> mSnackbarUtilProvider;

    public LookNameFragment_MembersInjector(Provider<PermissionUtil> permissionUtilProvider,
                                            Provider<WifiManager> wiFiManagerProvider,
                                            Provider<PreferenceUtil> preferenceUtilProvider,
                                            Provider<SnackbarUtil> snackbarUtilProvider) {
        // These are assertions, so the null checks run only when the JVM has assertions enabled;
        // otherwise a null provider is stored and fails later at get.
        assert permissionUtilProvider != null;
        this.mPermissionUtilProvider = permissionUtilProvider;
        assert wiFiManagerProvider != null;
        this.mWiFiManagerProvider = wiFiManagerProvider;
        assert preferenceUtilProvider != null;
        this.mPreferenceUtilProvider = preferenceUtilProvider;
        assert snackbarUtilProvider != null;
        this.mSnackbarUtilProvider = snackbarUtilProvider;
    }

    public static MembersInjector<LookNameFragment> create(Provider<PermissionUtil> permissionUtilProvider,
                                                           Provider<WifiManager> wiFiManagerProvider,
                                                           Provider<PreferenceUtil> preferenceUtilProvider,
                                                           Provider<SnackbarUtil> snackbarUtilProvider) {
        return new LookNameFragment_MembersInjector(permissionUtilProvider, wiFiManagerProvider, preferenceUtilProvider, snackbarUtilProvider);
    }

    @Override
    public void injectMembers(LookNameFragment instance) {
        // A null target fails here with a clear message, before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        // The provider itself is passed, not a value, so the base-class injector performs its own
        // get.
        BaseFragment_MembersInjector.injectMPermissionUtil(instance, mPermissionUtilProvider);
        instance.mWiFiManager = mWiFiManagerProvider.get();
        instance.mPreferenceUtil = mPreferenceUtilProvider.get();
        instance.mSnackbarUtil = mSnackbarUtilProvider.get();
    }

}
