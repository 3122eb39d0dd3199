package com.pribeto.look.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.model.ConnectivityChangeEvent;
import com.pribeto.look.util.RxBusUtil;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Registered for CONNECTIVITY_CHANGE by the drawer screens; tells the screens on the bus, which
 * then ask ConnectionUtil whether to use the server or the cache.
 */
public class ConnectivityChangeBroadcastReceiver extends BroadcastReceiver {

    @Inject public RxBusUtil mRxBusUtil;

    public ConnectivityChangeBroadcastReceiver() {
        ComponentHolder.getInstance().getApplicationComponent().inject(this);
    }

    @Override public void onReceive(Context context, Intent intent) {
        Timber.d("Network connectivity changed");
        mRxBusUtil.send(new ConnectivityChangeEvent());
    }
}
