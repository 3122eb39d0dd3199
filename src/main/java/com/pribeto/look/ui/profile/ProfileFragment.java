/*
 * Shows the signed-in account's profile (name, avatar, account creation date) and the list of
 * devices linked to it, and lets the user delete, rename or unlink a device. Data comes from the
 * network when connected and from CacheUtil when offline, and both paths end in the same display
 * methods. Each device action goes through a confirmation dialog, then a shared non-cancelable
 * progress dialog, then a network call whose success or failure callback closes the dialog and, on
 * success, reloads the list. An RxBus subscription reacts to device-list and connectivity events
 * while the view exists. The hosting activity must implement Callbacks.
 */
package com.pribeto.look.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pribeto.commonui.custom.YaleAutoResizeTextView;
import com.pribeto.look.R;
import com.pribeto.look.adapter.DeviceAdapter;
import com.pribeto.look.api.YaleAppUserService;
import com.pribeto.look.custom.DividerItemDecoration;
import com.pribeto.look.custom.TestableProgressDialog;
import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.model.ConnectivityChangeEvent;
import com.pribeto.look.model.RefreshDevicesEvent;
import com.pribeto.look.model.YaleUser;
import com.pribeto.look.network.YaleLookNetwork;
import com.pribeto.look.network.model.Device;
import com.pribeto.look.ui.base.BaseFragment;
import com.pribeto.look.ui.looksetup.LookSetupActivity;
import com.pribeto.look.ui.looksetup.WiFiDirectFragment;
import com.pribeto.look.ui.settings.SettingsActivity;
import com.pribeto.look.util.AuthRecoveryUtil;
import com.pribeto.look.util.CacheUtil;
import com.pribeto.look.util.ConnectionUtil;
import com.pribeto.look.util.DateUtil;
import com.pribeto.look.util.PreferenceUtil;
import com.pribeto.look.util.RxBusUtil;
import com.pribeto.look.util.SnackbarUtil;

import io.reactivex.disposables.Disposable;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import retrofit2.HttpException;

import timber.log.Timber;

/**
 * Acts as its own listener for every network and cache callback, passing itself into
 * YaleLookNetwork and CacheUtil so that results come back through the overrides below.
 */
