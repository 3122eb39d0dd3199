/*
 * Connects AddUserFragment to its inflated layout: the constructor looks up four views by id,
 * casts them into the fragment's fields, and attaches a click listener to the add-user button that
 * calls onAddUserClick. unbind reverses this, nulling the fields and detaching the listener, and
 * may be called only once.
 */
package com.pribeto.look.ui.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribeto.look.R;

public class AddUserFragment_ViewBinding implements Unbinder {
  private AddUserFragment target;

  private View addUserButton;

  @UiThread
  public AddUserFragment_ViewBinding(final AddUserFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or has the wrong type; the
    // description string names the field in that error.
    target.mAddUserEmail = Utils.findRequiredViewAsType(source, R.id.add_user_email, "field 'mAddUserEmail'", EditText.class);
    target.mAddUsersMainLayout = Utils.findRequiredViewAsType(source, R.id.add_user_main_layout, "field 'mAddUsersMainLayout'", LinearLayout.class);
    target.mAddUsersErrorText = Utils.findRequiredViewAsType(source, R.id.add_user_error_text, "field 'mAddUsersErrorText'", TextView.class);
    target.mAddUserMakeAdminCheckbox = Utils.findRequiredViewAsType(source, R.id.add_user_make_admin_checkbox, "field 'mAddUserMakeAdminCheckbox'", CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.add_user_button, "method 'onAddUserClick'");
    addUserButton = view;
    // The debouncing listener ignores rapid repeat clicks, which limits duplicate invites from a
    // double tap.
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
    AddUserFragment target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddUserEmail = null;
    target.mAddUsersMainLayout = null;
    target.mAddUsersErrorText = null;
    target.mAddUserMakeAdminCheckbox = null;

    // Detaching the listener stops the button from calling into a fragment whose views have been
    // cleared.
    addUserButton.setOnClickListener(null);
    addUserButton = null;
  }
}
