/*
 * Displays the media of one or more events in a swipeable pager and lets the user save, share or
 * hide them. onCreate reads the Event array from the intent into mEventsForAdapter and mEventIds,
 * builds the pager adapter with one indicator dot per page, and listens on the bus for download
 * completion. Fragment callbacks drive the actions. Save and share go through download, which
 * checks write-storage permission first and resumes from onRequestPermissionsResult using the
 * remembered URL. Hiding asks for confirmation, blocks with a progress dialog and calls the
 * network, whose success or failure callbacks rebuild the pager, close the screen or report the
 * error.
 */
package com.pribeto.look.ui.media;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.BetterViewPager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obtebex.slim.annotation.Layout;
import com.pribeto.look.R;
import com.pribeto.look.adapter.MediaViewPagerAdapter;
import com.pribeto.look.constants.Permissions;
import com.pribeto.look.custom.TestableProgressDialog;
import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.model.DownloadCompleteEvent;
import com.pribeto.look.network.YaleLookNetwork;
import com.pribeto.look.network.binding.YaleLookAppCompatActivity;
import com.pribeto.look.network.model.Event;
import com.pribeto.look.util.AlertUtil;
import com.pribeto.look.util.AuthRecoveryUtil;
import com.pribeto.look.util.DownloadUtil;
import com.pribeto.look.util.PermissionUtil;
import com.pribeto.look.util.RxBusUtil;
import com.pribeto.look.util.SnackbarUtil;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

import timber.log.Timber;

