/*
 * Adds only a TAG constant to BaseWifiDirectFragment.
 */
package com.pribeto.look.ui.base;

public class BaseSettingsFragment extends BaseWifiDirectFragment {

    // Properties

    public static final String TAG = BaseSettingsFragment.class.getSimpleName();

}
