/*
 * Overlay fragment for the hold-to-talk layout: tapping it posts an OverlayNextEvent on the
 * injected Rx bus for a subscriber to act on. The bus is injected in onViewCreated, before any
 * click can reach onNextClick.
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

@Layout(R.layout.overlay_look_stream_hold_to_talk)
public class HoldToTalkOverlayFragment extends BaseFragment {

    public static final String TAG = HoldToTalkOverlayFragment.class.getSimpleName();

    @Inject RxBusUtil mRxBusUtil;

    public static HoldToTalkOverlayFragment newInstance() {
        return new HoldToTalkOverlayFragment();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        (ComponentHolder.getInstance().getApplicationComponent()).inject(this);
    }

    /**
     * Each tap sends a new event object; the view binding debounces rapid repeat taps.
     */
    @OnClick(R.id.overlay_look_stream_hold_to_talk) public void onNextClick() {
        mRxBusUtil.send(new OverlayNextEvent());
    }
}
