package com.pribeto.look.ui.media;

import static com.pribeto.look.testing.AppDriver.await;
import static com.pribeto.look.ui.main.SignedInApp.addLook;
import static com.pribeto.look.ui.main.SignedInApp.feed;
import static com.pribeto.look.ui.main.SignedInApp.open;
import static com.pribeto.look.ui.main.SignedInApp.picture;
import static com.pribeto.look.ui.main.SignedInApp.setOnline;
import static com.pribeto.look.ui.main.SignedInApp.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.pribeto.look.R;
import com.pribeto.look.network.model.Event;
import com.pribeto.look.stubs.server.LookServer;
import com.pribeto.look.testing.AppDriver;
import com.pribeto.look.ui.main.MainActivity;
import com.pribeto.look.ui.main.MainActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** View, save, share and remove an event's media. */
@RunWith(RobolectricTestRunner.class)
public class MediaActivityTest {

    /**
     * The same Look id that MainActivityTest uses for its Front door.
     */
    static final String FRONT = "DDV-000001-AAAAA";

    /**
     * Token of the signed-in account, used to add the Look in setup.
     */
    private String mToken;

    /**
     * Order matters here: the server is reset before signIn creates the account, and the Look is
     * added with the new token.
     */
    @Before
    public void signedInWithALook() throws Exception {
        LookServer.start();
        LookServer.reset();
        setOnline(true);
        mToken = signIn("ann@example.com");
        addLook(mToken, FRONT, "Front door");
        // The permission is granted up front so save and share can write to the public Downloads
        // folder without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void tappingAPhotoShowsItsImageFromTheServer() throws Exception {
        LookServer.addEvent(FRONT, null, "Doorbell pressed", picture(), null);
        MediaActivity media = openFirstRow();
        // The event the viewer shows first, taken from its launch intent.
        Event event = events(media)[0];

        ImageView image = (ImageView) media.findViewById(R.id.media_image_view);
        // The image loads asynchronously, so the test waits for a drawable before checking that
        // the server served the image path.
        await(() -> image.getDrawable() != null);
        // The stand-in serves the feed's thumbnail from the same file, and the two loads may overlap.
        assertFalse(LookServer.received("GET " + Uri.parse(event.getImageUrl()).getPath()).isEmpty());
    }

    @Test
    public void aVideoEventPlaysItsUrlOnlineAndIsUnavailableOffline() throws Exception {
        // Passing bytes as the last argument gives the event a video, so the viewer plays its
        // video URL instead of showing an image.
        LookServer.addEvent(FRONT, null, "Motion detected", picture(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        MediaActivity media = openFirstRow();
        String videoUrl = events(media)[0].getVideoUrl();
        assertNotNull(videoUrl);
        VideoView video = (VideoView) media.findViewById(R.id.media_video_view);
        assertEquals(videoUrl, shadowOf(video).getVideoURIString());

        setOnline(false);
        // A fresh viewer built from the same intent while offline must show the
        // video-not-available dialog instead of playing.
        Robolectric.buildActivity(MediaActivity.class, media.getIntent()).setup();
        AppDriver.idle(0);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_video_not_available_in_offline_mode_ok));
    }

    @Test
    public void severalEventsOfOnePressPageWithDots() throws Exception {
        for (int i = 0; i < 3; i++) {
            // Three events with the same second argument form one feed row, so the viewer pages
            // through three events.
            LookServer.addEvent(FRONT, 7, "Doorbell pressed", picture(), null);
        }
        MediaActivity media = openFirstRow();
        ViewGroup dots = (ViewGroup) media.findViewById(R.id.media_view_pager_indicator);
        // There is one dot per page, and the selected dot follows the current page.
        assertEquals(3, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());

        ((ViewPager) media.findViewById(R.id.media_view_pager)).setCurrentItem(1, false);
        assertFalse(dots.getChildAt(0).isSelected());
        assertTrue(dots.getChildAt(1).isSelected());
    }

