package com.pribeto.commonui.util;

import com.pribeto.commonui.model.Country;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * Lists the countries known to the platform's locale data, named as Locale.getDisplayCountry()
 * names them (the form the screens prefill) and sorted by name. Every call returns a new list,
 * since the selector clears and refills its own.
 */
public class LocaleUtil {

    private static final LocaleUtil INSTANCE = new LocaleUtil();

    public static LocaleUtil getInstance() {
        return INSTANCE;
    }

    public ArrayList<Country> getCountries() {
        return getCountries("");
    }

    /**
     * Countries whose name contains the query, ignoring case; an empty query gives all of them.
     */
    public ArrayList<Country> getCountries(String query) {
        Locale locale = Locale.getDefault();
        String needle = query.trim().toLowerCase(locale);
        ArrayList<Country> countries = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            String name = new Locale("", code).getDisplayCountry();
            if (name.toLowerCase(locale).contains(needle)) {
                countries.add(new Country(name, code));
            }
        }
        Collator collator = Collator.getInstance(locale);
        Collections.sort(countries, (a, b) -> collator.compare(a.getName(), b.getName()));
        return countries;
    }
}
