package com.pribeto.commonui.dialogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pribeto.commonui.R;
import com.pribeto.commonui.base.BaseDialogFragment;
import com.pribeto.commonui.listeners.ConfirmEmailRegistrationListener;

/**
 * A Dialog that displays to the user that they need to confirm their email in order to continue registration
 */
public class ConfirmEmailRegistrationDialogFragment extends BaseDialogFragment implements ConfirmEmailRegistrationListener {

    public static final String TAG = ConfirmEmailRegistrationDialogFragment.class.getSimpleName();

    @VisibleForTesting
    ConfirmEmailRegistrationListener mConfirmEmailRegistrationListener;
    public Button mConfirmEmailOk;

    /**
     * Get an ConfirmEmailRegistrationDialogFragment instance
     *
     * @return
     */
    public static ConfirmEmailRegistrationDialogFragment newInstance() {
        ConfirmEmailRegistrationDialogFragment confirmEmailDialogFragment = new ConfirmEmailRegistrationDialogFragment();
        // No title bar; 0 keeps the default theme.
        confirmEmailDialogFragment.setStyle(STYLE_NO_TITLE, 0);
        return confirmEmailDialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_confirm_email_registration, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mConfirmEmailOk = (Button) view.findViewById(R.id.dialog_confirm_email_registration_ok);
        // The listener is a field initialised before any lifecycle callback runs, so it is never
        // null here.
        mConfirmEmailOk.setOnClickListener(mOkClickListener);
    }

    /**
     * This OK Click Listener is called when the user needs to go to their inbox to confirm their email before continuing registration
     */
    private View.OnClickListener mOkClickListener = new View.OnClickListener() {
        /**
         * Dismiss dialog and notify listener
         *
         * @param v
         */
        @Override
        public void onClick(View v) {
            // The dialog is dismissed before the listener is notified. With no listener, OK only
            // dismisses.
            dismiss();
            if (mConfirmEmailRegistrationListener != null) {
                mConfirmEmailRegistrationListener.onConfirmEmailRegistrationOk();
            }
        }
    };

    /**
     * Register ConfirmEmailRegistrationListener here
     *
     * @param confirmEmailRegistrationListener
     */
    public void registerConfirmEmailRegistrationListener(ConfirmEmailRegistrationListener confirmEmailRegistrationListener) {
        mConfirmEmailRegistrationListener = confirmEmailRegistrationListener;
    }

    /**
     * Unregister the ConfirmEmailRegistrationListener here
     */
    public void unregisterConfirmEmailRegistrationListener() {
        mConfirmEmailRegistrationListener = null;
    }

    /**
     * Kept empty on purpose; callers are notified through the registered listener.
     */
    @Override
    public void onConfirmEmailRegistrationOk() {

    }
}
