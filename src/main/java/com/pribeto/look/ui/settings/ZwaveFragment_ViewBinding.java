/*
 * Wires the reset and unregister views of a ZwaveFragment, found by id under a root view, to the
 * fragment's onResetClick and onUnregisterClick, and unbind removes those listeners again.
 */
package com.pribeto.look.ui.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribeto.look.R;

public class ZwaveFragment_ViewBinding implements Unbinder {
  private ZwaveFragment target;

  /**
   * Both views are kept so that unbind can detach their click listeners.
   */
  private View view2131624554;

  private View view2131624555;

  @UiThread
  public ZwaveFragment_ViewBinding(final ZwaveFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing under source; the quoted method name goes into
    // that error message.
    view = Utils.findRequiredView(source, R.id.zwave_fragment_reset, "method 'onResetClick'");
    view2131624554 = view;
    // DebouncingOnClickListener passes on only the first of several clicks arriving in quick
    // succession, so a rapid double tap sends one command.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.zwave_fragment_unregister, "method 'onUnregisterClick'");
    view2131624555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnregisterClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a repeat unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops later clicks from reaching the unbound fragment.
    view2131624554.setOnClickListener(null);
    view2131624554 = null;
    view2131624555.setOnClickListener(null);
    view2131624555 = null;
  }
}
