/*
 * Shows an overlay whose shutter view forwards taps to an event bus: onViewCreated injects
 * mRxBusUtil from the application component, and each click on that view reaches onNextClick,
 * which sends a new OverlayNextEvent through it.
 */
package com.pribeto.look.ui.lookstream;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.obtebex.slim.annotation.Layout;
import com.pribeto.look.R;
import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.model.OverlayNextEvent;
import com.pribeto.look.ui.base.BaseFragment;
import com.pribeto.look.util.RxBusUtil;

import javax.inject.Inject;

@Layout(R.layout.overlay_look_stream_shutter)
public class ShutterOverlayFragment extends BaseFragment {

    public static final String TAG = ShutterOverlayFragment.class.getSimpleName();

    @Inject
    RxBusUtil mRxBusUtil;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection happens after super.onViewCreated; mRxBusUtil is null before that, so an
        // early click would throw a NullPointerException.
        ComponentHolder.getInstance().getApplicationComponent().inject(this);
    }

    @OnClick(R.id.overlay_look_stream_shutter)
    public void onNextClick() {
        // Every tap creates its own event object; this method never reuses an event instance.
        mRxBusUtil.send(new OverlayNextEvent());
    }

    /**
     * No arguments Bundle is set; the fragment holds no state until injection.
     */
    public static ShutterOverlayFragment newInstance() {
        ShutterOverlayFragment fragment = new ShutterOverlayFragment();

        return fragment;
    }
}
