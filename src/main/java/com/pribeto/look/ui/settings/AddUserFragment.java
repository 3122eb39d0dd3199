/*
 * Shows a form for inviting someone to a device by email, as a viewer or, if the checkbox is
 * ticked, as an admin. The device is placed in the fragment arguments by newInstance and read back
 * in onViewCreated, after dependencies are injected. A click runs validateAddUser, which checks
 * the email, shows a blocking progress dialog and sends the invite through the network singleton.
 * The outcome comes back through the three listener callbacks, which close the dialog and show a
 * snackbar. When the device reports that the current user is not an admin, the form is replaced by
 * an error text from the start.
 */
package com.pribeto.look.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obtebex.slim.annotation.Layout;
import com.obtebex.slim.internal.BundleChecker;
import com.pribeto.look.R;
import com.pribeto.look.core.constants.Role;
import com.pribeto.look.custom.TestableProgressDialog;
import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.network.YaleLookNetwork;
import com.pribeto.look.network.model.Device;
import com.pribeto.look.network.model.User;
import com.pribeto.look.ui.base.BaseSettingsFragment;
import com.pribeto.look.util.AuthRecoveryUtil;
import com.pribeto.look.util.FieldValidationUtil;
import com.pribeto.look.util.PreferenceUtil;
import com.pribeto.look.util.SnackbarUtil;

import javax.inject.Inject;

import retrofit2.HttpException;

import timber.log.Timber;

@Layout(R.layout.fragment_add_user)
public class AddUserFragment extends BaseSettingsFragment implements YaleLookNetwork.InviteUserListener {
    public static final String TAG = AddUserFragment.class.getSimpleName();

    @BindView(R.id.add_user_email) public EditText mAddUserEmail;
    @BindView(R.id.add_user_main_layout) public LinearLayout mAddUsersMainLayout;
    @BindView(R.id.add_user_error_text) public TextView mAddUsersErrorText;
    @BindView(R.id.add_user_make_admin_checkbox) public CheckBox mAddUserMakeAdminCheckbox;

    @Inject public AuthRecoveryUtil mAuthRecoveryUtil;
    @Inject public PreferenceUtil mPreferenceUtil;
    @Inject public SnackbarUtil mSnackbarUtil;

    /**
     * Device being invited to; set in onViewCreated, and its id is sent with every invite.
     */
    private Device mDevice;
    /**
     * Created in onViewCreated and shown while an invite is in flight; each listener callback
     * cancels it.
     */
    private TestableProgressDialog mProgressDialog;

    public AddUserFragment() {
    }

