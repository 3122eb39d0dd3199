package com.pribeto.commonui.model;

/**
 * A country as the selector lists it: its display name and its ISO 3166 two-letter code.
 */
public class Country {

    private final String mName;
    private final String mCode;

    public Country(String name, String code) {
        mName = name;
        mCode = code;
    }

    public String getName() {
        return mName;
    }

    public String getCode() {
        return mCode;
    }
}
