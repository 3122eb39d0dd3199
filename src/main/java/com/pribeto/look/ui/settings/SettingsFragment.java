/*
 * Shows the top-level list of device settings and forwards each row tap to the host activity
 * through the Callbacks interface. onAttach casts the host to Callbacks, so any activity embedding
 * this fragment must implement it, as SettingsActivity does. onViewCreated injects dependencies,
 * requires a Device in the saved state or arguments, and shows the network row only when
 * ConnectionUtil reports a network connection. newInstance is the way to supply that Device.
 */
package com.pribeto.look.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obtebex.slim.annotation.Layout;
import com.obtebex.slim.internal.BundleChecker;
import com.pribeto.look.R;
import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.network.model.Device;
import com.pribeto.look.ui.base.BaseSettingsFragment;
import com.pribeto.look.util.ConnectionUtil;
import com.pribeto.look.util.PreferenceUtil;

import javax.inject.Inject;

@Layout(R.layout.fragment_settings)
public class SettingsFragment extends BaseSettingsFragment {
    public static final String TAG = SettingsFragment.class.getSimpleName();

    // Callbacks
    private Callbacks mCallbacks;

    // Injected Dependencies
    @Inject
    ConnectionUtil mConnectionUtil;
    @Inject
    PreferenceUtil mPreferenceUtil;

    // UI
    @BindView(R.id.settings_my_network)
    public LinearLayout mNetwork;
    @BindView(R.id.settings_my_network_icon)
    public ImageView mNetworkIcon;
    @BindView(R.id.settings_my_network_text)
    public TextView mNetworkText;

    // Lifecycle Methods
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement Callbacks fails at attach time, before any click can
            // reach mCallbacks.
            mCallbacks = (Callbacks) context;
        } catch (ClassCastException c) {
            throw new ClassCastException("Does not implement SettingsFragment Callbacks");
        }
    }

    /**
     * Stores the device under the "device" key, the same key onViewCreated reads back.
     */
    public static SettingsFragment newInstance(Device device) {
        Bundle args = new Bundle();
        args.putParcelable("device", device);

        SettingsFragment settingsFragment = new SettingsFragment();
        settingsFragment.setArguments(args);

        return settingsFragment;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injected here, after the view exists and before mConnectionUtil is used a few lines
        // below.
        ComponentHolder.getInstance().getApplicationComponent().inject(this);

        // Throws when no device was passed in
        Device device = (Device) BundleChecker.getExtraOrThrow(
                "device",
                savedInstanceState,
                getArguments());

        if (mConnectionUtil.isConnectedToNetwork(getContext())) {
            showNetworkOption();
        } else {
            hideNetworkOption();
        }
    }

    // Helper Methods
    private void hideNetworkOption() {
        // The row, icon and text are always toggled together so none is left showing alone.
        mNetwork.setVisibility(View.GONE);
        mNetworkIcon.setVisibility(View.GONE);
        mNetworkText.setVisibility(View.GONE);
    }

    private void showNetworkOption() {
        mNetwork.setVisibility(View.VISIBLE);
        mNetworkIcon.setVisibility(View.VISIBLE);
        mNetworkText.setVisibility(View.VISIBLE);
    }

    // UI Callback Methods
    @OnClick(R.id.settings_device_details)
    public void onDeviceDetailsClick() {
        // Click handlers only forward; the host decides how each screen appears, and
        // SettingsActivity pushes it onto the back stack.
        mCallbacks.loadDeviceDetailsFragment();
    }

    @OnClick(R.id.settings_my_network)
    public void onMyNetworkClick() {
        mCallbacks.loadNetworkFragment();
    }

    @OnClick(R.id.settings_general)
    public void onGeneralClick() {
        mCallbacks.loadGeneralFragment();
    }

    @OnClick(R.id.settings_camera)
    public void onCameraClick() {
        mCallbacks.loadCameraFragment();
    }

    @OnClick(R.id.settings_doorbell_press)
    public void onDoorbellPressClick() {
        mCallbacks.loadDoorbellPressFragment();
    }

    @OnClick(R.id.settings_motion)
    public void onMotionClick() {
        mCallbacks.loadMotionFragment();
    }

    @OnClick(R.id.settings_notifications)
    public void onNotificationsClick() {
        mCallbacks.loadNotificationsFragment();
    }

    @OnClick(R.id.settings_power_management)
    public void onPowerManagementClick() {
        mCallbacks.loadPowerManagementFragment();
    }

    @OnClick(R.id.settings_users)
    public void onUsersClick() {
        // Calls loadUsersFragment, the back stack variant, not the activity's drawer-only replace
        // path.
        mCallbacks.loadUsersFragment();
    }

    @OnClick(R.id.settings_zwave)
    public void onZwaveClick() {
        mCallbacks.loadZwaveFragment();
    }

    // Callback Definition
    public interface Callbacks {
        void loadCameraFragment();

        void loadDeviceDetailsFragment();

        void loadDoorbellPressFragment();

        void loadGeneralFragment();

        void loadMotionFragment();

        void loadNetworkFragment();

        void loadNotificationsFragment();

        void loadPowerManagementFragment();

        void loadUsersFragment();

        void loadZwaveFragment();
    }
}
