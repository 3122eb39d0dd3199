/*
 * Shows one Event as either a streamed video or a Glide-loaded image, with an options menu that
 * depends on connectivity and the event device's admin flag. The host must implement Callbacks,
 * which onAttach checks, and the admin menu also needs it to be a MediaActivity. onViewCreated
 * injects the dependencies, reads the event and picks how to display it, then turns on the menu.
 * Menu choices go to the host, and removals are also posted on the RxBus as EventHidden first.
 */
package com.pribeto.look.ui.media;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obtebex.slim.annotation.Layout;
import com.obtebex.slim.internal.BundleChecker;
import com.pribeto.look.R;
import com.pribeto.look.custom.GlideUrlCustomCacheKey;
import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.model.EventHidden;
import com.pribeto.look.network.model.Event;
import com.pribeto.look.ui.base.BaseFragment;
import com.pribeto.look.util.ConnectionUtil;
import com.pribeto.look.util.DownloadUtil;
import com.pribeto.look.util.RxBusUtil;
import com.pribeto.look.util.SnackbarUtil;

import javax.inject.Inject;

import timber.log.Timber;

@Layout(R.layout.fragment_media)
public class MediaFragment extends BaseFragment {

    public static final String TAG = MediaFragment.class.getSimpleName();

    /**
     * Bundle key that newInstance writes the event under and onViewCreated reads it back with.
     */
    private static final String KEY_EVENT = "event";

    @BindView(R.id.media_image_view)
    public ImageView mMediaImageView;
    @BindView(R.id.media_video_view_container)
    public FrameLayout mMediaViewContainer;
    @BindView(R.id.media_video_view)
    public VideoView mMediaVideoView;
    @BindView(R.id.media_progress_bar)
    public ProgressBar mMediaProgressBar;

    @Inject
    public ConnectionUtil mConnectionUtil;
    @Inject
    public DownloadUtil mDownloadUtil;
    @Inject
    public RxBusUtil mRxBusUtil;
    @Inject
    public SnackbarUtil mSnackbarUtil;

    /**
     * Set in onAttach to the host context; every menu action is passed on through it.
     */
    private Callbacks mCallbacks;
    private Event mEvent;

    /**
     * Actions the host activity performs for the shown event; removing all events carries no event
     * argument.
     */
    public interface Callbacks {
        void onRemoveClick(Event event);

        void onRemoveMultipleClick();

        void onShareClick(Event event);

        void onSaveClick(Event event);
    }