    @Test
    public void saveQueuesTheDownloadAndClosesTheProgressWhenItIsDone() throws Exception {
        LookServer.addEvent(FRONT, null, "Doorbell pressed", picture(), null);
        MediaActivity media = openFirstRow();

        // Save queues exactly one request for the event's media URL and shows a progress dialog.
        shadowOf(media).clickMenuItem(R.id.menu_save);
        DownloadManager downloads = (DownloadManager) media.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(events(media)[0].getMediaUrl(), shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        // The download shadow never completes on its own. Broadcasting completion here is what
        // makes the viewer close the progress dialog.
        media.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        AppDriver.idle(0);
        assertFalse(progress.isShowing());
    }

    @Test
    public void savingAnAlreadySavedEventOffersToOverwriteIt() throws Exception {
        LookServer.addEvent(FRONT, null, "Doorbell pressed", picture(), null);
        MediaActivity media = openFirstRow();
        // Creating the target file first makes the event look already saved.
        File saved = downloaded(events(media)[0]);
        saved.getParentFile().mkdirs();
        assertTrue(saved.createNewFile());

        shadowOf(media).clickMenuItem(R.id.menu_save);
        AppDriver.idle(0);
        assertTrue(AppDriver.visibleTexts(media).contains(media.getString(R.string.event_already_downloaded)));
        DownloadManager downloads = (DownloadManager) media.getSystemService(Context.DOWNLOAD_SERVICE);
        // In that case save only shows the snackbar and queues nothing.
        assertEquals(0, shadowOf(downloads).getRequestCount());

        // The snackbar's action deletes the existing file and then queues the download.
        assertTrue(media.findViewById(R.id.snackbar_action).performClick());
        assertFalse(saved.exists());
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void shareDownloadsFirstThenOffersTheFileWithItsType() throws Exception {
        LookServer.addEvent(FRONT, null, "Doorbell pressed", picture(), null);
        MediaActivity media = openFirstRow();

        // Share starts a download first and offers the chooser only after the completion
        // broadcast.
        shadowOf(media).clickMenuItem(R.id.menu_share);
        media.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        AppDriver.idle(0);

        Intent chooser = shadowOf(media).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share intent carries the image type and a file Uri for the downloaded copy.
        assertEquals("image/*", share.getType());
        assertEquals(Uri.fromFile(downloaded(events(media)[0])), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void anAdminRemovesEventsOneByOneUntilTheViewerCloses() throws Exception {
        // Two grouped events open as one viewer with two pages.
        int first = LookServer.addEvent(FRONT, 7, "Doorbell pressed", picture(), null);
        int second = LookServer.addEvent(FRONT, 7, "Doorbell pressed", picture(), null);
        MediaActivity media = openFirstRow();
        ViewPager pager = (ViewPager) media.findViewById(R.id.media_view_pager);

        // The first removal targets the second event added, the one the viewer shows first.
        // Afterwards one page remains and the viewer stays open.
        remove(media);
        assertEquals(media.getString(R.string.removing_event), progressMessage());
        await(() -> pager.getAdapter().getCount() == 1);
        assertEquals(1, LookServer.received("PUT /api/events/" + second + "/set_hidden").size());
        assertFalse(media.isFinishing());

        // Removing the last page closes the viewer.
        remove(media);
        await(media::isFinishing);
        assertEquals(1, LookServer.received("PUT /api/events/" + first + "/set_hidden").size());
    }

    @Test
    public void anAdminRemovesAllEventsOfAPressAtOnce() throws Exception {
        int first = LookServer.addEvent(FRONT, 7, "Doorbell pressed", picture(), null);
        int second = LookServer.addEvent(FRONT, 7, "Doorbell pressed", picture(), null);
        MediaActivity media = openFirstRow();

        // Remove-all asks for confirmation, then hides the whole group in one request and closes
        // the viewer.
        shadowOf(media).clickMenuItem(R.id.menu_remove_all);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_remove_multiple_events_ok).performClick());
        assertEquals(media.getString(R.string.removing_events), progressMessage());
        await(media::isFinishing);
        String sent = LookServer.received("PUT /api/events/set_hidden").get(0);
        // Both ids only need to appear somewhere in the request body, in any order.
        assertTrue(sent.contains(String.valueOf(first)) && sent.contains(String.valueOf(second)));
    }

    // ---- driving the viewer ----

    /** Opens the app and taps the first row's picture in the feed. */
    static MediaActivity openFirstRow() {
        MainActivity main = open();
        // Waits for at least one feed item before tapping, because row() needs a bound holder at
        // position 0.
        await(() -> feed(main).getAdapter().getItemCount() > 0);
        assertTrue(MainActivityTest.row(feed(main), 0).findViewById(R.id.feed_item_preview).performClick());
        // The tapped preview starts MediaActivity, which the driver builds from the started
        // intent.
        MediaActivity media = AppDriver.followStartedActivity();
        AppDriver.idle(0);
        return media;
    }

    static Event[] events(MediaActivity media) {
        // getParcelableArrayExtra returns Parcelable[], which cannot be cast to Event[] as a
        // whole, so each element is cast in turn.
        android.os.Parcelable[] parcelables = media.getIntent().getParcelableArrayExtra(MediaActivity.EXTRA_EVENTS);
        Event[] events = new Event[parcelables.length];
        for (int i = 0; i < events.length; i++) {
            events[i] = (Event) parcelables[i];
        }
        return events;
    }

    static File downloaded(Event event) {
        // The expected download path is the last segment of the media URL, placed in the public
        // Downloads folder.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                Uri.parse(event.getMediaUrl()).getLastPathSegment());
    }

    static String progressMessage() {
        // The cast fails unless the latest dialog is a ProgressDialog, so call this right after a
        // removal has started.
        return shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    static void remove(MediaActivity media) {
        // Picks Remove from the menu and confirms it in the single-event dialog.
        shadowOf(media).clickMenuItem(R.id.menu_remove);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_remove_event_ok).performClick());
    }
}
