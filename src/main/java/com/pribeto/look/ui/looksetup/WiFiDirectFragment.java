/*
 * Shows the Wi-Fi Direct step of device setup: a helper image, a one-time setup dialog on the
 * first run, and a next button that moves on only when Wi-Fi is on. The host activity must
 * implement Callbacks, which onAttach checks. onResume sets the title through those callbacks, and
 * onNextClick asks for the name step through them. Injection happens in onViewCreated, so the
 * preference and snackbar helpers are not set before the view exists.
 */
package com.pribeto.look.ui.looksetup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.obtebex.slim.annotation.Layout;
import com.pribeto.look.R;
import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.ui.base.BaseWifiDirectFragment;
import com.pribeto.look.ui.main.MainActivity;
import com.pribeto.look.util.PreferenceUtil;
import com.pribeto.look.util.SnackbarUtil;

import javax.inject.Inject;

import timber.log.Timber;

@Layout(R.layout.fragment_wifi_direct)
public class WiFiDirectFragment extends BaseWifiDirectFragment {

    public static final String TAG = WiFiDirectFragment.class.getSimpleName();

    @Inject public SnackbarUtil mSnackbarUtil;
    @Inject public PreferenceUtil mPreferenceUtil;

    @BindView(R.id.wifi_direct_image_view) public ImageView mWifiDirectImageView;

    private Callbacks mCallbacks;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast fails at attach time, so a host without Callbacks is reported here rather
            // than as a crash later in onResume or onNextClick.
            mCallbacks = (Callbacks) context;
        } catch (ClassCastException ex) {
            throw new ClassCastException("Does not implement WiFiDirectFragment Callbacks");
        }
    }

    public WiFiDirectFragment() {
        // Required empty public constructor
    }

    public static WiFiDirectFragment newInstance() {
        return new WiFiDirectFragment();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((ComponentHolder.getInstance().getApplicationComponent())).inject(this);

        // Loads the helper drawable with Glide and shows a light gray color while loading and on
        // error; dontAnimate puts the image in place without a transition.
        Glide.with(getActivity())
                .load(R.drawable.wifi_direct_helper_transparent_bg)
                .fitCenter()
                .placeholder(R.color.lighter_gray)
                .error(R.color.lighter_gray)
                .dontAnimate()
                .into(mWifiDirectImageView);

        Timber.d("Has done first run: %s", mPreferenceUtil.hasDoneFirstRun());
        // The first-run flag is set before the dialog is built, so a dialog that fails to show
        // still counts as the first run.
        if (!mPreferenceUtil.hasDoneFirstRun()) {
            mPreferenceUtil.setHasDoneFirstRun(true);
            showSetupDialog();
        }
    }

    @Override public void onResume() {
        super.onResume();

        // The title is set on every resume, so it is applied again whenever the fragment returns
        // to the foreground.
        mCallbacks.setTitle(R.string.device_setup);
    }

    public void showSetupDialog() {
        // Returns early when the fragment has no activity or its activity is finishing, since a
        // dialog cannot be built or shown on a window that is going away.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        try {
            AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
            dialog.setCancelable(true);
            View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_setup, null);
            Button skipButton = (Button) dialogView.findViewById(R.id.dialog_setup_skip);
            Button continueButton = (Button) dialogView.findViewById(R.id.dialog_setup_continue);

            // Skip leaves setup: it starts the main screen and finishes this activity, checking
            // the activity again before finishing it.
            skipButton.setOnClickListener(v -> {
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        startActivity(intent);
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
            );

            // Continue only closes the dialog and leaves the user on this step.
            continueButton.setOnClickListener(v -> {
                        dialog.dismiss();
                    }
            );
            dialog.setView(dialogView);
            // This later setCancelable(false) is the one that takes effect, so back presses and
            // outside taps do not close the dialog and only its buttons act on it.
            dialog.setCancelable(false);
            dialog.show();
        } catch (WindowManager.BadTokenException bte) {
            Timber.e(bte, "Unable to show window, Activity may be gone");
        }
    }

    /**
     * Moves to the name step only when Wi-Fi is enabled; otherwise it shows a snackbar and the
     * user stays on this step.
     */
    @OnClick(R.id.wifi_direct_next_button) public void onNextClick() {
        if (getWifiManager().isWifiEnabled()) {
            mCallbacks.loadLookNameFragment();
        } else {
            mSnackbarUtil.show(getActivity(),getString(R.string.please_make_sure_your_wifi_is_enabled_before_continuing));
        }
    }

    /**
     * The contract the host activity must implement; the cast in onAttach enforces it.
     */
    public interface Callbacks {
        void setTitle(int title);

        void loadLookNameFragment();

    }

}
