/*
 * Hosts the profile screens in one fragment container and moves between them. On first creation it
 * shows ProfileFragment without a back-stack entry. The edit and change-password callbacks replace
 * it and add a back-stack entry, so Back returns to ProfileFragment, and Back with an empty stack
 * opens the parent activity and finishes this one. The fragment utility is injected in onCreate
 * before any transaction uses it. The setTitle(int) that ProfileChangePasswordFragment.Callbacks
 * requires is met by the one every Activity already has.
 */
package com.pribeto.look.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;

import com.pribeto.look.R;
import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.ui.base.BaseActivity;
import com.pribeto.look.util.FragmentTransactionUtil;

import javax.inject.Inject;

/**
 * Activity that manages the profile, and contains profile related to fragments.
 */
public class ProfileActivity extends BaseActivity implements ProfileChangePasswordFragment.Callbacks,
        ProfileEditFragment.Callbacks, ProfileFragment.Callbacks {
    public static final String TAG = ProfileActivity.class.getSimpleName();

    /**
     * Filled by the application component in onCreate and null before that, so no fragment
     * transaction may run earlier.
     */
    @Inject
    public FragmentTransactionUtil mFragmentTransactionUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slides the new screen in from the right and the previous one out to the left.
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);

        // Must run before the replace below, which uses the injected mFragmentTransactionUtil.
        ComponentHolder.getInstance().getApplicationComponent().inject(this);

        // On recreation the fragment manager restores the previous fragments and back stack
        // itself, so replacing again would swap the restored screen for a fresh ProfileFragment.
        if (savedInstanceState == null) {
            mFragmentTransactionUtil.replace(
                    getSupportFragmentManager(),
                    R.id.base_activity_fragment_container,
                    ProfileFragment.newInstance(),
                    ProfileFragment.TAG);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Applies the same right-to-left animation pair when the activity is destroyed.
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    @Override
    public void onBackPressed() {
        // ProfileFragment is added without a back-stack entry, so the count is 0 while it shows
        // and greater than 0 while the edit or change-password screen is on top.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            Intent intent = NavUtils.getParentActivityIntent(this);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void loadProfileEditFragment() {
        // Skips the transaction when the activity is already finishing, since committing then
        // would act on a host that is going away.
        if (isFinishing()) return;

        // Adds a back-stack entry so that Back, or the popBackStack after a successful change,
        // returns to ProfileFragment.
        mFragmentTransactionUtil.replaceAndAddToBackStack(
                getSupportFragmentManager(),
                R.id.base_activity_fragment_container,
                ProfileEditFragment.newInstance(),
                ProfileEditFragment.TAG);
    }

    @Override
    public void loadProfileChangePasswordFragment() {
        if (isFinishing()) return;

        mFragmentTransactionUtil.replaceAndAddToBackStack(
                getSupportFragmentManager(),
                R.id.base_activity_fragment_container,
                ProfileChangePasswordFragment.newInstance(),
                ProfileChangePasswordFragment.TAG);
    }
}
