/*
 * Dialog that asks for an email to recover a password and reports the outcome to an optional
 * ForgotPasswordListener. The recover button trims the input and rejects an empty or invalid
 * address by showing an error on the field and keeping the dialog open. Otherwise it dismisses and
 * passes the email on. Cancel dismisses and tells the listener. The listener may be registered or
 * cleared at any time, and both buttons check it for null.
 */
package com.pribeto.commonui.dialogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.pribeto.commonui.R;
import com.pribeto.commonui.base.BaseDialogFragment;
import com.pribeto.commonui.listeners.ForgotPasswordListener;
import com.pribeto.commonui.util.FieldValidationUtil;

/**
 * A Dialog that displays Forgot Password
 */
public class ForgotPasswordDialogFragment extends BaseDialogFragment {

    public static final String TAG = ForgotPasswordDialogFragment.class.getSimpleName();

    @VisibleForTesting
    ForgotPasswordListener mForgotPasswordListener;

    EditText mEmailEditText;
    Button mCancelButton;
    Button mRecoverButton;

    /**
     * Get a ForgotPasswordDialogFragment instance
     *
     * @return
     */
    public static ForgotPasswordDialogFragment newInstance() {
        ForgotPasswordDialogFragment forgotPasswordDialogFragment = new ForgotPasswordDialogFragment();
        forgotPasswordDialogFragment.setStyle(STYLE_NO_TITLE, 0);
        return forgotPasswordDialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_forgot_password, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Back press can close the dialog too. That path goes through neither click handler, so
        // the listener is not told.
        setCancelable(true);
        mEmailEditText = (EditText) view.findViewById(R.id.dialog_forgot_password_edit_text);
        mCancelButton = (Button) view.findViewById(R.id.dialog_forgot_password_cancel);
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mForgotPasswordListener != null) {
                    mForgotPasswordListener.onCancelForgotPassword();
                }
            }
        });
        mRecoverButton = (Button) view.findViewById(R.id.dialog_forgot_password_recover_password);
        mRecoverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = mEmailEditText.getText().toString().trim();

                // The empty check comes first, so a blank field gets the "enter an email" message
                // rather than the "valid email" one.
                if (TextUtils.isEmpty(email)) {
                    mEmailEditText.setError(getString(R.string.please_enter_an_email));
                    mEmailEditText.requestFocus();
                    return;
                }

                if (!FieldValidationUtil.validateEmail(email)) {
                    mEmailEditText.setError(getString(R.string.please_enter_an_email_thats_valid));
                    mEmailEditText.requestFocus();
                    return;
                }

                // Dismiss runs before the listener, so the listener is called while the dialog is
                // already closing.
                dismiss();
                if (mForgotPasswordListener != null) {
                    mForgotPasswordListener.onForgotPassword(email);
                }
            }
        });
    }

    /**
     * Register ForgotPasswordListener here
     *
     * @param forgotPasswordListener
     */
    public void registerForgotPasswordListener(ForgotPasswordListener forgotPasswordListener) {
        mForgotPasswordListener = forgotPasswordListener;
    }

    /**
     * Unregister the ForgotPasswordListener here
     */
    public void unregisterForgotPasswordListener() {
        mForgotPasswordListener = null;
    }

}
