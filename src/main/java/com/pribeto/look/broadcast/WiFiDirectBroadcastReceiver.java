package com.pribeto.look.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.p2p.WifiP2pManager;

import timber.log.Timber;

/**
 * Logs the Wi-Fi P2P changes the registering fragment listens for; setup itself goes through the
 * camera's access point (YaleLook), so nothing reads these.
 */
public class WiFiDirectBroadcastReceiver extends BroadcastReceiver {

    private final WifiP2pManager mManager;
    private final WifiP2pManager.Channel mChannel;
    private final Activity mActivity;

    public WiFiDirectBroadcastReceiver(WifiP2pManager manager, WifiP2pManager.Channel channel, Activity activity) {
        mManager = manager;
        mChannel = channel;
        mActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            int state = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, -1);
            Timber.d("Wi-Fi P2P enabled: %s", state == WifiP2pManager.WIFI_P2P_STATE_ENABLED);
        } else {
            Timber.d("Wi-Fi P2P change: %s", intent.getAction());
        }
    }
}
