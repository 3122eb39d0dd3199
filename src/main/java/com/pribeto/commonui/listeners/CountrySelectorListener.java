package com.pribeto.commonui.listeners;

import com.pribeto.commonui.model.Country;

/**
 * Receives the outcome of the country selector dialog.
 */
public interface CountrySelectorListener {
    void onCountrySelected(Country country);

    void onCancelCountrySelect();
}
