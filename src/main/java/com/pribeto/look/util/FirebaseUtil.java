/*
 * Sends analytics events, adding the app user id and SSO uid read from the injected PreferenceUtil
 * to each one.
 */
package com.pribeto.look.util;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pribeto.look.dagger.ComponentHolder;

import javax.inject.Inject;

public class FirebaseUtil {
    @Inject PreferenceUtil mPreferenceUtil;

    private FirebaseAnalytics mFirebaseAnalytics;

    public FirebaseUtil(Context context) {
        // Injection must come first because log reads mPreferenceUtil.
        ComponentHolder.getInstance().getApplicationComponent().inject(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public void log(@NonNull String eventKey, Bundle bundle) {
        // Writes into the caller's bundle, so bundle must not be null and any existing app_user_id
        // or sso_uid entries are overwritten; concatenating with the empty string turns the id
        // into text.
        bundle.putString("app_user_id", "" + mPreferenceUtil.getAppUserId());
        bundle.putString("sso_uid", mPreferenceUtil.getSSOUid());
        mFirebaseAnalytics.logEvent(eventKey, bundle);
    }
}