    /**
     * Stores the device under the "device" key, the same key onViewCreated reads, so a fragment
     * recreated with its arguments still finds it.
     */
    public static AddUserFragment newInstance(Device device) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("device", device);
        AddUserFragment fragment = new AddUserFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The literal "production" holds no "EMEA", so this test is false and the
        // fragment_add_user layout is always inflated.
        if("production".contains("EMEA")) {
            return inflater.inflate(R.layout.fragment_add_user_emea, container, false);
        } else {
            return inflater.inflate(R.layout.fragment_add_user, container, false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must run before anything uses mSnackbarUtil or mAuthRecoveryUtil, which the
        // invite callbacks rely on.
        ComponentHolder.getInstance().getApplicationComponent().inject(this);

        mProgressDialog = new TestableProgressDialog(getActivity());
        // Looks for the device under the key newInstance used, in the saved state or the
        // arguments.
        mDevice = (Device) BundleChecker.getExtraOrThrow("device", savedInstanceState, getArguments());

        // isAdmin is a Boolean that may be null; only an explicit false hides the form, while null
        // leaves it usable.
        if(mDevice.isAdmin() != null && !mDevice.isAdmin()) {
            displayError(R.string.only_an_administrator_can_invite_users_to_a_look);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the soft keyboard from staying open once the fragment leaves the foreground.
        hideKeyboard();
    }

    /**
     * Swaps the whole form for a single message, so the user has no inputs left to submit.
     */
    private void displayError(Integer errorStringResId) {
        mAddUsersMainLayout.setVisibility(View.GONE);
        mAddUsersErrorText.setVisibility(View.VISIBLE);
        mAddUsersErrorText.setText(getString(errorStringResId));
    }

    /**
     * Dismissing the keyboard needs the focused view's window token; with no activity or no
     * focused view there is nothing to hide.
     */
    private void hideKeyboard() {
        if (getActivity() != null) {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void inviteUser(Integer lookDeviceId, String userEmail, String role) {
        // The result is not returned here; it arrives later at this fragment's InviteUserListener
        // methods.
        YaleLookNetwork.getInstance().inviteUser(AddUserFragment.this, this, lookDeviceId, userEmail, role);
    }

    private void validateAddUser() {
        hideKeyboard();

        // The getString calls below need the fragment attached to an activity.
        if (getActivity() == null) {
            return;
        }

        final String userEmail = mAddUserEmail.getText().toString().trim();
        if (TextUtils.isEmpty(userEmail)) {
            mAddUserEmail.setError(getString(R.string.please_enter_an_email));
            mAddUserEmail.requestFocus();
        } else if (!FieldValidationUtil.validateEmail(userEmail)) {
            mAddUserEmail.setError(getString(R.string.please_enter_an_email_thats_valid));
            mAddUserEmail.requestFocus();
        } else {
            // Non-cancellable, so the dialog stays up until one of the callbacks cancels it.
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage(getString(R.string.inviting_user));
            mProgressDialog.show();

            String role;
            // A ticked checkbox sends Role.ADMIN; otherwise Role.VIEWER is sent.
            if(mAddUserMakeAdminCheckbox.isChecked()) {
                role = Role.ADMIN;
            } else {
                role = Role.VIEWER;
            }

            Timber.d("role: %s", role);
            if (mDevice != null) {
                inviteUser(mDevice.getId(), userEmail, role);
            } else {
                Timber.w("No selected device to invite user");
            }
        }
    }

    /**
     * Variant for an invite email being sent: closes the dialog, confirms, and leaves this screen
     * through the activity's back handling.
     */
    @Override
    public void onInviteUserSuccess() {
        mProgressDialog.cancel();
        mSnackbarUtil.show(getActivity(), getString(R.string.an_invite_email_has_been_sent_to_the_user));
        getActivity().onBackPressed();
    }

    /**
     * Variant carrying the added User: same steps, with a message that the user was added
     * directly.
     */
    @Override
    public void onInviteUserSuccess(User user) {
        mProgressDialog.cancel();
        mSnackbarUtil.show(getActivity(), getString(R.string.user_was_successfully_added_to_your_look));
        getActivity().onBackPressed();
    }

    /**
     * Every failure cancels the dialog and is passed to mAuthRecoveryUtil before a message is
     * chosen.
     */
    @Override
    public void onInviteUserFailure(Throwable error) {
        Timber.e(error, "An error occurred while inviting user to device");
        mProgressDialog.cancel();
        mAuthRecoveryUtil.checkForAuthenticationFailure(getActivity(), error);

        if (error instanceof HttpException) {
            HttpException httpException = (HttpException) error;
            // An HTTP 403 with a response shows the admin-only message; any other HTTP code, and
            // any non-HTTP error, shows the generic one.
            if (httpException.response() != null && httpException.code() == 403) {
                mSnackbarUtil.show(getActivity(), getString(R.string.only_an_administrator_can_invite_users_to_a_look));
            } else {
                mSnackbarUtil.show(getActivity(), getString(R.string.an_error_occurred_while_inviting_user));
            }
        } else {
            mSnackbarUtil.show(getActivity(), getString(R.string.an_error_occurred_while_inviting_user));
        }
    }

    /**
     * Wired up by the view binding, whose listener ignores rapid repeat taps.
     */
    @OnClick(R.id.add_user_button)
    public void onAddUserClick() {
        validateAddUser();
    }
}
