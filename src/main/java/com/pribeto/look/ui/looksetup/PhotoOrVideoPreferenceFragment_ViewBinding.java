/*
 * Connects the photo-or-video fragment to its inflated layout through Butter Knife. The
 * constructor looks up each required view, casts it, stores it in the fragment's field and
 * attaches debounced click listeners that call the fragment's handlers. unbind clears those fields
 * and listeners, and a second call throws.
 */
package com.pribeto.look.ui.looksetup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pribeto.look.R;

public class PhotoOrVideoPreferenceFragment_ViewBinding implements Unbinder {
  private PhotoOrVideoPreferenceFragment target;

  /**
   * Clicked views are kept here so unbind can remove their listeners, even for the next button,
   * which has no field in the fragment.
   */
  private View view2131624412;

  private View view2131624413;

  private View view2131624415;

  @UiThread
  public PhotoOrVideoPreferenceFragment_ViewBinding(final PhotoOrVideoPreferenceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the quoted text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.photo_or_video_preference_photo, "field 'mPhoto' and method 'onPhotoClicked'");
    target.mPhoto = Utils.castView(view, R.id.photo_or_video_preference_photo, "field 'mPhoto'", RoundedImageView.class);
    view2131624412 = view;
    // The debouncing listener drops a second tap that arrives before the first one is handled, so
    // a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_or_video_preference_video, "field 'mVideo' and method 'onVideoClicked'");
    target.mVideo = Utils.castView(view, R.id.photo_or_video_preference_video, "field 'mVideo'", RoundedImageView.class);
    view2131624413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoClicked();
      }
    });
    // The helper text only displays text, so no view reference or listener is kept for it.
    target.mHelperText = Utils.findRequiredViewAsType(source, R.id.photo_or_video_preference_helper_text, "field 'mHelperText'", TextView.class);
    // The next button binds only a click handler; the fragment holds no field for it.
    view = Utils.findRequiredView(source, R.id.photo_or_video_preference_next_button, "method 'onNextClicked'");
    view2131624415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoOrVideoPreferenceFragment target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared first, so any later unbind call hits the check above.
    this.target = null;

    target.mPhoto = null;
    target.mVideo = null;
    target.mHelperText = null;

    // Removing listeners stops the stored views from keeping the fragment reachable after unbind.
    view2131624412.setOnClickListener(null);
    view2131624412 = null;
    view2131624413.setOnClickListener(null);
    view2131624413 = null;
    view2131624415.setOnClickListener(null);
    view2131624415 = null;
  }
}
