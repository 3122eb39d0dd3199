/*
 * Shows an overlay whose done button posts a CloseOverlayEvent to the event bus: onViewCreated
 * injects mRxBusUtil from the application component, and the bound click handler onDoneClick sends
 * the event through it.
 */
package com.pribeto.look.ui.lookstream;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.obtebex.slim.annotation.Layout;
import com.pribeto.look.R;
import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.model.CloseOverlayEvent;
import com.pribeto.look.ui.base.BaseFragment;
import com.pribeto.look.util.RxBusUtil;

import javax.inject.Inject;

@Layout(R.layout.overlay_look_stream_video)
public class VideoOverlayFragment extends BaseFragment {

    public static final String TAG = VideoOverlayFragment.class.getSimpleName();

    @Inject
    RxBusUtil mRxBusUtil;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection runs after super.onViewCreated, so mRxBusUtil is null before the view exists
        // and an earlier onDoneClick would throw a NullPointerException.
        ComponentHolder.getInstance().getApplicationComponent().inject(this);
    }

    @OnClick(R.id.overlay_look_stream_video_done)
    public void onDoneClick() {
        mRxBusUtil.send(new CloseOverlayEvent());
    }

    public static VideoOverlayFragment newInstance() {
        VideoOverlayFragment fragment = new VideoOverlayFragment();

        return fragment;
    }
}
