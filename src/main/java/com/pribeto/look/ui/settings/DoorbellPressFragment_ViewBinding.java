/*
 * Connects the views of a DoorbellPressFragment's layout to the fragment's fields and releases
 * them again. The constructor looks up ten views by id in the given root view and stores each one,
 * cast to its widget type, in the fragment. unbind later clears those same fields. One binding
 * serves one fragment, and unbind can run only once.
 */
package com.pribeto.look.ui.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribeto.look.R;

public class DoorbellPressFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to tell that it already ran.
   */
  private DoorbellPressFragment target;

  /**
   * Must run on the UI thread with a root view that holds every id below. Each lookup is required,
   * so a missing view or one of another class makes findRequiredViewAsType throw, and the quoted
   * field name goes into that message.
   */
  @UiThread
  public DoorbellPressFragment_ViewBinding(DoorbellPressFragment target, View source) {
    this.target = target;

    target.mDoorbellPressProgressBar = Utils.findRequiredViewAsType(source, R.id.doorbell_press_progress_bar, "field 'mDoorbellPressProgressBar'", ProgressBar.class);
    target.mDoorbellPressMainLayout = Utils.findRequiredViewAsType(source, R.id.doorbell_press_main_layout, "field 'mDoorbellPressMainLayout'", LinearLayout.class);
    target.mDoorbellPressErrorText = Utils.findRequiredViewAsType(source, R.id.doorbell_press_error_text, "field 'mDoorbellPressErrorText'", TextView.class);
    target.mDelayBeforeCaptureSlider = Utils.findRequiredViewAsType(source, R.id.doorbell_press_delay_before_capture_slider, "field 'mDelayBeforeCaptureSlider'", SeekBar.class);
    target.mResetTimeSlider = Utils.findRequiredViewAsType(source, R.id.doorbell_press_reset_time_slider, "field 'mResetTimeSlider'", SeekBar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.doorbell_press_swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mDelayBeforeCapture = Utils.findRequiredViewAsType(source, R.id.doorbell_press_delay_before_capture_text, "field 'mDelayBeforeCapture'", TextView.class);
    target.mResetTime = Utils.findRequiredViewAsType(source, R.id.doorbell_press_reset_time_text, "field 'mResetTime'", TextView.class);
    target.mDoorbellAlertSpinner = Utils.findRequiredViewAsType(source, R.id.doorbell_press_doorbell_alert_spinner, "field 'mDoorbellAlertSpinner'", Spinner.class);
    target.mVolumeSpinner = Utils.findRequiredViewAsType(source, R.id.doorbell_volume_spinner, "field 'mVolumeSpinner'", Spinner.class);
  }

  /**
   * Subclasses that override this must call it, since only this method clears the fragment's view
   * fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    DoorbellPressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so a second unbind hits the check above
    // and throws.
    this.target = null;

    // Nulling each field releases the fragment's references to the view tree.
    target.mDoorbellPressProgressBar = null;
    target.mDoorbellPressMainLayout = null;
    target.mDoorbellPressErrorText = null;
    target.mDelayBeforeCaptureSlider = null;
    target.mResetTimeSlider = null;
    target.mSwipeRefreshLayout = null;
    target.mDelayBeforeCapture = null;
    target.mResetTime = null;
    target.mDoorbellAlertSpinner = null;
    target.mVolumeSpinner = null;
  }
}
