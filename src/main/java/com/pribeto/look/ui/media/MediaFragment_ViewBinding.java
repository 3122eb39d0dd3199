/*
 * Finds MediaFragment's image view, video container, video view and progress bar in a given root
 * view and stores them in the fragment's fields. unbind clears them and may be called only once.
 */
package com.pribeto.look.ui.media;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribeto.look.R;

public class MediaFragment_ViewBinding implements Unbinder {
  private MediaFragment target;

  @UiThread
  public MediaFragment_ViewBinding(MediaFragment target, View source) {
    this.target = target;

    target.mMediaImageView = Utils.findRequiredViewAsType(source, R.id.media_image_view, "field 'mMediaImageView'", ImageView.class);
    target.mMediaViewContainer = Utils.findRequiredViewAsType(source, R.id.media_video_view_container, "field 'mMediaViewContainer'", FrameLayout.class);
    target.mMediaVideoView = Utils.findRequiredViewAsType(source, R.id.media_video_view, "field 'mMediaVideoView'", VideoView.class);
    target.mMediaProgressBar = Utils.findRequiredViewAsType(source, R.id.media_progress_bar, "field 'mMediaProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaFragment target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // There are no listeners to detach here, so unbind only drops the view references, leaving the
    // fields null afterwards.
    target.mMediaImageView = null;
    target.mMediaViewContainer = null;
    target.mMediaVideoView = null;
    target.mMediaProgressBar = null;
  }
}
