/*
 * Binds six views from a fragment's inflated layout into its fields with ButterKnife and clears
 * them again on unbind. The constructor looks up each view by resource id. Each unbind must pair
 * with exactly one binding.
 */
package com.pribeto.look.ui.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.pribeto.look.R;

public class BaseViewPagerFragment_ViewBinding implements Unbinder {
  private BaseViewPagerFragment target;

  @UiThread
  public BaseViewPagerFragment_ViewBinding(BaseViewPagerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source view or the view has a
    // different type. The quoted field name makes the error point at the field involved.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.pager_sliding_tab_strip, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.mOfflineTextBanner = Utils.findRequiredViewAsType(source, R.id.offline_text_banner, "field 'mOfflineTextBanner'", TextView.class);
    target.mError = Utils.findRequiredViewAsType(source, R.id.fragment_view_pager_error, "field 'mError'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.fragment_view_pager_progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mDeviceProgressBar = Utils.findRequiredViewAsType(source, R.id.device_progress_bar, "field 'mDeviceProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseViewPagerFragment target = this.target;
    // target is cleared first, so a second unbind on the same binding throws instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the fragment from holding the old view hierarchy once its
    // views are gone.
    target.mViewPager = null;
    target.mPagerSlidingTabStrip = null;
    target.mOfflineTextBanner = null;
    target.mError = null;
    target.mProgressBar = null;
    target.mDeviceProgressBar = null;
  }
}
