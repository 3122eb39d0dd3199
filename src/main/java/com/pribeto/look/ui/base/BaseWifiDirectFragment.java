/*
 * Fragment base that listens for Wi-Fi Direct broadcasts only while resumed. onCreate injects the
 * WifiManager, fills the intent filter with four peer-to-peer actions, and opens a WifiP2pManager
 * channel on the activity's main looper. onResume builds a fresh receiver from that manager,
 * channel and activity and registers it. onPause unregisters that same receiver. onCreate has to
 * run before onResume, because onResume needs both the filter and the channel.
 */
package com.pribeto.look.ui.base;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Bundle;

import com.pribeto.look.broadcast.WiFiDirectBroadcastReceiver;
import com.pribeto.look.dagger.ComponentHolder;

import javax.inject.Inject;

/**
 * Base Wifi Fragment.
 */
public class BaseWifiDirectFragment extends BaseFragment {

    public static final String TAG = BaseWifiDirectFragment.class.getSimpleName();

    /**
     * Built once per fragment and filled in onCreate, then reused on every registration in
     * onResume.
     */
    private final IntentFilter intentFilter = new IntentFilter();

    @Inject
    public WifiManager mWiFiManager;

    private WifiP2pManager mP2PManager;
    private WifiP2pManager.Channel mP2PChannel;
    private WiFiDirectBroadcastReceiver mWiFiDirectBroadcastReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here, before anything reads mWiFiManager through getWifiManager.
        ComponentHolder.getInstance().getApplicationComponent().inject(this);

        intentFilter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);
        mP2PManager = (WifiP2pManager) getActivity().getSystemService(Context.WIFI_P2P_SERVICE);
        // Passing null as the channel listener means nothing is notified if the framework drops
        // the channel.
        mP2PChannel = mP2PManager.initialize(getActivity(), getActivity().getMainLooper(), null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new receiver is created on each resume, so the field always holds the receiver
        // registered most recently, and onPause unregisters exactly that one.
        mWiFiDirectBroadcastReceiver = new WiFiDirectBroadcastReceiver(mP2PManager, mP2PChannel,
                getActivity());
        getActivity().registerReceiver(mWiFiDirectBroadcastReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. This call depends on a matching onResume having run before it.
        getActivity().unregisterReceiver(mWiFiDirectBroadcastReceiver);
    }

    public WifiManager getWifiManager() {
        return mWiFiManager;
    }
}
