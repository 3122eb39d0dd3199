/*
 * Uses Butter Knife to bind NetworkFragment's view fields to views found by id in a layout, and
 * wires two click handlers. The constructor looks up each required view and throws, naming the
 * field, if an id is missing or has the wrong type. unbind reverses all of this: it nulls every
 * bound field and detaches both listeners. It may succeed only once per binding.
 */
package com.pribeto.look.ui.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribeto.look.R;

public class NetworkFragment_ViewBinding implements Unbinder {
  private NetworkFragment target;

  /**
   * The two clickable views are kept here so unbind can detach their listeners after the
   * fragment's own fields are cleared.
   */
  private View networkEditTextView;

  private View saveNetworkView;

  @UiThread
  public NetworkFragment_ViewBinding(final NetworkFragment target, View source) {
    this.target = target;

    target.mNetworkProgressBar = Utils.findRequiredViewAsType(source, R.id.network_progress_bar, "field 'mNetworkProgressBar'", ProgressBar.class);
    target.mNetworkMainLayout = Utils.findRequiredViewAsType(source, R.id.network_main_layout, "field 'mNetworkMainLayout'", LinearLayout.class);
    target.mNetworkErrorText = Utils.findRequiredViewAsType(source, R.id.network_error_text, "field 'mNetworkErrorText'", TextView.class);
    // The view is found and then cast in two steps because it backs both a field and a click
    // method. The description string names both, so a lookup failure reports both uses.
    View view = Utils.findRequiredView(source, R.id.network_edit_text, "field 'mNetworkEditText' and method 'onNetworkEditTextClick'");
    target.mNetworkEditText = Utils.castView(view, R.id.network_edit_text, "field 'mNetworkEditText'", EditText.class);
    networkEditTextView = view;
    // The debouncing listener ignores a repeat click that arrives before the current one has been
    // handled, so a quick double tap calls onNetworkEditTextClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNetworkEditTextClick();
      }
    });
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.network_password_edit_text, "field 'mPasswordEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.save_network, "field 'mSaveNetwork' and method 'onSaveNetworkClick'");
    target.mSaveNetwork = Utils.castView(view, R.id.save_network, "field 'mSaveNetwork'", Button.class);
    saveNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveNetworkClick();
      }
    });
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.network_swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mSelectedNetworkTextView = Utils.findRequiredViewAsType(source, R.id.selected_network_text_view, "field 'mSelectedNetworkTextView'", TextView.class);
    target.mShowPassword = Utils.findRequiredViewAsType(source, R.id.network_show_password, "field 'mShowPassword'", CheckBox.class);
    target.mConfiguredNetwork = Utils.findRequiredViewAsType(source, R.id.configured_network_text_view, "field 'mConfiguredNetwork'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetworkFragment target = this.target;
    // A second call throws here. The target is cleared first, so the binding stops referencing the
    // fragment even while the fields below are being nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNetworkProgressBar = null;
    target.mNetworkMainLayout = null;
    target.mNetworkErrorText = null;
    target.mNetworkEditText = null;
    target.mPasswordEditText = null;
    target.mSaveNetwork = null;
    target.mSwipeRefreshLayout = null;
    target.mSelectedNetworkTextView = null;
    target.mShowPassword = null;
    target.mConfiguredNetwork = null;

    // Each anonymous listener captures the fragment. Removing them keeps the views from holding
    // the fragment reachable after unbinding.
    networkEditTextView.setOnClickListener(null);
    networkEditTextView = null;
    saveNetworkView.setOnClickListener(null);
    saveNetworkView = null;
  }
}
