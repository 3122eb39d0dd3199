/*
 * Connects the shutter view to ShutterOverlayFragment.onNextClick: the constructor finds it and
 * installs a debouncing listener, and unbind removes the listener and clears both fields.
 */
package com.pribeto.look.ui.lookstream;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribeto.look.R;

public class ShutterOverlayFragment_ViewBinding implements Unbinder {
  private ShutterOverlayFragment target;

  private View shutterView;

  @UiThread
  public ShutterOverlayFragment_ViewBinding(final ShutterOverlayFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.overlay_look_stream_shutter, "method 'onNextClick'");
    shutterView = view;
    // ButterKnife's debouncing listener ignores clicks until a posted task re-enables it, so a
    // quick double tap usually calls onNextClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    shutterView.setOnClickListener(null);
    shutterView = null;
  }
}
