/*
 * Drives the sign-in and sign-up screens: it hosts the login fragment, switches to the
 * registration fragment on request, receives both fragments' success and error callbacks, and
 * routes the user onward. A successful login stores the tokens and user ids, opens a network
 * session, may show an import notice, checks push-token registration, and then leaves for the main
 * screen or the first-run welcome flow. HTTP errors are sorted by status code. For 401 and 422 the
 * error body is parsed for one exact server message, which selects an email-confirmation or
 * password-reset dialog instead of a generic snackbar. After a successful registration an
 * email-confirmation dialog appears, and its OK restarts this activity.
 */
package com.pribeto.look.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pribeto.commonui.dialogs.ConfirmEmailLoginDialogFragment;
import com.pribeto.commonui.dialogs.ConfirmEmailRegistrationDialogFragment;
import com.pribeto.commonui.listeners.ConfirmEmailRegistrationListener;
import com.pribeto.look.R;
import com.pribeto.look.api.GcmService;
import com.pribeto.look.api.YaleAppUserService;
import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.model.GcmDevice;
import com.pribeto.look.model.params.GcmParams;
import com.pribeto.look.model.responses.UserResponse;
import com.pribeto.look.network.YaleLookNetwork;
import com.pribeto.look.network.binding.YaleLookFragmentActivity;
import com.pribeto.look.ui.main.MainActivity;
import com.pribeto.look.ui.splash.SplashActivity;
import com.pribeto.look.ui.splash.WelcomeFragment;
import com.pribeto.look.util.AuthRecoveryUtil;
import com.pribeto.look.util.FragmentTransactionUtil;
import com.pribeto.look.util.GcmUtil;
import com.pribeto.look.util.GooglePlayUtil;
import com.pribeto.look.util.PreferenceUtil;
import com.pribeto.look.util.SnackbarUtil;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.TimeZone;

import javax.inject.Inject;

import retrofit2.Converter;
import retrofit2.HttpException;
import retrofit2.Retrofit;

import timber.log.Timber;

/**
 * Implements three callback interfaces so the login fragment, the registration fragment and the
 * registration confirmation dialog all report back here; every callback relies on the injected
 * fields set in onCreate.
 */
