/*
 * Lets the user choose whether the device being set up records photos or videos, and moves on to
 * the run-setup step when Wi-Fi is on. The choice is held in the shared LookSetupInfoHolder
 * singleton, so a recreated view shows the earlier selection and every tap overwrites it. The host
 * Activity must implement Callbacks; onAttach checks this, and onResume and the next button rely
 * on it. Dependencies are injected in onViewCreated, so injected fields are unset before the view
 * exists.
 */
package com.pribeto.look.ui.looksetup;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.obtebex.slim.annotation.Layout;
import com.pribeto.look.R;
import com.pribeto.look.core.enums.PhotoOrVideo;
import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.network.model.Device;
import com.pribeto.look.ui.base.BaseWifiDirectFragment;
import com.pribeto.look.util.SnackbarUtil;

import javax.inject.Inject;

/**
 * This {@link Fragment} allows the user to select which media type will be recorded on the device being setup.
 */
@Layout(R.layout.fragment_photo_or_video_preference)
public class PhotoOrVideoPreferenceFragment extends BaseWifiDirectFragment {

    public static final String TAG = PhotoOrVideoPreferenceFragment.class.getSimpleName();

    @BindView(R.id.photo_or_video_preference_photo) public RoundedImageView mPhoto;
    @BindView(R.id.photo_or_video_preference_video) public RoundedImageView mVideo;
    @BindView(R.id.photo_or_video_preference_helper_text) public TextView mHelperText;

    @Inject public SnackbarUtil mSnackbarUtil;

    /**
     * Host Activity, cast in onAttach; it sets the toolbar title and performs navigation to the
     * next step.
     */
    private Callbacks mCallbacks;

    public static PhotoOrVideoPreferenceFragment newInstance() {
        return new PhotoOrVideoPreferenceFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement Callbacks fails here at attach time, rather than
            // later on the first title or navigation call.
            mCallbacks = (Callbacks) context;
        } catch (ClassCastException ex) {
            throw new ClassCastException("Does not implement PhotoOrVideoPreferenceFragment Callbacks");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mCallbacks.setTitle(R.string.device_setup);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection must happen before any click handler runs, because onNextClicked uses
        // mSnackbarUtil and the Wi-Fi manager from the base fragment.
        ComponentHolder.getInstance().getApplicationComponent().inject(this);

        // Enum values are compared by reference, so a null choice matches neither branch and falls
        // to the final else.
        if (LookSetupInfoHolder.getInstance().getPhotoOrVideo() != null
                && LookSetupInfoHolder.getInstance().getPhotoOrVideo() == PhotoOrVideo.PHOTO) {
            selectPhoto();
        } else if (LookSetupInfoHolder.getInstance().getPhotoOrVideo() != null
                && LookSetupInfoHolder.getInstance().getPhotoOrVideo() == PhotoOrVideo.VIDEO) {
            selectVideo();
        } else {
            // With no earlier choice the screen defaults to photo, and selectPhoto writes PHOTO
            // into the holder, so the holder is no longer null once this view has been shown.
            selectPhoto();
        }
    }

    /**
     * This method sets the media type as photo and changes the corresponding images.
     */
    private void selectPhoto() {
        mHelperText.setText(R.string.helper_photo_text);
        mPhoto.setImageDrawable(getResources().getDrawable(R.drawable.camera_yellow));
        // The tag stores the drawable resource id currently shown, so the highlighted state can be
        // read back from the view itself.
        mPhoto.setTag(R.drawable.camera_yellow);
        mVideo.setImageDrawable(getResources().getDrawable(R.drawable.video_white));
        mVideo.setTag(R.drawable.video_white);
        // Saving to the holder lets onViewCreated restore this choice if the view is rebuilt.
        LookSetupInfoHolder.getInstance().setPhotoOrVideo(PhotoOrVideo.PHOTO);
    }

    /**
     * This method sets the media type as video and changes the corresponding images.
     */
    private void selectVideo() {
        mHelperText.setText(R.string.helper_video_text);
        mPhoto.setImageDrawable(getResources().getDrawable(R.drawable.camera_white));
        mPhoto.setTag(R.drawable.camera_white);
        mVideo.setImageDrawable(getResources().getDrawable(R.drawable.video_yellow));
        mVideo.setTag(R.drawable.video_yellow);
        LookSetupInfoHolder.getInstance().setPhotoOrVideo(PhotoOrVideo.VIDEO);
    }

    /**
     * Select photo capture.
     */
    @OnClick(R.id.photo_or_video_preference_photo) public void onPhotoClicked() {
        selectPhoto();
    }

    /**
     * Select video capture.
     */
    @OnClick(R.id.photo_or_video_preference_video) public void onVideoClicked() {
        selectVideo();
    }

    /**
     * Continue to the next step: proceed if WIFI is on, prompt to turn on WIFI if it's off.
     */
    @OnClick(R.id.photo_or_video_preference_next_button) public void onNextClicked() {
        // If Wi-Fi is off, no navigation happens and the user stays here with only a snackbar
        // prompt.
        if (getWifiManager().isWifiEnabled()) {
            // Passes false and a null Device to ask for the run-setup step without a new
            // connection id or a specific device.
            mCallbacks.loadRunSetupFragment(false, null);
        } else {
            mSnackbarUtil.show(getActivity(), getString(R.string.please_make_sure_your_wifi_is_enabled_before_continuing));
        }
    }

    /**
     * Contract the host Activity must fulfil; the cast in onAttach enforces it.
     */
    public interface Callbacks {
        void loadRunSetupFragment(boolean generateNewDeviceConnectionId, Device device);

        void setTitle(@StringRes int stringId);
    }
}
