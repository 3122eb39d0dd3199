/*
 * Runs the sign-up screen: it inflates the form, binds its views, injects its services, makes the
 * terms and privacy phrases into links, and pre-fills the country from the device locale. Tapping
 * the register button runs validateRegistration, which checks the fields in a fixed order and
 * stops at the first failure; only a fully valid form reaches register. register sends the trimmed
 * values to the app user service behind a non-cancelable progress dialog and reports the outcome
 * through the callback. Bound views are valid only between onViewCreated and onDestroyView. The
 * country dialog writes its choice back into the country field through the listener methods at the
 * end.
 */
package com.pribeto.look.ui.login;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obtebex.slim.annotation.Callback;
import com.pribeto.commonui.dialogs.CountrySelectorDialogFragment;
import com.pribeto.commonui.listeners.CountrySelectorListener;
import com.pribeto.commonui.model.Country;
import com.pribeto.look.R;
import com.pribeto.look.api.YaleAppUserService;
import com.pribeto.look.api.YaleSSOUserService;
import com.pribeto.look.custom.TestableProgressDialog;
import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.model.ApiUser;
import com.pribeto.look.model.params.YaleAuthParams;
import com.pribeto.look.model.responses.UserResponse;
import com.pribeto.look.ui.base.BaseFragment;
import com.pribeto.look.util.FieldValidationUtil;
import com.pribeto.look.util.MediaUploadUtil;
import com.pribeto.look.util.PreferenceUtil;
import com.pribeto.look.util.SnackbarUtil;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import timber.log.Timber;

public class RegistrationFragment extends BaseFragment implements CountrySelectorListener {

    public static String TAG = RegistrationFragment.class.getSimpleName();

    // First name
    @BindView(R.id.register_first_name_edit_text)
    public EditText mFirstNameEditText;

    // Last name
    @BindView(R.id.register_last_name_edit_text)
    public EditText mLastNameEditText;

    // Password
    @BindView(R.id.register_password_edit_text)
    public EditText mPasswordEditText;

    // Show password checkbox
    @BindView(R.id.register_show_password)
    public CheckBox mShowPassword;

    // Password confirmation
    @BindView(R.id.register_password_confirmation_edit_text)
    public EditText mPasswordConfirmationEditText;

    // Show password confirmation checkbox
    @BindView(R.id.register_show_password_confirmation)
    public CheckBox mShowPasswordConfirmation;

    // Email
    @BindView(R.id.register_email_edit_text)
    public EditText mEmailEditText;

    // Phone
    @BindView(R.id.register_phone_number_edit_text)
    public EditText mPhoneNumberEditText;

    // City
    @BindView(R.id.register_city_edit_text)
    public EditText mCityEditText;

    // State or province
    @BindView(R.id.register_state_or_province_edit_text)
    public EditText mStateOrProvinceEditText;

    // Country
    @BindView(R.id.register_country_edit_text)
    public EditText mCountryEditText;

    // Terms of Service checkbox
    @BindView(R.id.register_terms_of_service_checkbox)
    public CheckBox mTermsOfServiceCheckbox;

    // Terms of Service text
    // Linkified
    @BindView(R.id.register_terms_of_service_text)
    public TextView mTermsOfServiceText;

    // Recieve marketing communication checkbox
    @BindView(R.id.register_receive_marketing_communication_checkbox)
    public CheckBox mReceiveMarketingCommunicationCheckbox;

    // Scroll view
    @BindView(R.id.register_scroll_view)
    public ScrollView mRegisterScrollView;

    @Inject
    public YaleAppUserService mYaleAppUserService;

    @Inject
    public YaleSSOUserService mYaleSSOUserService;

    @Inject
    public SnackbarUtil mSnackbarUtil;

    @Inject
    public PreferenceUtil mPreferenceUtil;

    @Inject
    public MediaUploadUtil mMediaUploadUtil;

    /**
     * Host-supplied receiver for title, success and error events; onResume and both register
     * handlers use it without a null check, so it must be set before the fragment resumes.
     */
    @Callback
    private RegistrationCallback mCallback;

    private Unbinder mUnbinder;

    // Progress dialog
    private TestableProgressDialog mProgressDialog;

    /**
     * Written to and read from the saved state under the key "mPhotoUri"; both places must use the
     * same key.
     */
    private Uri mPhotoUri;

    // Local registered user response variable
    private UserResponse mRegisteredUserResponse;

    /**
     * Holds the most recently shown country dialog, so a new tap can dismiss it first and
     * onDestroyView can detach this fragment from it.
     */
    private CountrySelectorDialogFragment mCountrySelectorDialogFragment;

