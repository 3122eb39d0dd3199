/*
 * Shows the users linked to one device in a paged list and lets the viewer make a user admin,
 * transfer ownership to them, or unlink them. Pages come from the network when connected or from a
 * cache when not; each result passes through displayUsers into collectAndSortUsers, which merges
 * it into mUsers, and the adapter's onNearingEndOfList asks for the next page until a short or
 * empty page sets mAtEndOfSearch. Each adapter action stores the chosen user in mUser, asks for
 * confirmation, then calls the network behind a blocking progress dialog; the success callbacks
 * use mUser to change roles or drop the row. The host activity's Callbacks toggle an add-user
 * toolbar action, re-evaluated on resume, refresh and bus events.
 */
package com.pribeto.look.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.obtebex.slim.annotation.Layout;
import com.obtebex.slim.internal.BundleChecker;
import com.pribeto.look.R;
import com.pribeto.look.adapter.UsersAdapter;
import com.pribeto.look.core.constants.Role;
import com.pribeto.look.custom.DividerItemDecoration;
import com.pribeto.look.custom.TestableProgressDialog;
import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.model.ConnectivityChangeEvent;
import com.pribeto.look.model.PageChangeEvent;
import com.pribeto.look.network.YaleLookNetwork;
import com.pribeto.look.network.api.DeviceService;
import com.pribeto.look.network.model.Device;
import com.pribeto.look.network.model.User;
import com.pribeto.look.ui.base.BaseSettingsFragment;
import com.pribeto.look.util.AuthRecoveryUtil;
import com.pribeto.look.util.CacheUtil;
import com.pribeto.look.util.ConnectionUtil;
import com.pribeto.look.util.PreferenceUtil;
import com.pribeto.look.util.RxBusUtil;
import com.pribeto.look.util.SnackbarUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.HttpException;

import timber.log.Timber;

/**
 * Implements the network and cache listener interfaces so it can pass itself as the listener to
 * every request it starts.
 */
