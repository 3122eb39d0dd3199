/*
 * Lets the user edit their profile: when the view is created it loads the current user from the
 * app user service and fills the form fields, marketing checkbox and avatar from that user. On
 * save it checks the fields in a fixed order and then sends them to the SSO user service. A new
 * avatar comes back from the camera or gallery through onActivityResult and is kept in
 * mUpdatedProfileImage. When that file is set, saving uploads the image first and sends the
 * profile fields only after the upload succeeds; otherwise the fields are sent directly. Camera
 * and storage permissions are checked before either picker opens, and a country dialog reports
 * back through the CountrySelectorListener methods.
 */
package com.pribeto.look.ui.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pribeto.commonui.dialogs.CountrySelectorDialogFragment;
import com.pribeto.commonui.listeners.CountrySelectorListener;
import com.pribeto.commonui.model.Country;
import com.pribeto.look.R;
import com.pribeto.look.api.YaleAppUserService;
import com.pribeto.look.api.YaleSSOUserService;
import com.pribeto.look.constants.Permissions;
import com.pribeto.look.custom.TestableProgressDialog;
import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.model.YaleUser;
import com.pribeto.look.model.params.UserParams;
import com.pribeto.look.ui.base.BaseFragment;
import com.pribeto.look.util.AlertUtil;
import com.pribeto.look.util.AuthRecoveryUtil;
import com.pribeto.look.util.FieldValidationUtil;
import com.pribeto.look.util.MediaUploadUtil;
import com.pribeto.look.util.PreferenceUtil;
import com.pribeto.look.util.SnackbarUtil;

import java.io.File;
import java.util.Locale;

import javax.inject.Inject;

import retrofit2.HttpException;

import timber.log.Timber;

/**
 * A fragment for displaying the ProfileEdit screen.
 */
public class ProfileEditFragment extends BaseFragment implements CountrySelectorListener, MediaUploadUtil.Callbacks{
    /**
     * Bundle key under which mPhotoUri is saved in onSaveInstanceState and read back in
     * onViewStateRestored.
     */
    private static final String KEY_PHOTO_URI = "mPhotoUri";
    public static final String TAG = ProfileEditFragment.class.getSimpleName();

    /**
     * File URI that takePhoto creates for the camera to write into; onActivityResult passes it to
     * MediaUploadUtil to resolve the captured image, so it must survive recreation of the
     * fragment.
     */
    private Uri mPhotoUri;
    /**
     * Hosting activity cast in onAttach; it is used for the screen title in onResume and for the
     * change-password click, so it is non-null after attachment.
     */
    private Callbacks mCallbacks;
    /**
     * Built in onViewCreated and shared by the avatar-pick flow and the save flow; each network or
     * result path cancels it on both success and failure.
     */
    private TestableProgressDialog mProgressDialog;
    /**
     * Most recently shown country dialog, kept so that a repeated click can dismiss it and so that
     * onDestroyView can unregister this fragment as its listener.
     */
    private CountrySelectorDialogFragment mCountrySelectorDialogFragment;

    /**
     * Injected services and utilities; they are null until the inject call in onViewCreated, so no
     * lifecycle method that runs earlier may use them.
     */
    @Inject
    public MediaUploadUtil mMediaUploadUtil;
    @Inject
    public AuthRecoveryUtil mAuthRecoveryUtil;
    @Inject
    public PreferenceUtil mPreferenceUtil;
    @Inject
    public SnackbarUtil mSnackbarUtil;
    @Inject
    public YaleAppUserService mYaleAppUserService;
    @Inject
    public YaleSSOUserService mYaleSSOUserService;

    /**
     * View fields bound by ButterKnife from the inflated layout; both layout variants must provide
     * these ids.
     */
    @BindView(R.id.profile_edit_first_name_edit_text)
    public EditText mFirstName;
    @BindView(R.id.profile_edit_last_name_edit_text)
    public EditText mLastName;
    @BindView(R.id.profile_edit_email_edit_text)
    public EditText mEmail;
    @BindView(R.id.profile_edit_phone_edit_text)
    public EditText mPhone;
    @BindView(R.id.profile_edit_city_edit_text)
    public EditText mCity;
    @BindView(R.id.profile_edit_state_or_province_edit_text)
    public EditText mStateOrProvince;
    @BindView(R.id.profile_edit_country_edit_text)
    public EditText mCountry;
    @BindView(R.id.profile_edit_profile_image)
    public RoundedImageView mProfileImage;
    @BindView(R.id.profile_edit_progress_bar)
    public ProgressBar mProfileEditProgressBar;
    @BindView(R.id.profile_edit_scroll_view)
    public ScrollView mProfileEditScrollView;
    @BindView(R.id.profile_edit_receive_marketing_communication_checkbox)
    public CheckBox mReceivesMarketingCommunicationCheckbox;
    /**
     * Local image file picked by the user. It is set only in onActivityResult when a path is
     * resolved, and its being non-null is what makes validateProfileEdit upload the avatar before
     * updating the profile.
     */
    private File mUpdatedProfileImage;

