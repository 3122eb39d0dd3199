/*
 * Binding for SettingsActivity: the constructor finds the add user view and sends its debounced
 * clicks to onAddUserClick. unbind detaches the listener and clears both references, so a second
 * unbind throws.
 */
package com.pribeto.look.ui.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribeto.look.R;

/**
 * Wires the toolbar's add user button to SettingsActivity's click method, and detaches it on
 * unbind.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  private View view2131624120;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Uses the window's decor view as the search root, so an id anywhere in the activity's window,
    // toolbar included, is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.settings_add_user, "method 'onAddUserClick'");
    view2131624120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddUserClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener stops a click that arrives after unbind from reaching the activity.
    view2131624120.setOnClickListener(null);
    view2131624120 = null;
  }
}
