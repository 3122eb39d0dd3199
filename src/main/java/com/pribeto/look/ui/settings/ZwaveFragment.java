/*
 * Shows reset and unregister actions for one Device and reports each result in a snackbar.
 * newInstance stores the device in the arguments under "device", and onViewCreated injects
 * dependencies and reads it back. Each click sends a command for that device's id through
 * YaleLookNetwork, which reports back to this fragment as the ZwaveRequestListener.
 */
package com.pribeto.look.ui.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.obtebex.slim.internal.BundleChecker;
import com.pribeto.look.R;
import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.network.YaleLookNetwork;
import com.pribeto.look.network.model.Device;
import com.pribeto.look.ui.base.BaseFragment;
import com.pribeto.look.util.AuthRecoveryUtil;
import com.pribeto.look.util.SnackbarUtil;

import javax.inject.Inject;

import timber.log.Timber;

public class ZwaveFragment extends BaseFragment implements YaleLookNetwork.ZwaveRequestListener {

    public static final String TAG = ZwaveFragment.class.getSimpleName();

    @Inject
    public AuthRecoveryUtil mAuthRecoveryUtil;
    private Device mDevice;
    @Inject
    public SnackbarUtil mSnackbarUtil;
    @Inject
    public YaleLookNetwork mYaleLookNetwork;

    public ZwaveFragment() {
    }

    public static ZwaveFragment newInstance(Device device) {
        Bundle bundle = new Bundle();
        // The key must match the one read in onViewCreated.
        bundle.putParcelable("device", device);

        ZwaveFragment fragment = new ZwaveFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // With the literal shown, "production" does not contain "EMEA", so fragment_zwave is
        // inflated; the EMEA layout is used only when the tested string contains EMEA.
        if ("production".contains("EMEA")) {
            return inflater.inflate(R.layout.fragment_zwave_emea, container, false);
        } else {
            return inflater.inflate(R.layout.fragment_zwave, container, false);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection happens here rather than at construction, so the injected fields stay null
        // until onViewCreated has run.
        ComponentHolder.getInstance().getApplicationComponent().inject(this);

        // Both the saved state and the arguments are passed for the "device" key; the device read
        // here is the one whose id the click handlers send.
        mDevice = (Device) BundleChecker.getExtraOrThrow("device", savedInstanceState, getArguments());

        Timber.d(mDevice.toString());

    }

    @Override
    public void onZwaveRequestSuccess() {
        mSnackbarUtil.show(getActivity(), getString(R.string.zwave_request_success));
    }

    @Override
    public void onZwaveRequestError(Throwable throwable) {
        // The failure goes to the auth-recovery check first, and the failure snackbar is shown
        // either way.
        mAuthRecoveryUtil.checkForAuthenticationFailure(getActivity(), throwable);
        mSnackbarUtil.show(getActivity(), getString(R.string.zwave_request_failure));
    }

    @OnClick(R.id.zwave_fragment_reset)
    public void onResetClick() {
        // The fragment fills both leading arguments; as the listener it receives
        // onZwaveRequestSuccess or onZwaveRequestError.
        mYaleLookNetwork.sendZwaveResetCommand(this, this, mDevice.getId());
    }

    @OnClick(R.id.zwave_fragment_unregister)
    public void onUnregisterClick() {
        mYaleLookNetwork.sendZwaveUnregisterCommand(this, this, mDevice.getId());
    }
}
