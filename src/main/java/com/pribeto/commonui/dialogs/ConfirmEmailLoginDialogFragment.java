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
import com.pribeto.commonui.listeners.ConfirmEmailLoginListener;

/**
 * A Dialog that displays to the user that they need to confirm their email in order to login
 */
public class ConfirmEmailLoginDialogFragment extends BaseDialogFragment implements ConfirmEmailLoginListener {

    /**
     * Tag for the fragment manager and for logging; it is the simple class name, so renaming the
     * class changes it.
     */
    public static final String TAG = ConfirmEmailLoginDialogFragment.class.getSimpleName();

    /**
     * Package-visible so tests can read or set the listener directly.
     */
    @VisibleForTesting
    ConfirmEmailLoginListener mConfirmEmailLoginListener;
    public Button mConfirmEmailOk;

    /**
     * Get an ConfirmEmailDialogFragment instance
     *
     * @return
     */
    public static ConfirmEmailLoginDialogFragment newInstance() {
        ConfirmEmailLoginDialogFragment confirmEmailLoginDialogFragment = new ConfirmEmailLoginDialogFragment();
        // No title bar; 0 keeps the default theme.
        confirmEmailLoginDialogFragment.setStyle(STYLE_NO_TITLE, 0);
        return confirmEmailLoginDialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_confirm_email_login, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mConfirmEmailOk = (Button) view.findViewById(R.id.dialog_confirm_email_login_ok);
        // The listener is a field initialised before any lifecycle callback runs, so it is never
        // null here.
        mConfirmEmailOk.setOnClickListener(mOkClickListener);
    }

    /**
     * This OK Click Listener is called when the user needs to go to their inbox to confirm their email before logging in
     */
    private View.OnClickListener mOkClickListener = new View.OnClickListener() {
        /**
         * Dismiss dialog and notify listener
         *
         * @param v
         */
        @Override
        public void onClick(View v) {
            // The dialog is dismissed before the listener is notified, so the listener sees it
            // already closing. With no listener, OK only dismisses.
            dismiss();
            if (mConfirmEmailLoginListener != null) {
                mConfirmEmailLoginListener.onConfirmEmailLoginOk();
            }
        }
    };

    /**
     * Register ConfirmEmailLoginListener here
     *
     * @param confirmEmailLoginListener
     */
    public void registerConfirmEmailLoginListener(ConfirmEmailLoginListener confirmEmailLoginListener) {
        mConfirmEmailLoginListener = confirmEmailLoginListener;
    }

    /**
     * Unregister the ConfirmEmailLoginListener here
     */
    public void unregisterConfirmEmailLoginListener() {
        mConfirmEmailLoginListener = null;
    }

    /**
     * Kept empty on purpose; callers are notified through the registered listener, not through
     * this method.
     */
    @Override
    public void onConfirmEmailLoginOk() {

    }
}
