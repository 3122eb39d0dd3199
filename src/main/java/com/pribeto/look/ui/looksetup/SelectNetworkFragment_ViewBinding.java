/*
 * Binds SelectNetworkFragment's views from its inflated layout and connects its two click
 * handlers. The constructor looks up each required view by id, casts it to the field's type, and
 * attaches debouncing click listeners to the network field and the Next button. It keeps
 * references to those two views so unbind can detach the listeners. unbind nulls the fragment's
 * view fields and must be called only once.
 */
package com.pribeto.look.ui.looksetup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribeto.look.R;

public class SelectNetworkFragment_ViewBinding implements Unbinder {
  private SelectNetworkFragment target;

  /**
   * Kept only so unbind can remove this view's click listener after the fragment's field has been
   * cleared.
   */
  private View mNetworkEditTextView;

  private View mNextButtonView;

  @UiThread
  public SelectNetworkFragment_ViewBinding(final SelectNetworkFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.select_network_edit_text, "field 'mNetwork' and method 'onNetworkEditTextClick'");
    target.mNetwork = Utils.castView(view, R.id.select_network_edit_text, "field 'mNetwork'", EditText.class);
    mNetworkEditTextView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap opens the Wi-Fi picker only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNetworkEditTextClick();
      }
    });
    target.mNetworkPassword = Utils.findRequiredViewAsType(source, R.id.select_network_password_edit_text, "field 'mNetworkPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.select_network_next_button, "field 'mNext' and method 'onNextClick'");
    target.mNext = Utils.castView(view, R.id.select_network_next_button, "field 'mNext'", Button.class);
    mNextButtonView = view;
    // Same debouncing for Next, so a double tap does not run validation and the fragment
    // transition twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    target.mSelectedNetworkTextView = Utils.findRequiredViewAsType(source, R.id.selected_network_text_view, "field 'mSelectedNetworkTextView'", TextView.class);
    // Only the views are bound here; the fragment sets the checkbox's listener itself in
    // onViewCreated.
    target.mShowPassword = Utils.findRequiredViewAsType(source, R.id.select_network_show_password, "field 'mShowPassword'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectNetworkFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNetwork = null;
    target.mNetworkPassword = null;
    target.mNext = null;
    target.mSelectedNetworkTextView = null;
    target.mShowPassword = null;

    // Listeners are removed so the views no longer reference the fragment through these listeners.
    mNetworkEditTextView.setOnClickListener(null);
    mNetworkEditTextView = null;
    mNextButtonView.setOnClickListener(null);
    mNextButtonView = null;
  }
}