@Layout(R.layout.activity_media)
public class MediaActivity extends YaleLookAppCompatActivity implements
        YaleLookNetwork.SetIsHiddenOnEventListener, YaleLookNetwork.SetIsHiddenOnMultipleEventsListener,
        MediaFragment.Callbacks {

    /**
     * Key of the Parcelable array extra holding the events to show; without it an error snackbar
     * is shown and no adapter is set on the pager.
     */
    public static final String EXTRA_EVENTS = "events";

    @Inject public YaleLookNetwork mYaleLookNetwork;
    @Inject public DownloadUtil mDownloadUtil;
    @Inject public PermissionUtil mPermissionUtil;
    @Inject public SnackbarUtil mSnackbarUtil;
    @Inject public RxBusUtil mRxBusUtil;
    @Inject public AuthRecoveryUtil mAuthRecoveryUtil;

    @BindView(R.id.media_activity_toolbar) public Toolbar mToolbar;
    @BindView(R.id.media_view_pager) public BetterViewPager mViewPager;
    @BindView(R.id.media_view_pager_indicator) public ViewGroup mViewPagerIndicator;

    /**
     * Single dialog shared by downloads and hide requests; each flow sets its message and makes it
     * non-cancelable before showing it, and the completion paths cancel it.
     */
    private TestableProgressDialog mProgressDialog;
    /**
     * Event from the last onRemoveClick; onSetIsHiddenOnEventSuccess finds the list entry to drop
     * by matching its id.
     */
    private Event mEventToHide;
    /**
     * Event from the last onShareClick; shareEventMedia reads it, possibly only after an
     * asynchronous download has finished.
     */
    private Event mEventToShare;
    /**
     * Backing list for the pager adapter; removing an entry and rebuilding the adapter removes its
     * page.
     */
    private ArrayList<Event> mEventsForAdapter = new ArrayList<>();
    private MediaViewPagerAdapter mMediaViewPagerAdapter;
    /**
     * Ids of all events from the intent, in order; the multi-remove dialog sends this whole array.
     */
    private Integer[] mEventIds;
    /**
     * Last URL passed to download, stored before the permission check so a later grant can retry
     * the same download.
     */
    private String mMediaUrl;
    /**
     * True while a share is waiting for its file to download; the bus handler clears it and then
     * shares, so a plain save never triggers sharing.
     */
    private boolean mFromShare;
    /**
     * Layout inflated once per page into the indicator container.
     */
    private int mPageIndicatorLayoutResource = R.layout.view_pager_indicator_layout;
    private Unbinder mUnbinder;
    private Disposable mRxBusSubscription;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before any use of the @Inject fields, including mSnackbarUtil in
        // the missing-extra branch below.
        ComponentHolder.getInstance().getApplicationComponent().inject(this);
        overridePendingTransition(R.anim.enter_from_bottom, R.anim.exit_to_top);
        setContentView(R.layout.activity_media);
        // Views must be bound before the pager and indicator are used below; onDestroy releases
        // the binding through mUnbinder.
        mUnbinder = ButterKnife.bind(this);

        if (getIntent().hasExtra(EXTRA_EVENTS)) {
            final Parcelable[] parcelable = getIntent().getExtras().getParcelableArray(EXTRA_EVENTS);
            // With a null array no adapter is set and mEventIds stays null.
            if (parcelable != null) {
                final Event[] events = new Event[parcelable.length];
                mEventsForAdapter = new ArrayList<>();
                mEventIds = new Integer[events.length];
                // Example: events with ids 5, 9 and 12 give a three-item adapter list in the same
                // order and mEventIds of [5, 9, 12].
                for (int i = 0; i < events.length; i++) {
                    events[i] = (Event) parcelable[i];
                    mEventsForAdapter.add(events[i]);
                    mEventIds[i] = events[i].getId();
                }
                Timber.d("Event ids: %s", Arrays.toString(mEventIds));
                setupViewPagerAdapter();
            }
        } else {
            mSnackbarUtil.show(this, getString(R.string.error_displaying_media));
        }
        // Title and home/up are hidden; leaving the screen goes through the back_button view bound
        // to onBackClick.
        if (savedInstanceState == null) {
            setSupportActionBar(mToolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setHomeButtonEnabled(false);
                getSupportActionBar().setDisplayShowCustomEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
        }

        // bindToLifecycle ties the subscription to the activity lifecycle, and onDestroy also
        // disposes it explicitly; bus events other than DownloadCompleteEvent are ignored.
        mRxBusSubscription = mRxBusUtil.toObservable()
                .compose(this.bindToLifecycle())
                .subscribe(event -> {
                    if (event instanceof DownloadCompleteEvent) {
                        Timber.d("Received DownloadCompleteEvent");
                        mProgressDialog.cancel();
                        // The flag is reset before sharing so that a later completion, such as a
                        // save, does not share again.
                        if (mFromShare) {
                            mFromShare = false;
                            shareEventMedia();
                        }
                    }
                }, throwable -> Timber.e(throwable, "Error with subscribing"));

        mProgressDialog = new TestableProgressDialog(this);
        // Only selection is handled: it moves the highlighted indicator dot to the new page.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        overridePendingTransition(R.anim.enter_from_bottom, R.anim.exit_to_top);
        if (mRxBusSubscription != null) {
            mRxBusSubscription.dispose();
        }
        mUnbinder.unbind();
    }

    /**
     * Returns 0 rather than failing when the list is null.
     */
    public int getNumberOfEvents() {
        return mEventsForAdapter != null ? mEventsForAdapter.size() : 0;
    }

    /**
     * When permission is missing this returns without downloading, and onRequestPermissionsResult
     * retries with mMediaUrl. After saveFromUrl starts, the progress dialog stays up until the bus
     * handler cancels it on DownloadCompleteEvent; a false result cancels it at once and reports
     * the failure.
     */
    private void download(final String mediaUrl) {
        mMediaUrl = mediaUrl;
        if (checkForPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.to_save_this_file_this_application_need_permission_to_write_to_storage_space_on_your_phone, Permissions.PERMISSION_WRITE_EXTERNAL_STORAGE_RESULT_CODE)) {
            Timber.d("Download mediaUrl: %s", mediaUrl);
            showDownloadProgressDialog();
            if (!TextUtils.isEmpty(mediaUrl)) {
                boolean imageUrlResult = false;
                if (!mDownloadUtil.fileExists(mediaUrl)) {
                    imageUrlResult = mDownloadUtil.saveFromUrl(this, mediaUrl);
                } else {
                    // Already saved: the user may overwrite it, and saveFromUrl replaces the old file.
                    mProgressDialog.cancel();
                    // The overwrite is carried out in the snackbar's click listener. The return
                    // skips the failure check below, which would otherwise fire because
                    // imageUrlResult is still false.
                    mDownloadUtil.showOverwriteSnackBar(this, findViewById(android.R.id.content), v -> {
                        showDownloadProgressDialog();
                        if (!mDownloadUtil.saveFromUrl(this, mediaUrl)) {
                            mProgressDialog.cancel();
                            mSnackbarUtil.show(this, getString(R.string.download_failed));
                        }
                    });
                    return;
                }
                if (!imageUrlResult) {
                    mProgressDialog.cancel();
                    mSnackbarUtil.show(this, getString(R.string.download_failed));
                }
            }
        }
    }

    /**
     * Passing true marks the event hidden, with this activity as both context and listener. The
     * non-cancelable dialog stays up until onSetIsHiddenOnEventSuccess or Failure cancels it.
     */
    private void hideEventOnServer(final Event event) {
        mProgressDialog.setMessage(getString(R.string.removing_event));
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        mYaleLookNetwork.setIsHiddenOnEvent(this, this, event.getId(), true);
    }

    /**
     * Same flow as the single hide, but for a batch of ids; the result arrives in
     * onSetIsHiddenOnMultipleEventsSuccess or Failure.
     */
    private void hideMultipleEventsOnServer(final Integer[] eventIds) {
        mProgressDialog.setMessage(getString(R.string.removing_events));
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        mYaleLookNetwork.setIsHiddenOnMultipleEvents(this, this, eventIds, true);
    }

    /**
     * A fresh adapter is built over the current list and the dots are rebuilt to match its count;
     * this runs at start-up and after each single removal.
     */
    private void setupViewPagerAdapter() {
        Timber.d("Setup view Pager adapter");
        mMediaViewPagerAdapter = new MediaViewPagerAdapter(getSupportFragmentManager(), mEventsForAdapter);
        mViewPager.setAdapter(mMediaViewPagerAdapter);
        resetPageIndicator(mMediaViewPagerAdapter);
    }

    /**
     * If the file is not yet on disk, the download starts with mFromShare set, and the bus handler
     * shares once DownloadCompleteEvent arrives. If the file is already there, it is shared
     * immediately. An empty URL only shows a share-failed snackbar.
     */
    private void share(final String mediaUrl) {
        Timber.d("Share mediaUrl: %s", mediaUrl);
        if (!TextUtils.isEmpty(mediaUrl)) {
            if (!mDownloadUtil.fileExists(mediaUrl)) {
                mFromShare = true;
                download(mediaUrl);
            } else {
                shareEventMedia();
            }
        } else {
            Timber.e("No media URL to share");
            mSnackbarUtil.show(this, getString(R.string.share_failed));
        }
    }

    private void shareEventMedia() {
        // The shared file is the downloaded copy in the public Downloads directory
        Uri downloadUri = Uri.parse(mEventToShare.getMediaUrl());
        // The file name is the URL's last path segment; for example, a media URL ending in
        // /clips/door.mp4 maps to door.mp4 in the Downloads directory.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + downloadUri.getLastPathSegment());
        Uri shareUri = Uri.fromFile(file);

        if (mEventToShare != null && mEventToShare.isVideo() != null && mEventToShare.isVideo()) {
            Timber.d("Share uri: %s", shareUri.toString());
            final Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("video/*");
            share.putExtra(Intent.EXTRA_STREAM, shareUri);
            startActivity(Intent.createChooser(share, "Share Event Video"));
        } else if (!TextUtils.isEmpty(mEventToShare.getImageUrl())) {
            Timber.d("Share uri: %s", shareUri.toString());
            final Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, shareUri);
            startActivity(Intent.createChooser(share, "Share Event Image"));
        } else {
            Timber.e("No media URL to share");
            mSnackbarUtil.show(this, getString(R.string.share_failed));
        }
    }

    private void showDownloadProgressDialog() {
        mProgressDialog.setMessage(getString(R.string.downloading_event));
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    /**
     * The event is hidden on the server only when OK is tapped, and nothing is shown once the
     * activity is finishing.
     */
    private void showRemoveEventDialog(final Event event) {
        if (!isFinishing()) {
            if (!isFinishing()) {
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                final View view = getLayoutInflater().inflate(R.layout.dialog_remove_event, null);
                dialog.setView(view);

                final Button ok = (Button) view.findViewById(R.id.dialog_remove_event_ok);
                final Button cancel = (Button) view.findViewById(R.id.dialog_remove_event_cancel);

                ok.setOnClickListener(v -> {
                    hideEventOnServer(event);
                    dialog.dismiss();
                });
                cancel.setOnClickListener(v -> dialog.dismiss());

                dialog.show();
            }
        }
    }

    /**
     * OK sends every id in the given array in one request; Cancel only dismisses the dialog.
     */
    private void showRemoveMultipleEventsDialog(final Integer[] eventIds) {
        if (!isFinishing()) {
            if (!isFinishing()) {
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                final View view = getLayoutInflater().inflate(R.layout.dialog_remove_multiple_events, null);
                dialog.setView(view);

                final Button ok = (Button) view.findViewById(R.id.dialog_remove_multiple_events_ok);
                final Button cancel = (Button) view.findViewById(R.id.dialog_remove_multiple_events_cancel);

                ok.setOnClickListener(v -> {
                    hideMultipleEventsOnServer(eventIds);
                    dialog.dismiss();
                });
                cancel.setOnClickListener(v -> dialog.dismiss());

                dialog.show();
            }
        }
    }

    @OnClick(R.id.back_button)
    public void onBackClick() {
        finish();
    }

    /**
     * Only the child at index is marked selected; an index outside the child range leaves every
     * dot deselected.
     */
    private void selectPage(final int index) {
        final int size = mViewPagerIndicator.getChildCount();
        for (int i = 0; i < size; i++) {
            Timber.d("Set selected to page: %d", index);
            mViewPagerIndicator.getChildAt(i).setSelected(i == index);
        }
    }

    /**
     * Existing dots are cleared before one is inflated per page, so the count always matches the
     * new adapter, and the current item is highlighted afterwards.
     */
    protected void resetPageIndicator(final MediaViewPagerAdapter adapter) {
        mViewPagerIndicator.removeAllViews();
        final int size = adapter.getCount();
        for (int i = 0; i < size; i++) {
            LayoutInflater.from(this).inflate(mPageIndicatorLayoutResource, mViewPagerIndicator);
        }
        selectPage(mViewPager.getCurrentItem());
        mViewPagerIndicator.invalidate();
    }

    @Override
    public void onRemoveMultipleClick() {
        // Single removals do not update mEventIds, so it still holds every id that came with the
        // intent.
        showRemoveMultipleEventsDialog(mEventIds);
    }

    @Override
    public void onRemoveClick(final Event event) {
        mEventToHide = event;
        showRemoveEventDialog(event);
    }

    @Override
    public void onSaveClick(final Event event) {
        // Clearing the flag keeps this save from starting a share left pending by an earlier share
        // flow.
        mFromShare = false;
        download(event.getMediaUrl());
    }

    @Override
    public void onShareClick(final Event event) {
        mEventToShare = event;
        share(event.getMediaUrl());
    }

    /**
     * Removes the first event whose id equals mEventToHide's id; events with a null id never
     * match. The break stops the for-each right after the removal, so the iterator is never
     * advanced over the modified list, which would throw ConcurrentModificationException. An empty
     * list leaves the screen; after that the pager is rebuilt and the dialog cancelled.
     */
    @Override
    public void onSetIsHiddenOnEventSuccess() {
        Timber.d("Hide event successfully");
        for (Event e : mEventsForAdapter) {
            if (e.getId() != null && mEventToHide.getId() != null) {
                if (e.getId().equals(mEventToHide.getId())) {
                    mEventsForAdapter.remove(e);
                    break;
                }
            }
        }
        if (mEventsForAdapter.size() <= 0) {
            onBackPressed();
        }
        setupViewPagerAdapter();
        mProgressDialog.cancel();
    }

    @Override
    public void onSetIsHiddenOnEventFailure(Throwable t) {
        Timber.e(t, "An error occurred while setting hidden on event");
        mSnackbarUtil.show(this, getString(R.string.an_error_occurred_while_removing_event));
        mProgressDialog.cancel();
        // The throwable goes to auth recovery, which checks it for an authentication failure.
        mAuthRecoveryUtil.checkForAuthenticationFailure(this, t);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        switch (requestCode) {
            case Permissions.PERMISSION_WRITE_EXTERNAL_STORAGE_RESULT_CODE:
                // An empty grantResults array, as when the request is interrupted, is treated as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Timber.d("Write external storage permission granted");
                    // Permission is now granted, so this repeat call passes the check and performs
                    // the download with the stored URL.
                    download(mMediaUrl);
                } else {
                    Timber.d("Write external storage permission denied");
                    AlertUtil.alertDialogDisplay(this, R.string.permissions_error, R.string.cannot_download_a_file_without_giving_the_application_permission_to_write_to_storage_space_on_your_phone, R.string.ok,
                            (dialogInterface, i) -> dialogInterface.dismiss());
                }
                break;

            default:
                Timber.wtf("Weird permission requested, not handled");
                break;
        }
    }

    /**
     * Checks if the permission needed is granted, and returns a boolean to indicate if the image or video can be
     * downloaded immediately or not.
     */
    public boolean checkForPermission(final String permission, final int rationaleStringId, final int permissionResultCode) {
        // Returns true only when the permission is already granted. Otherwise it requests the
        // permission, after a rationale dialog when the platform asks for one, and returns false.
        // The answer then arrives in onRequestPermissionsResult under permissionResultCode.
        boolean result = false;
        if (mPermissionUtil.checkIfPermissionIsNotGranted(this, permission)) {
            if (mPermissionUtil.shouldShowRequestPermissionRationale(this, permission)) {
                Timber.d("Should show rationale and request permission");
                // Here the permission request is sent only when the user taps OK in the rationale
                // dialog.
                AlertUtil.alertDialogDisplay(this, R.string.permission_rationale, rationaleStringId, R.string.ok,
                        (dialogInterface, i) -> ActivityCompat.requestPermissions(MediaActivity.this, new String[]{permission}, permissionResultCode));
            } else {
                Timber.d("Should just request permission");
                ActivityCompat.requestPermissions(this, new String[]{permission}, permissionResultCode);
            }
        } else {
            Timber.d("Permission already granted");
            result = true;
        }
        return result;
    }

    @Override
    public void onSetIsHiddenOnMultipleEventsSuccess() {
        Timber.d("Set hidden on multiple events successfully");
        // After a batch hide the screen is closed rather than rebuilt, since the batch holds every
        // id from the intent.
        onBackPressed();
        mProgressDialog.cancel();
    }

    @Override
    public void onSetIsHiddenOnMultipleEventsFailure(Throwable t) {
        Timber.e(t, "An error occurred while setting hidden on multiple events");
        mSnackbarUtil.show(this, getString(R.string.an_error_occurred_while_removing_events));
        mProgressDialog.cancel();
        mAuthRecoveryUtil.checkForAuthenticationFailure(this, t);
    }
}