    public static ProfileEditFragment newInstance() {
        return new ProfileEditFragment();
    }

    /**
     * Interface for the parent activity to implement for fragment communication.
     */
    public interface Callbacks {
        void setTitle(int titleId);

        void loadProfileChangePasswordFragment();
    }

    /**
     * Fails fast when attached to an activity that does not implement Callbacks, replacing the
     * cast error with a message naming the missing interface.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mCallbacks = (Callbacks) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Does not implement ProfileEditFragment Callbacks");
        }
    }

    /**
     * Chooses between the EMEA and standard layout by testing a fixed string literal. "production"
     * does not contain "EMEA", so the standard fragment_profile_edit layout is the one inflated.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        View fragmentRootView;

        if ("production".contains("EMEA")) {
            fragmentRootView = layoutInflater.inflate(R.layout.fragment_profile_edit_emea, viewGroup, false);
        } else {
            fragmentRootView = layoutInflater.inflate(R.layout.fragment_profile_edit, viewGroup, false);
        }

        return fragmentRootView;
    }

    /**
     * Injection has to come before the user request below, because the request uses
     * mYaleAppUserService and mPreferenceUtil. The progress bar shows and the form stays hidden
     * until handleGetUserSuccess or handleGetUserFailure swaps them; bindToLifecycle stops the
     * result from arriving after the view is gone.
     */
    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        mProgressDialog = new TestableProgressDialog(getActivity());

        ComponentHolder.getInstance().getApplicationComponent().inject(this);

        mProfileEditProgressBar.setVisibility(View.VISIBLE);
        mProfileEditScrollView.setVisibility(View.GONE);