public class ProfileFragment extends BaseFragment implements DeviceAdapter.Callbacks,
        YaleLookNetwork.DeleteDeviceListener, YaleLookNetwork.GetDevicesListener, YaleLookNetwork.UnlinkUserListener,
        YaleLookNetwork.UpdateDeviceNameListener, CacheUtil.CachedDeviceListListener,
        CacheUtil.CachedYaleUserListener {

    public static final String TAG = ProfileFragment.class.getSimpleName();

    /**
     * Injected fields stay null until onViewCreated calls inject, so no lifecycle step before that
     * may use them.
     */
    @Inject
    public AuthRecoveryUtil mAuthRecoveryUtil;
    @Inject
    public YaleAppUserService mYaleAppUserService;
    @Inject
    public DateUtil mDateUtil;
    @Inject
    public RxBusUtil mRxBusUtil;
    @Inject
    public SnackbarUtil mSnackbarUtil;
    @Inject
    public PreferenceUtil mPreferenceUtil;
    @Inject
    public ConnectionUtil mConnectionUtil;
    @Inject
    public CacheUtil mCacheUtil;
    @Inject
    public YaleLookNetwork mYaleLookNetwork;

    @BindView(R.id.profile_device_list_recycler_view)
    public RecyclerView mProfileDeviceListRecyclerView;
    @BindView(R.id.profile_image)
    public RoundedImageView mProfileImage;
    @BindView(R.id.profile_name)
    public TextView mName;
    @BindView(R.id.profile_details)
    public TextView mProfileDetails;
    @BindView(R.id.profile_add_device)
    public YaleAutoResizeTextView mAddDevice;
    @BindView(R.id.profile_fragment_devices_progress_bar)
    public ProgressBar mDevicesProgressBar;
    @BindView(R.id.profile_fragment_no_devices_text)
    public TextView mProfileNoDevicesTextView;
    @BindView(R.id.profile_edit)
    public YaleAutoResizeTextView mEditProfile;
    @BindView(R.id.profile_fragment_profile_info_container)
    public LinearLayout mProfileInfoContainer;
    @BindView(R.id.profile_fragment_profile_info_progress_bar)
    public ProgressBar mProfileInfoProgressBar;
    @BindView(R.id.offline_text_banner)
    public TextView mOfflineModeBanner;

    /**
     * Null until the first displayDevices call. After that the same list instance is cleared and
     * refilled in place, and it is the list handed to DeviceAdapter, so the adapter sees new
     * contents on notifyDataSetChanged.
     */
    private ArrayList<Device> mDevices;
    /**
     * Host activity, captured in onAttach and used for the title and for opening the profile
     * editor.
     */
    private Callbacks mCallbacks;
    /**
     * One dialog shared by the delete, rename and unlink flows; each of their success and failure
     * callbacks cancels it.
     */
    private TestableProgressDialog mProgressDialog;
    /**
     * Stays null until a non-empty device list is first displayed, which is why the connectivity
     * handler checks it before notifying.
     */
    private RecyclerView.Adapter mDeviceAdapter;
    /**
     * Kept so onDestroy can dispose the bus subscription explicitly, in addition to the lifecycle
     * binding.
     */
    private Disposable mRxBusSubscription;

    /**
     * Contract the host activity must fulfil; onAttach rejects any context that does not implement
     * it.
     */
    public interface Callbacks {
        void setTitle(int titleResId);

        void loadProfileEditFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Rethrows the cast failure with a message naming this fragment, so a misconfigured host
        // fails at attach time instead of on a later click.
        try {
            mCallbacks = (Callbacks) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Does not implement ProfileFragment Callbacks");
        }
    }

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if ("production".contains("EMEA")) {
            return inflater.inflate(R.layout.fragment_profile_emea, container, false);
        } else {
            return inflater.inflate(R.layout.fragment_profile, container, false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection must come before the subscription below, which reads mRxBusUtil and
        // mSnackbarUtil.
        ComponentHolder.getInstance().getApplicationComponent().inject(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mProfileDeviceListRecyclerView.setLayoutManager(linearLayoutManager);
        // The list's own bounds do not depend on its items, which lets RecyclerView skip relayout
        // of its parent when items change.
        mProfileDeviceListRecyclerView.setHasFixedSize(true);
        mProfileDeviceListRecyclerView.addItemDecoration(
                new DividerItemDecoration(getActivity()));

        // Created per view with the current activity, so the dialog belongs to that window.
        mProgressDialog = new TestableProgressDialog(getActivity());

        // Keep parent views from intercepting touches that start on the device list.
        mProfileDeviceListRecyclerView.setOnTouchListener((v, event) ->
        {
            // Returning false leaves the event unconsumed, so the list still scrolls and its rows
            // still receive clicks.
            if (event.getAction() == MotionEvent.ACTION_DOWN && v instanceof ViewGroup) {
                ((ViewGroup) v).requestDisallowInterceptTouchEvent(true);
            }
            return false;
        });

        // Listen for anything that is broadcasted by the RxBusUtil
        mRxBusSubscription = mRxBusUtil.toObservable()
                .compose(this.<Object>bindToLifecycle())
                .subscribe(event ->
                {
                    // A refresh event does not reload by itself; it offers a snackbar whose action
                    // calls getDevices, and it is skipped when the fragment has no activity.
                    if (event instanceof RefreshDevicesEvent) {
                        Timber.d("Received RefreshDevicesEvent");
                        if (getActivity() != null) {
                            mSnackbarUtil.showWithAction(getActivity(), getString(R.string.your_device_list_has_changed), getString(R.string.refresh_list), v -> getDevices());
                        }
                    } else if (event instanceof ConnectivityChangeEvent) {
                        // Updates the offline banner and action visibility, then rebinds every row
                        // so the adapter redraws for the new connectivity state.
                        determineIfOffline();
                        if (mDeviceAdapter != null) {
                            mDeviceAdapter.notifyDataSetChanged();
                        }
                    }
                }, throwable -> Timber.e(throwable, "Error with subscribing"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRxBusSubscription != null) {
            mRxBusSubscription.dispose();
        }
    }

    /**
     * Every resume refreshes the title, the offline state, the device list and the user, so
     * returning from settings or setup shows current data.
     */
    @Override
    public void onResume() {
        super.onResume();
        mCallbacks.setTitle(R.string.account);
        determineIfOffline();
        getDevices();
        getUser();
    }

    /**
     * Only online state shows the add-device and edit-profile actions; offline hides both and
     * shows the banner instead.
     */
    private void determineIfOffline() {
        if (mConnectionUtil.isConnectedToNetwork(getContext())) {
            mOfflineModeBanner.setVisibility(View.GONE);
            mAddDevice.setVisibility(View.VISIBLE);
            mEditProfile.setVisibility(View.VISIBLE);
        } else {
            mOfflineModeBanner.setVisibility(View.VISIBLE);
            mAddDevice.setVisibility(View.GONE);
            mEditProfile.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the profile block behind a spinner. Online, the result goes to handleGetUserSuccess or
     * handleGetUserFailure. Offline, the cache answers through onRetrieved(YaleUser), which also
     * ends in handleGetUserSuccess.
     */
    private void getUser() {
        mProfileInfoContainer.setVisibility(View.INVISIBLE);
        mProfileInfoProgressBar.setVisibility(View.VISIBLE);
        if (mConnectionUtil.isConnectedToNetwork(getActivity())) {
            // The composed observable is untyped here, hence the casts in both lambdas.
            // bindToLifecycle stops delivery once the fragment's lifecycle ends.
            mYaleAppUserService.getById(mPreferenceUtil.getAppUserId())
                    .compose(this.bindToLifecycle())
                    .subscribe(
                            yaleUser -> handleGetUserSuccess((YaleUser) yaleUser),
                            throwable -> handleGetUserFailure((Throwable) throwable));
        } else {
            mCacheUtil.retrieveYaleUser(this);
        }
    }

    /**
     * Shows the spinner and hides both the list and the empty text. Online results arrive in
     * onGetDevicesSuccess or onGetDevicesFailure; offline results arrive in onRetrieved(List).
     */
    private void getDevices() {
        mDevicesProgressBar.setVisibility(View.VISIBLE);
        mProfileDeviceListRecyclerView.setVisibility(View.INVISIBLE);
        mProfileNoDevicesTextView.setVisibility(View.INVISIBLE);
        if (mConnectionUtil.isConnectedToNetwork(getContext())) {
            YaleLookNetwork.getInstance().getDevices(this, this);
        } else {
            mCacheUtil.retrieveDeviceList(this);
        }
    }

    /**
     * The dialog is non-cancelable so the user cannot act on the list until onDeleteDeviceSuccess
     * or onDeleteDeviceFailure closes it.
     */
    private void deleteDevice(Integer deviceId) {
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(getString(R.string.deleting_device));
        mProgressDialog.show();
        YaleLookNetwork.getInstance().deleteDevice(this, this, deviceId);
    }

    /**
     * Reuses the no-devices text view as the error message area, replacing its text with the given
     * string resource.
     */
    private void displayError(int resId) {
        mProfileDeviceListRecyclerView.setVisibility(View.VISIBLE);
        mProfileDeviceListRecyclerView.setVisibility(View.INVISIBLE);
        mProfileNoDevicesTextView.setVisibility(View.VISIBLE);
        mProfileNoDevicesTextView.setText(getString(resId));
    }

    /**
     * Uses the window token of the currently focused view; if nothing has focus or the fragment is
     * detached, nothing happens.
     */
    private void hideKeyboard() {
        if (getActivity() != null) {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Creates the adapter only once, bound to the mDevices reference. Later calls only notify it,
     * which works because displayDevices mutates that same list.
     */
    private void setupProfileDeviceListView() {
        if (mProfileDeviceListRecyclerView.getAdapter() == null) {
            mDeviceAdapter = new DeviceAdapter(getActivity(), this, mDevices);
            mProfileDeviceListRecyclerView.setAdapter(mDeviceAdapter);
        } else {
            mDeviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The OK button starts the delete before dismissing, and deleteDevice shows the progress
     * dialog in its place.
     */
    private void showDeleteDeviceDialog(final Integer deviceId) {
        if (getActivity() != null) {
            final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();

            final View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_delete_device, null);
            dialog.setView(view);

            Button ok = view.findViewById(R.id.dialog_delete_device_ok);
            Button cancel = view.findViewById(R.id.dialog_delete_device_cancel);

            ok.setOnClickListener(v ->
            {
                deleteDevice(deviceId);
                dialog.dismiss();
            });

            cancel.setOnClickListener(v -> dialog.dismiss());

            dialog.show();
        }
    }

    /**
     * Builds a rename dialog from a custom layout. Rename validates the input and then hands off
     * to renameDevice; closing the dialog by any route hides the keyboard.
     */
    private void showRenameDeviceDialog(final Integer deviceId) {
        if (getActivity() != null) {
            final AlertDialog dialogBuilder = new AlertDialog.Builder(getActivity()).create();
            dialogBuilder.setCancelable(true);
            final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_rename_device, null);
            Button cancel = dialogView.findViewById(R.id.dialog_rename_device_cancel);
            Button renameButton = dialogView.findViewById(R.id.dialog_rename_device_rename);
            final EditText renameDeviceEditText = dialogView.findViewById(R.id.dialog_rename_device_edit_text);

            cancel.setOnClickListener(v -> dialogBuilder.dismiss());

            renameButton.setOnClickListener(v ->
            {
                // The input is trimmed first, so "   " counts as empty and shows the field error,
                // while "  Porch  " is sent as "Porch".
                String newName = renameDeviceEditText.getText().toString().trim();
                if (TextUtils.isEmpty(newName)) {
                    renameDeviceEditText.setError(getString(R.string.please_enter_in_a_new_name));
                    renameDeviceEditText.requestFocus();
                } else {
                    // The dialog is dismissed before the request starts so the progress dialog is
                    // the only one shown.
                    dialogBuilder.dismiss();
                    hideKeyboard();
                    renameDevice(newName, deviceId);
                }
            });

            dialogBuilder.setView(dialogView);
            // Also covers back-press and outside-touch dismissal, which the buttons' own handlers
            // do not reach.
            dialogBuilder.setOnDismissListener(dialog -> hideKeyboard());
            dialogBuilder.show();
        }
    }

    /**
     * Same flow as the delete dialog, but the OK button calls unlinkUser instead of deleteDevice.
     */
    private void showUnlinkDeviceDialog(final Integer deviceId) {
        if (getActivity() != null) {
            final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();

            final View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_unlink_device, null);
            dialog.setView(view);

            Button ok = view.findViewById(R.id.dialog_unlink_device_ok);
            Button cancel = view.findViewById(R.id.dialog_unlink_device_cancel);

            ok.setOnClickListener(v ->
            {
                unlinkUser(deviceId);
                dialog.dismiss();
            });

            cancel.setOnClickListener(v -> dialog.dismiss());

            dialog.show();
        }
    }

    /**
     * Uses the injected network instance. The result returns through onUpdateDeviceNameSuccess or
     * onUpdateDeviceNameFailure.
     */
    private void renameDevice(String newDeviceName, Integer deviceId) {
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(getString(R.string.updating_device_name));
        mProgressDialog.show();
        mYaleLookNetwork.updateDeviceName(this, this, deviceId, newDeviceName);
    }

    /**
     * Unlinks the stored app user from the device, using the same user id that getUser queries.
     */
    private void unlinkUser(Integer deviceId) {
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(getString(R.string.removing_device_from_account));
        mProgressDialog.show();
        YaleLookNetwork.getInstance().unlinkUser(this, this, deviceId, mPreferenceUtil.getAppUserId());
    }

    /**
     * Reloads the list, which goes through the cache instead if the device went offline in the
     * meantime.
     */
    @Override
    public void onDeleteDeviceSuccess() {
        mProgressDialog.cancel();
        getDevices();
    }

    @Override
    public void onDeleteDeviceFailure(Throwable throwable) {
        Timber.e(throwable, "Encountered a problem deleting device");
        mProgressDialog.cancel();
        mAuthRecoveryUtil.checkForAuthenticationFailure(getActivity(), throwable);

        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            if (httpException.response() != null && httpException.code() == 403) {
                mSnackbarUtil.show(getActivity(), getString(R.string.only_an_administrator_can_delete_a_device));
            } else {
                mSnackbarUtil.show(getActivity(), getString(R.string.an_error_occurred_while_deleting_device));
            }
        } else {
            mSnackbarUtil.show(getActivity(), getString(R.string.an_error_occurred_while_deleting_device));
        }
    }

    @Override
    public void onGetDevicesSuccess(List<Device> devices) {
        displayDevices(devices);
    }

    /**
     * Hides the spinner and shows the error in the empty-list text; the list itself stays hidden.
     */
    @Override
    public void onGetDevicesFailure(Throwable throwable) {
        Timber.e(throwable, "Encountered a problem getting devices for user");
        mDevicesProgressBar.setVisibility(View.GONE);
        displayError(R.string.an_error_occurred_while_gathering_your_devices);
        mAuthRecoveryUtil.checkForAuthenticationFailure(getActivity(), throwable);
    }

    /**
     * Shared by the network and cache paths. For example, 3 devices make the list visible and set
     * up or refresh the adapter, while 0 devices show the no-devices text and leave any adapter
     * untouched.
     */
    private void displayDevices(List<Device> devices) {
        if (mDevices == null) {
            mDevices = new ArrayList<>();
        } else {
            mDevices.clear();
        }

        // The incoming list must be non-null, since addAll throws on null. Its items are copied,
        // so later changes to the caller's list do not reach the adapter.
        mDevices.addAll(devices);

        Timber.d(mDevices.toString());

        mDevicesProgressBar.setVisibility(View.GONE);
        if (mDevices.size() > 0) {
            mProfileDeviceListRecyclerView.setVisibility(View.VISIBLE);
            mProfileNoDevicesTextView.setVisibility(View.INVISIBLE);
            setupProfileDeviceListView();
        } else {
            mProfileDeviceListRecyclerView.setVisibility(View.INVISIBLE);
            mProfileNoDevicesTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shared by the network and cache paths. The spinner is always hidden, but a null user leaves
     * the name, image and details as they were.
     */
    final void handleGetUserSuccess(YaleUser yaleUser) {
        mProfileInfoContainer.setVisibility(View.VISIBLE);
        mProfileInfoProgressBar.setVisibility(View.GONE);
        if (yaleUser != null) {
            mName.setText(yaleUser.getFullName());

            // The image is only requested when a URL is present. Otherwise the view keeps whatever
            // image the layout set.
            if (!TextUtils.isEmpty(yaleUser.getProfileImageUrl())) {
                Glide.with(this)
                        .load(yaleUser.getProfileImageUrl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .centerCrop()
                        .override(200, 200)
                        .placeholder(R.drawable.avatar_holder)
                        .error(R.drawable.avatar_holder)
                        .dontAnimate()
                        .into(mProfileImage);
            }
            // If the date cannot be turned into a Date, the date part is empty and the details
            // show only the label followed by a newline.
            Date createdAtDate = mDateUtil.getAccountDate(yaleUser.getCreatedAt());
            String createdAtDateAsString;
            if (createdAtDate != null) {
                // Uses the medium date style of the device's current locale, so the wording and
                // order of the date follow the user's settings.
                DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
                createdAtDateAsString = dateFormat.format(createdAtDate);
            } else {
                createdAtDateAsString = "";
            }
            mProfileDetails.setText(String.format("%s\n%s", getString(R.string.account_holder_since), createdAtDateAsString));
            mProfileInfoContainer.setVisibility(View.VISIBLE);
            mProfileInfoProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Reveals the profile block with whatever it already showed and leaves the error only in the
     * log and the auth check.
     */
    final void handleGetUserFailure(Throwable throwable) {
        mProfileInfoContainer.setVisibility(View.VISIBLE);
        mProfileInfoProgressBar.setVisibility(View.GONE);
        Timber.e(throwable, "Encountered a problem getting account information");
        mAuthRecoveryUtil.checkForAuthenticationFailure(getActivity(), throwable);
    }

    @OnClick(R.id.profile_edit)
    public void onProfileEditClick() {
        mCallbacks.loadProfileEditFragment();
    }

    /**
     * Opens setup at the Wi-Fi Direct step with a flag marking the profile as the origin. The
     * current activity is finished, so it is no longer on the back stack.
     */
    @OnClick(R.id.profile_add_device)
    public void onAddDeviceClick() {
        if (getActivity() != null) {
            Intent lookSetupActivityIntent = new Intent(getActivity(), LookSetupActivity.class);
            lookSetupActivityIntent.putExtra("frag", WiFiDirectFragment.TAG);
            lookSetupActivityIntent.putExtra("fromProfile", true);
            startActivity(lookSetupActivityIntent);
            getActivity().finish();
        }
    }

    @Override
    public void delete(Device device) {
        showDeleteDeviceDialog(device.getId());
    }

    /**
     * The chosen device is handed to SettingsActivity through preferences, not through intent
     * extras.
     */
    @Override
    public void onItemClick(Device device) {
        mPreferenceUtil.setSelectedDeviceDID(device.getDid());

        Intent intent = new Intent(getActivity(), SettingsActivity.class);
        startActivity(intent);
    }

    /**
     * Long-press does nothing offline. Online, admins get the delete dialog, and a false or null
     * admin flag gets the unlink dialog.
     */
    @Override
    public void onItemLongClick(Device device) {
        if (mConnectionUtil.isConnectedToNetwork(getContext())) {
            // The null check comes first so that unboxing the Boolean cannot throw.
            if (device.isAdmin() != null && device.isAdmin()) {
                showDeleteDeviceDialog(device.getId());
            } else {
                showUnlinkDeviceDialog(device.getId());
            }
        }
    }

    @Override
    public void rename(Device device) {
        showRenameDeviceDialog(device.getId());
    }

    @Override
    public void unlink(Device device) {
        showUnlinkDeviceDialog(device.getId());
    }

    @Override
    public void onUpdateDeviceNameSuccess() {
        Timber.d("Updated device name successfully");
        mProgressDialog.cancel();
        getDevices();
    }

    /**
     * Uses the same message choice as delete failure: 403 gets the admin-only rename text, and all
     * other failures get the generic rename error.
     */
    @Override
    public void onUpdateDeviceNameFailure(Throwable throwable) {
        mProgressDialog.cancel();
        Timber.e(throwable, "Error updating device name");
        mAuthRecoveryUtil.checkForAuthenticationFailure(getActivity(), throwable);

        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            if (httpException.response() != null && httpException.code() == 403) {
                mSnackbarUtil.show(getActivity(), getString(R.string.only_an_administrator_can_rename_a_device));
            } else {
                mSnackbarUtil.show(getActivity(), getString(R.string.an_error_occurred_while_reanming_device));
            }
        } else {
            mSnackbarUtil.show(getActivity(), getString(R.string.an_error_occurred_while_reanming_device));
        }
    }

    @Override
    public void onUnlinkUserSuccess() {
        mProgressDialog.cancel();
        getDevices();
    }

    /**
     * No status codes are distinguished here; every failure shows the same message before the
     * authentication check.
     */
    @Override
    public void onUnlinkUserFailure(Throwable throwable) {
        Timber.e(throwable, "Encountered a problem unlinking user from device");
        mProgressDialog.cancel();
        mSnackbarUtil.show(getActivity(), getString(R.string.an_error_occurred_while_removing_the_device_from_your_account));
        mAuthRecoveryUtil.checkForAuthenticationFailure(getActivity(), throwable);
    }

    /**
     * Cache results may arrive off the main thread, so the update is posted to the UI thread. It
     * is dropped when the activity is gone or finishing, so views of a closing screen are not
     * touched.
     */
    @Override
    public void onRetrieved(List<Device> devices) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(() ->
                    displayDevices(devices)
            );
        }
    }

    /**
     * Same threading and finishing guard as the device-list callback, ending in
     * handleGetUserSuccess.
     */
    @Override
    public void onRetrieved(YaleUser yaleUser) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(() ->
                    handleGetUserSuccess(yaleUser)
            );
        }
    }
}
