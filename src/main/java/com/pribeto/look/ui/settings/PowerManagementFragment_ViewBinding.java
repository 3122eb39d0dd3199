/*
 * Wires the eight views of the power-management layout into PowerManagementFragment's @BindView
 * fields through Butter Knife. Construction looks up each view by id in the given root and stores
 * it in the matching field; unbind nulls all eight fields and may run only once.
 */
package com.pribeto.look.ui.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribeto.look.R;

public class PowerManagementFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses its null value to refuse a second call.
   */
  private PowerManagementFragment target;

  @UiThread
  public PowerManagementFragment_ViewBinding(PowerManagementFragment target, View source) {
    this.target = target;

    // Throws at once when a required id is missing or belongs to another view type, naming the
    // field through the quoted text.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.power_management_swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mPowerManagementProgressBar = Utils.findRequiredViewAsType(source, R.id.power_management_progress_bar, "field 'mPowerManagementProgressBar'", ProgressBar.class);
    target.mPowerManagementErrorText = Utils.findRequiredViewAsType(source, R.id.power_management_error_text, "field 'mPowerManagementErrorText'", TextView.class);
    target.mPowerManagementMainLayout = Utils.findRequiredViewAsType(source, R.id.power_management_main_layout, "field 'mPowerManagementMainLayout'", LinearLayout.class);
    target.mLCDOnDoorbellSwitch = Utils.findRequiredViewAsType(source, R.id.power_management_lcd_on_doorbell_switch, "field 'mLCDOnDoorbellSwitch'", SwitchCompat.class);
    target.mLCDOnMotionSwitch = Utils.findRequiredViewAsType(source, R.id.power_management_lcd_on_motion_switch, "field 'mLCDOnMotionSwitch'", SwitchCompat.class);
    target.mLiveViewOnMotionSwitch = Utils.findRequiredViewAsType(source, R.id.power_management_live_view_on_motion_switch, "field 'mLiveViewOnMotionSwitch'", SwitchCompat.class);
    target.mMotionSwitch = Utils.findRequiredViewAsType(source, R.id.power_management_motion_switch, "field 'mMotionSwitch'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PowerManagementFragment target = this.target;
    // Clears the target before the fields, so a repeated unbind throws IllegalStateException
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the views keeps the fragment from holding its old view tree after unbind.
    target.mSwipeRefreshLayout = null;
    target.mPowerManagementProgressBar = null;
    target.mPowerManagementErrorText = null;
    target.mPowerManagementMainLayout = null;
    target.mLCDOnDoorbellSwitch = null;
    target.mLCDOnMotionSwitch = null;
    target.mLiveViewOnMotionSwitch = null;
    target.mMotionSwitch = null;
  }
}