        // Grab profile information for given user
        mYaleAppUserService.getById(mPreferenceUtil.getAppUserId())
                .compose(bindToLifecycle())
                .subscribe(this::handleGetUserSuccess, this::handleGetUserFailure);
    }

    /**
     * Sets the title on every resume, not just once, so the activity title is right again after
     * returning from another screen such as change-password.
     */
    @Override
    public void onResume() {
        super.onResume();
        mCallbacks.setTitle(R.string.edit_profile);
    }

    /**
     * Hides the soft keyboard on pause so it does not stay open over the next screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    /**
     * Unregisters this fragment from the country dialog so a selection made after the view is
     * destroyed does not call back into unbound views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mCountrySelectorDialogFragment != null) {
            mCountrySelectorDialogFragment.unregisterCountrySelectListener();
        }
    }

    /**
     * Keeps the camera output URI across configuration change or process death, because the camera
     * activity can return after this fragment has been recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(KEY_PHOTO_URI, mPhotoUri);
        super.onSaveInstanceState(outState);
    }

    /**
     * Restores mPhotoUri before any onActivityResult delivered to the recreated fragment needs it;
     * a null bundle means a fresh start with nothing to restore.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            mPhotoUri = savedInstanceState.getParcelable(KEY_PHOTO_URI);
        }
    }

    /**
     * Does nothing if the fragment is detached or no view has focus, since the keyboard can only
     * be hidden through a focused view's window token.
     */
    private void hideKeyboard() {
        if (getActivity() != null) {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Takes the photo returned by the camera or gallery, shows it in the profile image and keeps it so it can be
     * uploaded to the server when the profile is saved.
     */
    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        // The dialog is shown before the result code is checked, and every branch below reaches a
        // cancel, including the null-URI and null-path cases.
        mProgressDialog.setMessage(getString(R.string.uploading_user_avatar));
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        if (resultCode == Activity.RESULT_OK) {
            // MediaUploadUtil picks the URI source from requestCode: the saved mPhotoUri for a
            // camera capture or the returned intent data for a gallery pick.
            Uri uri = mMediaUploadUtil.getUriForActivityResult(requestCode, mPhotoUri, data, getActivity());
            Timber.d("uri: %s", uri);

            if (uri != null) {
                // Converts the content or file URI to a filesystem path, which the File and the
                // media scan below both need.
                String path = mMediaUploadUtil.getPathToPhotoFromUri(uri, getActivity());
                Timber.d("path: %s", path);

                if (path != null) {
                    // Save our profile image to our global file so we can use it to upload to server
                    mUpdatedProfileImage = new File(path);
                    // Registers the image with the media store so it shows up in the gallery; the
                    // completion callback is empty because nothing waits for the scan.
                    MediaScannerConnection.scanFile(getActivity(), new String[]{path}, null,
                            (path1, uri1) -> { });

                    // Shows the chosen local file in the avatar at 200 by 200, skipping the memory
                    // cache so an image reused at the same path is not shown stale.
                    Glide.with(this)
                            .load(path)
                            .skipMemoryCache(true)
                            .dontAnimate()
                            .override(200, 200)
                            .centerCrop()
                            .into(mProfileImage);
                } else {
                    Timber.e("path was null: %d", resultCode);
                }
            } else {
                Timber.e("uri was null: %d", resultCode);
            }
            mProgressDialog.cancel();
        } else {
            mProgressDialog.cancel();
            Timber.e("resultCode was not OK. resultCode: %d", resultCode);
        }
    }

    /**
     * Starts validation; the network calls happen only if every field passes.
     */
    @OnClick(R.id.profile_edit_fragment_save_button)
    public void onSaveClick() {
        validateProfileEdit();
    }

    /**
     * Runs when the user load succeeds. It reveals the form and copies each user value into its
     * field, and when the stored country is empty it falls back to the device locale's display
     * country.
     */
    @VisibleForTesting
    final void handleGetUserSuccess(YaleUser yaleUser) {

        Timber.d("Grabbed user by id");
        mProfileEditProgressBar.setVisibility(View.GONE);
        mProfileEditScrollView.setVisibility(View.VISIBLE);

        mFirstName.setText(yaleUser.getFirstName());
        mLastName.setText(yaleUser.getLastName());
        mEmail.setText(yaleUser.getEmail());
        mPhone.setText(yaleUser.getPhoneNumber());
        mCity.setText(yaleUser.getCity());
        mStateOrProvince.setText(yaleUser.getState());

        if (TextUtils.isEmpty(yaleUser.getCountry())) {
            mCountry.setText(Locale.getDefault().getDisplayCountry());
        } else {
            mCountry.setText(yaleUser.getCountry());
        }

        // getReceivesMarketingCommunication returns a Boolean that may be null, so the null check
        // comes first and treats null as unchecked.
        if (yaleUser.getReceivesMarketingCommunication() != null && yaleUser.getReceivesMarketingCommunication()) {
            mReceivesMarketingCommunicationCheckbox.setChecked(true);
        } else {
            mReceivesMarketingCommunicationCheckbox.setChecked(false);
        }

        // Loads the remote avatar only when a URL exists; otherwise the image view keeps its
        // layout default. The placeholder covers loading and the error case.
        if (!TextUtils.isEmpty(yaleUser.getProfileImageUrl())) {
            Glide.with(getActivity())
                    .load(yaleUser.getProfileImageUrl())
                    .centerCrop()
                    .override(200, 200)
                    .placeholder(R.drawable.avatar_holder)
                    .error(R.drawable.avatar_holder)
                    .dontAnimate()
                    .into(mProfileImage);
        }
    }

    /**
     * Reveals the form even on failure, so the user sees empty fields and a snackbar instead of a
     * spinner that never ends. AuthRecoveryUtil then inspects the error for an authentication
     * failure.
     */
    @VisibleForTesting
    final void handleGetUserFailure(Throwable throwable) {
        mProfileEditProgressBar.setVisibility(View.GONE);
        mProfileEditScrollView.setVisibility(View.VISIBLE);
        mSnackbarUtil.show(getActivity(), getString(R.string.an_error_occurred_while_gathering_account_information));
        Timber.e(throwable, "Error grabbing user by id");
        mAuthRecoveryUtil.checkForAuthenticationFailure(getActivity(), throwable);
    }

    /**
     * Builds a fresh YaleUser from the given field values plus the checkbox state and sends it
     * with the stored access token, SSO id and app user id. On success it cancels the progress
     * dialog, shows a snackbar and pops the back stack to leave the screen.
     */
    private void updateUser(String email, String firstName, String lastName, String phone, String city,
                            String stateOrProvince, String country) {
        YaleUser yaleUser = new YaleUser();
        yaleUser.setEmail(email);
        yaleUser.setFirstName(firstName);
        yaleUser.setLastName(lastName);
        yaleUser.setPhoneNumber(phone);
        yaleUser.setCity(city);
        yaleUser.setState(stateOrProvince);
        yaleUser.setCountry(country);
        yaleUser.setReceivesMarketingCommunication(mReceivesMarketingCommunicationCheckbox.isChecked());

        mYaleSSOUserService.update(mPreferenceUtil.getSSOUid(),
                new UserParams(mPreferenceUtil.getAccessToken(), mPreferenceUtil.getSSOUid(), mPreferenceUtil.getAppUserId(), yaleUser))
                .compose(bindToLifecycle())
                .subscribe(response -> {
                    Timber.d("Updated user");
                    mProgressDialog.cancel();
                    mSnackbarUtil.show(getActivity(), getString(R.string.updated_profile_successfully));
                    if (getActivity() != null) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                }, throwable -> {
                    Timber.e(throwable, "Error updating user with id");
                    mProgressDialog.cancel();
                    mAuthRecoveryUtil.checkForAuthenticationFailure(getActivity(), throwable);

                    if (throwable instanceof HttpException) {
                        HttpException error = (HttpException) throwable;

                        if (error.response() != null) {
                            // An HTTP 422 with a response body is shown as the email already being
                            // taken; for example, saving an email that another account uses
                            // returns 422 and this message. Any other code, or an error with no
                            // response, gets the generic update message.
                            if (error.code() == 422) {
                                mSnackbarUtil.show(getActivity(), getString(R.string.failed_to_update_profile_email_already_taken));
                            } else {
                                mSnackbarUtil.show(getActivity(), getString(R.string.an_error_occurred_updating_profile));
                            }
                        } else {
                            mSnackbarUtil.show(getActivity(), getString(R.string.an_error_occurred_updating_profile));
                        }
                    } else {
                        mSnackbarUtil.show(getActivity(), getString(R.string.an_error_occurred_updating_profile));
                    }
                });
    }

    /**
     * Uploads the avatar and, only on success, reads the form fields again and hands them to
     * updateUser, so the profile update runs after the upload and the progress dialog stays up
     * across both calls. On upload failure the dialog is cancelled and the profile fields are not
     * sent.
     */
    private void uploadProfileImage(String ssoUserId, Integer yaleAppUserId, File updatedProfileImage) {
        mYaleSSOUserService.uploadProfileImage(ssoUserId, yaleAppUserId, mPreferenceUtil.getAccessToken(),
                updatedProfileImage)
                .compose(bindToLifecycle())
                .subscribe(response -> {
                    Timber.d("Updated avatar");

                    String firstName = mFirstName.getText().toString().trim();
                    String lastName = mLastName.getText().toString().trim();
                    String email = mEmail.getText().toString().trim();
                    String phone = mPhone.getText().toString().trim();
                    String city = mCity.getText().toString().trim();
                    String stateOrRegion = mStateOrProvince.getText().toString().trim();
                    String country = mCountry.getText().toString().trim();

                    updateUser(email, firstName, lastName, phone, city, stateOrRegion,
                            country);
                }, throwable -> {
                    Timber.e(throwable, "Encountered a problem updating avatar");
                    mProgressDialog.cancel();
                    mAuthRecoveryUtil.checkForAuthenticationFailure(getActivity(), throwable);
                    mSnackbarUtil.show(getActivity(), getString(R.string.an_error_occurred_updating_profile));
                });
    }

    /**
     * Checks the fields one at a time, stopping at the first failure: first name, last name, email
     * present, email format, phone, city, state or province, then country. For example, a blank
     * last name with an invalid email reports only the last name. Each value is trimmed first, so
     * input made only of spaces counts as empty.
     */
    private void validateProfileEdit() {
        hideKeyboard();

        if (getActivity() != null) {
            String firstName = mFirstName.getText().toString().trim();
            String lastName = mLastName.getText().toString().trim();
            String email = mEmail.getText().toString().trim();
            String phone = mPhone.getText().toString().trim();
            String city = mCity.getText().toString().trim();
            String stateOrProvince = mStateOrProvince.getText().toString().trim();
            String country = mCountry.getText().toString().trim();

            if (TextUtils.isEmpty(firstName)) {
                mFirstName.setError(getString(R.string.please_enter_a_first_name));
                mFirstName.requestFocus();
            } else if (TextUtils.isEmpty(lastName)) {
                mLastName.setError(getString(R.string.please_enter_a_last_name));
                mLastName.requestFocus();
            } else if (TextUtils.isEmpty(email)) {
                mEmail.setError(getString(R.string.please_enter_an_email));
                mEmail.requestFocus();
            } else if (!FieldValidationUtil.validateEmail(email)) {
                mEmail.setError(getString(R.string.please_enter_an_email_thats_valid));
                mEmail.requestFocus();
            } else if (TextUtils.isEmpty(phone)) {
                mPhone.setError(getString(R.string.please_enter_a_phone_number));
                mPhone.requestFocus();
            } else if (TextUtils.isEmpty(city)) {
                mCity.setError(getString(R.string.please_enter_in_a_city));
                mCity.requestFocus();
            } else if (TextUtils.isEmpty(stateOrProvince)) {
                mStateOrProvince.setError(getString(R.string.please_enter_in_a_state_or_province));
                mStateOrProvince.requestFocus();
            } else if (TextUtils.isEmpty(country)) {
                mSnackbarUtil.show(getActivity(), getString(R.string.please_select_a_country_or_region));
            } else {
                // Shows a progress dialog that cannot be cancelled, so the user cannot start a
                // second save while a request is in flight.
                mProgressDialog.setMessage(getString(R.string.updating_profile_information));
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();

                // If we have a new avi for our user then call the method that uploads that avi, otherwise just
                // call the method that will update our user's profile data
                if (mUpdatedProfileImage != null) {
                    uploadProfileImage(mPreferenceUtil.getSSOUid(), mPreferenceUtil.getAppUserId(), mUpdatedProfileImage);
                } else {
                    updateUser(email, firstName, lastName, phone, city, stateOrProvince, country);
                }
            }
        }
    }

    /**
     * Opens the dialog that lets the user choose camera or gallery; the choice comes back through
     * takeANewPhoto or uploadFromPhone.
     */
    @OnClick(R.id.profile_edit_profile_image_edit_text)
    public void onAddAPhotoClick() {
        if (getActivity() != null) {
            mMediaUploadUtil.launchUploadPhotoDialog(getActivity(), this);
        }
    }

    /**
     * Despite the method name, this is bound to the change-password button and asks the activity
     * to show the change-password screen.
     */
    @OnClick(R.id.profile_edit_change_password_button)
    public void onAddDeviceClick() {
        mCallbacks.loadProfileChangePasswordFragment();
    }

    /**
     * Asks for any local image through a chooser. The request code makes onActivityResult treat
     * the result as a gallery pick, and any failure to start the chooser is shown to the user
     * instead of crashing.
     */
    private void goToGallery() {
        Intent getMediaIntent = new Intent();
        getMediaIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        getMediaIntent.setType("image/*");
        getMediaIntent.setAction(Intent.ACTION_GET_CONTENT);

        try {
            startActivityForResult(Intent.createChooser(getMediaIntent, getString(R.string.select_an_image)), MediaUploadUtil.REQUEST_IMAGE_FROM_PHONE);
        } catch (Exception e) {
            mSnackbarUtil.show(getActivity(), getString(R.string.an_error_occurred_while_trying_to_get_a_picture_from_your_phone));
            Timber.e(e, "Exception occurred while trying to start gallery");
        }
    }

    /**
     * Creates the target file first and stores its URI in mPhotoUri before launching the camera,
     * because a camera result given EXTRA_OUTPUT is read from that URI and not from the result
     * intent. If the file cannot be created, the camera is not launched.
     */
    private void takePhoto() {
        File file = mMediaUploadUtil.createImageFile();
        if (file != null) {
            mPhotoUri = Uri.fromFile(file);
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
            startActivityForResult(takePictureIntent, MediaUploadUtil.REQUEST_IMAGE_FROM_CAMERA);
        } else {
            mSnackbarUtil.show(getActivity(), getString(R.string.failed_to_create_image));
            Timber.e("Failed to create image");
        }
    }

    /**
     * Requires camera and then write-storage permission. Because of &&, the storage check runs
     * only when the camera check returns true, and the photo is taken only when both do.
     */
    @Override
    public void takeANewPhoto() {
        if (getActivity() != null) {
            if (checkPermission(getActivity(), Manifest.permission.CAMERA,
                    R.string.to_create_a_new_image_this_application_need_permission_to_access_your_phones_camera,
                    Permissions.PERMISSION_CAMERA_RESULT_CODE) && checkPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    R.string.to_create_a_new_image_this_application_need_permission_to_write_to_storage_space_on_your_phone,
                    Permissions.PERMISSION_WRITE_EXTERNAL_STORAGE_RESULT_CODE)) {
                takePhoto();
            }
        }
    }

    /**
     * Requires read-storage permission before opening the gallery; the && also skips the check
     * when the fragment is detached.
     */
    @Override
    public void uploadFromPhone() {
        if (getActivity() != null && checkPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE,
                R.string.to_access_a_file_this_application_needs_permission_to_read_from_storage_on_your_phone,
                Permissions.PERMISSION_READ_EXTERNAL_STORAGE_RESULT_CODE)) {
            goToGallery();
        }
    }

    /**
     * If the user doesn't allow the application permission to access resources. Update their UI to let them know
     * accordingly and tell them what to do.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Each grant resumes the flow that asked for it, and each denial shows an alert explaining
        // why the action cannot go on.
        switch (requestCode) {
            case Permissions.PERMISSION_CAMERA_RESULT_CODE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Timber.d("Camera permission granted");
                    // Calls takeANewPhoto again, not takePhoto, so the write-storage permission is
                    // checked next.
                    takeANewPhoto();
                } else {
                    Timber.d("Camera permission denied");
                    AlertUtil.alertDialogDisplay(getActivity(), R.string.permissions_error,
                            R.string.cannot_create_a_new_image_without_giving_this_application_the_permission_to_access_your_phones_camera,
                            R.string.ok, (dialogInterface, i) -> dialogInterface.dismiss());
                }
                break;
            case Permissions.PERMISSION_READ_EXTERNAL_STORAGE_RESULT_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Timber.d("Read external storage permission granted");
                    goToGallery();
                } else {
                    Timber.d("Read external storage permission denied");
                    AlertUtil.alertDialogDisplay(getActivity(), R.string.permissions_error,
                            R.string.cannot_access_a_file_without_giving_this_application_the_permission_to_read_from_storage_on_your_phone,
                            R.string.ok, (dialogInterface, i) -> dialogInterface.dismiss());
                }
                break;
            case Permissions.PERMISSION_WRITE_EXTERNAL_STORAGE_RESULT_CODE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Timber.d("Write external storage permission granted");
                    // Write permission is only requested after the camera check has passed, so a
                    // grant here goes straight to taking the photo.
                    takePhoto();
                } else {
                    Timber.d("Write external storage permission denied");
                    AlertUtil.alertDialogDisplay(getActivity(), R.string.permissions_error,
                            R.string.cannot_create_a_new_image_without_giving_this_application_the_permission_to_write_to_storage_space_on_your_phone,
                            R.string.ok, (dialogInterface, i) -> dialogInterface.dismiss());
                }
                break;
            default:
                Timber.wtf("Weird permission requested, not handled");
                break;
        }
    }

    /**
     * Opens the country picker preselected with the current field text, or with the device
     * locale's country when the field is empty. Any earlier dialog is dismissed first so that only
     * one is shown, and the listener is registered on the new one after it is shown.
     */
    @OnClick(R.id.profile_edit_country_edit_text)
    public void onCountryEditTextClick() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

            if (mCountrySelectorDialogFragment != null) {
                mCountrySelectorDialogFragment.dismiss();
            }

            String countryToSelect = Locale.getDefault().getDisplayCountry();

            if (!TextUtils.isEmpty(mCountry.getText().toString())) {
                countryToSelect = mCountry.getText().toString();
            }

            mCountrySelectorDialogFragment =
                    CountrySelectorDialogFragment.newInstance(countryToSelect);
            mCountrySelectorDialogFragment.show(ft, CountrySelectorDialogFragment.TAG);
            mCountrySelectorDialogFragment.registerCountrySelectListener(this);
        }
    }

    /**
     * Cancelling leaves the country field unchanged and only closes the keyboard.
     */
    @Override
    public void onCancelCountrySelect() {
        hideKeyboard();
    }

    /**
     * Writes the chosen country's name into the field that validateProfileEdit later reads and
     * sends.
     */
    @Override
    public void onCountrySelected(Country country) {
        hideKeyboard();
        mCountry.setText(country.getName());
    }
}
