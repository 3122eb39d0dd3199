/*
 * Connects MediaActivity to its layout with ButterKnife: it finds the toolbar, view pager and
 * pager indicator, and wires the back button to onBackClick. unbind undoes all of this and may be
 * called only once.
 */
package com.pribeto.look.ui.media;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.BetterViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribeto.look.R;

public class MediaActivity_ViewBinding implements Unbinder {
  private MediaActivity target;

  /**
   * Keeps the back button so that unbind can remove its listener.
   */
  private View view2131624100;

  @UiThread
  public MediaActivity_ViewBinding(MediaActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediaActivity_ViewBinding(final MediaActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.media_activity_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.media_view_pager, "field 'mViewPager'", BetterViewPager.class);
    target.mViewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.media_view_pager_indicator, "field 'mViewPagerIndicator'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.media_activity_back_button, "method 'onBackClick'");
    view2131624100 = view;
    // The debouncing listener drops repeat clicks that arrive while an earlier one is still being
    // handled.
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
    MediaActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mViewPager = null;
    target.mViewPagerIndicator = null;

    view2131624100.setOnClickListener(null);
    view2131624100 = null;
  }
}
