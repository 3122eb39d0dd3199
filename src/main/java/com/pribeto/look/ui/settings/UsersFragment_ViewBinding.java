/*
 * Connects the four view fields of a UsersFragment to views found by id under a given root view,
 * and unbind clears them again.
 */
package com.pribeto.look.ui.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribeto.look.R;

public class UsersFragment_ViewBinding implements Unbinder {
  private UsersFragment target;

  @UiThread
  public UsersFragment_ViewBinding(UsersFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent under source or the view is not of the
    // given class; the quoted field name is used in that error message.
    target.mUsersRecyclerView = Utils.findRequiredViewAsType(source, R.id.users_recycler_view, "field 'mUsersRecyclerView'", RecyclerView.class);
    target.mUsersProgressBar = Utils.findRequiredViewAsType(source, R.id.users_progress_bar, "field 'mUsersProgressBar'", ProgressBar.class);
    target.mUsersErrorText = Utils.findRequiredViewAsType(source, R.id.users_error_text, "field 'mUsersErrorText'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.users_swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsersFragment target = this.target;
    // target is read into a local and cleared before the fields are nulled, so a second unbind
    // call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUsersRecyclerView = null;
    target.mUsersProgressBar = null;
    target.mUsersErrorText = null;
    target.mSwipeRefreshLayout = null;
  }
}
