/*
 * Binds SetupDoneFragment's two result text views and connects the Done button's click to
 * onDoneClick. It keeps the button view so unbind can remove that listener. unbind clears the
 * fragment's view fields and the listener, and throws if called a second time.
 */
package com.pribeto.look.ui.looksetup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribeto.look.R;

public class SetupDoneFragment_ViewBinding implements Unbinder {
  private SetupDoneFragment target;

  /**
   * The fragment has no field for this button, so this reference is the only way unbind can reach
   * it.
   */
  private View mDoneView;

  @UiThread
  public SetupDoneFragment_ViewBinding(final SetupDoneFragment target, View source) {
    this.target = target;

    View view;
    target.mRunSetupResult = Utils.findRequiredViewAsType(source, R.id.run_setup_result, "field 'mRunSetupResult'", TextView.class);
    target.mRunSetupFailureReason = Utils.findRequiredViewAsType(source, R.id.run_setup_failure_reason, "field 'mRunSetupFailureReason'", TextView.class);
    // Required even without a field: a layout missing run_setup_done throws here and names
    // onDoneClick in the message.
    view = Utils.findRequiredView(source, R.id.run_setup_done, "method 'onDoneClick'");
    mDoneView = view;
    // Debounced, so a double tap cannot start the next activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetupDoneFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRunSetupResult = null;
    target.mRunSetupFailureReason = null;

    mDoneView.setOnClickListener(null);
    mDoneView = null;
  }
}
