/*
 * Connects the hold-to-talk overlay view to onNextClick through a debouncing click listener. The
 * view is kept in a field so that unbind can remove the listener later.
 */
package com.pribeto.look.ui.lookstream;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribeto.look.R;

public class HoldToTalkOverlayFragment_ViewBinding implements Unbinder {
  private HoldToTalkOverlayFragment target;

  private View view2131624606;

  @UiThread
  public HoldToTalkOverlayFragment_ViewBinding(final HoldToTalkOverlayFragment target,
      View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the layout, and the error names the bound
    // method.
    View view = Utils.findRequiredView(source, R.id.overlay_look_stream_hold_to_talk, "method 'onNextClick'");
    view2131624606 = view;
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
    // A second unbind throws; setting target to null marks the binding as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131624606.setOnClickListener(null);
    view2131624606 = null;
  }
}
