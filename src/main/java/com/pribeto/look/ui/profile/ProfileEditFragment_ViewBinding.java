/*
 * Connects a ProfileEditFragment to its inflated layout through ButterKnife. The constructor looks
 * up eleven views by id, stores them in the fragment's fields and attaches debounced click
 * listeners to four views that forward to the fragment's handlers. Those four clickable views are
 * also kept in this binding's own fields so that unbind can detach their listeners. unbind is
 * meant to run once: it nulls the fragment's view fields again, and a second call throws.
 */
package com.pribeto.look.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pribeto.look.R;

public class ProfileEditFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null here is how unbind detects a
   * repeated call.
   */
  private ProfileEditFragment target;

  /**
   * Raw views are kept only so unbind can remove their listeners; each anonymous listener captures
   * target, so a listener left attached keeps the fragment reachable from its view.
   */
  private View countryEditTextView;

  private View saveButtonView;

  private View changePhotoView;

  private View changePasswordView;

  /**
   * Marked to run on the UI thread; source is the root searched for every id, and a missing id or
   * a view of the wrong class throws IllegalStateException quoting the description string, such as
   * "field 'mFirstName'".
   */
  @UiThread
  public ProfileEditFragment_ViewBinding(final ProfileEditFragment target, View source) {
    this.target = target;

    View view;
    target.mFirstName = Utils.findRequiredViewAsType(source, R.id.profile_edit_first_name_edit_text, "field 'mFirstName'", EditText.class);
    target.mLastName = Utils.findRequiredViewAsType(source, R.id.profile_edit_last_name_edit_text, "field 'mLastName'", EditText.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.profile_edit_email_edit_text, "field 'mEmail'", EditText.class);
    target.mCity = Utils.findRequiredViewAsType(source, R.id.profile_edit_city_edit_text, "field 'mCity'", EditText.class);
    target.mStateOrProvince = Utils.findRequiredViewAsType(source, R.id.profile_edit_state_or_province_edit_text, "field 'mStateOrProvince'", EditText.class);
    // The country view is both a field and a click target, so it is found once untyped, cast to
    // EditText for the field, and kept raw for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.profile_edit_country_edit_text, "field 'mCountry' and method 'onCountryEditTextClick'");
    target.mCountry = Utils.castView(view, R.id.profile_edit_country_edit_text, "field 'mCountry'", EditText.class);
    countryEditTextView = view;
    // DebouncingOnClickListener drops a further click that arrives while the current one is being
    // handled, so a double tap calls onCountryEditTextClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountryEditTextClick();
      }
    });
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.profile_edit_phone_edit_text, "field 'mPhone'", EditText.class);
    target.mProfileImage = Utils.findRequiredViewAsType(source, R.id.profile_edit_profile_image, "field 'mProfileImage'", RoundedImageView.class);
    target.mProfileEditProgressBar = Utils.findRequiredViewAsType(source, R.id.profile_edit_progress_bar, "field 'mProfileEditProgressBar'", ProgressBar.class);
    target.mProfileEditScrollView = Utils.findRequiredViewAsType(source, R.id.profile_edit_scroll_view, "field 'mProfileEditScrollView'", ScrollView.class);
    target.mReceivesMarketingCommunicationCheckbox = Utils.findRequiredViewAsType(source, R.id.profile_edit_receive_marketing_communication_checkbox, "field 'mReceivesMarketingCommunicationCheckbox'", CheckBox.class);
    // Save has no fragment field; its description names only the method, and that text is what
    // appears in the error if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.profile_edit_save_button, "method 'onSaveClick'");
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_edit_change_photo, "method 'onAddAPhotoClick'");
    changePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddAPhotoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_edit_change_password, "method 'onAddDeviceClick'");
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddDeviceClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a second unbind fails fast at the check above instead of
    // calling setOnClickListener on views that were already nulled.
    this.target = null;

    target.mFirstName = null;
    target.mLastName = null;
    target.mEmail = null;
    target.mCity = null;
    target.mStateOrProvince = null;
    target.mCountry = null;
    target.mPhone = null;
    target.mProfileImage = null;
    target.mProfileEditProgressBar = null;
    target.mProfileEditScrollView = null;
    target.mReceivesMarketingCommunicationCheckbox = null;

    // Removing each listener breaks the path from views that may still be alive back to the
    // fragment through the captured target.
    countryEditTextView.setOnClickListener(null);
    countryEditTextView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    changePhotoView.setOnClickListener(null);
    changePhotoView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
  }
}
