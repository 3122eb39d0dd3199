/*
 * Shows an overlay whose one clickable view forwards taps to an event bus: onViewCreated injects
 * mRxBusUtil from the application component, and each click routed to onNextClick sends a new
 * OverlayNextEvent through it.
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

@Layout(R.layout.overlay_look_stream_mic)
public class MicOverlayFragment extends BaseFragment {

    public static final String TAG = MicOverlayFragment.class.getSimpleName();

    @Inject
    RxBusUtil mRxBusUtil;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection runs in onViewCreated, after super, so mRxBusUtil stays null until the view
        // exists; a click before that point would throw.
        ComponentHolder.getInstance().getApplicationComponent().inject(this);
    }

    @OnClick(R.id.overlay_look_stream_mic)
    public void onNextClick() {
        // Each tap builds its own event object, so no event instance is shared between clicks.
        mRxBusUtil.send(new OverlayNextEvent());
    }

    /**
     * Sets no arguments Bundle, so the fragment carries no state of its own until onViewCreated
     * injects mRxBusUtil.
     */
    public static MicOverlayFragment newInstance() {
        MicOverlayFragment fragment = new MicOverlayFragment();

        return fragment;
    }
}
