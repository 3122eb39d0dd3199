/*
 * Shows the result of look setup and sends the user onward. On view creation it reads a required
 * success flag and an optional failure reason from the hosting activity's intent, and throws if
 * the flag is missing. It then sets the result text, showing the reason only on failure. The Done
 * button reads a fromProfile flag from the same intent: true starts ProfileActivity, and false or
 * a missing flag starts MainActivity. Both paths finish the current activity.
 */
package com.pribeto.look.ui.looksetup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obtebex.slim.annotation.Layout;
import com.pribeto.look.R;
import com.pribeto.look.ui.base.BaseFragment;
import com.pribeto.look.ui.main.MainActivity;
import com.pribeto.look.ui.profile.ProfileActivity;

import timber.log.Timber;

@Layout(R.layout.fragment_setup_done)
public class SetupDoneFragment extends BaseFragment {

  public static final String TAG = SetupDoneFragment.class.getSimpleName();

  public static final String EXTRA_SETUP_SUCCEEDED = "setup_succeeded";
  public static final String EXTRA_FAILURE_REASON = "failure_reason";

  /**
   * Stays false when there is no activity or intent to read from, which leads to the failed text
   * being shown.
   */
  public boolean mSetupSucceeded;
  public String mFailureReason;

  @BindView(R.id.run_setup_result) public TextView mRunSetupResult;
  @BindView(R.id.run_setup_failure_reason) public TextView mRunSetupFailureReason;

  public static SetupDoneFragment newInstance() {
    return new SetupDoneFragment();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // With no activity or intent, the required-flag check is skipped, and the defaults (false and
    // null) show the failed text with an empty reason.
    if(getActivity() != null && getActivity().getIntent() != null) {
      if (getActivity().getIntent().hasExtra(EXTRA_SETUP_SUCCEEDED)) {
        // The default is never used, because hasExtra has just confirmed the extra is present.
        mSetupSucceeded = getActivity().getIntent().getBooleanExtra(EXTRA_SETUP_SUCCEEDED, false);
        if (getActivity().getIntent().hasExtra(EXTRA_FAILURE_REASON)) {
          mFailureReason = getActivity().getIntent().getStringExtra(EXTRA_FAILURE_REASON);
        }
      } else {
        // A missing flag is treated as a programming error by the caller that built the intent,
        // not as a failed setup.
        throw new IllegalStateException("EXTRA_SETUP_SUCCEEDED required for SetupDoneFragment");
      }
    }

    Timber.d("mSetupSucceeded: %s", mSetupSucceeded);
    Timber.d("mFailureReason: %s", mFailureReason);

    if(mSetupSucceeded) {
      mRunSetupResult.setText(getString(R.string.setup_succeeded));
    }else {
      mRunSetupResult.setText(getString(R.string.setup_failed));
      // A null reason, when none was supplied, leaves the reason view empty.
      mRunSetupFailureReason.setText(mFailureReason);
    }
  }

  @OnClick(R.id.run_setup_done)
  public void onDoneClick() {
    boolean fromProfileScreen = false;

    if(getActivity() != null && getActivity().getIntent() != null) {
      // A missing extra defaults to false, which routes to the main screen.
      fromProfileScreen = getActivity().getIntent().getBooleanExtra("fromProfile", false);
    }

    if(fromProfileScreen) {
      Timber.d("EXTRA_FROM_PROFILE was true, going to profile screen");
      // We were coming from the profile screen
      // (if for whatever reason, getActivity() was null don't do anything)
      if(getActivity() != null) {
        // Recreate a profile activity
        Intent intent = new Intent(getActivity(), ProfileActivity.class);
        startActivity(intent);
        // Finishing after starting the new activity removes this setup screen from the back stack,
        // so Back does not return to it.
        getActivity().finish();
      }
    } else {
      Timber.d("EXTRA_FROM_PROFILE was false, going to main screen");
      // otherwise, we must have been in the normal setup flow, so go to main
      startMainActivity();
    }
  }

  private void startMainActivity() {
    // Without an activity there is no context to start from, so the click does nothing.
    if (getActivity() != null) {
      Intent intent = new Intent(getActivity(), MainActivity.class);
      startActivity(intent);
      getActivity().finish();
    }
  }
}