    /**
     * Putting the event in the arguments bundle lets it be read again after the fragment is
     * re-created.
     */
    public static MediaFragment newInstance(Event event) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_EVENT, event);

        MediaFragment fragment = new MediaFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A failed cast stops attachment early instead of failing at the first menu click; the
            // new exception does not keep the original as its cause.
            mCallbacks = (Callbacks) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Does not implement MediaFragment Callbacks");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection runs here, not in onAttach, so the injected fields stay null until the view
        // exists; the menu is only enabled further down, after they are set.
        ComponentHolder.getInstance().getApplicationComponent().inject(this);

        mEvent = (Event) BundleChecker.getExtraOrThrow(KEY_EVENT, savedInstanceState, getArguments());
        // mEvent must be non-null by this point, because toString is called on it straight away.
        Timber.d("mEvent: %s", mEvent.toString());

        // isVideo is a Boolean that may be null; a null value skips both branches and reaches the
        // error snackbar instead of being unboxed.
        if (mEvent.isVideo() != null && mEvent.isVideo()) {
            // Video is streamed from its URL, so when there is no network only an explanatory
            // dialog is shown.
            if(mConnectionUtil.isConnectedToNetwork(getContext())) {
                mMediaImageView.setVisibility(View.GONE);
                mMediaViewContainer.setVisibility(View.VISIBLE);
                mMediaVideoView.setVisibility(View.VISIBLE);

                final Uri videoUri = Uri.parse(mEvent.getVideoUrl());
                Timber.d("Video URI: %s", videoUri);

                mMediaVideoView.setVideoURI(videoUri);

                final MediaController videoControl = new MediaController(getActivity());

                videoControl.setMediaPlayer(mMediaVideoView);
                mMediaVideoView.setMediaController(videoControl);
                videoControl.setAnchorView(mMediaVideoView);

                // The progress bar stays visible until the player is prepared; the controls are
                // then shown but left disabled and not clickable.
                mMediaVideoView.setOnPreparedListener(mediaPlayer -> {
                    mMediaProgressBar.setVisibility(View.GONE);
                    videoControl.show();

                    videoControl.setEnabled(false);
                    videoControl.setClickable(false);
                });

                mMediaImageView.requestFocus();
            } else {
                mMediaProgressBar.setVisibility(View.GONE);

                showVideoNotAvailableWhileOfflineDialog();
            }
        } else if (mEvent.isVideo() != null && !mEvent.isVideo()) {
            mMediaImageView.setVisibility(View.VISIBLE);
            mMediaVideoView.setVisibility(View.GONE);
            mMediaProgressBar.setVisibility(View.GONE);

            Timber.d("Image URI: %s", mEvent.getImageUrl());

            // Loads through a custom cache key, caches every form on disk, and fits the image
            // inside 640 by 350 with no fade animation.
            Glide.with(getActivity())
                    .load(new GlideUrlCustomCacheKey(mEvent.getImageUrl()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .fitCenter()
                    .override(640, 350)
                    .dontAnimate()
                    .into(mMediaImageView);
        } else {
            mSnackbarUtil.show(getActivity(), getString(R.string.error_displaying_media));
        }
        // Called last, so onCreateOptionsMenu runs with mConnectionUtil and mEvent already set.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // When offline, nothing is inflated, so share, save and remove are not offered.
        if(mConnectionUtil.isConnectedToNetwork(getContext())) {
            // A null device or admin flag counts as a regular user and gets the user menu.
            if (mEvent.getDevice() != null && mEvent.getDevice().isAdmin() != null && mEvent.getDevice().isAdmin()) {
                MediaActivity activity = (MediaActivity) getActivity();

                if (activity != null) {
                    // For example, with exactly one event the menu without "remove all" is used;
                    // with a null activity no menu is inflated at all.
                    if (activity.getNumberOfEvents() > 1) {
                        inflater.inflate(R.menu.media_menu_admin, menu);
                    } else {
                        inflater.inflate(R.menu.media_menu_admin_no_remove_all, menu);
                    }
                }
            } else {
                inflater.inflate(R.menu.media_menu_user, menu);
            }
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        switch (item.getItemId()) {
            // Both removal cases post EventHidden before calling the host, so bus subscribers hear
            // of the hidden event first.
            case R.id.menu_remove_all:
                mRxBusUtil.send(new EventHidden(mEvent));
                mCallbacks.onRemoveMultipleClick();
                break;
            case R.id.menu_remove:
                mRxBusUtil.send(new EventHidden(mEvent));
                mCallbacks.onRemoveClick(mEvent);
                break;
            case R.id.menu_share:
                mCallbacks.onShareClick(mEvent);
                break;
            case R.id.menu_save:
                mCallbacks.onSaveClick(mEvent);
                break;
            // Unknown ids go to the superclass, and its answer becomes the return value.
            default:
                Timber.w("Unhandled menu option for MediaActivity");

                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    public void showVideoNotAvailableWhileOfflineDialog() {
        // Skips the dialog when there is no activity or it is finishing; BadTokenException still
        // covers a window that disappears in between.
        if (getActivity() != null && !getActivity().isFinishing()) {

            try {
                AlertDialog dialog = new AlertDialog.Builder(getActivity())
                        .create();

                dialog.setCancelable(true);

                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View dialogView = inflater.inflate(R.layout.dialog_video_unavailable_in_offline_mode, null);

                Button ok = (Button)dialogView.findViewById(R.id.dialog_video_not_available_in_offline_mode_ok);
                ok.setOnClickListener(v-> dialog.dismiss());

                dialog.setView(dialogView);
                // This later call overrides the earlier true, so back presses and outside taps do
                // nothing and only the OK button dismisses the dialog.
                dialog.setCancelable(false);
                dialog.show();

            } catch (WindowManager.BadTokenException bte) {
                Timber.e(bte, "Unable to show window, Activity may be gone");
            }
        }
    }
}
