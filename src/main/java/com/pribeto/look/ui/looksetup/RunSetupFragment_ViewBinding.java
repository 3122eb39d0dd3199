/*
 * Binds the run-setup fragment's six views for its title, step number, step description,
 * determinate and indeterminate progress bars and progress text. Each lookup fails at once if its
 * id is missing or its view has the wrong type. No click listeners are attached, so unbind only
 * clears the fields and throws on a second call.
 */
package com.pribeto.look.ui.looksetup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribeto.look.R;

public class RunSetupFragment_ViewBinding implements Unbinder {
  private RunSetupFragment target;

  @UiThread
  public RunSetupFragment_ViewBinding(RunSetupFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds and casts; the quoted text names the field in its error
    // message.
    target.mRunSetupTitle = Utils.findRequiredViewAsType(source, R.id.run_setup_title, "field 'mRunSetupTitle'", TextView.class);
    target.mRunSetupNumber = Utils.findRequiredViewAsType(source, R.id.run_setup_step_number, "field 'mRunSetupNumber'", TextView.class);
    target.mRunSetupStepDescription = Utils.findRequiredViewAsType(source, R.id.run_setup_step_description, "field 'mRunSetupStepDescription'", TextView.class);
    target.mDeterminateProgressBar = Utils.findRequiredViewAsType(source, R.id.run_setup_determinate_progress_bar, "field 'mDeterminateProgressBar'", ProgressBar.class);
    target.mIndeterminateProgressBar = Utils.findRequiredViewAsType(source, R.id.run_setup_indeterminate_progress_bar, "field 'mIndeterminateProgressBar'", ProgressBar.class);
    target.mProgressText = Utils.findRequiredViewAsType(source, R.id.run_setup_progress_text, "field 'mProgressText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunSetupFragment target = this.target;
    // A second unbind throws instead of being ignored.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing the fields lets the views be released while the fragment itself lives on.
    target.mRunSetupTitle = null;
    target.mRunSetupNumber = null;
    target.mRunSetupStepDescription = null;
    target.mDeterminateProgressBar = null;
    target.mIndeterminateProgressBar = null;
    target.mProgressText = null;
  }
}