@Layout(R.layout.fragment_users)
public class UsersFragment extends BaseSettingsFragment implements
        UsersAdapter.Callbacks,
        YaleLookNetwork.GetUsersListener,
        YaleLookNetwork.MakeUserAdminListener,
        YaleLookNetwork.TransferOwnershipListener,
        YaleLookNetwork.UnlinkUserListener, CacheUtil.CachedUsersListener {

    public static final String TAG = UsersFragment.class.getSimpleName();

    /**
     * One-based number of the last page requested; set to 1 on view creation and on refresh, and
     * advanced in onNearingEndOfList.
     */
    private int mCurrentPageNumber;

    private Callbacks mCallbacks;
    private RecyclerView.Adapter mUsersAdapter;
    private Disposable mRxBusSubscription;
    private Device mDevice;
    /**
     * All users loaded so far across pages; handed to UsersAdapter when it is created, with later
     * changes signalled through notifyDataSetChanged.
     */
    private List<User> mUsers;
    private TestableProgressDialog mProgressDialog;
    /**
     * The user picked for the latest adapter action; the success callbacks find the row to change
     * by this user's id. It is set even when the confirm dialog is then cancelled.
     */
    private User mUser;
    /**
     * Set when a page comes back empty or short, which stops further paging; only a
     * pull-to-refresh clears it.
     */
    private boolean mAtEndOfSearch;
    
    @BindView(R.id.users_swipe_refresh_layout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.users_progress_bar)
    public ProgressBar mUsersProgressBar;

    @BindView(R.id.users_error_text)
    public TextView mUsersErrorText;

    @BindView(R.id.users_recycler_view)
    public RecyclerView mUsersRecyclerView;

    @Inject public ConnectionUtil mConnectionUtil;
    @Inject public CacheUtil mCacheUtil;
    @Inject public RxBusUtil mRxBusUtil;
    @Inject public PreferenceUtil mPreferenceUtil;
    @Inject public SnackbarUtil mSnackbarUtil;
    @Inject public AuthRecoveryUtil mAuthRecoveryUtil;

    /**
     * The host activity must implement this; onAttach casts the context to it, so every later
     * mCallbacks call assumes a successful attach.
     */
    public interface Callbacks {
        void showAddUserInToolbar();
        void hideAddUserInToolbar();
        void loadAddUserFragment();
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        try {
            // A context that does not implement Callbacks fails here with a clearer message
            // instead of a bare cast error later.
            mCallbacks = (Callbacks) context;
        } catch (final ClassCastException e) {
            throw new ClassCastException("Does not implement UsersFragment Callbacks");
        }
    }

    /**
     * Stores the device under the "device" key, which onViewCreated reads back under the same key.
     */
    public static UsersFragment newInstance(final Device device) {
        final Bundle args = new Bundle();
        args.putParcelable("device", device);
        final UsersFragment usersFragment = new UsersFragment();
        usersFragment.setArguments(args);
        return usersFragment;
    }

    /*
    Fragment
    */
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection must run before the first use of any @Inject field below, including the
        // connection check in getUsers and the bus subscription.
        ComponentHolder.getInstance().getApplicationComponent().inject(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mUsersRecyclerView.setLayoutManager(layoutManager);
        mUsersRecyclerView.setHasFixedSize(true);
        mUsersRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));

        // mDevice must be set before getUsers and determineShowPlusInToolbar, which both
        // dereference it.
        mDevice = (Device) BundleChecker.getExtraOrThrow("device", savedInstanceState, getArguments());

        Timber.d(mDevice.toString());

        mProgressDialog = new TestableProgressDialog(getActivity());

        mCurrentPageNumber = 1;
        // Starts the first page load as soon as the view exists.
        getUsers(mDevice.getId(), mCurrentPageNumber);

        // Pull-to-refresh empties the loaded rows and tells the adapter before refetching, so
        // stale rows do not stay on screen; paging state goes back to page 1 with end-of-search
        // cleared.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            if (mUsers != null) {
                mUsers.clear();
                if (mUsersAdapter != null) {
                    mUsersAdapter.notifyDataSetChanged();
                }
            } else {
                mUsers = new ArrayList<>();
            }

            mCurrentPageNumber = 1;
            mAtEndOfSearch = false;
            getUsers(mDevice.getId(), 1);
            determineShowPlusInToolbar();
        });

        // Listens on the app-wide bus; bindToLifecycle ends the stream with the fragment
        // lifecycle, and onDestroy also disposes it. Both event types re-check the toolbar, and a
        // connectivity change also rebinds every row.
        mRxBusSubscription = mRxBusUtil.toObservable()
                .compose(bindToLifecycle())
                .subscribe(rxBusEvent -> {
                    if (rxBusEvent instanceof PageChangeEvent) {
                        Timber.d("Received PageChangeEvent");
                        determineShowPlusInToolbar();
                    } else if (rxBusEvent instanceof ConnectivityChangeEvent) {
                        Timber.d("Received ConnectivityChangeEvent");
                        determineShowPlusInToolbar();
                        if (mUsersAdapter != null) {
                            mUsersAdapter.notifyDataSetChanged();
                        }
                    }
                }, throwable -> Timber.e(throwable, "Error with subscribing"));
    }

    @Override
    public void onResume() {
        super.onResume();


        // The toolbar state is re-checked each time the fragment returns to the foreground.
        determineShowPlusInToolbar();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Timber.d("mPreferenceUtil.getSelectedDeviceDid(): %s", mPreferenceUtil.getSelectedDeviceDid());

        // If the device associated with this fragment is the selected one, hide the add user
        // in the toolbar.
        if (mPreferenceUtil.getSelectedDeviceDid() != null
                && mDevice.getDid() != null
                && mDevice.getDid().equals(mPreferenceUtil.getSelectedDeviceDid())) {
            Timber.d("On destroy of selected device: %s", mDevice.toString());

            Timber.d("Hiding add user in toolbar");
            mCallbacks.hideAddUserInToolbar();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The subscription exists only once onViewCreated has run, hence the null check.
        if (mRxBusSubscription != null) {
            mRxBusSubscription.dispose();
        }
    }

    /*
    Custom Methods
    */

    private void collectAndSortUsers(final List<User> users) {
        // Create list if it is null
        if (mUsers == null) {
            mUsers = new ArrayList<>();
        }

        // Add list of new users to main list
        for (final User user : users != null ? users : new ArrayList<User>()) {
            // Relies on User.equals, so a user already present, for example from an overlapping
            // page or a cached load, is skipped. Page 1 with A,B followed by page 2 with B,C
            // leaves A,B,C.
            if (!mUsers.contains(user)) {
                mUsers.add(user);
            } else {
                Timber.w("User already in list, skipping");
            }
        }

        // An empty merged list shows the no-other-users message instead of an empty list.
        if (!mUsers.isEmpty()) {
            hideProgressBar();
            setupUsersListViewAdapter();
        } else {
            displayError(R.string.there_are_no_other_users_for_this_device);
        }
    }

    /**
     * Check the device associated with this fragment to see if it is admin, if it is show the
     * add user in the toolbar when it is the selected device. Without a network connection the
     * add user is always hidden.
     */
    private void determineShowPlusInToolbar() {
        if (mConnectionUtil.isConnectedToNetwork(getContext())) {
            // When connected but this fragment's device is not the selected one, the toolbar is
            // left unchanged.
            Timber.d("mPreferenceUtil.getSelectedDeviceDid(): %s", mPreferenceUtil.getSelectedDeviceDid());

            // Check if selected and if the device associated with this fragment is admin, show
            // the add user in the toolbar.
            if (mPreferenceUtil.getSelectedDeviceDid() != null
                    && mDevice.getDid() != null
                    && mDevice.getDid().equals(mPreferenceUtil.getSelectedDeviceDid())) {
                Timber.d("On resume of selected device: %s", mDevice.toString());

                // isAdmin returns a Boolean; null counts as not admin, so the add-user action is
                // hidden.
                if (mDevice.isAdmin() != null && mDevice.isAdmin()) {
                    Timber.d("Showing add user in toolbar");
                    mCallbacks.showAddUserInToolbar();
                } else {
                    Timber.d("Hiding add user in toolbar");
                    mCallbacks.hideAddUserInToolbar();
                }
            }
        } else {
            mCallbacks.hideAddUserInToolbar();
        }
    }

    /**
     * Replaces both the list and the spinner with the given message.
     */
    private void displayError(final Integer errorMessageId) {
        mUsersRecyclerView.setVisibility(View.GONE);
        mUsersProgressBar.setVisibility(View.GONE);
        mUsersErrorText.setVisibility(View.VISIBLE);
        mUsersErrorText.setText(getString(errorMessageId));
    }

    private void displayUsers(final List<User> users) {
        // Stops the refresh indicator for both the network and the cache path, since both end
        // here.
        mSwipeRefreshLayout.setRefreshing(false);

        // Paging ends on an empty page or one shorter than MAX_USERS_PER_PAGE. If that limit were
        // 20, a page of 12 ends paging, while a full page of 20 keeps it open, so a total that is
        // an exact multiple of 20 takes one more request that returns nothing.
        if (users == null || users.isEmpty()) {
            Timber.w("No users returned, at end of search");
            mAtEndOfSearch = true;
        } else if (users.size() < DeviceService.MAX_USERS_PER_PAGE) {
            Timber.w("Page with less than %d entries returned, at end of search",
                    DeviceService.MAX_USERS_PER_PAGE);
            mAtEndOfSearch = true;
        }

        collectAndSortUsers(users);
    }

    private void getUsers(final Integer id, final Integer pageNumber) {
        // Spinner first, so each path, including paging, shows loading until its callback runs.
        showProgressBar();
        if (mConnectionUtil.isConnectedToNetwork(getContext())) {
            YaleLookNetwork.getInstance().getUsers(this, this, id, pageNumber);
        } else {
            // Offline, id and pageNumber go unused and the device's cached users are loaded; they
            // arrive through onRetrieved and are merged like a page, with duplicates skipped.
            mCacheUtil.retrieveUsersForDevice(this, mDevice);
        }
    }

    private void hideProgressBar() {
        // Leaves only the list visible; used once there are rows to show.
        mUsersRecyclerView.setVisibility(View.VISIBLE);
        mUsersProgressBar.setVisibility(View.GONE);
        mUsersErrorText.setVisibility(View.GONE);
    }

    private void makeUserAdmin(final Integer deviceId, final Integer userId) {
        // Not cancelable so the user cannot act again before onMakeUserAdminSuccess or
        // onMakeUserAdminError closes it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(getString(R.string.making_user_admin));
        mProgressDialog.show();

        YaleLookNetwork.getInstance().makeUserAdmin(this, this, deviceId, userId);
    }

    private void postActionProcessing() {
        // Closes the blocking dialog opened by makeUserAdmin, transferOwnershipOfDevice or
        // unlinkUser.
        mProgressDialog.cancel();
    }

    private void setupUsersListViewAdapter() {
        // The adapter is created once, on the first non-empty result; after that the same adapter
        // is only told that mUsers changed.
        if (mUsersRecyclerView.getAdapter() == null) {
            mUsersAdapter = new UsersAdapter(getActivity(), this, mUsers, mDevice);
            mUsersRecyclerView.setAdapter(mUsersAdapter);
        } else {
            mUsersAdapter.notifyDataSetChanged();
        }
    }

    private void showMakeAdminDialog(final Integer deviceId, final Integer userId) {
        // Returns without a dialog when the fragment is detached; mUser stays set from makeAdmin.
        if (getActivity() == null) {
            return;
        }

        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_make_admin, null);
        alertDialog.setView(dialogView);

        final Button okButton = (Button) dialogView.findViewById(R.id.dialog_make_admin_ok);
        final Button cancelButton = (Button) dialogView.findViewById(R.id.dialog_make_admin_cancel);

        // OK starts the request and then closes the dialog; cancel only closes it, and nothing is
        // sent.
        okButton.setOnClickListener(v -> {
            makeUserAdmin(deviceId, userId);
            alertDialog.dismiss();
        });
        cancelButton.setOnClickListener(v -> alertDialog.dismiss());

        alertDialog.show();
    }

    public void showProgressBar() {
        // The list stays visible alongside the spinner, so rows already loaded stay on screen
        // while the next page loads.
        mUsersRecyclerView.setVisibility(View.VISIBLE);
        mUsersErrorText.setVisibility(View.GONE);
        mUsersProgressBar.setVisibility(View.VISIBLE);
    }

    private void showTransferOwnershipDialog(final Integer deviceId, final Integer userId) {
        // Same confirm flow as showMakeAdminDialog, but OK starts the ownership transfer.
        if (getActivity() == null) {
            return;
        }

        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_transfer_ownership, null);
        alertDialog.setView(dialogView);

        final Button okButton = (Button) dialogView.findViewById(R.id.dialog_transfer_ownership_ok);
        final Button cancelButton = (Button) dialogView.findViewById(R.id.dialog_transfer_ownership_cancel);

        okButton.setOnClickListener(v -> {
            transferOwnershipOfDevice(deviceId, userId);
            alertDialog.dismiss();
        });
        cancelButton.setOnClickListener(v -> alertDialog.dismiss());

        alertDialog.show();
    }

    private void showUnlinkDialog(final Integer deviceId, final Integer userId) {
        // Same confirm flow as showMakeAdminDialog, but OK starts the unlink request.
        if (getActivity() == null) {
            return;
        }

        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_unlink_user, null);
        alertDialog.setView(dialogView);

        final Button okButton = (Button) dialogView.findViewById(R.id.dialog_unlink_user_ok);
        final Button cancelButton = (Button) dialogView.findViewById(R.id.dialog_unlink_user_cancel);

        okButton.setOnClickListener(v -> {
            unlinkUser(deviceId, userId);
            alertDialog.dismiss();
        });
        cancelButton.setOnClickListener(v -> alertDialog.dismiss());

        alertDialog.show();
    }

    private void transferOwnershipOfDevice(final Integer deviceId, final Integer userId) {
        // Blocks input like makeUserAdmin until onTransferOwnershipSuccess or
        // onTransferOwnershipFailure closes the dialog.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(getString(R.string.transferring_ownership));
        mProgressDialog.show();

        YaleLookNetwork.getInstance().transferOwnership(this, this, deviceId, userId);
    }

    private void unlinkUser(final Integer deviceId, final Integer userId) {
        // Blocks input until onUnlinkUserSuccess or onUnlinkUserFailure closes the dialog.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(getString(R.string.removing_user));
        mProgressDialog.show();

        YaleLookNetwork.getInstance().unlinkUser(this, this, deviceId, userId);
    }

    /*
    Network Calls Callbacks
    */
    @Override
    public void onGetUsersSuccess(final List<User> users) {
        // Network pages go through the same end-of-search check and merge as cached results.
        displayUsers(users);
    }

    @Override
    public void onGetUsersFailure(final Throwable throwable) {
        // Stops the refresh indicator; the error text then replaces the list, even if earlier
        // pages had loaded.
        mSwipeRefreshLayout.setRefreshing(false);

        Timber.e(throwable, "An error occurred while gathering users");
        displayError(R.string.an_error_occurred_while_gathering_users);

        // Passes the failure on so an authentication error can be handled beyond this screen.
        mAuthRecoveryUtil.checkForAuthenticationFailure(getActivity(), throwable);
    }

    @Override
    public void onMakeUserAdminSuccess() {
        // Change the role of the user to ADMIN
        for (int it = 0; it < mUsers.size(); it++) {
            // Matches rows to mUser by id, skipping null ids, and changes the role on the matching
            // row in place.
            if (mUser != null
                    && mUser.getId() != null
                    && mUsers.get(it).getId() != null
                    && mUsers.get(it).getId().equals(mUser.getId())) {
                final User tempUser = mUsers.get(it);
                tempUser.setRole(Role.ADMIN);
                mUsers.set(it, tempUser);
            }
        }

        // Redraws the rows with the new role, then closes the progress dialog.
        setupUsersListViewAdapter();
        postActionProcessing();
    }

    @Override
    public void onMakeUserAdminError(final Throwable throwable) {
        Timber.e(throwable, "An error occurred while making user an admin");
        mProgressDialog.cancel();

        mAuthRecoveryUtil.checkForAuthenticationFailure(getActivity(), throwable);

        // A 403 with a response shows the permission message; any other HTTP code and any non-HTTP
        // error show the generic failure message.
        if (throwable instanceof HttpException) {
            final HttpException httpException = (HttpException) throwable;

            if (httpException.response() != null && httpException.code() == 403) {
                mSnackbarUtil.show(getActivity(),
                        getString(R.string.only_an_administrator_can_make_a_viewer_an_administrator));
            } else {
                mSnackbarUtil.show(getActivity(),
                        getString(R.string.an_error_occurred_while_making_user_an_administrator));
            }
        } else {
            mSnackbarUtil.show(getActivity(),
                    getString(R.string.an_error_occurred_while_making_user_an_administrator));
        }
    }

    @Override
    public void onTransferOwnershipSuccess() {
        // Change this user's role to ADMIN and the others to VIEWER
        for (int it = 0; it < mUsers.size(); it++) {
            final User tempUser = mUsers.get(it);

            // Every row is rewritten: the matching id becomes ADMIN and all others VIEWER. With A
            // as admin and B chosen, the result is B ADMIN and A and C VIEWER.
            if (mUser != null
                    && mUser.getId() != null
                    && mUsers.get(it).getId() != null
                    && mUsers.get(it).getId().equals(mUser.getId())) {
                tempUser.setRole(Role.ADMIN);
            } else {
                tempUser.setRole(Role.VIEWER);
            }

            mUsers.set(it, tempUser);
        }

        setupUsersListViewAdapter();
        postActionProcessing();

        // This device is no longer admin, so the add-user action is hidden now, and later checks
        // in determineShowPlusInToolbar also hide it.
        mDevice.setIsAdmin(false);
        mCallbacks.hideAddUserInToolbar();
    }

    @Override
    public void onTransferOwnershipFailure(final Throwable throwable) {
        Timber.e(throwable, "An error occurred while making user an admin");
        // Same order as the other failure handlers: close the dialog, check for an auth failure,
        // then pick the message by HTTP status.
        mProgressDialog.cancel();

        mAuthRecoveryUtil.checkForAuthenticationFailure(getActivity(), throwable);

        if (throwable instanceof HttpException) {
            final HttpException httpException = (HttpException) throwable;

            if (httpException.response() != null && httpException.code() == 403) {
                mSnackbarUtil.show(getActivity(),
                        getString(R.string.only_an_administrator_can_make_a_viewer_an_administrator));
            } else {
                mSnackbarUtil.show(getActivity(),
                        getString(R.string.an_error_occurred_while_making_user_an_administrator));
            }
        } else {
            mSnackbarUtil.show(getActivity(),
                    getString(R.string.an_error_occurred_while_making_user_an_administrator));
        }
    }

    @Override
    public void onUnlinkUserSuccess() {
        for (int it = 0; it < mUsers.size(); it++) {
            // Drops the row whose id matches mUser; null ids never match.
            if (mUser != null
                    && mUser.getId() != null
                    && mUsers.get(it).getId() != null
                    && mUsers.get(it).getId().equals(mUser.getId())) {
                mUsers.remove(it);
            }
        }

        // Removing the last other user switches to the no-other-users message, as in
        // collectAndSortUsers.
        if (!mUsers.isEmpty()) {
            hideProgressBar();
            setupUsersListViewAdapter();
        } else {
            displayError(R.string.there_are_no_other_users_for_this_device);
        }

        postActionProcessing();
    }

    @Override
    public void onUnlinkUserFailure(final Throwable throwable) {
        Timber.e(throwable, "An error occurred while removing user from device");
        // Failures leave mUsers unchanged; only the message differs by status.
        mProgressDialog.cancel();

        mAuthRecoveryUtil.checkForAuthenticationFailure(getActivity(), throwable);

        if (throwable instanceof HttpException) {
            final HttpException httpException = (HttpException) throwable;

            if (httpException.response() != null && httpException.code() == 403) {
                mSnackbarUtil.show(getActivity(),
                        getString(R.string.only_an_administrator_can_unlink_a_user_from_a_look));
            } else {
                mSnackbarUtil.show(getActivity(),
                        getString(R.string.an_error_occurred_while_removing_user_from_device));
            }
        } else {
            mSnackbarUtil.show(getActivity(),
                    getString(R.string.an_error_occurred_while_removing_user_from_device));
        }
    }

    /*
    Adapter Callbacks
    */

    @Override
    public void onNearingEndOfList() {
        // Paging stops once mAtEndOfSearch is set. With page 2 loaded, this logs and requests page
        // 3 and stores 3 as the current page.
        if (mDevice != null && !mAtEndOfSearch) {
            Timber.d("Grabbing page %d", mCurrentPageNumber + 1);
            getUsers(mDevice.getId(), ++mCurrentPageNumber);
        }
    }

    @Override
    public void makeAdmin(final User user) {
        // Stored before the dialog so onMakeUserAdminSuccess can find the chosen row.
        mUser = user;

        if (mDevice != null && user != null) {
            showMakeAdminDialog(mDevice.getId(), user.getId());
        } else {
            Timber.w("No selected device or user for make admin");
        }
    }

    @Override
    public void unlink(final User user) {
        // Stored so onUnlinkUserSuccess knows which row to remove.
        mUser = user;

        if (mDevice != null && user != null) {
            showUnlinkDialog(mDevice.getId(), user.getId());
        } else {
            Timber.w("No selected device or user for unlink");
        }
    }

    @Override
    public void transferOwnership(final User user) {
        // Stored so onTransferOwnershipSuccess knows which row becomes ADMIN.
        mUser = user;

        if (mDevice != null && user != null) {
            showTransferOwnershipDialog(mDevice.getId(), user.getId());
        } else {
            Timber.w("No selected device or user to transfer ownership");
        }
    }

    /*Cache Callback*/
    @Override
    public void onRetrieved(ArrayList<User> users) {
        // Drops the cached result once the activity is gone or finishing; otherwise runs
        // displayUsers on the UI thread, since it changes views.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(() -> {
                displayUsers(users);
            });
        }
    }
}
