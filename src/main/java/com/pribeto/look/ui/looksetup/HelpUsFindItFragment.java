/*
 * Setup step that shows which Wi-Fi network the phone is connected to and lets the user continue
 * only once that network is accepted as a Look. On each resume it greys out and disables the next
 * button. A background thread then reads the connection's SSID, posts it to the network label and,
 * if mYaleLook.checkWifi accepts it, re-enables the button on the UI thread. The next click checks
 * the label text with checkSSID before storing the SSID in LookSetupInfoHolder and handing the
 * device to the host. The hosting activity must implement Callbacks.
 */
package com.pribeto.look.ui.looksetup;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obtebex.slim.annotation.Layout;
import com.obtebex.slim.internal.BundleChecker;
import com.pribeto.look.R;
import com.pribeto.look.constants.Constants;
import com.pribeto.look.core.YaleLook;
import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.dialogs.WiFiDirectHelperDialogFragment;
import com.pribeto.look.network.model.Device;
import com.pribeto.look.ui.base.BaseWifiDirectFragment;
import com.pribeto.look.util.SnackbarUtil;

import javax.inject.Inject;

/**
 *	Shows the user the wifi network they are currently connected to and enables
 *	the next button once that network is recognised as a Look.
 */
@Layout(R.layout.fragment_help_us_find_it)
public class HelpUsFindItFragment extends BaseWifiDirectFragment {

    public static final String TAG = HelpUsFindItFragment.class.getSimpleName();

    /**
     * Hosting activity, cast in onAttach. It is used to set the title and to move on to the
     * run-setup step.
     */
    private Callbacks mCallbacks;

    /**
     * Device read under the "device" key in onViewCreated and passed on unchanged when the user
     * continues.
     */
    private Device mDevice;

    @BindView(R.id.help_us_find_it_network_edit_text)
    public EditText mNetworkEditText;

    @BindView(R.id.help_us_find_it_network_text_view)
    public TextView mNetworkTextView;

    @BindView(R.id.help_us_find_it_next)
    public Button mNext;

    @Inject
    public YaleLook mYaleLook;

    @Inject
    public SnackbarUtil mSnackbarUtil;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casting here makes a host that lacks Callbacks fail as soon as the fragment attaches,
        // rather than at its first callback.
        try {
            mCallbacks = (Callbacks)context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Does not implement SelectLookFragment Callbacks");
        }
    }

    /**
     * The public no-argument constructor lets the framework recreate the fragment. The device then
     * comes back from the saved arguments.
     */
    public HelpUsFindItFragment(){}

    public static HelpUsFindItFragment newInstance(Device device){
        Bundle args = new Bundle();
        args.putParcelable("device", device);

        HelpUsFindItFragment fragment = new HelpUsFindItFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection happens here, before onResume or any click reads mYaleLook or mSnackbarUtil.
        ComponentHolder.getInstance().getApplicationComponent().inject(this);

        // The device is read under the same "device" key that newInstance uses for the arguments.
        mDevice = (Device)BundleChecker.getExtraOrThrow("device", savedInstanceState, getArguments());
    }

    @Override
    public void onResume() {
        super.onResume();
        mCallbacks.setTitle(R.string.connect_to_your_look);

        // Because this runs on every resume, a network chosen in the picker opened by
        // onNetworkEditTextClick is checked when the user returns.
        waitToConnectToNetwork();
    }

    private void waitToConnectToNetwork(){
        // The button starts grey and disabled. Only the thread below can enable it, so a network
        // that fails checkWifi leaves it off.
        mNext.setBackgroundResource(R.color.light_gray);
        mNext.setEnabled(false);
        mNext.setClickable(false);
        Thread thread = new Thread(() -> {

            // This code runs off the UI thread, so it touches views only through runOnUiThread.
            WifiInfo connectionInfo = getWifiManager().getConnectionInfo();

            if(connectionInfo != null && !TextUtils.isEmpty(connectionInfo.getSSID())) {
                // getSSID wraps a valid name in double quotes, so they are stripped: "MyLook" with
                // quotes becomes MyLook.
                String ssid = connectionInfo.getSSID().replaceAll("\"", "");
                // getActivity is null once the fragment detaches. Each post checks it, and each
                // runnable checks its view, which unbind may have nulled.
                if(getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        if (mNetworkTextView != null) {
                            mNetworkTextView.setText(ssid);
                        }
                    });
                }

                // The label is filled before this check, so the user sees the SSID even when it is
                // rejected.
                boolean res = mYaleLook.checkWifi(getActivity(), ssid);
                if (res){
                    if(getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (getActivity() != null && mNext != null) {
                                mNext.setBackgroundResource(R.drawable.yellow_selector);
                                mNext.setEnabled(true);
                                mNext.setClickable(true);
                            }
                        });
                    }
                }
            }
        });
        thread.start();
    }

    @OnClick(R.id.help_us_find_it_next)
    public void onNextClick(){
        // The SSID comes from the label the background thread filled, and it is checked again with
        // checkSSID before continuing.
        String selectedNetwork = mNetworkTextView.getText().toString().trim();

        if(TextUtils.isEmpty(selectedNetwork)){
            mSnackbarUtil.show(getActivity(), getString(R.string.please_select_your_look));
        } else if(!YaleLook.getInstance().checkSSID(selectedNetwork)){
            mSnackbarUtil.show(getActivity(), getString(R.string.this_ssid_doesnt_match_an_ssid_of_a_yale_look));
        } else {
            // Passing true asks the next step to show its Wi-Fi dialog.
            mCallbacks.loadRunSetupFragment(true, mDevice);
            LookSetupInfoHolder.getInstance().setDeviceSSID(selectedNetwork);
        }
    }

    @OnClick(R.id.help_us_find_it_network_edit_text)
    public void onNetworkEditTextClick(){
        // Opens the system network picker by its action string. The connection the user picks is
        // seen by the onResume check when this screen returns.
        Intent intent = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
        intent.putExtra("extra_prefs_show_button_bar", true);
        startActivityForResult(intent, Constants.PICK_WIFI_REQUEST);
    }

    @OnClick(R.id.help_us_find_it_tutorial)
    public void onTutorialClick(){
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();

        // Any existing helper dialog is removed in the same transaction, so repeated taps show one
        // dialog instead of stacking copies.
        Fragment prev = getFragmentManager().findFragmentByTag(WiFiDirectHelperDialogFragment.TAG);
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }
        // Adding to the back stack lets Back dismiss the dialog.
        fragmentTransaction.addToBackStack(null);

        DialogFragment newFragment = WiFiDirectHelperDialogFragment.newInstance();
        newFragment.show(fragmentTransaction, WiFiDirectHelperDialogFragment.TAG);
    }

    /**
     * Implemented by the hosting activity. setTitle takes a string resource id, and
     * loadRunSetupFragment moves to the next step with the device.
     */
    public interface Callbacks{
        void setTitle(int titleRes);
        void loadRunSetupFragment(boolean shouldLoadWifiDialog, Device device);
    }
}
