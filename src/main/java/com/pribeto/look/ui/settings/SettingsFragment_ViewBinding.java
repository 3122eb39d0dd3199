/*
 * Binds SettingsFragment's view fields and click handlers to views found in an inflated layout,
 * and releases them again in unbind. The constructor looks up each view by id, assigns the three
 * network fields, and attaches a DebouncingOnClickListener to ten views, each forwarding to the
 * matching click method. Each clickable view is also kept in a field here so its listener can be
 * removed later. unbind clears the fragment's fields, removes every listener and nulls the stored
 * views, and a second unbind throws IllegalStateException.
 */
package com.pribeto.look.ui.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribeto.look.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind relies on that to detect a repeat call.
   */
  private SettingsFragment target;

  /**
   * Each stored clickable view keeps its listener reachable so unbind can detach it.
   */
  private View view2131624508;

  private View view2131624505;

  private View view2131624511;

  private View view2131624517;

  private View view2131624520;

  private View view2131624523;

  private View view2131624526;

  private View view2131624514;

  private View view2131624529;

  private View view2131624532;

  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // The network row is both a bound field and a click target, so one required lookup serves both
    // the cast and the listener; an id missing from source makes the lookup throw.
    view = Utils.findRequiredView(source, R.id.settings_my_network, "field 'mNetwork' and method 'onMyNetworkClick'");
    target.mNetwork = Utils.castView(view, R.id.settings_my_network, "field 'mNetwork'", LinearLayout.class);
    view2131624508 = view;
    // DebouncingOnClickListener drops further taps until it re-enables on a later main-thread
    // pass, so a quick double tap does not open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyNetworkClick();
      }
    });
    // These two are bound as fields only, with no click handler, so no view is stored for them.
    target.mNetworkIcon = Utils.findRequiredViewAsType(source, R.id.settings_my_network_icon, "field 'mNetworkIcon'", ImageView.class);
    target.mNetworkText = Utils.findRequiredViewAsType(source, R.id.settings_my_network_text, "field 'mNetworkText'", TextView.class);
    // Views used only for clicks are looked up without a cast; the description string names the
    // method in the error if the view is missing.
    view = Utils.findRequiredView(source, R.id.settings_device_details, "method 'onDeviceDetailsClick'");
    view2131624505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeviceDetailsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_general, "method 'onGeneralClick'");
    view2131624511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGeneralClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_camera, "method 'onCameraClick'");
    view2131624517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCameraClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_doorbell_press, "method 'onDoorbellPressClick'");
    view2131624520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoorbellPressClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_motion, "method 'onMotionClick'");
    view2131624523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMotionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_notifications, "method 'onNotificationsClick'");
    view2131624526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotificationsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_power_management, "method 'onPowerManagementClick'");
    view2131624514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPowerManagementClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_users, "method 'onUsersClick'");
    view2131624529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUsersClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_zwave, "method 'onZwaveClick'");
    view2131624532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZwaveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the check above fail on any later call.
    this.target = null;

    // Dropping the fragment's view references lets the old view hierarchy be released while the
    // fragment itself may live on.
    target.mNetwork = null;
    target.mNetworkIcon = null;
    target.mNetworkText = null;

    // Removing each listener stops the views holding anonymous classes that still refer to the
    // fragment; the stored view is then nulled as well.
    view2131624508.setOnClickListener(null);
    view2131624508 = null;
    view2131624505.setOnClickListener(null);
    view2131624505 = null;
    view2131624511.setOnClickListener(null);
    view2131624511 = null;
    view2131624517.setOnClickListener(null);
    view2131624517 = null;
    view2131624520.setOnClickListener(null);
    view2131624520 = null;
    view2131624523.setOnClickListener(null);
    view2131624523 = null;
    view2131624526.setOnClickListener(null);
    view2131624526 = null;
    view2131624514.setOnClickListener(null);
    view2131624514 = null;
    view2131624529.setOnClickListener(null);
    view2131624529 = null;
    view2131624532.setOnClickListener(null);
    view2131624532 = null;
  }
}
