/*
 * Binds the views of HelpUsFindItFragment under a root view and attaches debounced click listeners
 * to the network field, the next button and the tutorial link. unbind reverses both. The tutorial
 * link has no field in the fragment, so unbind can reach it only through its saved view. A second
 * unbind throws because target is already null.
 */
package com.pribeto.look.ui.looksetup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribeto.look.R;

public class HelpUsFindItFragment_ViewBinding implements Unbinder {
  private HelpUsFindItFragment target;

  private View view2131624315;

  private View view2131624319;

  private View view2131624318;

  @UiThread
  public HelpUsFindItFragment_ViewBinding(final HelpUsFindItFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.help_us_find_it_network_edit_text, "field 'mNetworkEditText' and method 'onNetworkEditTextClick'");
    target.mNetworkEditText = Utils.castView(view, R.id.help_us_find_it_network_edit_text, "field 'mNetworkEditText'", EditText.class);
    // The three view fields hold the clickable views so that unbind can detach their listeners,
    // each of which captures the fragment.
    view2131624315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNetworkEditTextClick();
      }
    });
    // The network label is bound as a field but gets no listener.
    target.mNetworkTextView = Utils.findRequiredViewAsType(source, R.id.help_us_find_it_network_text_view, "field 'mNetworkTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.help_us_find_it_next, "field 'mNext' and method 'onNextClick'");
    target.mNext = Utils.castView(view, R.id.help_us_find_it_next, "field 'mNext'", Button.class);
    view2131624319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.help_us_find_it_tutorial, "method 'onTutorialClick'");
    view2131624318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTutorialClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpUsFindItFragment target = this.target;
    // Clearing target before the fields makes the next unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // mNext is nulled here, which is why the fragment's background thread checks it for null
    // before enabling the button.
    target.mNetworkEditText = null;
    target.mNetworkTextView = null;
    target.mNext = null;

    // Listeners are cleared before each saved view reference is dropped.
    view2131624315.setOnClickListener(null);
    view2131624315 = null;
    view2131624319.setOnClickListener(null);
    view2131624319 = null;
    view2131624318.setOnClickListener(null);
    view2131624318 = null;
  }
}
