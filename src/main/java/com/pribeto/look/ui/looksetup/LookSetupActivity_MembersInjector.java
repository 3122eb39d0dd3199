/*
 * Sets the two injected fields of LookSetupActivity from providers given at construction. The
 * constructor and create only hold the providers. Each injectMembers call fetches a value from
 * each provider and writes it into the activity's public fields, which onCreate relies on after
 * ComponentHolder has injected the activity. A null activity is rejected with a
 * NullPointerException before any field is written.
 */
package com.pribeto.look.ui.looksetup;

import com.pribeto.look.util.FragmentTransactionUtil;
import com.pribeto.look.util.PermissionUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LookSetupActivity_MembersInjector implements MembersInjector<LookSetupActivity> {

    private final Provider<FragmentTransactionUtil> mFragmentTransactionUtilProvider;
    private final Provider<PermissionUtil> mPermissionUtilProvider;

    public LookSetupActivity_MembersInjector(Provider<FragmentTransactionUtil> fragmentTransactionUtilProvider,
                                             Provider<PermissionUtil> permissionUtilProvider) {
        // The null checks are assertions and run only when assertions are enabled.
        assert fragmentTransactionUtilProvider != null;
        this.mFragmentTransactionUtilProvider = fragmentTransactionUtilProvider;
        assert permissionUtilProvider != null;
        this.mPermissionUtilProvider = permissionUtilProvider;
    }

    public static MembersInjector<LookSetupActivity> create(Provider<FragmentTransactionUtil> fragmentTransactionUtilProvider,
                                                            Provider<PermissionUtil> permissionUtilProvider) {
        return new LookSetupActivity_MembersInjector(fragmentTransactionUtilProvider, permissionUtilProvider);
    }

    @Override
    public void injectMembers(LookSetupActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        instance.mFragmentTransactionUtil = mFragmentTransactionUtilProvider.get();
        instance.mPermissionUtil = mPermissionUtilProvider.get();
    }

}
