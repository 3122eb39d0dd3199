/*
 * Binds WiFiDirectFragment to its layout: the constructor stores the image view in the fragment's
 * field and routes debounced clicks on the Next button to onNextClick. unbind reverses both steps
 * and clears target, so it works only once per binding.
 */
package com.pribeto.look.ui.looksetup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribeto.look.R;

/**
 * Butter Knife binding for WiFiDirectFragment: it binds the helper image and the Next click.
 */
public class WiFiDirectFragment_ViewBinding implements Unbinder {
  private WiFiDirectFragment target;

  private View mNextView;

  @UiThread
  public WiFiDirectFragment_ViewBinding(final WiFiDirectFragment target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing from source or the view found is not an ImageView.
    target.mWifiDirectImageView = Utils.findRequiredViewAsType(source, R.id.wifi_direct_image_view, "field 'mWifiDirectImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wifi_direct_next_button, "method 'onNextClick'");
    mNextView = view;
    // Debouncing ignores further clicks until the next frame, so a quick double tap calls
    // onNextClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WiFiDirectFragment target = this.target;
    // A cleared target marks an earlier unbind, so a second call fails here instead of touching
    // stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWifiDirectImageView = null;

    mNextView.setOnClickListener(null);
    mNextView = null;
  }
}
