/*
 * Base activity for screens that share a navigation drawer, a toolbar and floating action buttons.
 * During onCreate it injects dependencies, opens the network session, starts loading the user's
 * devices and profile, wires the drawer and menu, listens on the app event bus for doorbell
 * presses, and registers a connectivity receiver. Device and profile results come back through the
 * GetDevicesListener and CachedYaleUserListener callbacks, or through the user service stream. The
 * devices list filled here is later used by the Users menu entry to pick the device for the page
 * shown. Lifecycle callbacks track visibility, so doorbell dialogs only appear while the screen is
 * in the foreground, and onDestroy releases what onCreate set up.
 */
package com.pribeto.look.ui.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.makeramen.roundedimageview.RoundedImageView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.pribeto.look.R;
import com.pribeto.look.api.YaleAppUserService;
import com.pribeto.look.broadcast.ConnectivityChangeBroadcastReceiver;
import com.pribeto.look.custom.TestableProgressDialog;
import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.dialogs.DoorbellAlertDialogFragment;
import com.pribeto.look.model.DoorbellPressEvent;
import com.pribeto.look.model.PushDetails;
import com.pribeto.look.model.YaleUser;
import com.pribeto.look.network.YaleLookNetwork;
import com.pribeto.look.network.binding.YaleLookAppCompatActivity;
import com.pribeto.look.network.model.Device;
import com.pribeto.look.ui.login.LoginActivity;
import com.pribeto.look.ui.looksetup.LookSetupActivity;
import com.pribeto.look.ui.looksetup.WiFiDirectFragment;
import com.pribeto.look.ui.main.MainActivity;
import com.pribeto.look.ui.profile.ProfileActivity;
import com.pribeto.look.ui.settings.SettingsActivity;
import com.pribeto.look.ui.settings.UsersFragment;
import com.pribeto.look.util.AuthRecoveryUtil;
import com.pribeto.look.util.CacheUtil;
import com.pribeto.look.util.ConnectionUtil;
import com.pribeto.look.util.PreferenceUtil;
import com.pribeto.look.util.RxBusUtil;
import com.pribeto.look.util.SnackbarUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Response;

import timber.log.Timber;

/**
 * Parent Activity for screens with the navigation drawer and the floating action menu (clans library)
 */
