/*
 * Shows a form with the old password, a new password and its confirmation, each with a checkbox
 * that toggles masking. A click validates the fields in a fixed order and stops at the first
 * failure. If all checks pass, it shows a progress dialog that cannot be cancelled and sends the
 * trimmed old and new passwords with the stored access token. On success it pops itself off the
 * back stack; on error it runs the auth recovery check and shows a snackbar, which for HTTP 422
 * reports a wrong old password. The host activity must implement Callbacks, and the injected
 * fields are filled only in onViewCreated.
 */
package com.pribeto.look.ui.profile;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribeto.look.R;
import com.pribeto.look.api.YaleSSOUserService;
import com.pribeto.look.custom.TestableProgressDialog;
import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.model.ApiUser;
import com.pribeto.look.model.params.ChangePasswordParams;
import com.pribeto.look.ui.base.BaseFragment;
import com.pribeto.look.util.AuthRecoveryUtil;
import com.pribeto.look.util.PreferenceUtil;
import com.pribeto.look.util.SnackbarUtil;

import javax.inject.Inject;

import retrofit2.HttpException;

import timber.log.Timber;

/**
 * Allows user to change password.
 */
public class ProfileChangePasswordFragment extends BaseFragment {
    public static final String TAG = ProfileChangePasswordFragment.class.getSimpleName();

    private Callbacks mCallbacks;

    /**
     * Lets the fragment set the host's title without knowing its concrete class; Activity already
     * declares setTitle(int).
     */
    public interface Callbacks {
        void setTitle(int titleResId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails at attach time, with a clearer message, if the host activity does not implement
        // Callbacks.
        try {
            mCallbacks = (Callbacks) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Does not implement ProfileChangePasswordFragment Callbacks");
        }
    }

    /**
     * The view fields are assigned by ProfileChangePasswordFragment_ViewBinding and set back to
     * null when it unbinds.
     */
    @BindView(R.id.profile_change_password_old_password)
    public EditText mOldPassword;

    @BindView(R.id.profile_change_password_password)
    public EditText mPassword;

    @BindView(R.id.profile_change_password_password_confirmation)
    public EditText mPasswordConfirmation;

    @BindView(R.id.old_password_show_password)
    public CheckBox mOldPasswordShowPassword;

    @BindView(R.id.new_password_show_password)
    public CheckBox mNewPasswordShowPassword;

    @BindView(R.id.password_confirmation_show_password)
    public CheckBox mPasswordConfirmationShowPassword;

    /**
     * These injected fields stay null until the inject call in onViewCreated.
     */
    @Inject
    public AuthRecoveryUtil mAuthRecoveryUtil;

    @Inject
    public PreferenceUtil mPreferenceUtil;

    @Inject
    public SnackbarUtil mSnackbarUtil;

    @Inject
    public YaleSSOUserService mYaleSSOUserService;

    /**
     * Created again in each onViewCreated and bound to the current activity.
     */
    private TestableProgressDialog mProgressDialog;

