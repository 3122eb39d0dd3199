/*
 * Connects LoginFragment to its layout through ButterKnife. The constructor finds four input views
 * in the source view and writes them into the fragment's fields. It then finds four clickable
 * views and attaches listeners that call the fragment's login, registration, forgot-password and
 * resend-confirmation handlers. Those clickable views are kept in fields so unbind can later
 * detach their listeners. unbind clears both the fragment's fields and these references, and it
 * may run only once.
 */
package com.pribeto.look.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribeto.look.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared, so a second
   * unbind throws.
   */
  private LoginFragment target;

  /**
   * These four number-named fields hold the login, register, forgot-password and
   * resend-confirmation views, in that order, only so unbind can remove their listeners.
   */
  private View view2131624327;

  private View view2131624329;

  private View view2131624330;

  private View view2131624331;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // The lookup fails with an error naming the field if the view is absent or not of the given
    // class; the description string exists for that message.
    target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.login_fragment_email_edit_text, "field 'mEmailEditText'", EditText.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.login_fragment_password_edit_text, "field 'mPasswordEditText'", EditText.class);
    target.mShowPassword = Utils.findRequiredViewAsType(source, R.id.login_show_password, "field 'mShowPassword'", CheckBox.class);
    target.mRememberMeCheckBox = Utils.findRequiredViewAsType(source, R.id.login_fragment_remember_me, "field 'mRememberMeCheckBox'", CheckBox.class);
    // One local variable is reused for every clickable lookup, so each result is copied into its
    // field before the next reassignment.
    view = Utils.findRequiredView(source, R.id.login_button, "method 'onLoginClicked'");
    view2131624327 = view;
    // The debouncing listener drops clicks that arrive right after one it just handled, so a quick
    // double tap reaches onLoginClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_fragment_register_button, "method 'onRegistrationClicked'");
    view2131624329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegistrationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_fragment_forgot_password, "method 'onForgotPasswordClick'");
    view2131624330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPasswordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_fragment_resend_confirmation, "method 'onResendConfirmationClick'");
    view2131624331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResendConfirmationClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // Because target is cleared first, a repeated call stops at this check instead of nulling the
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailEditText = null;
    target.mPasswordEditText = null;
    target.mShowPassword = null;
    target.mRememberMeCheckBox = null;

    // Each listener is removed before its view reference is dropped, because the anonymous
    // listeners capture the fragment and would otherwise keep it reachable from the views.
    view2131624327.setOnClickListener(null);
    view2131624327 = null;
    view2131624329.setOnClickListener(null);
    view2131624329 = null;
    view2131624330.setOnClickListener(null);
    view2131624330 = null;
    view2131624331.setOnClickListener(null);
    view2131624331 = null;
  }
}
