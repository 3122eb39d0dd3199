package com.pribeto.look.ui.main;

import static com.pribeto.look.testing.AppDriver.await;
import static com.pribeto.look.testing.AppDriver.prefs;
import static com.pribeto.look.ui.main.SignedInApp.addLook;
import static com.pribeto.look.ui.main.SignedInApp.awaitDrawerLooks;
import static com.pribeto.look.ui.main.SignedInApp.feed;
import static com.pribeto.look.ui.main.SignedInApp.open;
import static com.pribeto.look.ui.main.SignedInApp.picture;
import static com.pribeto.look.ui.main.SignedInApp.setOnline;
import static com.pribeto.look.ui.main.SignedInApp.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pribeto.look.R;
import com.pribeto.look.adapter.FeedAdapter;
import com.pribeto.look.network.model.Device;
import com.pribeto.look.network.util.GsonUtils;
import com.pribeto.look.stubs.server.LookServer;
import com.pribeto.look.testing.AppDriver;
import com.pribeto.look.testing.StandInServer;
import com.pribeto.look.ui.login.LoginActivity;
import com.pribeto.look.ui.looksetup.LookSetupActivity;
import com.pribeto.look.ui.looksetup.WiFiDirectFragment;
import com.pribeto.look.ui.profile.ProfileActivity;
import com.pribeto.look.ui.settings.SettingsActivity;
import com.pribeto.look.ui.settings.UsersFragment;
import com.pribeto.look.util.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** Sign out, drawer header, feed, date filter, remove from the feed, drawer items. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * signIn(EMAIL) registers the user as "Ann Lee", the name the drawer header test waits for.
     */
    static final String EMAIL = "ann@example.com";
    /**
     * FRONT and BACK are the Look ids. Tests compare them against the selected device id stored in
     * prefs.
     */
    static final String FRONT = "DDV-000001-AAAAA";
    static final String BACK = "DDV-000002-BBBBB";

    /**
     * Token of the account created in signedIn(). addLook needs it to create Looks as that user.
     */
    private String mToken;

    /**
     * Runs before every test. The server is started and reset before signIn creates the account,
     * so each test's account and Looks are made on freshly reset server state.
     */
    @Before
    public void signedIn() throws Exception {
        LookServer.start();
        LookServer.reset();
        setOnline(true);
        mToken = signIn(EMAIL);
    }

    @Test
    public void drawerHeaderShowsTheUserOnlineAndFromTheCacheOffline() {
        // The first open happens online and shows the header name after the account has loaded.
        MainActivity main = open();
        await(() -> "Ann Lee".equals(headerName(main)));

        // The second MainActivity opens with no active network, so the name can only come from
        // what the online open left behind.
        setOnline(false);
        MainActivity offline = open();
        await(() -> "Ann Lee".equals(headerName(offline)));
    }

    @Test
    public void feedHasAnAllDevicesPageAndAPagePerLookNewestFirst() throws Exception {
        // Looks are added Front then Back, and the pager titles follow that order after the fixed
        // "All Devices" page at index 0.
        addLook(mToken, FRONT, "Front door");
        addLook(mToken, BACK, "Back door");
        // Doorbell is added before Motion, so a newest-first feed lists Motion first.
        LookServer.addEvent(FRONT, null, "Doorbell pressed", picture(), null);
        LookServer.addEvent(BACK, null, "Motion detected", picture(), null);
        MainActivity main = open();

        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        assertEquals("All Devices", pager.getAdapter().getPageTitle(0));
        assertEquals("Front door", pager.getAdapter().getPageTitle(1));
        assertEquals("Back door", pager.getAdapter().getPageTitle(2));
        // The feed fills asynchronously. Waiting for both rows before reading their order keeps
        // the string comparison from seeing a partial list.
        await(() -> bodies(feed(main)).size() == 2);
        assertEquals("[Motion detected, Doorbell pressed]", bodies(feed(main)).toString());

        // Switching without smooth scrolling puts page 2 at scroll offset zero at once, which is
        // what visibleFeed looks for. Picking a Look's page also records it as the selected
        // device.
        pager.setCurrentItem(2, false);
        await(() -> bodies(feed(main)).toString().equals("[Motion detected]"));
        assertEquals(BACK, prefs().getSelectedDeviceDid());
    }

    @Test
    public void feedLoadsTheNextPageAtTheEndOfTheList() throws Exception {
        addLook(mToken, FRONT, "Front door");
        // Thirty events make Event 30 the newest and Event 1 the oldest.
        for (int i = 1; i <= 30; i++) {
            LookServer.addEvent(FRONT, null, "Event " + i, picture(), null);
        }
        MainActivity main = open();
        // The first load stops at 25 rows with the newest on top, so five events are left for the
        // next page.
        await(() -> bodies(feed(main)).size() == 25);
        assertEquals("Event 30", bodies(feed(main)).get(0));

        RecyclerView list = feed(main);
        // Position 24 is the last loaded row. Reaching it makes the feed request the rest, which
        // brings the list to 30 with Event 1 at index 29.
        list.scrollToPosition(24);
        await(() -> bodies(list).size() == 30);
        assertEquals("Event 1", bodies(list).get(29));
    }

    @Test
    public void pullToRefreshShowsNewEvents() throws Exception {
        addLook(mToken, FRONT, "Front door");
        LookServer.addEvent(FRONT, null, "Doorbell pressed", picture(), null);
        MainActivity main = open();
        await(() -> bodies(feed(main)).size() == 1);

        // This event is added after the first load, so it can only appear through a refresh.
        LookServer.addEvent(FRONT, null, "Motion detected", picture(), null);
        // The feed list's parent is the SwipeRefreshLayout.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) feed(main).getParent();
        // Its refresh listener is a private field, so the test reads it by reflection and calls
        // onRefresh directly instead of faking a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        await(() -> bodies(feed(main)).toString().equals("[Motion detected, Doorbell pressed]"));
    }

    @Test
    public void withoutLooksTheFeedSaysSoAndOffersDeviceSetup() {
        // Without any Look the feed shows the no-devices message instead of rows.
        MainActivity main = open();
        assertTrue(AppDriver.visibleTexts(main).contains(
                main.getString(R.string.you_currently_have_no_devices_attached_to_your_account)));
        View setup = main.findViewById(R.id.add_look_floating_action_button);
        assertEquals(View.VISIBLE, main.findViewById(R.id.floating_action_menu).getVisibility());

        assertTrue(setup.performClick());
        // Lets queued work run before the started activity is read. The click should have started
        // LookSetupActivity on its WiFiDirect step.
        AppDriver.idle(0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LookSetupActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(WiFiDirectFragment.TAG, next.getStringExtra("frag"));
    }

    @Test
    public void aLookWithoutEventsSaysSo() throws Exception {
        // A Look with no events shows the empty-feed string instead of rows.
        addLook(mToken, FRONT, "Front door");
        MainActivity main = open();
        await(() -> AppDriver.visibleTexts(main).contains(main.getString(R.string.no_events_for_this_devices)));
    }

    @Test
    public void offlineTheFeedShowsTheCachedEventsUnderTheBanner() throws Exception {
        addLook(mToken, FRONT, "Front door");
        LookServer.addEvent(FRONT, null, "Doorbell pressed", picture(), null);
        // The online open loads the event and keeps the offline banner hidden.
        MainActivity online = open();
        await(() -> bodies(feed(online)).size() == 1);
        assertEquals(View.GONE, online.findViewById(R.id.offline_text_banner).getVisibility());

        // Offline, the new activity must show the event loaded by the online open, show the
        // banner, and hide each row's remove button.
        setOnline(false);
        MainActivity offline = open();
        await(() -> bodies(feed(offline)).toString().equals("[Doorbell pressed]"));
        assertEquals(View.VISIBLE, offline.findViewById(R.id.offline_text_banner).getVisibility());
        // row() scrolls the first row into view so that its view holder exists.
        assertEquals(View.GONE, row(feed(offline), 0).findViewById(R.id.feed_item_remove).getVisibility());
    }

    @Test
    public void theCalendarOffersTheDaysOfThePageOnScreenAndPickingOneShowsOnlyThatDaysEvents() throws Exception {
        addLook(mToken, FRONT, "Front door");
        addLook(mToken, BACK, "Back door");
        // addEvent returns the server id, which backdate needs to find the event.
        int old = LookServer.addEvent(FRONT, null, "Two days ago", picture(), null);
        LookServer.addEvent(BACK, null, "Today", picture(), null);
        // 2 * 24 * 3600 * 1000L is 172,800,000 ms, two days. The long literal makes the product a
        // long.
        Date twoDaysAgo = new Date(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        backdate(old, twoDaysAgo);
        MainActivity main = open();
        // The All Devices page holds both events, one today and one two days ago.
        await(() -> bodies(feed(main)).size() == 2);

        assertTrue(main.findViewById(R.id.base_toolbar_calendar).performClick());
        AppDriver.idle(0);
        AlertDialog calendar = (AlertDialog) ShadowDialog.getLatestDialog();
        // This is the same formatting the calendar and toolbar title use, so the strings compare
        // directly.
        String day = new DateUtil().getDateSelected(twoDaysAgo);
        // The calendar offers one entry per day that has events on this page. That gives two
        // entries, with today at index 0 and the older day at index 1.
        assertEquals(2, calendar.getListView().getCount());
        assertTrue(shadowOf(calendar.getListView()).performItemClick(1));
        assertEquals(day, calendar.getListView().getItemAtPosition(1));
        AppDriver.idle(0);

        // After the pick, only the backdated event remains, and the toolbar title switches to the
        // picked day.
        await(() -> bodies(feed(main)).toString().equals("[Two days ago]"));
        assertEquals(day, ((TextView) main.findViewById(R.id.base_toolbar_title)).getText().toString());

        // A pull to refresh keeps the picked day.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) feed(main).getParent();
        // Same reflective access to the refresh listener as in the pull-to-refresh test.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Setting refreshing first lets the test wait for the app to clear it, which marks the end
        // of the reload.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        await(() -> !swipe.isRefreshing());
        assertEquals("[Two days ago]", bodies(feed(main)).toString());

        // On the Front door's page, once it has reloaded for the picked day, the calendar offers
        // that Look's days only.
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        // The feed's grandparent holds the fragment's progress bar. Waiting for it to disappear
        // ensures Front's page has reloaded for the picked day.
        await(() -> ((View) feed(main).getParent().getParent())
                .findViewById(R.id.feed_fragment_progress_bar).getVisibility() == View.GONE);
        assertEquals("[Two days ago]", bodies(feed(main)).toString());
        assertTrue(main.findViewById(R.id.base_toolbar_calendar).performClick());
        AppDriver.idle(0);
        calendar = (AlertDialog) ShadowDialog.getLatestDialog();
        // Front has only the backdated event, so its calendar holds exactly that one day.
        assertEquals(day, calendar.getListView().getItemAtPosition(0));
        assertEquals(1, calendar.getListView().getCount());
    }

    @Test
    public void anAdminRemovesAnEventGroupFromTheFeed() throws Exception {
        addLook(mToken, FRONT, "Front door");
        // Both doorbell events share the same second argument, and the feed merges them into one
        // row. That is why three events show as two rows.
        int first = LookServer.addEvent(FRONT, 7, "Doorbell pressed", picture(), null);
        int second = LookServer.addEvent(FRONT, 7, "Doorbell pressed", picture(), null);
        // Motion is newest, so it is row 0 and the doorbell group is row 1.
        LookServer.addEvent(FRONT, null, "Motion detected", picture(), null);
        MainActivity main = open();
        await(() -> bodies(feed(main)).size() == 2);

        assertTrue(row(feed(main), 1).findViewById(R.id.feed_item_remove).performClick());
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirming hides the whole group. The feed drops it and keeps Motion.
        assertTrue(confirm.findViewById(R.id.dialog_remove_multiple_events_ok).performClick());
        await(() -> bodies(feed(main)).toString().equals("[Motion detected]"));
        JsonObject sent = GsonUtils.getInstance().getGson().fromJson(
                LookServer.received("PUT /api/events/set_hidden").get(0), JsonObject.class);
        // Both ids must be sent, in either order. For ids 1 and 2 the pattern is \[(1,2|2,1)],
        // which matches [1,2] and [2,1].
        assertTrue(sent.get("event_ids").toString().matches("\\[(" + first + "," + second + "|" + second + "," + first + ")]"));
    }

    @Test
    public void aViewerIsNotOfferedToRemoveEvents() throws Exception {
        int look = addLook(mToken, FRONT, "Front door");
        LookServer.addEvent(FRONT, null, "Doorbell pressed", picture(), null);
        JsonObject invite = new JsonObject();
        invite.addProperty("email", "bob@example.com");
        invite.addProperty("role", "viewer");
        // Ann, as the Look's admin, invites Bob as a viewer through the server API.
        StandInServer.call("POST", com.pribeto.look.BuildConfig.NETWORK_BASE_URL + "api/ddvs/"
                + look + "/invite_user", mToken, invite);
        // The phone now holds Bob's session, so the feed opens as the viewer.
        signIn("bob@example.com", "Bob", "Ray");
        MainActivity main = open();
        await(() -> bodies(feed(main)).size() == 1);
        // The viewer's row keeps its remove button hidden.
        assertEquals(View.GONE, row(feed(main), 0).findViewById(R.id.feed_item_remove).getVisibility());
    }

    @Test
    public void signOutTellsTheServerClearsTheTokensAndOpensLogIn() {
        MainActivity main = open();
        assertTrue(main.findViewById(R.id.base_drawer_activity_sign_out).performClick());
        // peekNextStartedActivity leaves the intent in place, so the next line can still take it
        // with getNextStartedActivity.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);

        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Sign-out must have sent exactly one logout request, and afterwards both tokens are null
        // in prefs.
        assertEquals(1, LookServer.received("DELETE /api/users/logout").size());
        assertNull(prefs().getAccessToken());
        assertNull(prefs().getRefreshToken());
    }

    @Test
    public void drawerUsersOpensTheUsersOfTheLookOnScreen() throws Exception {
        addLook(mToken, FRONT, "Front door");
        addLook(mToken, BACK, "Back door");
        MainActivity main = open();
        // The drawer's Users entry reads the drawer's own Look list, so the test waits for that
        // list before choosing it.
        awaitDrawerLooks(main);
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        // With page 2 on screen, the Users entry opens SettingsActivity on the users fragment for
        // the Back door Look.
        drawer(main).getMenu().performIdentifierAction(R.id.base_drawer_activity_left_menu_users, 0);
        Intent users = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), users.getComponent().getClassName());
        assertEquals(UsersFragment.TAG, users.getStringExtra("frag"));
        // The Look is passed as a parcelable Device, and it is also stored as the selected device.
        assertEquals(BACK, ((Device) users.getParcelableExtra("device")).getDid());
        assertEquals(BACK, prefs().getSelectedDeviceDid());
    }

    @Test
    public void drawerOpensProfileAndSettings() {
        MainActivity main = open();
        drawer(main).getMenu().performIdentifierAction(R.id.base_drawer_activity_left_menu_edit_profile, 0);
        // getNextStartedActivity removes each intent it returns, so the second assertion sees the
        // settings start, not the profile start.
        assertEquals(ProfileActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        drawer(main).getMenu().performIdentifierAction(R.id.base_drawer_activity_left_menu_settings, 0);
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Opening settings finishes the main screen.
        assertTrue(main.isFinishing());
    }

    // ---- reading the screen ----

    static NavigationView drawer(MainActivity main) {
        // The navigation view whose header and menu the drawer tests read.
        return (NavigationView) main.findViewById(R.id.base_drawer_activity_navigation_view);
    }

    static String headerName(MainActivity main) {
        // Reads the name field in the drawer's first header view.
        return ((TextView) drawer(main).getHeaderView(0).findViewById(R.id.base_drawer_activity_left_drawer_name))
                .getText().toString();
    }

    static List<String> bodies(RecyclerView list) {
        // The cast assumes the list is bound to a FeedAdapter, which feed() waits for.
        FeedAdapter adapter = (FeedAdapter) list.getAdapter();
        List<String> bodies = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Items marked as dummies are skipped, so counts and orders cover event rows only.
            if (!adapter.getItem(i).isDummy()) {
                bodies.add(adapter.getItem(i).getBody());
            }
        }
        return bodies;
    }

    /** The row at a position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        // RecyclerView returns no holder for positions that are not laid out. Scrolling and then
        // letting queued work run makes the row exist before it is looked up.
        list.scrollToPosition(position);
        AppDriver.idle(0);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The camera had uploaded the event on another day (the stand-in dates events when they come). */
    @SuppressWarnings("unchecked")
    private static void backdate(int eventId, Date date) throws Exception {
        // sEvents is a private static map on LookServer, keyed by event id, so get(null) reads it.
        Field events = LookServer.class.getDeclaredField("sEvents");
        events.setAccessible(true);
        // The id must be one returned by addEvent, or the lookup gives null and the next line
        // fails.
        Object event = ((Map<Integer, Object>) events.get(null)).get(eventId);
        // Each stored event keeps its JSON in a private "fields" object. Replacing its "date" with
        // a Gson-serialized Date changes what the server reports for that event.
        Field fields = event.getClass().getDeclaredField("fields");
        fields.setAccessible(true);
        ((JsonObject) fields.get(event)).add("date", GsonUtils.getInstance().getGson().toJsonTree(date));
    }
}