    public static ProfileChangePasswordFragment newInstance() {
        return new ProfileChangePasswordFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The condition looks for "EMEA" inside the literal "production", which does not contain
        // it, so the standard layout is inflated.
        return "production".contains("EMEA") ?
                inflater.inflate(R.layout.fragment_profile_change_password_emea, container, false) :
                inflater.inflate(R.layout.fragment_profile_change_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mProgressDialog = new TestableProgressDialog(getActivity());

        // Injection happens here, after the view exists, so onAttach and onCreateView must not use
        // the injected fields.
        ComponentHolder.getInstance().getApplicationComponent().inject(this);

        // The listener fields are initialised when the fragment is constructed, so they are
        // non-null by the time they are attached.
        mOldPasswordShowPassword.setOnCheckedChangeListener(mOldPasswordShowPasswordListener);
        mNewPasswordShowPassword.setOnCheckedChangeListener(mNewPasswordShowPasswordListener);
        mPasswordConfirmationShowPassword.setOnCheckedChangeListener(mPasswordConfirmationPasswordListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the title comes back after returning to this screen.
        mCallbacks.setTitle(R.string.change_password);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard when the screen pauses, for example when navigating away.
        hideKeyboard();
    }

    /**
     * Uses the focused view's window token and does nothing if the fragment is detached or no view
     * has focus.
     */
    private void hideKeyboard() {
        if (getActivity() != null) {
            View view = getActivity().getCurrentFocus();

            if (view != null) {
                InputMethodManager inputManager =
                        (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @OnClick(R.id.profile_change_password_button)
    public void onChangePasswordClick() {
        hideKeyboard();

        // Each failed check sets an error on one field and focuses it, so at most one error shows
        // per click. For example, an old password "abc" and a new one "short" pass the first two
        // checks, then fail the 8 to 128 length check on the trimmed new password.
        if (TextUtils.isEmpty(mOldPassword.getText().toString().trim())) {
            mOldPassword.setError(getString(R.string.please_enter_in_old_password));
            mOldPassword.requestFocus();
        } else if (TextUtils.isEmpty(mPassword.getText().toString().trim())) {
            mPassword.setError(getString(R.string.please_enter_a_password));
            mPassword.requestFocus();
        } else if (mPassword.getText().toString().trim().length() < 8 ||
                mPassword.getText().toString().trim().length() > 128) {
            mPassword.setError(getString(R.string.please_enter_in_a_password_between_8_and_128_characters));
            mPassword.requestFocus();
        } else if (TextUtils.isEmpty(mPasswordConfirmation.getText().toString().trim())) {
            mPasswordConfirmation.setError(getString(R.string.please_confirm_your_password));
            mPasswordConfirmation.requestFocus();
        } else if (!mPassword.getText().toString().trim().
                equals(mPasswordConfirmation.getText().toString().trim())) {
            // Comparison uses trimmed text, so "pass1234 " matches "pass1234"; the mismatch error
            // goes on the new-password field, not the confirmation.
            mPassword.setError(getString(R.string.the_passwords_entered_do_not_match));
            mPassword.requestFocus();
        } else {
            mProgressDialog.setMessage(getString(R.string.updating_password));
            // Not cancelable so the form can't be resubmitted while the request runs; both
            // subscribe branches cancel it.
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();

            // Trimmed values are sent, so leading or trailing spaces the user typed are not part
            // of either password.
            changePassword(mOldPassword.getText().toString().trim(),
                    mPassword.getText().toString().trim());
        }
    }

    private CompoundButton.OnCheckedChangeListener mOldPasswordShowPasswordListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // A null transformation shows plain text, and a new
                    // PasswordTransformationMethod masks it again.
                    if (isChecked) {
                        mOldPassword.setTransformationMethod(null);
                    } else {
                        mOldPassword.setTransformationMethod(new PasswordTransformationMethod());
                    }

                    // Puts the cursor at the end of the text after the display change.
                    mOldPassword.setSelection(mOldPassword.getText().length());
                }
            };

    /**
     * Same show and hide toggle, applied to the new-password field.
     */
    private CompoundButton.OnCheckedChangeListener mNewPasswordShowPasswordListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        mPassword.setTransformationMethod(null);
                    } else {
                        mPassword.setTransformationMethod(new PasswordTransformationMethod());
                    }

                    mPassword.setSelection(mPassword.getText().length());
                }
            };

    /**
     * Same show and hide toggle, applied to the confirmation field.
     */
    private CompoundButton.OnCheckedChangeListener mPasswordConfirmationPasswordListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        mPasswordConfirmation.setTransformationMethod(null);
                    } else {
                        mPasswordConfirmation.setTransformationMethod(new PasswordTransformationMethod());
                    }

                    mPasswordConfirmation.setSelection(mPasswordConfirmation.getText().length());
                }
            };

    private void changePassword(String oldPassword, String newPassword) {
        // The request body carries the current password and the new one.
        ApiUser apiUser = new ApiUser();
        apiUser.setCurrentPassword(oldPassword);
        apiUser.setPassword(newPassword);

        // bindToLifecycle ties the subscription to the fragment's lifecycle, so a late response is
        // dropped once the matching lifecycle event has passed.
        mYaleSSOUserService.changePassword(
                new ChangePasswordParams(mPreferenceUtil.getAccessToken(), apiUser)
        )
                .compose(bindToLifecycle())
                .subscribe(user -> {
                    mProgressDialog.cancel();
                    mSnackbarUtil.show(getActivity(), getString(R.string.password_changed_successfully));
                    // Returns to ProfileFragment because the activity added this fragment with a
                    // back-stack entry.
                    getActivity().getSupportFragmentManager().popBackStack();
                }, throwable -> {
                    Timber.e(throwable, "Error changing password");
                    mProgressDialog.cancel();
                    // Runs for every error before the message is chosen, so an authentication
                    // failure is passed on whatever the snackbar says.
                    mAuthRecoveryUtil.checkForAuthenticationFailure(getActivity(), throwable);
                    if (throwable instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable;
                        // Only an HttpException with a response and code 422 reports an incorrect
                        // old password; every other failure, network errors included, gets the
                        // generic message.
                        if (httpException.response() != null) {
                            if (httpException.code() == 422) {
                                mSnackbarUtil.show(getActivity(), getString(R.string.incorrect_old_password));
                            } else {
                                mSnackbarUtil.show(getActivity(),
                                        getString(R.string.an_error_occurred_while_changing_your_password));
                            }
                        } else {
                            mSnackbarUtil.show(getActivity(),
                                    getString(R.string.an_error_occurred_while_changing_your_password));
                        }
                    } else {
                        mSnackbarUtil.show(getActivity(),
                                getString(R.string.an_error_occurred_while_changing_your_password));
                    }
                });
    }
}
