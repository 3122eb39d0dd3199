/*
 * Connects a CameraFragment to its inflated layout. The constructor looks up each required view
 * under source by id and casts it into the matching target field. It also wires the day and night
 * mode views to the fragment's click handlers. It keeps the target and those two clickable views
 * so that unbind can later null every bound field and detach both listeners. unbind may run only
 * once per binding.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribeto.look.R;

public class CameraFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value here means the binding has already
   * been released.
   */
  private CameraFragment target;

  /**
   * Holds the day-mode view only so that unbind can remove its click listener.
   */
  private View view2131624235;

  /**
   * Holds the night-mode view for the same reason as the day-mode view above.
   */
  private View view2131624236;

  @UiThread
  public CameraFragment_ViewBinding(final CameraFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is missing or the view has the wrong type,
    // and uses the quoted field description in the message. Removing one of these ids from the
    // layout therefore breaks binding at once instead of leaving a null field.
    target.mCameraProgressBar = Utils.findRequiredViewAsType(source, R.id.camera_progress_bar, "field 'mCameraProgressBar'", ProgressBar.class);
    target.mCameraMainLayout = Utils.findRequiredViewAsType(source, R.id.camera_main_layout, "field 'mCameraMainLayout'", LinearLayout.class);
    target.mCameraErrorText = Utils.findRequiredViewAsType(source, R.id.camera_error_text, "field 'mCameraErrorText'", TextView.class);
    target.mBrightnessSlider = Utils.findRequiredViewAsType(source, R.id.camera_brightness_slider, "field 'mBrightnessSlider'", SeekBar.class);
    target.mContrastSlider = Utils.findRequiredViewAsType(source, R.id.camera_contrast_slider, "field 'mContrastSlider'", SeekBar.class);
    target.mSaturationSlider = Utils.findRequiredViewAsType(source, R.id.camera_saturation_slider, "field 'mSaturationSlider'", SeekBar.class);
    // Looked up as a plain View first, so the same reference serves both the cast into the field
    // and the listener registration.
    view = Utils.findRequiredView(source, R.id.camera_mode_day, "field 'mModeDay' and method 'onDisplayModeDayClick'");
    target.mModeDay = Utils.castView(view, R.id.camera_mode_day, "field 'mModeDay'", TextView.class);
    view2131624235 = view;
    // The debouncing listener filters rapid repeated clicks before calling doClick, which forwards
    // to the fragment's handler. The clicked view argument is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDisplayModeDayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_mode_night, "field 'mModeNight' and method 'onDisplayModeNightClick'");
    target.mModeNight = Utils.castView(view, R.id.camera_mode_night, "field 'mModeNight'", TextView.class);
    view2131624236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDisplayModeNightClick();
      }
    });
    target.mBrightnessText = Utils.findRequiredViewAsType(source, R.id.camera_brightness_prompt, "field 'mBrightnessText'", TextView.class);
    target.mContrastText = Utils.findRequiredViewAsType(source, R.id.camera_contrast_prompt, "field 'mContrastText'", TextView.class);
    target.mSaturationText = Utils.findRequiredViewAsType(source, R.id.camera_saturation_prompt, "field 'mSaturationText'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.camera_swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraFragment target = this.target;
    // A second call to unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first so the binding counts as released. The remaining field resets go
    // through the local copy.
    this.target = null;

    target.mCameraProgressBar = null;
    target.mCameraMainLayout = null;
    target.mCameraErrorText = null;
    target.mBrightnessSlider = null;
    target.mContrastSlider = null;
    target.mSaturationSlider = null;
    target.mModeDay = null;
    target.mModeNight = null;
    target.mBrightnessText = null;
    target.mContrastText = null;
    target.mSaturationText = null;
    target.mSwipeRefreshLayout = null;

    // Removing the listeners drops the fragment reference that the anonymous listeners captured;
    // otherwise these views would keep the fragment reachable.
    view2131624235.setOnClickListener(null);
    view2131624235 = null;
    view2131624236.setOnClickListener(null);
    view2131624236 = null;
  }
}