public class LoginActivity extends YaleLookFragmentActivity implements
        ConfirmEmailRegistrationListener, LoginFragment.LoginCallback, RegistrationFragment.RegistrationCallback {


    /**
     * Compared by exact string equality with the error text of a 401 login response; a match opens
     * the email-confirmation dialog instead of the bad-credentials snackbar.
     */
    public static final String EMAIL_CONFIRMATION_REQUIRED = "You have to confirm your email address before continuing.";
    /**
     * Exact text looked for in 422 bodies on both the login and the registration path; a match
     * shows the password-reset dialog.
     */
    public static final String SSO_PASSWORD_RESET_MESSAGE = "User needs their password reset due to SSO";

    /**
     * Set by the token-fetch callback and read in the server-registration success callback, so the
     * token saved to preferences is the last one fetched by this activity.
     */
    private String mGcmToken;

    private Unbinder mUnbinder;
    /**
     * Kept so a repeat 401 can dismiss the earlier dialog before showing a new one.
     */
    private ConfirmEmailLoginDialogFragment mConfirmEmailLoginDialogFragment;
    /**
     * Kept so a repeat call can dismiss the earlier dialog, and so onDestroy can remove this
     * activity as its listener.
     */
    private ConfirmEmailRegistrationDialogFragment mConfirmEmailRegistrationDialogFragment;

    /**
     * Public so the members injector can assign them directly; all of these fields are null until
     * the inject call in onCreate.
     */
    @Inject public AuthRecoveryUtil  mAuthRecoveryUtil;
    @Inject public GcmUtil           mGcmUtil;
    @Inject public FragmentTransactionUtil  mFragmentTransactionUtil;
    @Inject public GcmService        mGcmService;
    @Inject public GooglePlayUtil    mGooglePlayUtil;
    @Inject public PreferenceUtil    mPreferenceUtil;
    @Inject public SnackbarUtil      mSnackbarUtil;
    @Inject public YaleAppUserService mYaleAppUserService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);

        mUnbinder = ButterKnife.bind(this);
        // Fills the @Inject fields; every later method and callback dereferences them.
        ComponentHolder.getInstance().getApplicationComponent().inject(this);

        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a second login fragment.
        if (savedInstanceState == null) {
            mFragmentTransactionUtil.add(
                    getSupportFragmentManager(),
                    android.R.id.content,
                    LoginFragment.newInstance(),
                    LoginFragment.TAG);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);

        mUnbinder.unbind();

        // Removes the listener this activity registered in
        // loadEmailConfirmationRequiredRegistration; the null check covers the case where
        // registration never succeeded.
        if (mConfirmEmailRegistrationDialogFragment != null) {
            mConfirmEmailRegistrationDialogFragment.unregisterConfirmEmailRegistrationListener();
        }
    }

    @Override
    public void onLoginSuccess(UserResponse userResponse) {
        // Order matters: tokens are saved and the session is added before successfulLogin, which
        // may navigate away and finish this activity.
        saveAuthToken(userResponse);
        successfulLogin(userResponse);
    }

    @Override
    public void onLoginError(Throwable throwable) {
        // Outcome by status: a 401 with the confirmation text opens the confirm dialog and any
        // other 401 shows the bad-credentials message; a 422 with the reset text opens the reset
        // dialog and any other 422 also shows bad credentials; other statuses and non-HTTP
        // throwables show the generic login error.
        Timber.e(throwable, "An error occurred during login");
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            // response() is checked before the body is parsed, because convertErrorBodyToModel
            // dereferences it.
            if (httpException.response() != null && httpException.code() == 401) {
                if (responseContainsErrorKey(httpException, EMAIL_CONFIRMATION_REQUIRED)) {
                    loadEmailConfirmationRequiredLogin();
                } else {
                    mSnackbarUtil.show(this, getString(R.string.log_in_failed_please_check_your_credentials_and_try_again));
                }
            } else if (httpException.response() != null && httpException.code() == 422) {
                if (responseContainsErrorKey(httpException, SSO_PASSWORD_RESET_MESSAGE)) {
                    showSSOPasswordResetDialog();
                } else {
                    mSnackbarUtil.show(this, getString(R.string.log_in_failed_please_check_your_credentials_and_try_again));
                }
            } else {
                mSnackbarUtil.show(this, getString(R.string.an_error_occurred_during_login));
            }
        } else {
            mSnackbarUtil.show(this, getString(R.string.an_error_occurred_during_login));
        }
    }

    /**
     * Returns false without parsing when the user service has no Retrofit instance, since the
     * error-body converter is obtained from it.
     */
    private boolean responseContainsErrorKey(HttpException httpException, String string) {
        boolean responseContainsErrorKey = false;
        Retrofit retrofit = mYaleAppUserService.getRetrofit();
        if (retrofit != null) {
            responseContainsErrorKey = convertErrorBodyToModel(httpException, string);
        }
        Timber.d("Response contains error key: " + responseContainsErrorKey);
        return responseContainsErrorKey;
    }

    private boolean convertErrorBodyToModel(HttpException httpException, String string) {
        // Asks Retrofit for the converter it registered for the Error type, so the body is parsed
        // with the same converter setup as ordinary responses.
        Converter converter = mYaleAppUserService.getRetrofit().responseBodyConverter(com.pribeto.look.model.Error.class, new Annotation[0]);
        try {
            // Parsing reads the error body of the wrapped response.
            com.pribeto.look.model.Error convertedObject = (com.pribeto.look.model.Error) converter.convert(httpException.response().errorBody());
            // Checks the single error field first, then scans the errors list; for example, a body
            // with no error field whose errors list holds the reset message still matches.
            if (convertedObject != null && convertedObject.getError() != null && convertedObject.getError().equals(string)) {
                return true;
            } else {
                boolean containsErrorKey = false;
                if (convertedObject != null && convertedObject.getErrors() != null) {
                    for (String error : convertedObject.getErrors()) {
                        if (error != null && error.equals(string)) {
                            containsErrorKey = true;
                            break;
                        }
                    }

                    if (containsErrorKey) {
                        return true;
                    }
                }
            }
        } catch (IOException ioException) {
            Timber.w(ioException, "IOException converting as error");
        }
        return false;
    }

    public void showSSOPasswordResetDialog() {
        // Skipped while the activity is finishing; the BadTokenException catch covers a window
        // that goes away between this check and show().
        if (!isFinishing()) {
            try {
                AlertDialog alertDialog = new AlertDialog.Builder(LoginActivity.this).create();

                alertDialog.setCancelable(true);
                LayoutInflater inflater = LayoutInflater.from(LoginActivity.this);
                View layout = inflater.inflate(R.layout.dialog_sso_password_reset, null);
                Button okButton = (Button) layout.findViewById(R.id.dialog_sso_password_reset_ok);
                // OK only dismisses the dialog, and the user stays on the login screen.
                okButton.setOnClickListener((View v) -> {
                    alertDialog.dismiss();

                });
                alertDialog.setView(layout);
                // This is the setting in effect when the dialog is shown, so back presses and
                // outside taps do not close it and OK is the way out.
                alertDialog.setCancelable(false);
                alertDialog.show();
            } catch (WindowManager.BadTokenException e) {
                Timber.e(e, "Unable to show window, Activity may be gone");
            }
        }
    }

    /**
     * Shown after the login of an imported account; navigation waits until OK is tapped.
     */
    public void showImportDialog() {
        if (!isFinishing()) {
            try {
                AlertDialog alertDialog = new AlertDialog.Builder(LoginActivity.this).create();

                alertDialog.setCancelable(true);
                LayoutInflater inflater = LayoutInflater.from(LoginActivity.this);
                View layout = inflater.inflate(R.layout.dialog_import, null);
                Button okButton = (Button) layout.findViewById(R.id.dialog_account_import_ok);
                okButton.setOnClickListener((View v) -> {
                    alertDialog.dismiss();
                    // Dismisses first, because checkGcmRegistration always ends by finishing this
                    // activity.
                    checkGcmRegistration();
                });
                alertDialog.setView(layout);
                alertDialog.setCancelable(false);
                alertDialog.show();
            } catch (WindowManager.BadTokenException e) {
                Timber.e(e, "Unable to show window, Activity may be gone");
            }
        }
    }

    /**
     * Tokens are stored even when the response has no user; only the app user id and the SSO uid
     * depend on it.
     */
    private void saveAuthToken(UserResponse userResponse) {
        mPreferenceUtil.setAccessToken(userResponse.getAccessToken());
        mPreferenceUtil.setRefreshToken(userResponse.getRefreshToken());
        if (userResponse.getUser() != null) {
            mPreferenceUtil.setAppUserId(userResponse.getUser().getId());
            mPreferenceUtil.setSSOUid(userResponse.getUser().getSsoUid());
        }

        // Opens the network session with the new access token.
        YaleLookNetwork.getInstance().addSession(LoginActivity.this, userResponse.getAccessToken());
    }

    /**
     * A response with no user counts as a failed login and shows the error snackbar, even though
     * saveAuthToken has already stored its tokens.
     */
    private void successfulLogin(UserResponse userResponse) {
        Timber.d(userResponse.toString());
        if (userResponse.getUser() != null) {
            // isImported is a nullable Boolean; null counts as not imported and goes straight to
            // the GCM check.
            if (userResponse.isImported() != null && userResponse.isImported()) {
                showImportDialog();
            } else {
                checkGcmRegistration();
            }
        } else {
            mSnackbarUtil.show(this, getString(R.string.an_error_occurred_during_login));
        }
    }

    @Override
    public void onRegistrationSuccess(UserResponse userResponse) {
        // Prevents showing a dialog on an activity that is closing.
        if (!isFinishing()) {
            loadEmailConfirmationRequiredRegistration();
        }
    }

    @Override
    public void onRegistrationError(Throwable throwable) {
        Timber.e(throwable, "An error occurred during registration");
        // Outcome by status: 409 means the account already exists; a 422 with the reset text opens
        // the reset dialog; every other status and any non-HTTP throwable shows the generic
        // registration error.
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            if (httpException.response() != null && httpException.code() == 409) {
                mSnackbarUtil.show(this, getString(R.string.registration_failed_user_already_exists));
            } else if (httpException.response() != null && httpException.code() == 422) {
                if (responseContainsErrorKey(httpException, SSO_PASSWORD_RESET_MESSAGE)) {
                    showSSOPasswordResetDialog();
                } else {
                    mSnackbarUtil.show(this, getString(R.string.an_error_occurred_during_registration));
                }
            } else {
                mSnackbarUtil.show(this, getString(R.string.an_error_occurred_during_registration));
            }
        } else {
            mSnackbarUtil.show(this, getString(R.string.an_error_occurred_during_registration));
        }
    }

    @Override
    public void onRegistrationClicked() {
        if (!isFinishing()) {
            // Replaces whatever fragment occupies the content container with the registration
            // form.
            mFragmentTransactionUtil.replace(
                    getSupportFragmentManager(),
                    android.R.id.content,
                    RegistrationFragment.newInstance(),
                    RegistrationFragment.TAG);
        }
    }

    private void startNextActivity() {
        // Both branches finish this activity, so going back from the next screen does not return
        // to login; before first run is done, the splash screen is opened with the welcome
        // fragment tag in the "frag" extra.
        if (mPreferenceUtil.hasDoneFirstRun()) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.putExtra("frag", WelcomeFragment.TAG);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (getFragmentManager().getBackStackEntryCount() != 0) {
            getFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Fetches a new token when none is stored, when the app version differs from the version saved
     * at registration, or when GcmUtil reports a refresh is due. Navigation does not wait for the
     * asynchronous fetch. Without Play Services no token is requested, but navigation still happens.
     */
    private void checkGcmRegistration() {
        if (mGooglePlayUtil.checkPlayServices(this)) {
            // A new fetch is triggered, for example, when a token was saved at app version 5 and
            // the app now reports version 6.
            Integer appVersion = mPreferenceUtil.getGCMVersion();
            String gcmToken = mPreferenceUtil.getGCMToken();
            if (gcmToken == null ||
                    mGcmUtil.getAppVersion(getApplicationContext()) != appVersion ||
                    mGcmUtil.needToRefreshToken(mPreferenceUtil)) {
                getGcmToken();
            } else {
                Timber.d("Already registered for Gcm");
            }

        }

        // Runs whether or not a fetch was started, so the callbacks in getGcmToken and
        // registerGcmToken may complete after this activity has finished.
        startNextActivity();
    }

    private void getGcmToken() {
        // Asynchronous: a null or empty token, or an error, is only logged and nothing is stored
        // or sent.
        mGcmService.getGcmToken(getApplicationContext(), "YOUR_GCM_SENDER_ID")
                .subscribe((String gcmToken) -> {
                    Timber.d("Received Gcm token");
                    if (gcmToken != null && !gcmToken.isEmpty()) {
                        // Stored in the field so the server-registration success callback can save
                        // the same token.
                        mGcmToken = gcmToken;

                        // After getting token successfully, save it to server
                        registerGcmToken(gcmToken);
                    } else {
                        Timber.e("Error occurred getting Gcm token");
                    }
                }, (Throwable throwable) -> {
                    Timber.e(throwable, "Error occurred getting Gcm token");
                });
    }

    private void loadEmailConfirmationRequiredLogin() {
        // The transaction is handed to show(), which adds the dialog and commits it.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // Dismissing the earlier dialog keeps repeated 401 errors from stacking copies.
        if (mConfirmEmailLoginDialogFragment != null) {
            mConfirmEmailLoginDialogFragment.dismiss();
        }

        mConfirmEmailLoginDialogFragment = ConfirmEmailLoginDialogFragment.newInstance();
        // Not cancelable, so the user has to act through the dialog's own controls.
        mConfirmEmailLoginDialogFragment.setCancelable(false);
        mConfirmEmailLoginDialogFragment.show(fragmentTransaction, ConfirmEmailLoginDialogFragment.TAG);
    }

    private void loadEmailConfirmationRequiredRegistration() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        if (mConfirmEmailRegistrationDialogFragment != null) {
            mConfirmEmailRegistrationDialogFragment.dismiss();
        }

        mConfirmEmailRegistrationDialogFragment = ConfirmEmailRegistrationDialogFragment.newInstance();
        mConfirmEmailRegistrationDialogFragment.setCancelable(false);
        mConfirmEmailRegistrationDialogFragment.show(fragmentTransaction, ConfirmEmailRegistrationDialogFragment.TAG);
        // Registered after show(); the dialog's OK reaches onConfirmEmailRegistrationOk.
        mConfirmEmailRegistrationDialogFragment.registerConfirmEmailRegistrationListener(this);
    }

    private void registerGcmToken(String gcmToken) {
        // Preferences change only after the server accepts the token, so a failed upload leaves
        // the stored token and version as they were.
        mGcmService.registerGcmTokenWithServer(new GcmParams(new GcmDevice(gcmToken)))
                .subscribe((GcmDevice gcmDevice) -> {
                    Timber.d("Registered Gcm token with server successfully");

                    mPreferenceUtil.setGCMVersion(mGcmUtil.getAppVersion(this));
                    mPreferenceUtil.setGCMToken(mGcmToken);

                    // Stores a save-time value together with the device's default zone id.
                    TimeZone timeZone = TimeZone.getDefault();
                    long currentTime = System.currentTimeMillis();
                    long timeWithOffset = currentTime + timeZone.getOffset(currentTime) / 1000;
                    mPreferenceUtil.setLastGcmTokenSaveTime(timeWithOffset);
                    mPreferenceUtil.setLastGcmTokenSaveTimezone(timeZone.getID());
                }, (Throwable throwable) -> {
                    Timber.e(throwable, "Encountered a problem registering Gcm token with server");
                    // After logging, the failure goes to auth recovery, which checks whether it
                    // was an authentication failure.
                    mAuthRecoveryUtil.checkForAuthenticationFailure(this, throwable);
                });
    }

    @Override
    public void setTitle(int resId) {
        // Writes into the toolbar title view rather than the window title, so the current layout
        // has to contain base_toolbar_title.
        TextView textViewTitle = (TextView) findViewById(R.id.base_toolbar_title);
        textViewTitle.setText(getString(resId));
    }

    @Override
    public void onConfirmEmailRegistrationOk() {
        // Starts a new login activity and finishes this one, so after the user confirms the email
        // the screen returns to a fresh login form.
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }
}