    // Fragment callbacks
    public interface RegistrationCallback {

        /**
         * Receives the same response that the success handler stores in mRegisteredUserResponse,
         * after the progress dialog is closed.
         */
        void onRegistrationSuccess(UserResponse userResponse);

        /**
         * Receives the failure after the progress dialog is closed; the same throwable is also
         * logged.
         */
        void onRegistrationError(Throwable throwable);

        /**
         * Called from every onResume with the sign-up string, so the title is set again whenever
         * the screen comes back.
         */
        void setTitle(int resId);
    }

    public static RegistrationFragment newInstance() {
        return new RegistrationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The test is on a fixed literal that does not contain "EMEA", so this always takes the US
        // layout branch; both layouts must define every id bound below.
        if ("production".contains("EMEA")) {
            // if EMEA
            return inflater.inflate(R.layout.fragment_register_emea, container, false);
        } else {
            // Else, use the US version
            return inflater.inflate(R.layout.fragment_register, container, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set fragment title
        mCallback.setTitle(R.string.sign_up);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // The value is put before calling super so it is part of the bundle that gets saved.
        outState.putParcelable("mPhotoUri", mPhotoUri);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {

        super.onViewStateRestored(savedInstanceState);

        // The bundle is null on first creation, and in that case mPhotoUri keeps its current
        // value.
        if (savedInstanceState != null) {
            mPhotoUri = savedInstanceState.getParcelable("mPhotoUri");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are looked up in the view passed in. mUnbinder must be released in onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);

        // A new dialog is created each time the view is created, so register always shows a dialog
        // tied to the current activity.
        mProgressDialog = new TestableProgressDialog(getActivity());

        // Injection happens here, after binding, so the services stay null until the view exists;
        // register can only run from a click, which comes later.
        ComponentHolder.getInstance().getApplicationComponent().inject(this);

        // Show password listener
        mShowPassword.setOnCheckedChangeListener(mPasswordShowPasswordListener);

        // Show password confirmation listener
        mShowPasswordConfirmation.setOnCheckedChangeListener(mPasswordConfirmationShowPasswordListener);

        // Terms of Service and Privacy Policy
        Pattern patternTermsOfService = Pattern.compile(getActivity().getString(R.string.terms_of_service));
        // Both localized phrases are compiled as regular expressions, so a translation that
        // contains regex characters such as "(" or "." would be read as pattern syntax.
        Pattern patternPrivacyPolicy = Pattern.compile(getActivity().getString(R.string.privacy_policy));

        Linkify.TransformFilter termsOfServiceTransformFilter = (final Matcher match, final String url) -> {
            // Swaps the matched phrase for a fixed path part and appends the device language; with
            // the phrase matched and language "fr" the result is "terms-of-service?locale=fr",
            // which Linkify puts after the scheme.
            return match.group(0).replace(getString(R.string.terms_of_service), "terms-of-service") + "?locale=" + Locale.getDefault().getLanguage();
        };
        Linkify.TransformFilter privacyPolicyTransformFilter = (final Matcher match, final String url) -> {
            return match.group(0).replace(getString(R.string.privacy_policy), "privacy-policy") + "?locale=" + Locale.getDefault().getLanguage();
        };

        String scheme = "https://terms-portal.example/";
        // The null match filter links every match of the pattern, and the second call adds the
        // privacy link to the same text view without removing the first one.
        Linkify.addLinks(mTermsOfServiceText, patternTermsOfService, scheme, null, termsOfServiceTransformFilter);
        Linkify.addLinks(mTermsOfServiceText, patternPrivacyPolicy, scheme, null, privacyPolicyTransformFilter);

        mTermsOfServiceText.setLinkTextColor(Color.parseColor("#1A9BFC"));

        // Set default device country
        mCountryEditText.setText(Locale.getDefault().getDisplayCountry());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the bindings made in onViewCreated; the view fields must not be used after this
        // point.
        mUnbinder.unbind();

        // Pairs with registerCountrySelectListener in onCountryEditTextClick, so a dialog that
        // outlives the view cannot write to released fields.
        if (mCountrySelectorDialogFragment != null) {
            mCountrySelectorDialogFragment.unregisterCountrySelectListener();
        }
    }

    // Register button
    @OnClick(R.id.register)
    protected void onRegistrationClicked() {
        // Nothing is sent from here directly; register runs only when every check in
        // validateRegistration passes.
        validateRegistration();
    }

    private void register(String email, String password, String firstName, String lastName, String phoneNumber, String city, String stateOrProvince, String country, boolean receivesMarketingCommunication) {

        // Show progress dialog
        mProgressDialog.setMessage(getString(R.string.registering));
        // The user cannot dismiss the dialog while the request runs; only the success or error
        // handler closes it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        // Process and get variables
        String source = "production".contains("EMEA") ? "look_emea" : "look_us";

        String platform = "android";

        // The ISO language code of the default locale, for example "en", is sent without the
        // country part.
        String language = Locale.getDefault().getLanguage();

        // ApiUser takes its arguments in a different order from register's parameters (phone,
        // marketing flag, source, platform and language come before city), so check the positions
        // when adding a field.
        mYaleAppUserService.register(new YaleAuthParams(new ApiUser(email, password, firstName, lastName, phoneNumber, receivesMarketingCommunication, source, platform, language, city, stateOrProvince, country)))
                .compose(bindToLifecycle())
                .subscribe(userResponse -> {

                    // The subscriber's value is cast to UserResponse, so a different element type
                    // would fail here at runtime and not at compile time.
                    mRegisteredUserResponse = (UserResponse) userResponse;

                    // Dismiss progress dialog
                    mProgressDialog.cancel();

                    // Registration was successful - notify the callback
                    mCallback.onRegistrationSuccess(mRegisteredUserResponse);

                }, throwable -> {

                    // Dismiss progress dialog
                    mProgressDialog.cancel();

                    // The dialog is cancelled before the callback, so the host can show its own
                    // error UI without the dialog still on top.
                    mCallback.onRegistrationError(throwable);

                    Timber.e(throwable, "Encountered a problem with registration");
                });
    }

    /**
     * Hide the software keyboard.
     */
    private void hideKeyboard() {

        // getActivity is null once the fragment is detached; skipping the call there avoids a null
        // pointer.
        if (getActivity() != null) {

            // Hide keyboard
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Any view attached to the window gives the same token, and the email field is used
            // only for that token.
            imm.hideSoftInputFromWindow(mEmailEditText.getWindowToken(), 0);
        }
    }

    /**
     * Validation for required fields.
     */
    private void validateRegistration() {

        // Validation is skipped entirely while the fragment has no activity, because the error
        // strings and the snackbar both need one.
        if (getActivity() != null) {

            // Hide keyboard
            hideKeyboard();

            // Grab text out of fields
            String firstName = mFirstNameEditText.getText().toString().trim();
            String lastName = mLastNameEditText.getText().toString().trim();
            // The password is trimmed like the other fields, so "abc1234 " counts as 7 characters
            // and fails the length check, and surrounding spaces are never sent.
            String password = mPasswordEditText.getText().toString().trim();
            String passwordConfirm = mPasswordConfirmationEditText.getText().toString().trim();
            String email = mEmailEditText.getText().toString().trim();
            String phone = mPhoneNumberEditText.getText().toString().trim();
            String city = mCityEditText.getText().toString().trim();
            String stateOrProvince = mStateOrProvinceEditText.getText().toString().trim();
            String country = mCountryEditText.getText().toString().trim();

            // Each branch sets one error and focuses that field; later fields are not checked
            // until the earlier ones pass, so only one message shows at a time.
            if (TextUtils.isEmpty(firstName)) {
                mFirstNameEditText.setError(getString(R.string.please_enter_a_first_name));
                mFirstNameEditText.requestFocus();
            } else if (TextUtils.isEmpty(lastName)) {
                mLastNameEditText.setError(getString(R.string.please_enter_a_last_name));
                mLastNameEditText.requestFocus();
            } else if (TextUtils.isEmpty(password)) {
                mPasswordEditText.setError(getString(R.string.please_enter_a_password));
                mPasswordEditText.requestFocus();
            } else if (password.length() < 8 || password.length() > 128) {
                mPasswordEditText.setError(getString(R.string.please_enter_in_a_password_between_8_and_128_characters));
                mPasswordEditText.requestFocus();
            } else if (TextUtils.isEmpty(passwordConfirm)) {
                mPasswordConfirmationEditText.setError(getString(R.string.please_confirm_your_password));
                mPasswordConfirmationEditText.requestFocus();
            } else if (!password.equals(passwordConfirm)) {
                // Both values are compared after trimming, exactly and case-sensitively, so
                // "Secret12" and "secret12" do not match.
                mPasswordConfirmationEditText.setError(getString(R.string.the_passwords_entered_do_not_match));
                mPasswordConfirmationEditText.requestFocus();
            } else if (TextUtils.isEmpty(email)) {
                mEmailEditText.setError(getString(R.string.please_enter_an_email));
                mEmailEditText.requestFocus();
            } else if (!FieldValidationUtil.validateEmail(email)) {
                mEmailEditText.setError(getString(R.string.please_enter_an_email_thats_valid));
                mEmailEditText.requestFocus();
            } else if (TextUtils.isEmpty(phone)) {
                mPhoneNumberEditText.setError(getString(R.string.please_enter_a_phone_number));
                mPhoneNumberEditText.requestFocus();
            } else if (TextUtils.isEmpty(city)) {
                mCityEditText.setError(getString(R.string.please_enter_in_a_city));
                mCityEditText.requestFocus();
            } else if (TextUtils.isEmpty(stateOrProvince)) {
                mStateOrProvinceEditText.setError(getString(R.string.please_enter_in_a_state_or_province));
                mStateOrProvinceEditText.requestFocus();
            } else if (TextUtils.isEmpty(country)) {
                // The country and terms checks show a snackbar and not a field error; the country
                // field is normally filled by the dialog, and a checkbox has no error text.
                mSnackbarUtil.show(getActivity(), getString(R.string.please_select_a_country_or_region));
            } else if (!mTermsOfServiceCheckbox.isChecked()) {
                mSnackbarUtil.show(getActivity(), getString(R.string.please_accept_the_terms_of_service));
            } else {

                // Check if the marketing communication is checked
                boolean receivesMarketingCommunication = false;

                // The flag stays false unless the box is ticked, so the marketing choice is
                // opt-in.
                if (mReceiveMarketingCommunicationCheckbox.isChecked()) {
                    receivesMarketingCommunication = true;
                    Timber.d("User does want marketing communication");
                }

                // Passed preliminary checks, let's perform auth registration
                register(email, password, firstName, lastName, phone, city, stateOrProvince, country, receivesMarketingCommunication);
            }

        }
    }

    /**
     * Called when back button is clicked to return to previous screen.
     */
    @OnClick(R.id.register_back)
    public void onBackClick() {

        // Back navigation is handed to the activity, which decides what the previous screen is.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Action to perform when the country text field is clicked.
     */
    @OnClick(R.id.register_country_edit_text)
    public void onCountryEditTextClick() {

        // Verify activity and not finishing before trying to perform transaction
        if (getActivity() != null && !(getActivity().isFinishing())) {

            // Show country selector dialog fragment
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();

            // Any dialog that is still open is dismissed first, so repeated taps leave only one
            // country dialog on screen.
            if (mCountrySelectorDialogFragment != null) {
                mCountrySelectorDialogFragment.dismiss();
            }

            // Pre-populate the dialog with the default device country, or the one already entered
            String countryToSelect = Locale.getDefault().getDisplayCountry();

            // The text already in the field wins over the locale default; the field starts with
            // the locale's country, so this is usually set.
            if(!TextUtils.isEmpty(mCountryEditText.getText().toString())) {
                countryToSelect = mCountryEditText.getText().toString();
            }

            mCountrySelectorDialogFragment = CountrySelectorDialogFragment.newInstance(countryToSelect);
            mCountrySelectorDialogFragment.setCancelable(false);
            mCountrySelectorDialogFragment.show(fragmentTransaction, CountrySelectorDialogFragment.TAG);
            // The listener is registered after show; onDestroyView removes it again.
            mCountrySelectorDialogFragment.registerCountrySelectListener(this);
        }
    }

    /**
     * Show password checkbox change listener
     */
    private CompoundButton.OnCheckedChangeListener mPasswordShowPasswordListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // A null transformation shows the raw characters, and a new
            // PasswordTransformationMethod masks them again.
            if (isChecked) {
                mPasswordEditText.setTransformationMethod(null);
            } else {
                mPasswordEditText.setTransformationMethod(new PasswordTransformationMethod());
            }

            // move cursor to end
            mPasswordEditText.setSelection(mPasswordEditText.getText().length());
        }
    };

    /**
     * Show password confirmation checkbox change listener
     */
    private CompoundButton.OnCheckedChangeListener mPasswordConfirmationShowPasswordListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // This works the same as the password toggle, but on the confirmation field, so each
            // field can be shown or hidden on its own.
            if (isChecked) {
                mPasswordConfirmationEditText.setTransformationMethod(null);
            } else {
                mPasswordConfirmationEditText.setTransformationMethod(new PasswordTransformationMethod());
            }

            // move cursor to end
            mPasswordConfirmationEditText.setSelection(mPasswordConfirmationEditText.getText().length());
        }
    };

    @Override
    public void onCancelCountrySelect() {
        // Cancelling leaves the current country text unchanged and only closes the keyboard.
        hideKeyboard();
    }

    @Override
    public void onCountrySelected(Country country) {

        // The selected name replaces the field text, which is the value validateRegistration later
        // reads and sends.
        hideKeyboard();

        // Set country name
        mCountryEditText.setText(country.getName());
    }
}
