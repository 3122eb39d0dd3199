package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for the Play services instance-ID (push token) service: issues a random token per app
 * install, sender and scope, kept in the app's preferences so later calls get the same token.
 */
public class InstanceID {

    private final SharedPreferences mTokens;

    private InstanceID(Context context) {
        mTokens = context.getSharedPreferences("stand_in_instance_id", Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context.getApplicationContext());
    }

    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        synchronized (InstanceID.class) {
            String key = authorizedEntity + "/" + scope;
            String token = mTokens.getString(key, null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
                mTokens.edit().putString(key, token).commit();
            }
            return token;
        }
    }
}
