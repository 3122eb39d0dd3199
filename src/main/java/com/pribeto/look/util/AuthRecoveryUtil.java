/*
 * Watches errors from network calls for expired authentication and offers the user a way back to
 * login. checkForAuthenticationFailure looks for an HTTP 401 from Retrofit, shows a snackbar whose
 * action restarts LoginActivity and, outside debug builds, logs an analytics event. Any exception
 * during that check is caught, logged and reported the same way, so callers never see it.
 * Dependencies are filled in by the constructor through the application component.
 */
package com.pribeto.look.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pribeto.look.R;
import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.ui.login.LoginActivity;

import javax.inject.Inject;

import retrofit2.HttpException;

import timber.log.Timber;

public class AuthRecoveryUtil {

    @Inject
    public FirebaseUtil mFirebaseUtil;

    @Inject
    public BuildConfigWrapper mBuildConfigWrapper;

    @Inject
    public SnackbarUtil mSnackbarUtil;

    @Inject
    public PreferenceUtil mPreferenceUtil;

    public AuthRecoveryUtil() {
        //Dependency injection
        ComponentHolder.getInstance().getApplicationComponent().inject(this);
    }

    public void checkForAuthenticationFailure(final Activity activity, final Throwable throwable) {
        if (activity != null) {
            try {
                if (throwable instanceof HttpException) {
                    final HttpException httpException = (HttpException) throwable;
                    // Only a response with code 401 triggers recovery; other HTTP errors and
                    // non-HTTP throwables pass through silently.
                    if (httpException.response() != null && httpException.response().code() == 401) { //Unauthorized
                        Timber.d("Authentication failure caught, going back to login");

                        mSnackbarUtil.showWithAction(activity,
                                activity.getString(R.string.authentication_expired),
                                activity.getString(R.string.log_back_in),
                                v -> goBackToLogin(activity));

                        // Analytics events are sent only from non-debug builds, tagged with the
                        // activity's simple class name.
                        if (!mBuildConfigWrapper.getDebug()) {
                            final Bundle bundle = new Bundle();
                            bundle.putString("activity", activity.getClass().getSimpleName());
                            mFirebaseUtil.log("auth_failure_token_expired", bundle);
                        }
                    }
                }
            } catch (Exception e) {
                // Failures while showing the snackbar or logging are reported as a separate event,
                // including the exception text.
                Timber.e(e, "Exception checking for auth");

                if (!mBuildConfigWrapper.getDebug()) {
                    final Bundle bundle = new Bundle();
                    bundle.putString("activity", activity.getClass().getSimpleName());
                    bundle.putString("exception", e.toString());
                    mFirebaseUtil.log("auth_failure_exception", bundle);
                }
            }
        } else {
            Timber.w("Activity was null for auth check");
        }
    }

    private void goBackToLogin(final Activity activity) {
        // The snackbar action may run after the activity started finishing; then login is not
        // relaunched.
        if (activity != null && !activity.isFinishing()) {
            final Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
