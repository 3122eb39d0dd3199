/*
 * Runs the sign-in screen. It checks the email and password on the device, stores or clears the
 * remembered email, and sends the credentials to the login service. The outcome goes to the host
 * through LoginCallback. The screen also opens a forgot-password dialog and a resend-confirmation
 * dialog fragment; both call the SSO service and report their result in a snackbar. onViewCreated
 * must bind the views, create the shared progress dialog and inject the services before it reads
 * preferences. onDestroyView undoes the binding and detaches this fragment from any resend dialog
 * still open.
 */
package com.pribeto.look.ui.login;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obtebex.slim.annotation.Callback;
import com.pribeto.commonui.dialogs.ResendConfirmationDialogFragment;
import com.pribeto.commonui.listeners.ResendConfirmationListener;
import com.pribeto.look.R;
import com.pribeto.look.api.YaleAppUserService;
import com.pribeto.look.api.YaleSSOUserService;
import com.pribeto.look.custom.TestableProgressDialog;
import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.model.ApiUser;
import com.pribeto.look.model.params.RecoverPasswordParams;
import com.pribeto.look.model.params.ResendConfirmationParams;
import com.pribeto.look.model.params.YaleAuthParams;
import com.pribeto.look.model.responses.UserResponse;
import com.pribeto.look.network.model.User;
import com.pribeto.look.ui.base.BaseFragment;
import com.pribeto.look.util.FieldValidationUtil;
import com.pribeto.look.util.PreferenceUtil;
import com.pribeto.look.util.SnackbarUtil;

import java.net.HttpURLConnection;
import java.util.Locale;

import javax.inject.Inject;

import io.reactivex.functions.Consumer;

import retrofit2.HttpException;

import timber.log.Timber;

/**
 * Implements ResendConfirmationListener so that the resend dialog opened in
 * onResendConfirmationClick can report cancel or resend back here.
 */
public class LoginFragment extends BaseFragment implements ResendConfirmationListener {

    public static final String TAG = LoginFragment.class.getSimpleName();

    /**
     * The injected fields stay unset until the inject call in onViewCreated, so nothing may use
     * them before then.
     */
    @Inject
    public YaleAppUserService mYaleAppUserService;
    @Inject
    public YaleSSOUserService mYaleSSOUserService;
    @Inject
    public PreferenceUtil mPreferenceUtil;
    @Inject
    public SnackbarUtil mSnackbarUtil;

    /**
     * These view fields are filled by ButterKnife.bind in onViewCreated and must not be touched
     * after onDestroyView unbinds them.
     */
    @BindView(R.id.login_fragment_email_edit_text)
    public EditText mEmailEditText;

    @BindView(R.id.login_fragment_password_edit_text)
    public EditText mPasswordEditText;

    @BindView(R.id.login_show_password)
    public CheckBox mShowPassword;

    @BindView(R.id.login_fragment_remember_me)
    public CheckBox mRememberMeCheckBox;

    @Callback
    private LoginCallback mCallback;
    private Unbinder mUnbinder;
    /**
     * Kept so that a repeated resend click can dismiss the previous dialog, and so that
     * onDestroyView can unregister this listener.
     */
    private ResendConfirmationDialogFragment mResendConfirmationDialogFragment;
    /**
     * Shared by login, password recovery and resend; each sets its own message, shows the dialog
     * and cancels it in both its success and error consumers.
     */
    private TestableProgressDialog mProgressDialog;

    /**
     * Implemented by the host to learn the outcome of login and to handle the registration button.
     */
    public interface LoginCallback {
        void onLoginSuccess(UserResponse response);

        void onRegistrationClicked();

        void onLoginError(Throwable t);
    }

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The literal "production" does not contain "EMEA", so as written this always inflates
        // fragment_login.
        return "production".contains("EMEA") ? inflater.inflate(R.layout.fragment_login_emea, container, false)
                : inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come first, because the next line puts a listener on the bound
        // mShowPassword view.
        mUnbinder = ButterKnife.bind(this, view);
        mShowPassword.setOnCheckedChangeListener(mShowPasswordListener);
        mProgressDialog = new TestableProgressDialog(getActivity());

