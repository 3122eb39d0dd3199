package com.pribeto.look.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.model.DownloadCompleteEvent;
import com.pribeto.look.util.RxBusUtil;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Declared in the manifest for DownloadManager.ACTION_DOWNLOAD_COMPLETE; tells the media viewer on
 * the bus that a download has finished.
 */
public class DownloadBroadcastReceiver extends BroadcastReceiver {

    @Inject public RxBusUtil mRxBusUtil;

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentHolder.getInstance().getApplicationComponent().inject(this);
        Timber.d("Download complete");
        mRxBusUtil.send(new DownloadCompleteEvent());
    }
}
