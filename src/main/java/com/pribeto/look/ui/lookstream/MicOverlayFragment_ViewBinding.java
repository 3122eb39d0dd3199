/*
 * Connects the mic view to MicOverlayFragment.onNextClick: the constructor looks up the view and
 * attaches a debouncing listener, and unbind detaches it.
 */
package com.pribeto.look.ui.lookstream;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribeto.look.R;

public class MicOverlayFragment_ViewBinding implements Unbinder {
  private MicOverlayFragment target;

  private View micView;

  @UiThread
  public MicOverlayFragment_ViewBinding(final MicOverlayFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the layout lacks this view, naming onNextClick in the
    // message.
    view = Utils.findRequiredView(source, R.id.overlay_look_stream_mic, "method 'onNextClick'");
    micView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listener holds the constructor's target parameter, so clearing the field alone would not
    // release the fragment; removing the listener does.
    micView.setOnClickListener(null);
    micView = null;
  }
}