        // Injection has to happen before the mPreferenceUtil read just below, or that field would
        // still be null.
        ComponentHolder.getInstance().getApplicationComponent().inject(this);

        // When remember-me was saved, the stored email is restored and the box is ticked;
        // otherwise the box is cleared explicitly.
        if (mPreferenceUtil.isRememberMeEnabled()) {
            mEmailEditText.setText(mPreferenceUtil.getEmail());
            mRememberMeCheckBox.setChecked(true);
        } else {
            mRememberMeCheckBox.setChecked(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();

        // Unregistering stops a dialog that outlives this view from calling back into a fragment
        // whose views are already unbound.
        if (mResendConfirmationDialogFragment != null) {
            mResendConfirmationDialogFragment.unregisterResendConfirmationListener();
        }
    }

    private void hideKeyboard() {
        // Hiding is delayed by 500 ms and runs on the Handler of the calling thread's Looper. This
        // gives dialogs time to dismiss and focus time to settle.
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // By the time the delayed run fires, the fragment may be detached or the
                        // activity finishing, so both are checked again here.
                        if (getActivity()!=null && !getActivity().isFinishing()) {
                            View view = getActivity().getCurrentFocus();
                            // If no view has focus there is no window token to hide the keyboard
                            // from, so nothing is done.
                            if (view != null) {
                                InputMethodManager inputManager =
                                        (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                                        0);
                            }
                        }
                    }
                }, 500);
    }

    /**
     * Toggles password visibility: a null transformation shows plain text, while a new
     * PasswordTransformationMethod masks it again.
     */
    private CompoundButton.OnCheckedChangeListener mShowPasswordListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        mPasswordEditText.setTransformationMethod(null);
                    } else {
                        mPasswordEditText.setTransformationMethod(new PasswordTransformationMethod());
                    }
                    // Moves the cursor back to the end after the switch; with 8 typed characters,
                    // for example, the selection is set to index 8.
                    mPasswordEditText.setSelection(mPasswordEditText.getText().length());
                }
            };

    @OnClick(R.id.login_fragment_login_button)
    public void onLoginClicked() {
        validateLogin();
    }

    @OnClick(R.id.login_fragment_registration_button)
    public void onRegistrationClicked() {
        mCallback.onRegistrationClicked();
    }

    @OnClick(R.id.login_fragment_forgot_password_button)
    public void onForgotPasswordClick() {
        showForgotPasswordDialog();
    }

    @OnClick(R.id.login_fragment_resend_confirmation_button)
    public void onResendConfirmationClick() {

        // A dialog can only be shown while a live activity supplies the fragment manager.
        if (getActivity() != null && !getActivity().isFinishing()) {
            FragmentTransaction fragmentTransaction = getActivity()
                    .getSupportFragmentManager()
                    .beginTransaction();

            // The old dialog is dismissed first, so repeated clicks leave only one resend dialog
            // on screen.
            if (mResendConfirmationDialogFragment != null) {
                mResendConfirmationDialogFragment.dismiss();
            }

            // The dialog is pre-filled with the trimmed email field, which may be empty.
            mResendConfirmationDialogFragment = ResendConfirmationDialogFragment.newInstance(mEmailEditText.getText().toString().trim());
            // Back presses and outside touches do not close it, so it closes only through its own
            // controls.
            mResendConfirmationDialogFragment.setCancelable(false);
            mResendConfirmationDialogFragment.show(fragmentTransaction, ResendConfirmationDialogFragment.TAG);
            // Registration happens after show; the reference is kept in
            // mResendConfirmationDialogFragment for later unregistering.
            mResendConfirmationDialogFragment.registerResendConfirmationListener(this);
        }
    }

    private void login(String email, String password) {
        mProgressDialog.setMessage(getString(R.string.logging_in));
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        // For the same reason as in onCreateView, userContext always ends up "look_us" as written.
        String userContext = "production".contains("EMEA") ? "look_emea" : "look_us";

        // Besides the credentials, the request carries the platform and the device's language
        // code, such as "en" for an English locale.
        ApiUser apiUser = new ApiUser(
                email,
                password,
                userContext,
                "android",
                Locale.getDefault().getLanguage());

        // The request is composed with BaseFragment's bindToLifecycle before subscribing. Both
        // outcomes cancel the progress dialog, hide the keyboard and then hand off to mCallback.
        mYaleAppUserService.login(new YaleAuthParams(apiUser))
                .compose(bindToLifecycle())
                .subscribe(
                        new Consumer<UserResponse>() {
                            @Override
                            public void accept(UserResponse response) throws Exception {
                                mProgressDialog.cancel();
                                hideKeyboard();
                                mCallback.onLoginSuccess(response);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Timber.e(throwable, "Error with login");
                                mProgressDialog.cancel();
                                hideKeyboard();
                                // The raw Throwable goes to the host; unlike recovery and resend,
                                // no message is shown here.
                                mCallback.onLoginError(throwable);
                            }
                        });
    }

    private void showForgotPasswordDialog() {
        if (getActivity() != null) {
            // The click listeners below capture this AlertDialog itself so that they can dismiss
            // it.
            final AlertDialog dialogBuilder = new AlertDialog.Builder(getActivity()).create();
            dialogBuilder.setCancelable(true);

            // Inflated with a null parent, because the dialog becomes its container through
            // setView.
            View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_forgot_password, null);
            Button cancel = (Button) view.findViewById(R.id.dialog_forgot_password_cancel);
            Button recover = (Button) view.findViewById(R.id.dialog_forgot_password_recover_password);
            final EditText emailEditText = (EditText) view.findViewById(R.id.dialog_forgot_password_edit_text);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogBuilder.dismiss();
                }
            });

            recover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in order: first emptiness, then format. Only the first failure
                    // sets an error and takes focus, and the dialog stays open until a valid email
                    // is entered.
                    String email = emailEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(email)) {
                        emailEditText.setError(getString(R.string.please_enter_an_email));
                        emailEditText.requestFocus();
                    } else if (!FieldValidationUtil.validateEmail(email)) {
                        emailEditText.setError(getString(R.string.please_enter_an_email_thats_valid));
                        emailEditText.requestFocus();
                    } else {
                        // Dismissing first also fires the dismiss listener below, which hides the
                        // keyboard before the request starts.
                        dialogBuilder.dismiss();
                        recoverPassword(email);
                    }
                }
            });

            dialogBuilder.setView(view);
            // Dismissal by cancel, by recover or by back press all pass through this listener, so
            // the keyboard is hidden in every case.
            dialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    hideKeyboard();
                }
            });
            dialogBuilder.show();
        }
    }

    private void recoverPassword(String email) {
        mProgressDialog.setMessage(getString(R.string.recovering_password));
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        // As with login, the call is bound to the lifecycle. Success shows a confirmation snackbar
        // on the current activity.
        mYaleSSOUserService.recoverPassword(new RecoverPasswordParams(email))
                .compose(bindToLifecycle())
                .subscribe(
                        new Consumer<User>() {
                            @Override
                            public void accept(User user) throws Exception {
                                mProgressDialog.cancel();
                                mSnackbarUtil.show(getActivity(), getString(R.string.password_recovery_success_text));
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Timber.e(throwable, "Error with recoverPassword");
                                mProgressDialog.cancel();

                                // Errors map to two messages. An HTTP 404 means the email is not
                                // in the system; any other status, such as 500, or any non-HTTP
                                // failure gets the generic recovery error.
                                if (throwable instanceof HttpException) {
                                    HttpException httpException = (HttpException) throwable;
                                    // The 404 message needs both a present response and a code of
                                    // exactly 404.
                                    if (httpException.response() != null && httpException.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                                        mSnackbarUtil.show(getActivity(), getString(R.string.that_email_is_not_in_our_system_for_password_recovery));
                                    } else {
                                        mSnackbarUtil.show(getActivity(), getString(R.string.an_error_occurred_during_password_recovery));
                                    }
                                } else {
                                    mSnackbarUtil.show(getActivity(), getString(R.string.an_error_occurred_during_password_recovery));
                                }
                            }
                        });
    }

    private void resendConfirmationEmail(String email) {
        mProgressDialog.setMessage(getString(R.string.resending_confirmation_email));
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        // Follows the same shape as recoverPassword, with the resend endpoint and its own success
        // and error strings.
        mYaleSSOUserService.resendConfirmationEmail(new ResendConfirmationParams(email))
                .compose(bindToLifecycle())
                .subscribe(
                        new Consumer<User>() {
                            @Override
                            public void accept(User user) throws Exception {
                                mProgressDialog.cancel();
                                mSnackbarUtil.show(getActivity(), getString(R.string.confirmation_email_sent_successfully));
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Timber.e(throwable, "Error with resendConfirmationEmail");
                                mProgressDialog.cancel();
                                // The same 404 rule applies here: 404 with a response means the
                                // email is unknown, and anything else gets the generic resend
                                // error.
                                if (throwable instanceof HttpException) {
                                    HttpException httpException = (HttpException) throwable;
                                    if (httpException.response() != null && httpException.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                                        mSnackbarUtil.show(getActivity(), getString(R.string.that_email_is_not_in_our_system_to_resend_confirmation_instructions));
                                    } else {
                                        mSnackbarUtil.show(getActivity(), getString(R.string.an_error_occurred_resending_confirmation_instructions));
                                    }
                                } else {
                                    mSnackbarUtil.show(getActivity(), getString(R.string.an_error_occurred_resending_confirmation_instructions));
                                }
                            }
                        });
    }

    private void validateLogin() {
        // Without an activity nothing happens, not even validation, because the error strings and
        // preferences need a context.
        if (getActivity() != null) {
            hideKeyboard();

            String email = mEmailEditText.getText().toString().trim();
            // The password is trimmed as well, so a password of only spaces counts as empty and
            // trips the check below.
            String password = mPasswordEditText.getText().toString().trim();

            // Email emptiness, email format and password emptiness are checked in that order. The
            // first failure marks its field and returns without logging in.
            if (TextUtils.isEmpty(email)) {
                mEmailEditText.setError(getString(R.string.please_enter_an_email));
                mEmailEditText.requestFocus();
            } else if (!FieldValidationUtil.validateEmail(email)) {
                mEmailEditText.setError(getString(R.string.please_enter_an_email_thats_valid));
                mEmailEditText.requestFocus();
            } else if (TextUtils.isEmpty(password)) {
                mPasswordEditText.setError(getString(R.string.please_enter_a_password));
                mPasswordEditText.requestFocus();
            } else {
                boolean saveEmail = mRememberMeCheckBox.isChecked();
                String saveEmailLog = String.format(Locale.getDefault(), "Save email: %s", saveEmail);
                Timber.d(saveEmailLog);

                // Stored save-email preferences are cleared first; after that only a ticked box
                // writes the email and sets remember-me back to true.
                mPreferenceUtil.clearSaveEmailPreferences();
                if (saveEmail) {
                    mPreferenceUtil.setEmail(email);
                    mPreferenceUtil.setIsRememberMeEnabled(true);
                } else {
                    mPreferenceUtil.setIsRememberMeEnabled(false);
                }

                // Reached only after every check passes and the preferences are updated.
                login(email, password);
            }
        }
    }

    @Override
    public void onResendConfirmationCancel() {
        hideKeyboard();
    }

    @Override
    public void onResendConfirmationResend(String email) {
        hideKeyboard();
        resendConfirmationEmail(email);
    }
}
