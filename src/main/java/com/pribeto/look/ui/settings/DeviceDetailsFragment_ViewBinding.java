/*
 * Looks up each view of the device details layout in the given root view and stores it in the
 * matching field of the DeviceDetailsFragment, then clears those fields again on unbind. The
 * constructor must run once the layout exists in source. Unbind may run only once per binding,
 * because a second call throws.
 */
package com.pribeto.look.ui.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribeto.look.R;

public class DeviceDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the fragment; the first unbind sets it to null, which marks the
   * binding as cleared.
   */
  private DeviceDetailsFragment target;

  /**
   * Each lookup uses findRequiredViewAsType, which fails when source lacks the id or the view has
   * another type, and names the field in its message. A layout missing any of these eleven ids
   * therefore cannot be bound.
   */
  @UiThread
  public DeviceDetailsFragment_ViewBinding(DeviceDetailsFragment target, View source) {
    this.target = target;

    target.mDeviceDetailsProgressBar = Utils.findRequiredViewAsType(source, R.id.device_details_progress_bar, "field 'mDeviceDetailsProgressBar'", ProgressBar.class);
    target.mDeviceDetailsMainLayout = Utils.findRequiredViewAsType(source, R.id.device_details_main_layout, "field 'mDeviceDetailsMainLayout'", LinearLayout.class);
    target.mDeviceDetailsErrorText = Utils.findRequiredViewAsType(source, R.id.device_details_error_text, "field 'mDeviceDetailsErrorText'", TextView.class);
    target.mBatteryLevelText = Utils.findRequiredViewAsType(source, R.id.device_details_battery_text, "field 'mBatteryLevelText'", TextView.class);
    target.mSDStorageFreeText = Utils.findRequiredViewAsType(source, R.id.device_details_storage_free_text, "field 'mSDStorageFreeText'", TextView.class);
    target.mSDStorageUsedText = Utils.findRequiredViewAsType(source, R.id.device_details_storage_used_text, "field 'mSDStorageUsedText'", TextView.class);
    target.mDIDText = Utils.findRequiredViewAsType(source, R.id.device_details_did_text, "field 'mDIDText'", TextView.class);
    target.mSWText = Utils.findRequiredViewAsType(source, R.id.device_details_sw_firmware_text, "field 'mSWText'", TextView.class);
    target.mCameraText = Utils.findRequiredViewAsType(source, R.id.device_details_camera_firmware_text, "field 'mCameraText'", TextView.class);
    target.mMCUText = Utils.findRequiredViewAsType(source, R.id.device_details_mcu_firmware_text, "field 'mMCUText'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.device_details_swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  /**
   * Reads target and clears it before nulling the views, so a second call finds null and throws
   * instead of passing silently. Nulling the fields drops the fragment's references to the views,
   * and subclasses overriding this must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    DeviceDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceDetailsProgressBar = null;
    target.mDeviceDetailsMainLayout = null;
    target.mDeviceDetailsErrorText = null;
    target.mBatteryLevelText = null;
    target.mSDStorageFreeText = null;
    target.mSDStorageUsedText = null;
    target.mDIDText = null;
    target.mSWText = null;
    target.mCameraText = null;
    target.mMCUText = null;
    target.mSwipeRefreshLayout = null;
  }
}
