/*
 * Binds GeneralFragment's view fields to views found under a layout root, and wires clicks on the
 * photo and video icons. The constructor looks up each id under source, checks its type and stores
 * it in the fragment. The two icons also get listeners that call onPhotoClick and onVideoClick,
 * and they are kept here so unbind can detach those listeners. unbind nulls every field the
 * constructor set and clears target, so it works once; a second call throws IllegalStateException.
 */
package com.pribeto.look.ui.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribeto.look.R;

public class GeneralFragment_ViewBinding implements Unbinder {
  private GeneralFragment target;

  /**
   * Same view as target.mPhoto, but kept untyped here only so unbind can remove its click
   * listener.
   */
  private View mPhotoIconView;

  private View mVideoIconView;

  /**
   * The required lookups throw when an id is absent or its view is of another type, using the
   * quoted field or method description in the message.
   */
  @UiThread
  public GeneralFragment_ViewBinding(final GeneralFragment target, View source) {
    this.target = target;

    View view;
    target.mGeneralProgressBar = Utils.findRequiredViewAsType(source, R.id.general_progress_bar, "field 'mGeneralProgressBar'", ProgressBar.class);
    target.mGeneralMainLayout = Utils.findRequiredViewAsType(source, R.id.general_main_layout, "field 'mGeneralMainLayout'", LinearLayout.class);
    target.mGeneralErrorText = Utils.findRequiredViewAsType(source, R.id.general_error_text, "field 'mGeneralErrorText'", TextView.class);
    // Looked up once and then cast, instead of using findRequiredViewAsType, because the raw view
    // is needed both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.general_photo_icon, "field 'mPhoto' and method 'onPhotoClick'");
    target.mPhoto = Utils.castView(view, R.id.general_photo_icon, "field 'mPhoto'", ImageView.class);
    mPhotoIconView = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap calls onPhotoClick once. The anonymous class also captures target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.general_video_icon, "field 'mVideo' and method 'onVideoClick'");
    target.mVideo = Utils.castView(view, R.id.general_video_icon, "field 'mVideo'", ImageView.class);
    mVideoIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoClick();
      }
    });
    target.mBatteryNoticeTextView = Utils.findRequiredViewAsType(source, R.id.general_video_battery_notice, "field 'mBatteryNoticeTextView'", TextView.class);
    target.mRecordingLength = Utils.findRequiredViewAsType(source, R.id.general_recording_length, "field 'mRecordingLength'", LinearLayout.class);
    target.mRecordingLengthText = Utils.findRequiredViewAsType(source, R.id.general_recording_length_text, "field 'mRecordingLengthText'", TextView.class);
    target.mRecordingLengthSpinner = Utils.findRequiredViewAsType(source, R.id.general_recording_length_spinner, "field 'mRecordingLengthSpinner'", Spinner.class);
    target.mNightVisionSwitch = Utils.findRequiredViewAsType(source, R.id.general_night_vision_switch, "field 'mNightVisionSwitch'", SwitchCompat.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.general_swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local and nulls the field before clearing anything, so the null check
    // above rejects any second call.
    GeneralFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGeneralProgressBar = null;
    target.mGeneralMainLayout = null;
    target.mGeneralErrorText = null;
    target.mPhoto = null;
    target.mVideo = null;
    target.mBatteryNoticeTextView = null;
    target.mRecordingLength = null;
    target.mRecordingLengthText = null;
    target.mRecordingLengthSpinner = null;
    target.mNightVisionSwitch = null;
    target.mSwipeRefreshLayout = null;

    // Detaching the listeners matters because each anonymous listener holds a reference to the
    // fragment through the captured target.
    mPhotoIconView.setOnClickListener(null);
    mPhotoIconView = null;
    mVideoIconView.setOnClickListener(null);
    mVideoIconView = null;
  }
}
