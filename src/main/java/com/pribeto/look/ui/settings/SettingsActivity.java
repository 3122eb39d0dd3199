/*
 * Hosts the app's settings screens in one fragment container, wrapping each screen in a
 * BaseViewPagerFragment that is told which screen it is by a type tag. On first creation it reads
 * a "frag" string extra from the launching Intent to choose the opening screen, and falls back to
 * the top-level settings screen. Child fragments call the load methods through their Callbacks
 * interfaces. Most load methods replace the container and push the old screen onto the back stack,
 * so onBackPressed can step back through them before leaving for the parent activity.
 * mFragmentTransactionUtil must be injected before any load method runs.
 */
package com.pribeto.look.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;

import butterknife.OnClick;

import com.pribeto.look.R;
import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.ui.base.BaseActivity;
import com.pribeto.look.ui.base.BaseViewPagerFragment;
import com.pribeto.look.util.FragmentTransactionUtil;

import javax.inject.Inject;

import timber.log.Timber;

public class SettingsActivity extends BaseActivity implements BaseViewPagerFragment.Callbacks, SettingsFragment.Callbacks,
        UsersFragment.Callbacks {
    public static final String TAG = SettingsActivity.class.getSimpleName();

    /**
     * Boolean extra read alongside "frag"; only the UsersFragment branch consults it, to pick a
     * load that adds no back stack entry.
     */
    public static final String EXTRA_FROM_DRAWER = "from_drawer";

    // Injected Dependencies
    @Inject
    public FragmentTransactionUtil mFragmentTransactionUtil;

    // Lifecycle Methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        // Injection must come before the loads below, since every one of them goes through
        // mFragmentTransactionUtil.
        ComponentHolder.getInstance().getApplicationComponent().inject(this);
        // Loads only on a fresh start; after recreation the fragment manager restores the shown
        // screen and its back stack, and loading again would stack a second copy.
        if (savedInstanceState == null) {
            if (getIntent().hasExtra("frag")) {
                // An unknown tag falls to the last else and shows the settings root, as does a
                // missing extra. Example: frag = UsersFragment.TAG with from_drawer true replaces
                // with no back stack entry, so Back goes straight to the parent activity instead
                // of to an empty container.
                String fragToLoad = getIntent().getStringExtra("frag");
                boolean fromDrawer = getIntent().getBooleanExtra(EXTRA_FROM_DRAWER, false);
                if (AddUserFragment.TAG.equals(fragToLoad)) {
                    loadAddUserFragment();
                } else if (CameraFragment.TAG.equals(fragToLoad)) {
                    loadCameraFragment();
                } else if (DoorbellPressFragment.TAG.equals(fragToLoad)) {
                    loadDoorbellPressFragment();
                } else if (DeviceDetailsFragment.TAG.equals(fragToLoad)) {
                    loadDeviceDetailsFragment();
                } else if (GeneralFragment.TAG.equals(fragToLoad)) {
                    loadGeneralFragment();
                } else if (MotionFragment.TAG.equals(fragToLoad)) {
                    loadMotionFragment();
                } else if (NetworkFragment.TAG.equals(fragToLoad)) {
                    loadNetworkFragment();
                } else if (NotificationsFragment.TAG.equals(fragToLoad)) {
                    loadNotificationsFragment();
                } else if (PowerManagementFragment.TAG.equals(fragToLoad)) {
                    loadPowerManagementFragment();
                } else if (SettingsFragment.TAG.equals(fragToLoad)) {
                    loadSettingsFragment();
                } else if (UsersFragment.TAG.equals(fragToLoad)) {
                    if (fromDrawer) {
                        loadUsersFragmentJustReplace();
                    } else {
                        loadUsersFragment();
                    }
                } else if (ZwaveFragment.TAG.equals(fragToLoad)) {
                    loadZwaveFragment();
                } else {
                    loadSettingsFragment();
                }
            } else {
                loadSettingsFragment();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    @Override
    public void onBackPressed() {
        // Pops one pushed screen per press; with nothing on the back stack it starts the parent
        // activity from NavUtils and finishes this one.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            Intent intent = NavUtils.getParentActivityIntent(this);
            startActivity(intent);
            finish();
        }
    }

    // Callback Methods
    @Override
    public void loadAddUserFragment() {
        // Hides the add-user entry in the toolbar before pushing the add-user screen, so it cannot
        // be tapped again from that screen.
        hideAddUserInToolbar();
        loadBaseViewPagerFragment(AddUserFragment.TAG);
    }

    @Override
    public void loadCameraFragment() {
        loadBaseViewPagerFragment(CameraFragment.TAG);
    }

    @Override
    public void loadDeviceDetailsFragment() {
        loadBaseViewPagerFragment(DeviceDetailsFragment.TAG);
    }

    @Override
    public void loadDoorbellPressFragment() {
        loadBaseViewPagerFragment(DoorbellPressFragment.TAG);
    }

    @Override
    public void loadGeneralFragment() {
        loadBaseViewPagerFragment(GeneralFragment.TAG);
    }

    @Override
    public void loadMotionFragment() {
        loadBaseViewPagerFragment(MotionFragment.TAG);
    }

    @Override
    public void loadNetworkFragment() {
        loadBaseViewPagerFragment(NetworkFragment.TAG);
    }

    @Override
    public void loadNotificationsFragment() {
        loadBaseViewPagerFragment(NotificationsFragment.TAG);
    }

    @Override
    public void loadPowerManagementFragment() {
        loadBaseViewPagerFragment(PowerManagementFragment.TAG);
    }

    @Override
    public void loadZwaveFragment() {
        loadBaseViewPagerFragment(ZwaveFragment.TAG);
    }

    /**
     * Replaces without a back stack entry, so the root screen sits under every pushed screen and
     * Back from it takes onBackPressed's parent branch.
     */
    public void loadSettingsFragment() {
        mFragmentTransactionUtil.replace(getSupportFragmentManager(), R.id.base_activity_fragment_container,
                BaseViewPagerFragment.newInstance(SettingsFragment.TAG), BaseViewPagerFragment.TAG);
    }

    @Override
    public void loadUsersFragment() {
        loadBaseViewPagerFragment(UsersFragment.TAG);
    }

    /**
     * Same screen as loadUsersFragment but without a back stack entry; onCreate uses it when the
     * users screen is opened from the drawer.
     */
    public void loadUsersFragmentJustReplace() {
        mFragmentTransactionUtil.replace(
                getSupportFragmentManager(),
                R.id.base_activity_fragment_container,
                BaseViewPagerFragment.newInstance(UsersFragment.TAG),
                BaseViewPagerFragment.TAG);
    }


    // Helper Methods
    private void loadBaseViewPagerFragment(String fragmentType) {
        // Skips the transaction while the activity is finishing, so no screen is pushed onto an
        // activity being torn down.
        if (!isFinishing()) {
            Timber.d("Loading: %s", fragmentType);
            // Every screen shares BaseViewPagerFragment.TAG as its fragment tag; only the type
            // string given to newInstance tells the screens apart.
            mFragmentTransactionUtil.replaceAndAddToBackStack(
                    getSupportFragmentManager(),
                    R.id.base_activity_fragment_container,
                    BaseViewPagerFragment.newInstance(fragmentType),
                    BaseViewPagerFragment.TAG);
        }
    }

    // UI Callback Methods
    @OnClick(R.id.settings_add_user)
    public void onAddUserClick() {
        // Bound to the add-user view and takes the same path as a fragment's callback, including
        // hiding that entry.
        loadAddUserFragment();
    }
}
