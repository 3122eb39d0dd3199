/*
 * Dialog that collects an email address and asks an optional ResendConfirmationListener to resend
 * the confirmation to it. newInstance can prefill the field: a non-null email goes into the
 * arguments, and onViewCreated writes it into the EditText. The resend handler trims and checks
 * the input, showing an error and staying open when the address is empty or invalid. Otherwise it
 * dismisses and passes the email on. Cancel dismisses and tells the listener.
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
import com.pribeto.commonui.listeners.ResendConfirmationListener;
import com.pribeto.commonui.util.FieldValidationUtil;

/**
 * A dialog that allows a resi user to enter their resi account so that we can
 * re-send them an email to confirm their account
 */
public class ResendConfirmationDialogFragment extends BaseDialogFragment {

    public static final String TAG = ResendConfirmationDialogFragment.class.getSimpleName();

    /**
     * Present in the arguments only when newInstance received a non-null email.
     */
    private static final String ARG_EMAIL = "email";

    @VisibleForTesting
    ResendConfirmationListener mResendConfirmationListener;

    private EditText mEmailEditText;

    private View.OnClickListener mCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            if (mResendConfirmationListener != null) {
                mResendConfirmationListener.onResendConfirmationCancel();
            }
        }
    };

    private View.OnClickListener mResendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String email = mEmailEditText.getText().toString().trim();

            // Checked before format validation, so a blank field gets the "enter an email"
            // message.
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

            // Dismiss comes before notifying, matching the cancel handler.
            dismiss();
            if (mResendConfirmationListener != null) {
                mResendConfirmationListener.onResendConfirmationResend(email);
            }
        }
    };

    /**
     * Get a resend confirmation email dialog instance
     *
     * @return
     */
    public static ResendConfirmationDialogFragment newInstance(@Nullable String email) {
        ResendConfirmationDialogFragment resendConfirmationDialogFragment = new ResendConfirmationDialogFragment();
        resendConfirmationDialogFragment.setStyle(STYLE_NO_TITLE, 0);

        // With a null email no arguments are set at all, so getArguments returns null later.
        // onViewCreated checks for that case.
        if (email != null) {
            Bundle args = new Bundle();
            args.putString(ARG_EMAIL, email);
            resendConfirmationDialogFragment.setArguments(args);
        }

        return resendConfirmationDialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_resend_confirmation_email, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Back press can also close the dialog, without either handler or the listener running.
        setCancelable(true);
        mEmailEditText = (EditText) view.findViewById(R.id.dialog_resend_confirmation_edit_text);
        Button cancelButton = (Button) view.findViewById(R.id.dialog_resend_confirmation_email_cancel);
        Button resendButton = (Button) view.findViewById(R.id.dialog_resend_confirmation_email_resend);
        cancelButton.setOnClickListener(mCancelClickListener);
        resendButton.setOnClickListener(mResendClickListener);

        // Both checks are needed: the arguments are missing entirely when newInstance got null. In
        // that case the field stays empty.
        if (getArguments() != null && getArguments().containsKey(ARG_EMAIL)) {
            String email = getArguments().getString(ARG_EMAIL);
            mEmailEditText.setText(email);
        }
    }

    /**
     * Register a ResendConfirmationListener here
     *
     * @param resendConfirmationListener
     */
    public void registerResendConfirmationListener(ResendConfirmationListener resendConfirmationListener) {
        mResendConfirmationListener = resendConfirmationListener;
    }

    /**
     * Unregister a ResendConfirmationListener here
     */
    public void unregisterResendConfirmationListener() {
        mResendConfirmationListener = null;
    }

}
