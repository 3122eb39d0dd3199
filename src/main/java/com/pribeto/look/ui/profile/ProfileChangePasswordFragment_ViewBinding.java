/*
 * Connects ProfileChangePasswordFragment to its layout. The constructor looks up six views by id
 * and stores them in the fragment's public fields. It also wires the change-password button to
 * onChangePasswordClick through a debouncing click listener. unbind clears those fields and the
 * button listener, and it may run only once per binding.
 */
package com.pribeto.look.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribeto.look.R;

public class ProfileChangePasswordFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private ProfileChangePasswordFragment target;

  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  private View mChangePasswordButton;

  @UiThread
  public ProfileChangePasswordFragment_ViewBinding(ProfileChangePasswordFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the
    // description string names the field in that error.
    target.mOldPassword = Utils.findRequiredViewAsType(source, R.id.profile_change_password_old_password, "field 'mOldPassword'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.profile_change_password_password, "field 'mPassword'", EditText.class);
    target.mPasswordConfirmation = Utils.findRequiredViewAsType(source, R.id.profile_change_password_password_confirmation, "field 'mPasswordConfirmation'", EditText.class);
    target.mOldPasswordShowPassword = Utils.findRequiredViewAsType(source, R.id.old_password_show_password, "field 'mOldPasswordShowPassword'", CheckBox.class);
    target.mNewPasswordShowPassword = Utils.findRequiredViewAsType(source, R.id.new_password_show_password, "field 'mNewPasswordShowPassword'", CheckBox.class);
    target.mPasswordConfirmationShowPassword = Utils.findRequiredViewAsType(source, R.id.password_confirmation_show_password, "field 'mPasswordConfirmationShowPassword'", CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.profile_change_password_button, "method 'onChangePasswordClick'");
    mChangePasswordButton = view;
    // The debouncing listener drops clicks that come in rapid succession, so one tap does not
    // start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePasswordClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileChangePasswordFragment target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOldPassword = null;
    target.mPassword = null;
    target.mPasswordConfirmation = null;
    target.mOldPasswordShowPassword = null;
    target.mNewPasswordShowPassword = null;
    target.mPasswordConfirmationShowPassword = null;

    // Removing the listener stops the button from keeping a reference to the fragment after
    // unbinding.
    mChangePasswordButton.setOnClickListener(null);
    mChangePasswordButton = null;
  }
}
