package com.pribeto.look.network.util;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The one Gson the REST hosts share: field names travel in snake_case (isAdmin as "is_admin") and
 * dates as ISO-8601 with milliseconds and a zone offset, e.g. "2017-05-04T13:45:10.123+0000".
 */
public class GsonUtils {
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    private static final GsonUtils GSON_UTILS = new GsonUtils();

    private final Gson mGson;

    private GsonUtils() {
        mGson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .setDateFormat(DATE_FORMAT)
                .create();
    }

    public static GsonUtils getInstance() {
        return GSON_UTILS;
    }

    public Gson getGson() {
        return mGson;
    }
}
