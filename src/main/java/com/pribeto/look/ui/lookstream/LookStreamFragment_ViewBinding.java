/*
 * Binds LookStreamFragment's views from the inflated layout. Mic, video, shutter and shutter icon
 * are stored in fields and given click handlers; hold-to-talk is stored only; the back button gets
 * a handler but no field. Each clickable view is also kept here, so unbind can remove its
 * listener. unbind clears the fragment's fields and listeners and may run only once per binding.
 */
package com.pribeto.look.ui.lookstream;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribeto.look.R;

public class LookStreamFragment_ViewBinding implements Unbinder {
  private LookStreamFragment target;

  private View view2131624349;

  private View view2131624350;

  private View view2131624344;

  private View view2131624345;

  private View view2131624348;

  @UiThread
  public LookStreamFragment_ViewBinding(final LookStreamFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent and castView throws when the view is not of
    // the declared type; both errors quote the field and method names.
    view = Utils.findRequiredView(source, R.id.look_stream_mic, "field 'mMic' and method 'onMicClick'");
    target.mMic = Utils.castView(view, R.id.look_stream_mic, "field 'mMic'", ImageView.class);
    view2131624349 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a quick double tap calls onMicClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMicClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.look_stream_video, "field 'mVideo' and method 'onVideoClicked'");
    target.mVideo = Utils.castView(view, R.id.look_stream_video, "field 'mVideo'", ImageView.class);
    view2131624350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoClicked();
      }
    });
    // Hold-to-talk is looked up and cast in one step and gets no click handler here.
    target.mHoldToTalk = Utils.findRequiredViewAsType(source, R.id.look_stream_hold_to_talk, "field 'mHoldToTalk'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.look_stream_shutter, "field 'mShutter' and method 'onShutterClick'");
    target.mShutter = Utils.castView(view, R.id.look_stream_shutter, "field 'mShutter'", LinearLayout.class);
    view2131624344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShutterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.look_stream_shutter_icon, "field 'mShutterIcon' and method 'onShutterIconClick'");
    target.mShutterIcon = Utils.castView(view, R.id.look_stream_shutter_icon, "field 'mShutterIcon'", Button.class);
    view2131624345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShutterIconClick();
      }
    });
    // The back button has no field on the fragment; only its view is kept, so its listener can be
    // removed on unbind.
    view = Utils.findRequiredView(source, R.id.look_stream_back_button, "method 'onBackClick'");
    view2131624348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the guard can detect a
    // second unbind while its view fields can still be set to null.
    LookStreamFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMic = null;
    target.mVideo = null;
    target.mHoldToTalk = null;
    target.mShutter = null;
    target.mShutterIcon = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous listeners after unbind.
    view2131624349.setOnClickListener(null);
    view2131624349 = null;
    view2131624350.setOnClickListener(null);
    view2131624350 = null;
    view2131624344.setOnClickListener(null);
    view2131624344 = null;
    view2131624345.setOnClickListener(null);
    view2131624345 = null;
    view2131624348.setOnClickListener(null);
    view2131624348 = null;
  }
}
