/*
 * Downloads a file from a URL into the public Downloads folder through the system DownloadManager,
 * checks whether a file of that name is already there, and offers a snackbar with an overwrite
 * action. The file name is always the URL's last path segment, so fileExists, saveFromUrl and the
 * download request all point at the same path. Failures in saveFromUrl are shown through the
 * injected SnackbarUtil, which the constructor fills before any method can run.
 */
package com.pribeto.look.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;

import com.pribeto.look.R;
import com.pribeto.look.dagger.ComponentHolder;

import java.io.File;

import javax.inject.Inject;

import timber.log.Timber;

public class DownloadUtil {
    public static final String TAG = DownloadUtil.class.getSimpleName();
    /**
     * Filled by injection in the constructor; saveFromUrl uses it for failure messages, so
     * injection must happen before that call.
     */
    @Inject public SnackbarUtil mSnackbarUtil;

    public DownloadUtil() {
        ComponentHolder.getInstance().getApplicationComponent().inject(this);
    }

    /**
     * Returns true once the request is queued, not when the download finishes. A null or finishing
     * activity returns false with no message; an empty URL or a rejected request shows the
     * download_failed snackbar.
     */
    public boolean saveFromUrl(Activity activity, String url) {
        boolean isSuccessful = false;

        if (activity == null || activity.isFinishing() || activity.getApplicationContext() == null) {
            return false;
        }

        Context context = activity.getApplicationContext();

        if (context != null && !TextUtils.isEmpty(url)) {
            try {
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                Uri downloadUri = Uri.parse(url);

                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + downloadUri.getLastPathSegment());
                // An existing file of the same name is deleted first so the new download lands
                // under that exact name; if deletion fails the method returns false without a
                // snackbar.
                if (file.exists()) {
                    boolean deletedFile = file.delete();
                    if (deletedFile) {
                        Timber.d("Successfully deleted file");
                    } else {
                        Timber.e("Failed to delete file");
                        return false;
                    }
                }

                enqueueRequest(downloadManager, downloadUri);
                isSuccessful = true;
            } catch (IllegalArgumentException iae) {
                Timber.e(iae, "IllegalArgumentException occurred while trying to download file");
                mSnackbarUtil.show(activity, activity.getString(R.string.download_failed));
            }
        } else {
            Timber.e("Url or context was null/empty, couldn't download");
            mSnackbarUtil.show(activity, activity.getString(R.string.download_failed));
        }

        return isSuccessful;
    }

    private void enqueueRequest(DownloadManager downloadManager, Uri downloadUri) {
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);

        // Allows Wi-Fi and mobile data but not roaming, and keeps a notification visible while
        // downloading and after completion.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadUri.getLastPathSegment())
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Lets the media scanner index the finished file.
        request.allowScanningByMediaScanner();

        downloadManager.enqueue(request);
    }

    /**
     * Starts as true and turns false only when no file exists at the Downloads path built from the
     * URL's last path segment, the same path saveFromUrl writes.
     */
    public boolean fileExists(String url) {
        boolean exists = true;

        Uri downloadUri = Uri.parse(url);
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + downloadUri.getLastPathSegment());

        Timber.d("Checking if file: %s/%s exists", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), downloadUri.getLastPathSegment());

        if (file.exists() ) {
            Timber.d("Event file does exit");
        } else {
            Timber.d("Event file does not exist already");
            exists = false;
        }

        return exists;
    }

    /**
     * Long-duration snackbar whose overwrite action runs the listener the caller passes in; the
     * action text takes its color from the context's resources.
     */
    public void showOverwriteSnackBar(Context context, View view, View.OnClickListener overwrite) {
        Snackbar snackBar = Snackbar.make(view, R.string.event_already_downloaded, Snackbar.LENGTH_LONG);
        snackBar.setAction(R.string.overwrite, overwrite);
        snackBar.setActionTextColor(context.getResources().getColor(R.color.yale_yellow));
        snackBar.show();
    }
}
