/*
 * Binds a ProfileFragment's views with ButterKnife. The constructor finds eleven views in the
 * given root by id, assigns them to the fragment's fields, and gives the add-device and
 * edit-profile views debounced click listeners that call the fragment's handlers. Those two views
 * are also kept here so unbind can later detach their listeners and null every bound field, after
 * which a further unbind throws.
 */
package com.pribeto.look.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pribeto.commonui.custom.YaleAutoResizeTextView;
import com.pribeto.look.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; unbind uses a null here to reject a second
   * call.
   */
  private ProfileFragment target;

  /**
   * Held only to remove the listeners in unbind, since the listeners capture target and would
   * otherwise keep the fragment reachable from these views.
   */
  private View addDeviceView;

  private View editProfileView;

  /**
   * Marked to run on the UI thread; any id not found under source, or found with the wrong class,
   * throws IllegalStateException naming the field or method from its description text.
   */
  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    target.mProfileDeviceListRecyclerView = Utils.findRequiredViewAsType(source, R.id.profile_device_list_recycler_view, "field 'mProfileDeviceListRecyclerView'", RecyclerView.class);
    target.mProfileNoDevicesTextView = Utils.findRequiredViewAsType(source, R.id.profile_fragment_no_devices_text, "field 'mProfileNoDevicesTextView'", TextView.class);
    target.mDevicesProgressBar = Utils.findRequiredViewAsType(source, R.id.profile_fragment_devices_progress_bar, "field 'mDevicesProgressBar'", ProgressBar.class);
    target.mProfileInfoContainer = Utils.findRequiredViewAsType(source, R.id.profile_fragment_profile_info_container, "field 'mProfileInfoContainer'", LinearLayout.class);
    target.mProfileInfoProgressBar = Utils.findRequiredViewAsType(source, R.id.profile_fragment_profile_info_progress_bar, "field 'mProfileInfoProgressBar'", ProgressBar.class);
    target.mOfflineModeBanner = Utils.findRequiredViewAsType(source, R.id.offline_text_banner, "field 'mOfflineModeBanner'", TextView.class);
    // The add-device view serves as a field and a click target, so it is found untyped once, cast
    // to YaleAutoResizeTextView for the field, and kept raw for the listener.
    view = Utils.findRequiredView(source, R.id.profile_add_device, "field 'mAddDevice' and method 'onAddDeviceClick'");
    target.mAddDevice = Utils.castView(view, R.id.profile_add_device, "field 'mAddDevice'", YaleAutoResizeTextView.class);
    addDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddDeviceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_edit, "field 'mEditProfile' and method 'onProfileEditClick'");
    target.mEditProfile = Utils.castView(view, R.id.profile_edit, "field 'mEditProfile'", YaleAutoResizeTextView.class);
    editProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileEditClick();
      }
    });
    // These three views are fields only and get no listener, so unbind only has to null them.
    target.mName = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'mName'", TextView.class);
    target.mProfileDetails = Utils.findRequiredViewAsType(source, R.id.profile_details, "field 'mProfileDetails'", TextView.class);
    target.mProfileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'mProfileImage'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that calling unbind twice fails at the check above instead of calling
    // setOnClickListener on views already set to null.
    this.target = null;

    target.mProfileDeviceListRecyclerView = null;
    target.mProfileNoDevicesTextView = null;
    target.mDevicesProgressBar = null;
    target.mProfileInfoContainer = null;
    target.mProfileInfoProgressBar = null;
    target.mOfflineModeBanner = null;
    target.mAddDevice = null;
    target.mEditProfile = null;
    target.mName = null;
    target.mProfileDetails = null;
    target.mProfileImage = null;

    // Detaching the listeners drops each captured reference to the fragment before the raw views
    // are released.
    addDeviceView.setOnClickListener(null);
    addDeviceView = null;
    editProfileView.setOnClickListener(null);
    editProfileView = null;
  }
}
