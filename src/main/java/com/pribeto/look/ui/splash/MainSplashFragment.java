/*
 * Shows the first splash screen, choosing a regional layout by build flavor, and after
 * SplashActivity.SPLASH_TIME_OUT milliseconds asks its host to open the login screen. onAttach
 * stores the host as Callbacks, and the task posted in onViewCreated later calls it. In
 * SplashActivity this is the default fragment when no "frag" extra is given.
 */
package com.pribeto.look.ui.splash;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribeto.look.BuildConfig;
import com.pribeto.look.R;
import com.pribeto.look.ui.base.BaseFragment;

public class MainSplashFragment extends BaseFragment {

    public static final String TAG = MainSplashFragment.class.getSimpleName();
    private Callbacks mCallbacks;

    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The host must implement Callbacks; a failed cast is rethrown naming this fragment.
            mCallbacks = (Callbacks) context;
        } catch (final ClassCastException e) {
            throw new ClassCastException("Does not implement MainSplashFragment Callbacks");
        }
    }

    public static MainSplashFragment newInstance() {
        return new MainSplashFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Any flavor name containing "EMEA", for example "EMEAProd", gets the EMEA layout; every
        // other flavor gets the standard one.
        return BuildConfig.FLAVOR.contains("EMEA") ?
                inflater.inflate(R.layout.fragment_main_splash_emea, container, false) :
                inflater.inflate(R.layout.fragment_main_splash, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Handler to load next fragment after delay
        new Handler().postDelayed(() -> {
            // Skips the hand-off if the fragment lost its activity before the delay ran out.
            if (getActivity() != null) {
                mCallbacks.loadLoginActivity();
            }
        }, SplashActivity.SPLASH_TIME_OUT);
    }

    public interface Callbacks {
        void loadLoginActivity();
    }
}
