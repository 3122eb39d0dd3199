/*
 * Hosts the multi-step device setup flow in one fragment container. The EXTRA_FRAG intent extra
 * picks the first screen. After that, the hosted fragments swap screens by calling the load
 * methods through their Callbacks interfaces. onCreate builds the layout with Slim, binds clicks
 * with ButterKnife and injects the transaction and permission utilities, in that order, before any
 * fragment is loaded. Loading the run-setup screen depends on the coarse location permission: the
 * arguments are stored in fields, the permission is requested if missing, and
 * onRequestPermissionsResult repeats the call with the stored values once it is granted. Back
 * navigation pops fragments until none remain, then leaves for the profile or main screen.
 */
package com.pribeto.look.ui.looksetup;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obtebex.slim.Slim;
import com.obtebex.slim.annotation.Layout;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.pribeto.look.R;
import com.pribeto.look.constants.Permissions;
import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.network.model.Device;
import com.pribeto.look.ui.main.MainActivity;
import com.pribeto.look.ui.profile.ProfileActivity;
import com.pribeto.look.util.AlertUtil;
import com.pribeto.look.util.FragmentTransactionUtil;
import com.pribeto.look.util.PermissionUtil;

import javax.inject.Inject;

import timber.log.Timber;

@Layout(R.layout.activity_look_setup)
public class LookSetupActivity extends RxAppCompatActivity implements HelpUsFindItFragment.Callbacks,
        LookNameFragment.Callbacks,
        PhotoOrVideoPreferenceFragment.Callbacks,
        RunSetupFragment.Callbacks,
        SelectNetworkFragment.Callbacks,
        WiFiDirectFragment.Callbacks {

    @SuppressWarnings("unused")
    public static final String TAG = LookSetupActivity.class.getSimpleName();
    /**
     * Boolean extra read in onBackPressed. When it is true, an empty back stack sends the user to
     * ProfileActivity; otherwise it sends them to MainActivity.
     */
    public static final String EXTRA_FROM_PROFILE = "fromProfile";
    /**
     * String extra holding the TAG of the first fragment to show. onCreate throws when it is
     * missing or matches none of the known tags.
     */
    public static final String EXTRA_FRAG = "frag";

    /**
     * Arguments of the last loadRunSetupFragment call, kept so the call can be replayed after the
     * permission dialog and saved across recreation.
     */
    private boolean mFromSelectLookFragment;
    private Device mDevice;

    @Inject
    public FragmentTransactionUtil mFragmentTransactionUtil;
    @Inject
    public PermissionUtil mPermissionUtil;

    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Slim builds the view from the @Layout annotation; when it returns null, no content view
        // is set here.
        View view = Slim.createLayout(this, this);
        if (view != null) {
            setContentView(view);
        }
        Slim.injectExtras(getIntent().getExtras(), this);

        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        // Binding needs the content view in place so the toolbar back button can be found.
        mUnbinder = ButterKnife.bind(this);

        // Injection must precede the fragment loading below, which uses mFragmentTransactionUtil.
        ComponentHolder.getInstance().getApplicationComponent().inject(this);

        // On recreation the fragment manager restores the existing fragments, so a fragment is
        // added only on first creation.
        if (savedInstanceState == null) {

            // Load the fragment named in the launching intent
            if (getIntent().hasExtra(EXTRA_FRAG)) {

                String fragToLoad = getIntent().getStringExtra(EXTRA_FRAG);
                if (WiFiDirectFragment.TAG.equals(fragToLoad)) {

                    // Unlike the other tags, this one is added directly rather than through a load
                    // method, so it skips the isFinishing check and the back-stack helper.
                    mFragmentTransactionUtil.add(getSupportFragmentManager(), R.id.main_fragment_container, WiFiDirectFragment.newInstance(), WiFiDirectFragment.TAG);
                } else if (LookNameFragment.TAG.equals(fragToLoad)) {

                    loadLookNameFragment();
                } else if (HelpUsFindItFragment.TAG.equals(fragToLoad)) {

                    // The intent carries no device, so this starts with a new empty Device.
                    loadHelpUsFindItFragment(new Device());
                } else if (SelectNetworkFragment.TAG.equals(fragToLoad)) {

                    loadSelectNetworkFragment();
                } else if (PhotoOrVideoPreferenceFragment.TAG.equals(fragToLoad)) {

                    loadPhotoOrVideoPreferenceFragment();
                } else if (RunSetupFragment.TAG.equals(fragToLoad)) {

                    // Starting here passes no device and false, and it still goes through the
                    // permission check.
                    loadRunSetupFragment(false, null);
                } else if (SetupDoneFragment.TAG.equals(fragToLoad)) {

                    loadSetupDoneFragment();
                } else {

                    throw new IllegalStateException("Unhandled fragment name passed to " + LookSetupActivity.class.getSimpleName());
                }
            } else {

                throw new IllegalStateException("No fragment name passed to " + LookSetupActivity.class.getSimpleName());
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saving these lets a permission result that arrives after recreation retry with the same
        // arguments; a null device is saved and restored as null.
        outState.putParcelable("device", mDevice);
        outState.putBoolean("from_select_look_fragment", mFromSelectLookFragment);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so the fields hold their restored values only once onCreate
        // has returned.
        mDevice = savedInstanceState.getParcelable("device");
        mFromSelectLookFragment = savedInstanceState.getBoolean("from_select_look_fragment", false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        mUnbinder.unbind();
    }

    @Override
    public void setTitle(int stringResId) {
        // Overrides the Activity title so that fragments calling setTitle update this toolbar text
        // view.
        TextView textViewTitle = (TextView) findViewById(R.id.look_setup_activity_toolbar_title);
        textViewTitle.setText(getString(stringResId));
    }

    @Override
    public void loadPhotoOrVideoPreferenceFragment() {
        // The isFinishing guard avoids starting a fragment transaction on an activity that is
        // shutting down.
        if (!isFinishing()) {
            mFragmentTransactionUtil.replaceAndAddToBackStack(getSupportFragmentManager(), R.id.main_fragment_container, PhotoOrVideoPreferenceFragment.newInstance(), PhotoOrVideoPreferenceFragment.TAG);
        }
    }

    @Override
    public void loadHelpUsFindItFragment(Device device) {
        if (!isFinishing()) {
            mFragmentTransactionUtil.replaceAndAddToBackStack(getSupportFragmentManager(), R.id.main_fragment_container, HelpUsFindItFragment.newInstance(device), HelpUsFindItFragment.TAG);
        }
    }

    @Override
    public void loadSelectNetworkFragment() {
        if (!isFinishing()) {
            mFragmentTransactionUtil.replaceAndAddToBackStack(getSupportFragmentManager(), R.id.main_fragment_container, SelectNetworkFragment.newInstance(), SelectNetworkFragment.TAG);
        }
    }

    @Override
    public void loadRunSetupFragment(boolean fromSelectLookFragment, Device device) {
        // These are stored before the permission check so onRequestPermissionsResult can replay
        // the call with the same arguments.
        mDevice = device;
        mFromSelectLookFragment = fromSelectLookFragment;

        // When the permission is missing, the check returns false and the screen appears only
        // later, from onRequestPermissionsResult.
        if (checkSetupPermissions() && !isFinishing()) {
            // Unlike the other loads, this one uses the state-loss helper, because it can be
            // reached from the permission result callback.
            mFragmentTransactionUtil.replaceAndAddToBackStackWithStateLoss(getSupportFragmentManager(), R.id.main_fragment_container, RunSetupFragment.newInstance(fromSelectLookFragment, device), RunSetupFragment.TAG);
        }
    }

    private boolean checkSetupPermissions() {
        return checkForPermission(Manifest.permission.ACCESS_COARSE_LOCATION, R.string.to_setup_your_yale_look_door_viewer_this_application_needs_permission_to_search_for_wifi_networks_near_you, Permissions.PERMISSION_ACCESS_COARSE_LOCATION_RESULT_CODE);
    }

    /**
     * Returns true only when the permission is already held. Otherwise it starts an asynchronous
     * request, either at once or after a rationale dialog, and returns false, so the caller
     * continues in onRequestPermissionsResult under requestCode.
     */
    public boolean checkForPermission(String permission, int rationaleResId, int requestCode) {
        boolean hasPermission = false;

        if (mPermissionUtil.checkIfPermissionIsNotGranted(this, permission)) {

            // Show rationale and request permission
            if (mPermissionUtil.shouldShowRequestPermissionRationale(this, permission)) {

                Timber.d("Should show rationale and request permission");

                // The request is sent only when the user taps OK in the rationale dialog.
                AlertUtil.alertDialogDisplay(this, R.string.permission_rationale, rationaleResId, R.string.ok, (dialogInterface, i) -> {
                    mPermissionUtil.requestPermissions(this, new String[]{permission}, requestCode);
                });
            }

            // Request permission without a rationale
            else {

                Timber.d("Should just request permission");
                mPermissionUtil.requestPermissions(this, new String[]{permission}, requestCode);
            }
        }

        // Permission already granted
        else {
            Timber.d("Permission already granted");

            // Notify the caller so they can continue
            hasPermission = true;
        }

        return hasPermission;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {

            // Setup Permissions
            case Permissions.PERMISSION_ACCESS_COARSE_LOCATION_RESULT_CODE: {

                // An empty grantResults array means the request was interrupted, and it is treated
                // like a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Timber.d("Access course location permission granted");

                    // Try to show the fragment again
                    loadRunSetupFragment(mFromSelectLookFragment, mDevice);
                } else {
                    Timber.d("Access course location permission denied");

                    // A denial only shows this dialog; the current screen stays and nothing
                    // retries automatically.
                    AlertUtil.alertDialogDisplay(this, R.string.permissions_error, R.string.cannot_setup_your_yale_look_door_viewer_without_giving_the_application_permission_to_search_for_networks_near_you, R.string.ok, (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                    });
                }
                break;
            }

            default:
            Timber.wtf("Weird permission requested, not handled");
            break;
        }
    }

    @Override
    public void loadSetupDoneFragment() {
        if (!isFinishing()) {
            mFragmentTransactionUtil.replaceAndAddToBackStack(getSupportFragmentManager(), R.id.main_fragment_container, SetupDoneFragment.newInstance(), SetupDoneFragment.TAG);
        }
    }

    @Override
    public void loadLookNameFragment() {
        if (!isFinishing()) {
            mFragmentTransactionUtil.replaceAndAddToBackStack(getSupportFragmentManager(), R.id.main_fragment_container, LookNameFragment.newInstance(), LookNameFragment.TAG);
        }
    }

    /**
     * finish removes this activity so that back from the profile does not return into the setup
     * flow.
     */
    private void startProfileActivity() {
        if (!isFinishing()) {
            Intent intent = new Intent(this, ProfileActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void startMainActivity() {
        if (!isFinishing()) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Pops one screen per press; back leaves the flow only when no entries remain.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            boolean fromProfile = getIntent().getBooleanExtra(EXTRA_FROM_PROFILE, false);
            if (fromProfile) {
                startProfileActivity();
            } else {
                startMainActivity();
            }
        }
    }

    @OnClick(R.id.look_setup_activity_toolbar_back)
    public void onBackClick() {
        // The toolbar back button behaves exactly like the system back key.
        onBackPressed();
    }
}
