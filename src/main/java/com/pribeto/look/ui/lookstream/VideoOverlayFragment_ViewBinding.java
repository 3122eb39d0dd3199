/*
 * Connects the done view to VideoOverlayFragment.onDoneClick: the constructor finds the view and
 * attaches a debouncing listener, and unbind detaches it and clears both fields.
 */
package com.pribeto.look.ui.lookstream;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribeto.look.R;

public class VideoOverlayFragment_ViewBinding implements Unbinder {
  private VideoOverlayFragment target;

  private View doneView;

  @UiThread
  public VideoOverlayFragment_ViewBinding(final VideoOverlayFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the layout lacks this view, naming onDoneClick in the
    // message.
    view = Utils.findRequiredView(source, R.id.overlay_look_stream_video_done, "method 'onDoneClick'");
    doneView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listener captures the target parameter, so removing it is what frees the fragment from
    // the view.
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
