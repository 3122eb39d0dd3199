/*
 * Shows the welcome splash and, after SplashActivity.SPLASH_TIME_OUT milliseconds, asks its host
 * to swap in LetsGetStartedFragment. onAttach stores the host as Callbacks, and the task posted in
 * onViewCreated later calls it.
 */
package com.pribeto.look.ui.splash;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.obtebex.slim.annotation.Layout;
import com.pribeto.look.R;
import com.pribeto.look.ui.base.BaseFragment;

@Layout(R.layout.fragment_welcome)
public class WelcomeFragment extends BaseFragment {

    public static final String TAG = WelcomeFragment.class.getSimpleName();
    private Callbacks mCallbacks;

    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The host must implement Callbacks; a failed cast is rethrown naming this fragment.
            mCallbacks = (Callbacks) context;
        } catch (final ClassCastException e) {
            throw new ClassCastException("Does not implement WelcomeFragment Callbacks");
        }
    }

    public static WelcomeFragment newInstance() {
        return new WelcomeFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Handler to load next fragment after delay
        new Handler().postDelayed(() -> {
            // Skips the swap if the fragment lost its activity before the delay ended.
            if (getActivity() != null) {
                mCallbacks.loadLetsGetStartedFragment();
            }
        }, SplashActivity.SPLASH_TIME_OUT);
    }

    public interface Callbacks {
        void loadLetsGetStartedFragment();
    }
}
