/*
 * Binds BaseDrawerActivity's views and click handlers by resource id. The constructor finds each
 * required view under a root view and stores it in the activity's fields. It also attaches
 * debounced listeners to the add button and the sign-out view. unbind clears those fields and
 * listeners. The two clickable views are kept here so unbind can detach them; unbind works once,
 * and a second call throws.
 */
package com.pribeto.look.ui.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.pribeto.look.R;

public class BaseDrawerActivity_ViewBinding implements Unbinder {
  private BaseDrawerActivity target;

  private View view2131624219;

  private View view2131624114;

  @UiThread
  public BaseDrawerActivity_ViewBinding(BaseDrawerActivity target) {
    // With no root given, lookups start from the window's decor view, so the activity's layout
    // must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseDrawerActivity_ViewBinding(final BaseDrawerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has a
    // different type; the quoted text names the field in that message.
    target.mBaseDrawerActivityToolbar = Utils.findRequiredViewAsType(source, R.id.base_toolbar, "field 'mBaseDrawerActivityToolbar'", Toolbar.class);
    target.mBaseDrawerActivityMainLayout = Utils.findRequiredViewAsType(source, R.id.base_drawer_activity_main_layout, "field 'mBaseDrawerActivityMainLayout'", LinearLayout.class);
    target.mBaseDrawerActivityLeftDrawerLayout = Utils.findRequiredViewAsType(source, R.id.base_drawer_activity_left_drawer_layout, "field 'mBaseDrawerActivityLeftDrawerLayout'", LinearLayout.class);
    target.mBaseDrawerActivityDrawerLayout = Utils.findRequiredViewAsType(source, R.id.base_drawer_activity_drawer_layout, "field 'mBaseDrawerActivityDrawerLayout'", DrawerLayout.class);
    target.mBaseDrawerActivityNavigationView = Utils.findRequiredViewAsType(source, R.id.base_drawer_activity_navigation_view, "field 'mBaseDrawerActivityNavigationView'", NavigationView.class);
    target.mFloatingActionMenu = Utils.findRequiredViewAsType(source, R.id.floating_action_menu, "field 'mFloatingActionMenu'", FloatingActionMenu.class);
    // This view backs both a field and a click handler, so it is found once, then cast and stored
    // separately.
    view = Utils.findRequiredView(source, R.id.add_look_floating_action_button, "field 'mAddLookFloatingActionButton' and method 'addLookFloatingActionButtonClick'");
    target.mAddLookFloatingActionButton = Utils.castView(view, R.id.add_look_floating_action_button, "field 'mAddLookFloatingActionButton'", FloatingActionButton.class);
    view2131624219 = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.addLookFloatingActionButtonClick();
      }
    });
    // The sign-out view has no field on the activity; only this class keeps it, so unbind can
    // clear its listener.
    view = Utils.findRequiredView(source, R.id.base_drawer_activity_sign_out, "method 'onSignOutClick'");
    view2131624114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onSignOutClick();
      }
    });
  }

  @CallSuper
  public void unbind() {
    BaseDrawerActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a second unbind fail at the check above instead of writing to
    // the activity again.
    this.target = null;

    target.mBaseDrawerActivityToolbar = null;
    target.mBaseDrawerActivityMainLayout = null;
    target.mBaseDrawerActivityLeftDrawerLayout = null;
    target.mBaseDrawerActivityDrawerLayout = null;
    target.mBaseDrawerActivityNavigationView = null;
    target.mFloatingActionMenu = null;
    target.mAddLookFloatingActionButton = null;

    // Removing the listeners drops their hold on the activity, which each anonymous listener keeps
    // through target.
    view2131624219.setOnClickListener(null);
    view2131624219 = null;
    view2131624114.setOnClickListener(null);
    view2131624114 = null;
  }
}
