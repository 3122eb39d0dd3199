/*
 * Links the thirteen view fields of MotionFragment to views found by id under a root view, and
 * sets them back to null on unbind. The constructor does all the lookups at once. unbind clears
 * the fields and may be called only once per binding.
 */
package com.pribeto.look.ui.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribeto.look.R;

public class MotionFragment_ViewBinding implements Unbinder {
  private MotionFragment target;

  /**
   * Must run on the UI thread, since it reads the view hierarchy.
   */
  @UiThread
  public MotionFragment_ViewBinding(MotionFragment target, View source) {
    this.target = target;

    // Each lookup fails immediately if its id is missing or its view has a different type; the
    // quoted field name goes into that error message.
    target.mMotionProgressBar = Utils.findRequiredViewAsType(source, R.id.motion_progress_bar, "field 'mMotionProgressBar'", ProgressBar.class);
    target.mMotionErrorText = Utils.findRequiredViewAsType(source, R.id.motion_error_text, "field 'mMotionErrorText'", TextView.class);
    target.mMotionMainLayout = Utils.findRequiredViewAsType(source, R.id.motion_main_layout, "field 'mMotionMainLayout'", LinearLayout.class);
    target.mSensitivitySlider = Utils.findRequiredViewAsType(source, R.id.motion_sensitivity_slider, "field 'mSensitivitySlider'", SeekBar.class);
    target.mDelayBeforeCaptureSlider = Utils.findRequiredViewAsType(source, R.id.motion_delay_before_capture_slider, "field 'mDelayBeforeCaptureSlider'", SeekBar.class);
    target.mResetTimeSlider = Utils.findRequiredViewAsType(source, R.id.motion_reset_time_slider, "field 'mResetTimeSlider'", SeekBar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.motion_swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mSensitivity = Utils.findRequiredViewAsType(source, R.id.motion_sensitivity, "field 'mSensitivity'", LinearLayout.class);
    target.mDelayBeforeCapture = Utils.findRequiredViewAsType(source, R.id.motion_delay_before_capture, "field 'mDelayBeforeCapture'", LinearLayout.class);
    target.mResetTime = Utils.findRequiredViewAsType(source, R.id.motion_reset_time, "field 'mResetTime'", LinearLayout.class);
    target.mMotionSensitivityText = Utils.findRequiredViewAsType(source, R.id.motion_sensitivity_text, "field 'mMotionSensitivityText'", TextView.class);
    target.mMotionDelayBeforeCaptureText = Utils.findRequiredViewAsType(source, R.id.motion_delay_before_capture_text, "field 'mMotionDelayBeforeCaptureText'", TextView.class);
    target.mMotionResetTimeText = Utils.findRequiredViewAsType(source, R.id.motion_reset_time_text, "field 'mMotionResetTimeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MotionFragment target = this.target;
    // A second unbind throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so this binding no longer holds the
    // fragment.
    this.target = null;

    // After this, any use of these fields in MotionFragment, for example in a late network
    // callback, sees null.
    target.mMotionProgressBar = null;
    target.mMotionErrorText = null;
    target.mMotionMainLayout = null;
    target.mSensitivitySlider = null;
    target.mDelayBeforeCaptureSlider = null;
    target.mResetTimeSlider = null;
    target.mSwipeRefreshLayout = null;
    target.mSensitivity = null;
    target.mDelayBeforeCapture = null;
    target.mResetTime = null;
    target.mMotionSensitivityText = null;
    target.mMotionDelayBeforeCaptureText = null;
    target.mMotionResetTimeText = null;
  }
}