public abstract class BaseDrawerActivity extends YaleLookAppCompatActivity
        implements YaleLookNetwork.GetDevicesListener, CacheUtil.CachedYaleUserListener {
    @Inject YaleAppUserService mYaleAppUserService;
    @Inject PreferenceUtil mPreferenceUtil;
    @Inject CacheUtil mCacheUtil;
    @Inject RxBusUtil mRxBusUtil;
    @Inject SnackbarUtil mSnackbarUtil;
    @Inject AuthRecoveryUtil mAuthRecoveryUtil;
    @Inject ConnectionUtil mConnectionUtil;
    @BindView(R.id.add_look_floating_action_button) public FloatingActionButton mAddLookFloatingActionButton;
    @BindView(R.id.base_drawer_activity_left_drawer_layout) public LinearLayout mBaseDrawerActivityLeftDrawerLayout;
    @BindView(R.id.base_drawer_activity_drawer_layout) public DrawerLayout mBaseDrawerActivityDrawerLayout;
    @BindView(R.id.base_drawer_activity_main_layout) public LinearLayout mBaseDrawerActivityMainLayout;
    @BindView(R.id.base_drawer_activity_navigation_view) public NavigationView mBaseDrawerActivityNavigationView;
    @BindView(R.id.base_toolbar) public Toolbar mBaseDrawerActivityToolbar;
    @BindView(R.id.floating_action_menu) public FloatingActionMenu mFloatingActionMenu;
    /**
     * Registered at the end of onCreate and unregistered in onDestroy; the two calls must stay
     * paired.
     */
    @Inject ConnectivityChangeBroadcastReceiver mConnectivityChangeBroadcastReceiver;
    private TextView mName;
    private RoundedImageView mProfileImage;
    private ActionBarDrawerToggle mActionBarDrawerToggle;
    private TestableProgressDialog mProgressDialog;
    private Disposable mRxBusSubscription;
    /**
     * Receives an ActivityEvent from each lifecycle callback in this class, mirroring the
     * activity's state as a stream.
     */
    private final BehaviorSubject<ActivityEvent> mLifecycleSubject = BehaviorSubject.create();
    private Unbinder mUnbinder;
    /**
     * Holds the list last passed to onGetDevicesSuccess; null until the first successful load.
     */
    private List<Device> mDevices;
    /**
     * True only between onResume and onPause; showDoorbellPressDialog checks it so a dialog is
     * never shown while the screen is in the background.
     */
    private boolean mIsVisible;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLifecycleSubject.onNext(ActivityEvent.CREATE);
        // The test runs on a fixed string that does not contain "EMEA", so the standard layout is
        // the one inflated.
        if ("production".contains("EMEA")) {
            setContentView(R.layout.base_drawer_activity_emea);
        } else {
            setContentView(R.layout.base_drawer_activity);
        }
        // Binding must follow setContentView, because the views it looks up come from that layout.
        mUnbinder = ButterKnife.bind(this);

        View headerLayout;
        if ("production".contains("EMEA")) {
            headerLayout = mBaseDrawerActivityNavigationView.inflateHeaderView(R.layout.base_drawer_activity_left_drawer_header_layout_emea);
        } else {
            headerLayout = mBaseDrawerActivityNavigationView.inflateHeaderView(R.layout.base_drawer_activity_left_drawer_header_layout);
        }
        // The header is inflated on its own, so its views are looked up in the header rather than
        // bound with the activity's views.
        mName = ButterKnife.findById(headerLayout, R.id.base_drawer_activity_left_drawer_name);
        mProfileImage = ButterKnife.findById(headerLayout, R.id.base_drawer_activity_left_drawer_profile_image);

        // Injection happens here, before the first use of mPreferenceUtil on the next lines.
        ComponentHolder.getInstance().getApplicationComponent().inject(this);

        mProgressDialog = new TestableProgressDialog(this);

        // The session is added with the stored access token before getDevices runs, since that
        // request goes through the same network singleton.
        YaleLookNetwork.getInstance().addSession(this, mPreferenceUtil.getAccessToken());
        getDevices();
        getYaleUser();

        // Without a support action bar mActionBarDrawerToggle stays null; the null checks in
        // onPostCreate and onConfigurationChanged rely on that.
        setSupportActionBar(mBaseDrawerActivityToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            // The toolbar's built-in title is hidden; setTitle writes to a custom TextView in the
            // toolbar instead.
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            setupDrawer();
        }
        setupNavigationView();

        // Only DoorbellPressEvent is handled; other bus events are ignored. The event is dropped
        // when the activity is finishing, and showDoorbellPressDialog also drops it when the
        // screen is not visible.
        mRxBusSubscription = mRxBusUtil.toObservable()
                .subscribe(event -> {
                            if (event instanceof DoorbellPressEvent) {
                                DoorbellPressEvent doorbellPressEvent = (DoorbellPressEvent) event;
                                if (!isFinishing()) {
                                    showDoorbellPressDialog(doorbellPressEvent.getDid(), doorbellPressEvent.getPassword(),
                                            doorbellPressEvent.getPushDetails(), doorbellPressEvent.getBody());
                                }
                            }
                        },
                        throwable -> Timber.e(throwable, "Error with subscribing"));

        showCalendarInToolbar();

        final IntentFilter filter = new IntentFilter();
        // Listens for network connectivity changes; the receiver is unregistered in onDestroy.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(mConnectivityChangeBroadcastReceiver, filter);
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // syncState brings the drawer indicator in line with the drawer's open or closed state
        // once the restored state has been applied.
        if (!this.isFinishing() && mActionBarDrawerToggle != null) {
            mActionBarDrawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!this.isFinishing() && mActionBarDrawerToggle != null) {
            mActionBarDrawerToggle.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Show the doorbell press dialog (<code>DoorbellAlertDialogFragment</code>), replacing any one already shown
     * @param did the did of the LOOK
     * @param password the password of the LOOK
     * @param pushDetails the details of the push that was received
     * @param body the body that was received
     */
    public void showDoorbellPressDialog(String did, String password, PushDetails pushDetails, String body) {
        // While paused or finishing a fragment transaction cannot be committed reliably, so the
        // press is skipped.
        if (mIsVisible && !this.isFinishing()) {
            if (!this.isFinishing()) {
                final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // An existing dialog is found by its tag and dismissed, so at most one doorbell
                // dialog with this tag is shown at a time.
                final Fragment fragment = getSupportFragmentManager().findFragmentByTag(DoorbellAlertDialogFragment.TAG);
                if (fragment != null) {
                    final DoorbellAlertDialogFragment previousDoorbellAlertDialogFragment = (DoorbellAlertDialogFragment) fragment;
                    previousDoorbellAlertDialogFragment.dismiss();
                }
                final DoorbellAlertDialogFragment newDoorbellAlertDialogFragment = DoorbellAlertDialogFragment.newInstance(did,
                        password, pushDetails, body);
                // The new dialog is shown through the transaction started above, under the same
                // tag, so the next press can find and replace it.
                newDoorbellAlertDialogFragment.show(fragmentTransaction, DoorbellAlertDialogFragment.TAG);
            }
        }
    }

    @Override
    public void onGetDevicesSuccess(List<Device> devices) {
        if (mDevices == null) {
            mDevices = new ArrayList<>();
        } else {
            mDevices.clear();
        }
        // After this line the field refers to the caller's list itself, not to a copy.
        mDevices = devices;
    }

    @Override
    public void onGetDevicesFailure(Throwable throwable) {
        Timber.e(throwable, "Encountered a problem getting devices for user");
        // Lets the auth helper check whether the failure came from authentication and react if it
        // did.
        mAuthRecoveryUtil.checkForAuthenticationFailure(this, throwable);
    }

    private void displayUserDetails(final YaleUser yaleUser) {
        // A null user, for example an empty cache, leaves the header unchanged.
        if (yaleUser != null && !this.isFinishing()) {
            // Posting to the UI thread lets this run whichever thread the network or cache
            // callback arrives on.
            this.runOnUiThread(() -> {
                mName.setText(yaleUser.getFullName());
                // Loads the avatar cropped to 150 by 150 pixels and cached on disk; the
                // avatar_holder drawable is shown while loading and again if the load fails.
                Glide.with(this)
                        .load(yaleUser.getProfileImageUrl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .centerCrop()
                        .override(150, 150)
                        .placeholder(R.drawable.avatar_holder)
                        .error(R.drawable.avatar_holder)
                        .dontAnimate()
                        .into(mProfileImage);
            });
        }
    }

    private void getDevices() {
        YaleLookNetwork.getInstance().getDevices(this, this);
    }


    /**
     * Online, the user is fetched by the stored app user ID, cached, and then displayed. Offline,
     * the cache is asked instead and answers through onRetrieved.
     */
    private void getYaleUser() {
        if (mConnectionUtil.isConnectedToNetwork(this)) {
            mYaleAppUserService.getById(mPreferenceUtil.getAppUserId())
                    .compose(bindToLifecycle())
                    .subscribe(yaleUser -> handleGetUserSuccess(yaleUser),
                            throwable -> handleGetUserFailure(throwable));
        } else {
            mCacheUtil.retrieveYaleUser(this);
        }
    }

    private void logout() {
        // The logout call sends the stored GCM token. Only success clears preferences and moves to
        // login; failure keeps the user here with a snackbar.
        mYaleAppUserService.logout(mPreferenceUtil.getGCMToken())
                .compose(bindToLifecycle())
                .subscribe(response -> {
                    // The progress dialog opened in onSignOutClick is closed on both paths.
                    mProgressDialog.cancel();
                    mPreferenceUtil.clearPreferences();
                    startLoginActivity();
                }, throwable -> {
                    Timber.e(throwable, "Error with logout");
                    mProgressDialog.cancel();
                    Timber.e(throwable, "An error occurred during logout");
                    mSnackbarUtil.show(this, getString(R.string.an_error_occurred_while_trying_to_logout));
                });
    }

    public void handleGetUserSuccess(final YaleUser yaleUser) {
        // Caching the fresh user first lets a later offline launch show it through
        // retrieveYaleUser.
        mCacheUtil.cacheYaleUser(yaleUser, null);
        displayUserDetails(yaleUser);
    }

    public void handleGetUserFailure(Throwable throwable) {
        Timber.e(throwable, "Encountered a problem getting account information");
        mAuthRecoveryUtil.checkForAuthenticationFailure(this, throwable);
    }

    private void setupDrawer() {
        mActionBarDrawerToggle = new ActionBarDrawerToggle(BaseDrawerActivity.this,
                mBaseDrawerActivityDrawerLayout, mBaseDrawerActivityToolbar, 0,
                0);
        // The field keeps this anonymous subclass, whose overrides add the content-shift and fade
        // effects; it is the toggle registered with the drawer below.
        mActionBarDrawerToggle = new ActionBarDrawerToggle(this, mBaseDrawerActivityDrawerLayout, 0,
                0) {
            @Override
            @SuppressLint("NewApi")
            public void onDrawerSlide(final View drawerView, final float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // The main layout moves by the navigation view's width times the slide fraction.
                // With a width of 300 px and an offset of 0.5 it moves 150 px: right for the left
                // drawer, left for any other drawer.
                final float moveFactor = BaseDrawerActivity.this.mBaseDrawerActivityNavigationView.getWidth() * slideOffset;
                if (drawerView == BaseDrawerActivity.this.mBaseDrawerActivityLeftDrawerLayout) {
                    BaseDrawerActivity.this.mBaseDrawerActivityMainLayout.setTranslationX(moveFactor);
                } else {
                    BaseDrawerActivity.this.mBaseDrawerActivityMainLayout.setTranslationX(-moveFactor);
                }
                // The floating buttons fade out as the drawer opens; at offset 0.5 both are at
                // alpha 0.5, and fully open makes them transparent.
                mFloatingActionMenu.setAlpha(1.0f - slideOffset);
                mAddLookFloatingActionButton.setAlpha(1.0f - slideOffset);
            }

            @Override
            public void onDrawerOpened(final View drawerView) {
                super.onDrawerOpened(drawerView);
                // Closes the soft keyboard when the drawer opens, using the toolbar's window
                // token.
                final InputMethodManager inputManager = (InputMethodManager)
                        BaseDrawerActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(BaseDrawerActivity.this.mBaseDrawerActivityToolbar.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }

            @Override
            public void onDrawerClosed(final View view) {
                super.onDrawerClosed(view);
            }
        };
        mActionBarDrawerToggle.setDrawerIndicatorEnabled(true);
        mBaseDrawerActivityDrawerLayout.addDrawerListener(mActionBarDrawerToggle);
    }

    private void setupNavigationView() {
        mBaseDrawerActivityNavigationView.setNavigationItemSelectedListener(menuItem -> {
            Timber.d("menuItem: %s", menuItem);
            // Every handled entry starts its target activity and finishes this one, so drawer
            // screens do not pile up on the back stack.
            switch (menuItem.getItemId()) {
                case R.id.base_drawer_activity_left_menu_home: {
                    final Intent mainActivityIntent = new Intent(BaseDrawerActivity.this, MainActivity.class);
                    BaseDrawerActivity.this.startActivity(mainActivityIntent);
                    finish();
                    break;
                }
                case R.id.base_drawer_activity_left_menu_edit_profile: {
                    final Intent profileActivityIntent = new Intent(BaseDrawerActivity.this, ProfileActivity.class);
                    BaseDrawerActivity.this.startActivity(profileActivityIntent);
                    finish();
                    break;
                }
                case R.id.base_drawer_activity_left_menu_settings: {
                    Intent settingsIntent = new Intent(BaseDrawerActivity.this, SettingsActivity.class);
                    BaseDrawerActivity.this.startActivity(settingsIntent);
                    finish();
                    break;
                }
                case R.id.base_drawer_activity_left_menu_users: {
                    Intent userSettingsIntent = new Intent(BaseDrawerActivity.this, SettingsActivity.class);
                    try {
                        // Depends on the subclass layout holding the feed's view_pager, whose
                        // page 0 is "All Devices", so page N is mDevices[N - 1]. A missing pager,
                        // an unloaded list or the "All Devices" page is caught, and Settings opens
                        // without a "device" extra.
                        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
                        viewPager.getCurrentItem();
                        // For example, if page 2 is current, mDevices.get(1) is chosen; page 0
                        // asks for index -1 and throws, and the catch below handles it.
                        Device device = mDevices.get(viewPager.getCurrentItem() - 1);
                        // The selected DID is stored before the extra is added, so Settings sees
                        // it even if it reads preferences rather than the intent.
                        mPreferenceUtil.setSelectedDeviceDID(device.getDid());
                        Timber.d("Current item: %d", viewPager.getCurrentItem());
                        Timber.d("Current device: %s", device.toString());
                        userSettingsIntent.putExtra("device", device);
                    } catch (Exception ex) {
                        Timber.e(ex, "Exception trying to grab device");
                    }
                    // "frag" picks the screen inside SettingsActivity; "from_drawer" marks how it
                    // was opened.
                    userSettingsIntent.putExtra("frag", UsersFragment.TAG);
                    userSettingsIntent.putExtra("from_drawer", true);
                    BaseDrawerActivity.this.startActivity(userSettingsIntent);
                    finish();
                    break;
                }
                default:
                    Timber.w("Unhandled menu item for BaseDrawerActivity");
                    break;
            }
            // Returning false leaves the tapped item unhighlighted in the NavigationView.
            return false;
        });
    }

    @Override
    public void setTitle(int stringResId) {
        // Uses the custom title view in the toolbar because the built-in title was turned off in
        // onCreate; a layout without base_toolbar_title would fail here.
        TextView textViewTitle = (TextView) findViewById(R.id.base_toolbar_title);
        textViewTitle.setText(getString(stringResId));
    }

    public void setTitle(String title) {
        TextView textViewTitle = (TextView) findViewById(R.id.base_toolbar_title);
        textViewTitle.setText(title);
    }

    private void startLoginActivity() {
        final Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mLifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLifecycleSubject.onNext(ActivityEvent.RESUME);
        mIsVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLifecycleSubject.onNext(ActivityEvent.PAUSE);
        mIsVisible = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mLifecycleSubject.onNext(ActivityEvent.STOP);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLifecycleSubject.onNext(ActivityEvent.DESTROY);
        // Unbinding clears the ButterKnife view references; after this the bound views must not be
        // touched.
        mUnbinder.unbind();
        if (mRxBusSubscription != null) {
            // Disposing stops bus events from reaching a destroyed activity.
            mRxBusSubscription.dispose();
        }
        if (mProgressDialog != null) {
            // Cancelling avoids a dialog still attached to the window after the activity is gone,
            // for example if a logout is still running.
            mProgressDialog.cancel();
        }

        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(mConnectivityChangeBroadcastReceiver);
    }

    public void showCalendarInToolbar() {
        // Shows the calendar button in the toolbar; onCreate calls this, and since it is public
        // subclasses can call it too.
        ImageButton filter = (ImageButton) findViewById(R.id.base_toolbar_calendar);
        filter.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.base_drawer_activity_left_drawer_sign_out)
    public void onSignOutClick() {
        // A non-cancelable dialog blocks input until logout finishes, since both of logout's
        // handlers cancel it.
        mProgressDialog.setMessage(getString(R.string.logging_out));
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        // The network session is cleared before the logout request, whatever the request's result.
        YaleLookNetwork.getInstance().clearSession();
        logout();
    }

    @OnClick(R.id.add_look_floating_action_button)
    public void addLookFloatingActionButtonClick() {
        Intent lookSetupActivityIntent = new Intent(this, LookSetupActivity.class);
        // Opens device setup on the WiFiDirectFragment step and finishes this screen.
        lookSetupActivityIntent.putExtra("frag", WiFiDirectFragment.TAG);
        startActivity(lookSetupActivityIntent);
        finish();
    }

    @Override
    public void onRetrieved(YaleUser yaleUser) {
        displayUserDetails(yaleUser);
    }
}
