/*
 * Wires a RegistrationFragment's views and click handlers to a given root view, and later undoes
 * that wiring. The constructor looks up each required view under source and assigns it to the
 * fragment's field. It then attaches debounced click listeners to the country field, the next
 * button and the toolbar back view. unbind nulls those fields and detaches the listeners. Binding
 * must happen on the UI thread, and unbind works once per binding: a second call finds target
 * already null and throws.
 */
package com.pribeto.look.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribeto.look.R;

public class RegistrationFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bindings. unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private RegistrationFragment target;

  /**
   * The three clickable views are kept in these fields because the fragment has no field for the
   * next or back views, and unbind needs all three to clear their listeners.
   */
  private View view2131624483;

  private View view2131624490;

  private View view2131624119;

  @UiThread
  public RegistrationFragment_ViewBinding(final RegistrationFragment target, View source) {
    this.target = target;

    View view;
    // Each description string names the field so that a missing view, or one of the wrong type,
    // fails here at bind time with a message saying which one.
    target.mFirstNameEditText = Utils.findRequiredViewAsType(source, R.id.register_first_name_edit_text, "field 'mFirstNameEditText'", EditText.class);
    target.mLastNameEditText = Utils.findRequiredViewAsType(source, R.id.register_last_name_edit_text, "field 'mLastNameEditText'", EditText.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.register_password_edit_text, "field 'mPasswordEditText'", EditText.class);
    target.mPasswordConfirmationEditText = Utils.findRequiredViewAsType(source, R.id.register_password_confirmation_edit_text, "field 'mPasswordConfirmationEditText'", EditText.class);
    target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.register_email_edit_text, "field 'mEmailEditText'", EditText.class);
    target.mPhoneNumberEditText = Utils.findRequiredViewAsType(source, R.id.register_phone_number_edit_text, "field 'mPhoneNumberEditText'", EditText.class);
    target.mCityEditText = Utils.findRequiredViewAsType(source, R.id.register_city_edit_text, "field 'mCityEditText'", EditText.class);
    target.mStateOrProvinceEditText = Utils.findRequiredViewAsType(source, R.id.register_state_or_province_edit_text, "field 'mStateOrProvinceEditText'", EditText.class);
    // The country view is both a field and a click target, so it is fetched once, cast into the
    // field, then given a listener. Its description names both uses.
    view = Utils.findRequiredView(source, R.id.register_country_edit_text, "field 'mCountryEditText' and method 'onCountryEditTextClick'");
    target.mCountryEditText = Utils.castView(view, R.id.register_country_edit_text, "field 'mCountryEditText'", EditText.class);
    view2131624483 = view;
    // The debouncing listener ignores repeat clicks until the current one has been dispatched, so
    // a quick double tap calls onCountryEditTextClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountryEditTextClick();
      }
    });
    target.mTermsOfServiceCheckbox = Utils.findRequiredViewAsType(source, R.id.register_terms_of_service_checkbox, "field 'mTermsOfServiceCheckbox'", CheckBox.class);
    target.mTermsOfServiceText = Utils.findRequiredViewAsType(source, R.id.register_terms_of_service_text, "field 'mTermsOfServiceText'", TextView.class);
    target.mRegisterScrollView = Utils.findRequiredViewAsType(source, R.id.register_scroll_view, "field 'mRegisterScrollView'", ScrollView.class);
    target.mReceiveMarketingCommunicationCheckbox = Utils.findRequiredViewAsType(source, R.id.register_receive_marketing_communication_checkbox, "field 'mReceiveMarketingCommunicationCheckbox'", CheckBox.class);
    target.mShowPassword = Utils.findRequiredViewAsType(source, R.id.register_show_password, "field 'mShowPassword'", CheckBox.class);
    target.mShowPasswordConfirmation = Utils.findRequiredViewAsType(source, R.id.register_show_password_confirmation, "field 'mShowPasswordConfirmation'", CheckBox.class);
    // Only the click of the next button is bound, to onRegistrationClicked; the fragment holds no
    // reference to this view.
    view = Utils.findRequiredView(source, R.id.register_next_button, "method 'onRegistrationClicked'");
    view2131624490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegistrationClicked();
      }
    });
    // The back view must also lie under source, or findRequiredView fails just as it does for the
    // form views.
    view = Utils.findRequiredView(source, R.id.base_toolbar_back, "method 'onBackClick'");
    view2131624119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistrationFragment target = this.target;
    // Reading target into a local and nulling the field first makes a second unbind throw instead
    // of touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the fragment's references to the old view tree, so the fragment no
    // longer holds views that have been unbound.
    target.mFirstNameEditText = null;
    target.mLastNameEditText = null;
    target.mPasswordEditText = null;
    target.mPasswordConfirmationEditText = null;
    target.mEmailEditText = null;
    target.mPhoneNumberEditText = null;
    target.mCityEditText = null;
    target.mStateOrProvinceEditText = null;
    target.mCountryEditText = null;
    target.mTermsOfServiceCheckbox = null;
    target.mTermsOfServiceText = null;
    target.mRegisterScrollView = null;
    target.mReceiveMarketingCommunicationCheckbox = null;
    target.mShowPassword = null;
    target.mShowPasswordConfirmation = null;

    // Each anonymous listener captures the fragment through the final target parameter, so the
    // listeners are cleared before their views are dropped.
    view2131624483.setOnClickListener(null);
    view2131624483 = null;
    view2131624490.setOnClickListener(null);
    view2131624490 = null;
    view2131624119.setOnClickListener(null);
    view2131624119 = null;
  }
}
