/*
 * Wires the views of NotificationsFragment's layout into its fields through Butter Knife and
 * releases them again. The constructor looks up ten views in the given root by id, casts each to
 * its field's type and keeps the fragment as its target. unbind then clears that target and nulls
 * the same ten fields, so one binding is built once and unbound once.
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

public class NotificationsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind and is null afterwards, which is how a second unbind
   * call is detected.
   */
  private NotificationsFragment target;

  @UiThread
  public NotificationsFragment_ViewBinding(NotificationsFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent from the layout or the view is of another
    // type; the quoted field text only feeds that failure message.
    target.mNotificationsProgressBar = Utils.findRequiredViewAsType(source, R.id.notifications_progress_bar, "field 'mNotificationsProgressBar'", ProgressBar.class);
    target.mNotificationsMainLayout = Utils.findRequiredViewAsType(source, R.id.notifications_main_layout, "field 'mNotificationsMainLayout'", LinearLayout.class);
    target.mNotificationsErrorText = Utils.findRequiredViewAsType(source, R.id.notifications_error_text, "field 'mNotificationsErrorText'", TextView.class);
    target.mLowBatterySwitch = Utils.findRequiredViewAsType(source, R.id.notifications_low_battery_switch, "field 'mLowBatterySwitch'", SwitchCompat.class);
    target.mSDCardRemovedSwitch = Utils.findRequiredViewAsType(source, R.id.notifications_sd_card_removed_switch, "field 'mSDCardRemovedSwitch'", SwitchCompat.class);
    target.mSDCardLowSwitch = Utils.findRequiredViewAsType(source, R.id.notifications_sd_card_low_switch, "field 'mSDCardLowSwitch'", SwitchCompat.class);
    target.mMotionSwitch = Utils.findRequiredViewAsType(source, R.id.notifications_motion_switch, "field 'mMotionSwitch'", SwitchCompat.class);
    target.mDoorbellPressSwitch = Utils.findRequiredViewAsType(source, R.id.notifications_door_bell_press_switch, "field 'mDoorbellPressSwitch'", SwitchCompat.class);
    target.mConfigurationChangeSwitch = Utils.findRequiredViewAsType(source, R.id.notifications_configuration_change_switch, "field 'mConfigurationChangeSwitch'", SwitchCompat.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.notifications_swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationsFragment target = this.target;
    // Guard against a repeated unbind: the target is read and cleared before the fields, so a
    // second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references keeps the fragment from holding these views after the view
    // hierarchy is gone.
    target.mNotificationsProgressBar = null;
    target.mNotificationsMainLayout = null;
    target.mNotificationsErrorText = null;
    target.mLowBatterySwitch = null;
    target.mSDCardRemovedSwitch = null;
    target.mSDCardLowSwitch = null;
    target.mMotionSwitch = null;
    target.mDoorbellPressSwitch = null;
    target.mConfigurationChangeSwitch = null;
    target.mSwipeRefreshLayout = null;
  }
}
