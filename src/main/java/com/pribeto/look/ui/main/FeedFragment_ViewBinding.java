/*
 * Binds FeedFragment's four view fields to views found in a given root view, and clears them again
 * on unbind so the fragment stops referring to those views.
 */
package com.pribeto.look.ui.main;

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

public class FeedFragment_ViewBinding implements Unbinder {
  private FeedFragment target;

  @UiThread
  public FeedFragment_ViewBinding(FeedFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is not found under source or if the view is not of the named
    // class. The quoted field name is the description passed along for that failure.
    target.mFeedFragmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.feed_fragment_recycler_view, "field 'mFeedFragmentRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.feed_fragment_swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mFeedFragmentProgressBar = Utils.findRequiredViewAsType(source, R.id.feed_fragment_progress_bar, "field 'mFeedFragmentProgressBar'", ProgressBar.class);
    target.mFeedFragmentTextView = Utils.findRequiredViewAsType(source, R.id.feed_fragment_text, "field 'mFeedFragmentTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a second unbind throws IllegalStateException.
    // @CallSuper requires any override to call this method.
    FeedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFeedFragmentRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mFeedFragmentProgressBar = null;
    target.mFeedFragmentTextView = null;
  }
}
