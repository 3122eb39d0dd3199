/*
 * Shows a paged feed of events in a RecyclerView with pull-to-refresh, for one device or for every
 * device when the device's DID is "All Devices". getEvents fetches one page from the network when
 * connected, or the whole cached list when offline. Both paths end in collectAndSortEvents, which
 * merges new events into mEvents by id, and filterResults then rebuilds mFilteredEvents through a
 * chain of device, date, encoding, hidden and shared-UUID checks. Events that share a UUID and
 * device DID are shown as one row, while mUuidToEventHashMap keeps the whole group, so opening or
 * removing a row acts on every event in it. An RxBus subscription keeps sibling feeds on the same
 * date filter and applies events hidden elsewhere, and clearPaginationVariables resets the paging
 * state before any reload from page one.
 */
package com.pribeto.look.ui.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.obtebex.slim.annotation.Layout;
import com.obtebex.slim.internal.BundleChecker;
import com.pribeto.look.R;
import com.pribeto.look.adapter.FeedAdapter;
import com.pribeto.look.custom.TestableProgressDialog;
import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.model.ConnectivityChangeEvent;
import com.pribeto.look.model.Event;
import com.pribeto.look.model.EventHidden;
import com.pribeto.look.model.UpdateEventList;
import com.pribeto.look.network.YaleLookNetwork;
import com.pribeto.look.network.api.EventService;
import com.pribeto.look.network.model.Device;
import com.pribeto.look.ui.base.BaseFragment;
import com.pribeto.look.ui.media.MediaActivity;
import com.pribeto.look.util.AuthRecoveryUtil;
import com.pribeto.look.util.CacheUtil;
import com.pribeto.look.util.ConnectionUtil;
import com.pribeto.look.util.DateUtil;
import com.pribeto.look.util.DownloadUtil;
import com.pribeto.look.util.PreferenceUtil;
import com.pribeto.look.util.RxBusUtil;
import com.pribeto.look.util.SnackbarUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Acts as its own listener for adapter row actions, network event pages, bulk hide results and
 * cached event lists, so every result comes back into the fields below.
 */
@Layout(R.layout.fragment_feed)
public class FeedFragment extends BaseFragment
        implements
        FeedAdapter.Callbacks,
        YaleLookNetwork.GetEventsListener,
        YaleLookNetwork.SetIsHiddenOnMultipleEventsListener,
        CacheUtil.CachedEventListListener {

    public static final String TAG = FeedFragment.class.getSimpleName();

    /**
     * Implemented by the host activity, which onAttach checks; the calendar dialog, date
     * highlighting and screen title are handled outside this fragment.
     */
    public interface Callbacks {
        void showCalendarDialog();
        void highlightEvents(List<Event> events);
        void setTitle(String title);
    }

    @BindView(R.id.feed_fragment_recycler_view) public RecyclerView mFeedFragmentRecyclerView;
    @BindView(R.id.feed_fragment_progress_bar) public ProgressBar mFeedFragmentProgressBar;
    @BindView(R.id.feed_fragment_swipe_refresh_layout) public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.feed_fragment_text) public TextView mFeedFragmentTextView;
    /**
     * Looked up from the activity in onViewCreated rather than bound, because it sits in the
     * shared toolbar; it is null until then.
     */
    public ImageButton mDateIcon;

    @Inject DateUtil mDateUtil;
    @Inject ConnectionUtil mConnectionUtil;
    @Inject CacheUtil mCacheUtil;
    @Inject YaleLookNetwork mYaleLookNetwork;
    @Inject DownloadUtil mDownloadUtil;
    @Inject AuthRecoveryUtil mAuthRecoveryUtil;
    @Inject SnackbarUtil mSnackbarUtil;
    @Inject RxBusUtil mRxBusUtil;
    @Inject PreferenceUtil mPreferenceUtil;

    /**
     * Every event loaded so far across pages, deduplicated by id, including hidden and unencoded
     * ones; the filter chain reads from this list.
     */
    private List<Event> mEvents;
    /**
     * The list handed to the adapter; filterResults clears and refills this same object, so the
     * adapter keeps seeing its current contents after notifyDataSetChanged.
     */
    private List<Event> mFilteredEvents;
    /**
     * The key is the UUID joined to the device DID, so UUID 42 with DID "cam1" gives "42cam1"; the
     * value is every visible event with that pair, so a group can be opened or hidden together. It
     * is rebuilt as a side effect of filtering.
     */
    private HashMap<String, ArrayList<Event>> mUuidToEventHashMap = new HashMap<>();
    private RecyclerView.Adapter mFeedAdapter;
    private Device mDevice;
    /**
     * The last requested page; it starts at 1 and onNearingEndOfList pre-increments it before each
     * further request.
     */
    private int mCurrentPageNumber = 1;
    private String mFilterDeviceDID;
    private Date mFilterDate;
    private TestableProgressDialog mProgressDialog;
    private Callbacks mCallbacks;
    private Disposable mRxBusSubscription;
    /**
     * Ids chosen in the remove dialog, held until the hide request succeeds so the success
     * callback knows which local events to mark.
     */
    private Integer[] mEventsToDelete;
    /**
     * Set once a page comes back empty or short, or after a cache read, so that no further page
     * requests are made.
     */
    private boolean mAtEndOfSearch;
    /**
     * The last update this feed broadcast, kept so the subscriber can ignore it by reference when
     * the bus delivers it back.
     */
    private UpdateEventList mOwnUpdateEventList;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            mCallbacks = (Callbacks) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Does not implement FeedFragment Callbacks");
        }
    }

    /**
     * Stores the device under the "device" key, which onViewCreated reads back.
     */
    public static FeedFragment newInstance(Device device) {
        Bundle args = new Bundle();
        args.putParcelable("device", device);

        FeedFragment fragment = new FeedFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Passes the events loaded so far so the activity's calendar can mark the days that have
     * events.
     */
    private View.OnClickListener mDateIconOnClickListener = view -> {
        mCallbacks.showCalendarDialog();
        mCallbacks.highlightEvents(mEvents);
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection happens here, so the injected fields stay null until the view exists, and
        // everything below depends on them.
        ComponentHolder.getInstance().getApplicationComponent().inject(this);
        mProgressDialog = new TestableProgressDialog(getActivity());
        mProgressDialog.setCancelable(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mFeedFragmentRecyclerView.setLayoutManager(linearLayoutManager);
        mFeedFragmentRecyclerView.setHasFixedSize(true);

        // Read from the saved state or the arguments under the same key that newInstance writes.
        mDevice = (Device) BundleChecker.getExtraOrThrow("device", savedInstanceState, getArguments());
        Timber.d("Device for fragment %s is: %s", this.toString(), mDevice.toString());
        Timber.d("Selected date as long: %d", mPreferenceUtil.getSelectedDate());

        // The stored date is in epoch milliseconds, and 0 means no date was chosen; a stored date
        // becomes both the date filter and the toolbar title before the first load.
        if (mPreferenceUtil.getSelectedDate() != 0) {
            Date selectedDate = new Date(mPreferenceUtil.getSelectedDate());
            Timber.d("Selected date as date: %s", selectedDate.toString());
            mFilterDate = selectedDate;
            mCallbacks.setTitle(mDateUtil.getDateSelected(selectedDate));
        } else {
            Timber.d("No selected date stored");
        }

        // Refresh resets paging, reloads from the first page and broadcasts UpdateEventList so
        // other feeds reload too. It carries this feed's date, so the other feeds keep the same
        // date filter.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            clearPaginationVariables();
            getEvents(mCurrentPageNumber);
            mOwnUpdateEventList = new UpdateEventList(mFilterDate);
            mRxBusUtil.send(mOwnUpdateEventList);
        });

        // First load, page 1; mEvents is still null here, and collectAndSortEvents creates it.
        getEvents(mCurrentPageNumber);

        // The calendar button belongs to the activity toolbar, not this fragment's layout. It
        // offers the days of the page on screen, so only that page points it at itself.
        mDateIcon = getActivity().findViewById(R.id.base_toolbar_calendar);
        // Covers the page that is already visible when its view is created; pages that become
        // visible later get the listener from setUserVisibleHint.
        if (getUserVisibleHint()) {
            mDateIcon.setOnClickListener(mDateIconOnClickListener);
        }

        // Handles three kinds of bus event; bindToLifecycle ties the subscription to the fragment
        // lifecycle, and onDestroy also disposes it.
        mRxBusSubscription = mRxBusUtil.toObservable()
                .compose(bindToLifecycle())
                .subscribe(event -> {
                    // The reference check skips this feed's own broadcast, which it has already
                    // acted on. An update from any other feed replaces the date filter with its
                    // date, which may be null, and reloads from page one.
                    if (event instanceof UpdateEventList && event != mOwnUpdateEventList) {
                        UpdateEventList updateEventList = (UpdateEventList) event;
                        mFilterDate = updateEventList.getSelectedDate();
                        Timber.d("Received update event list. Selected date: %s", mFilterDate);
                        clearPaginationVariables();
                        getEvents(mCurrentPageNumber);
                    } else if (event instanceof EventHidden) {
                        // The map is cleared because filterResults rebuilds it from mEvents. The
                        // hidden event replaces its local copy, matched by id, so the refilter
                        // drops its row.
                        mUuidToEventHashMap.clear();
                        showEventsProgressBar();
                        EventHidden eventHidden = (EventHidden) event;
                        Event castedEvent = Event.upcast(eventHidden.getEvent());
                        for (int i = 0; i < mEvents.size(); i++) {
                            Event tempEvent = mEvents.get(i);
                            if (tempEvent.getId().equals(castedEvent.getId())) {
                                Timber.d("Updating local event");
                                castedEvent.setIsHidden(true);
                                mEvents.set(i, castedEvent);
                                break;
                            }
                        }
                        filterResults();
                    } else if (event instanceof ConnectivityChangeEvent) {
                        // The adapter exists only after the first filter pass; a connectivity
                        // change just rebinds the existing rows.
                        if (mFeedAdapter != null) {
                            mFeedAdapter.notifyDataSetChanged();
                        }
                    }
                }, throwable -> Timber.e(throwable, "Error with subscribing"));
    }

    /** The pager calls this when the page comes on screen. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mDateIcon is null if the page becomes visible before its view is created; onViewCreated
        // handles that case.
        if (isVisibleToUser && mDateIcon != null) {
            mDateIcon.setOnClickListener(mDateIconOnClickListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRxBusSubscription != null) {
            mRxBusSubscription.dispose();
        }
    }

    @Override
    public void onNearingEndOfList() {
        // No paging happens while offline, because the offline path already reads the whole cache,
        // or once the last page has been seen.
        if (mConnectionUtil.isConnectedToNetwork(getContext()) && !mAtEndOfSearch) {
            Timber.d("Grabbing page %d", mCurrentPageNumber + 1);
            getEvents(++mCurrentPageNumber);
        }
    }

    @Override
    public void openVideoEvents(Event event) {
        // Opens the media screen with the row's whole UUID group, or with just this event when it
        // has no group.
        Event[] videos = buildEventsParcelableArray(event);
        startMediaActivity(videos);
    }

    @Override
    public void openPhotoEvents(Event event) {
        Event[] videos = buildEventsParcelableArray(event);
        startMediaActivity(videos);
    }

    @Override
    public void removeMultipleEvents(Event event) {
        showRemoveEventsDialog(event);
    }

    /**
     * Adds a visible event to its UUID and device group, skipping it when an event with the same
     * non-null id is already there, so repeated filter passes do not duplicate group members. An
     * event with a null UUID is never grouped.
     */
    private void addEventToHashMap(Event event) {
        if (event.getUuid() != null) {
            String eventKey = event.getUuid() + event.getDeviceDID();

            Timber.d("Device filter: %s, eventKey: %s, mUuidToEventHashMap.containsKey(eventKey): %b",
                    mFilterDeviceDID, eventKey, mUuidToEventHashMap.containsKey(eventKey));

            if (mUuidToEventHashMap.containsKey(eventKey)) {
                ArrayList<Event> eventsForUuid = mUuidToEventHashMap.get(eventKey);
                boolean eventAlreadyMapped = false;
                for (Event alreadyMappedEvent : eventsForUuid) {
                    if (event.getId() != null && event.getId().equals(alreadyMappedEvent.getId())) {
                        Timber.d("Event already mapped");
                        eventAlreadyMapped = true;
                        break;
                    }
                }
                if (!eventAlreadyMapped) {
                    eventsForUuid.add(event);
                }
                mUuidToEventHashMap.put(eventKey, eventsForUuid);
            } else {
                ArrayList<Event> eventsForUuid = new ArrayList<>();
                eventsForUuid.add(event);
                mUuidToEventHashMap.put(eventKey, eventsForUuid);
            }
        }

        // Logging only; it walks the whole map each time an event is added.
        for (String key : mUuidToEventHashMap.keySet()) {
            Timber.d("Key: %s", key);
            ArrayList<Event> events = mUuidToEventHashMap.get(key);
            for (Event tempEvent : events) {
                Timber.d("{ id: %d, uuid: %d, deviceId: %s }", tempEvent.getId(), tempEvent.getUuid(), tempEvent.getDeviceDID());
            }
        }
    }

    /**
     * Returns null when detached from the activity, which startMediaActivity treats as nothing to
     * open. The key is built as in addEventToHashMap, so a grouped row yields every member, in the
     * order the filter pass added them.
     */
    private Event[] buildEventsParcelableArray(Event event) {
        Event[] events = null;
        if (getActivity() != null) {
            if (event.getUuid() != null && mUuidToEventHashMap.containsKey(event.getUuid() + event.getDeviceDID())) {
                ArrayList<Event> eventsWithUuid = mUuidToEventHashMap.get(event.getUuid() + event.getDeviceDID());
                events = new Event[eventsWithUuid.size()];
                for (int i = 0; i < eventsWithUuid.size(); i++) {
                    events[i] = eventsWithUuid.get(i);
                }
            } else {
                events = new Event[]{event};
            }
        }
        return events;
    }

    /**
     * Same lookup as buildEventsParcelableArray, but it collects ids for the hide request; it
     * returns null when detached.
     */
    private Integer[] buildEventIdArray(Event event) {
        Integer[] events = null;
        if (getActivity() != null) {
            if (event.getUuid() != null && mUuidToEventHashMap.containsKey(event.getUuid() + event.getDeviceDID())) {
                ArrayList<Event> eventsWithUuid = mUuidToEventHashMap.get(event.getUuid() + event.getDeviceDID());
                events = new Integer[eventsWithUuid.size()];
                for (int i = 0; i < eventsWithUuid.size(); i++) {
                    events[i] = eventsWithUuid.get(i).getId();
                }
            } else {
                events = new Integer[]{event.getId()};
            }
        }
        return events;
    }

    /**
     * Page numbers start at 1, as for the first getEvents from onViewCreated.
     */
    private void clearPaginationVariables() {
        // Empties the group map and the loaded events but keeps the mEvents object, so everything
        // is refetched from page one; mFilteredEvents is left for the next filter pass to rewrite.
        mUuidToEventHashMap.clear();
        if (mEvents == null) {
            mEvents = new ArrayList<>();
        } else {
            mEvents.clear();
        }
        mAtEndOfSearch = false;
        mCurrentPageNumber = 1;
    }

    /**
     * Converts each new event to the UI Event type and appends it unless one with the same id is
     * already loaded, so earlier pages stay first. A null id on either side never matches, so such
     * events are always appended. When nothing at all is loaded, an error text replaces the list
     * instead of filtering.
     */
    private void collectAndSortEvents(List<com.pribeto.look.network.model.Event> newEvents) {
        Timber.d("Count of new events for fragment: %s %s", this.toString(), newEvents.size());

        if (mEvents == null) {
            mEvents = new ArrayList<>();
        }
        for (com.pribeto.look.network.model.Event newEvent : newEvents) {
            boolean alreadyContainsEvent = false;
            for (Event event : mEvents) {
                if (event.getId() != null && newEvent.getId() != null &&
                        event.getId().equals(newEvent.getId())) {
                    alreadyContainsEvent = true;
                }
            }
            if (!alreadyContainsEvent) {
                Timber.d("Event WAS NOT already present in list, adding");
                Event castedEvent = Event.upcast(newEvent);
                mEvents.add(castedEvent);
            } else {
                Timber.d("Event WAS already present in list, skipping");
            }
        }

        if (mEvents.size() > 0) {
            filterResults();
        } else {
            displayError(getString(R.string.no_events_for_this_devices));
        }
    }

    private void getEvents(Integer page) {
        showEventsProgressBar();
        // The "All Devices" DID requests events for every device without ids; any other device
        // requests by its single id.
        if (mDevice.getDid() != null && mDevice.getDid().equals("All Devices")) {
            if (mConnectionUtil.isConnectedToNetwork(getContext())) {
                YaleLookNetwork.getInstance().getEvents(this, this, page);
            } else {
                // Offline, the cache answers through the CachedEventListListener callback with all
                // it holds, so no page number is used.
                mCacheUtil.retrieveAllEvents(this);
            }
        } else {
            if (mConnectionUtil.isConnectedToNetwork(getContext())) {
                Integer[] deviceIds = new Integer[] {mDevice.getId()};
                Timber.d("Device ids to get events for fragment %s are %s: ", this.toString(), Arrays.toString(deviceIds));
                YaleLookNetwork.getInstance().getEvents(this, this, deviceIds, page);
            } else {
                mCacheUtil.retrieveEventsForDevice(this, mDevice);
            }
        }
    }

    /**
     * Runs each loaded event through the device, date, encoding and hidden checks, and finally the
     * shared-UUID check, which is where events are actually added to mFilteredEvents. For example,
     * two visible encoded videos with UUID 7 on the same device yield one row, and both sit in the
     * map under that key.
     */
    private void filterResults() {
        mFilterDeviceDID = mDevice.getDid();
        Timber.d("Selected device: %s", mFilterDeviceDID);

        if (mFilteredEvents == null) {
            mFilteredEvents = new ArrayList<>();
        } else {
            mFilteredEvents.clear();
        }

        if (mEvents != null) {
            for (Event event : mEvents) {
                String deviceDID = event.getDeviceDID();
                // An event with a null device DID passes only the "All Devices" branch when the
                // filter DID is non-null. Otherwise it is left out.
                if ((mFilterDeviceDID != null &&
                        mFilterDeviceDID.equals("All Devices")) || (deviceDID != null && deviceDID.equals(mFilterDeviceDID))) {
                    filterByDate(event);
                    Timber.d("Device did '%s' DID match filter '%s', adding", deviceDID, mFilterDeviceDID);
                } else {
                    Timber.d("Device did '%s' DID NOT match filter '%s', not adding", deviceDID, mFilterDeviceDID);
                }
            }
        }

        // An empty result after the last page shows the no-events text. An empty result while more
        // pages may still arrive gives the adapter a single placeholder row marked as a dummy,
        // rather than an empty list.
        if (mAtEndOfSearch && mFilteredEvents.isEmpty()) {
            displayError(getString(R.string.no_events_for_this_devices));
        } else if (mFilteredEvents.isEmpty()) {
            Event newEvent = new Event();
            newEvent.setIsVideo(false);
            newEvent.setIsDummy(true);
            mFilteredEvents.add(newEvent);
        }

        setupMainFeedListView();
    }

    private void filterByDate(Event event) {
        if (mFilterDate != null) {
            // Only the calendar day is compared; while a date filter is set, an event with no date
            // is dropped.
            if (event.getDate() != null && mDateUtil.compareDatesWithoutTime(event.getDate(), mFilterDate)) {
                Timber.d("Event date '%s' DID match filter '%s', not adding", event.getDate().toString(), mFilterDate);
                filterNonEncodedEvents(event);
            } else {
                Timber.d("Event date '%s' DID NOT match filter '%s', not adding", event.getDate(), mFilterDate);
            }
        } else {
            Timber.d("No filter date applied");
            filterNonEncodedEvents(event);
        }
    }

    private void filterHiddenEvents(Event event) {
        // A null hidden flag is treated as hidden, so that event is skipped.
        if (event.isHidden() != null && !event.isHidden()) {
            Timber.d("Event was not hidden, checking UUID");
            addEventToHashMap(event);
            filterEventsWithSameUUID(event);
        } else {
            Timber.d("Event was hidden, skipping");
        }
    }

    private void filterNonEncodedEvents(Event event) {
        // A video is kept only once it has a URL; a null video flag is treated as not a video.
        if (event.isVideo() != null && event.isVideo()) {
            if (event.getVideoUrl() != null) {
                Timber.d("Event was a video and was encoded, adding");
                filterHiddenEvents(event);
            } else {
                Timber.w("Event was a video, but not encoded, skipping");
            }
        } else {
            Timber.d("Event was not a video");
            filterHiddenEvents(event);
        }
    }

    /**
     * Adds the event only if no listed row already has the same non-null UUID and device DID, so
     * the first event met for a pair becomes its row. An event with a null UUID never matches, so
     * it is always listed.
     */
    private void filterEventsWithSameUUID(Event event) {
        boolean foundUuid = false;
        for (Event alreadyAddedEvent : mFilteredEvents) {
          if (alreadyAddedEvent.getUuid() != null && alreadyAddedEvent.getUuid().equals(event.getUuid()) &&
            alreadyAddedEvent.getDeviceDID() != null && alreadyAddedEvent.getDeviceDID().equals(event.getDeviceDID())) {
            Timber.d("Event with UUID %d and device id %s was not found, adding event to list matched existing event with UUID %d and device id %s",
              event.getUuid(), event.getDeviceDID(), alreadyAddedEvent.getUuid(), alreadyAddedEvent.getDeviceDID());
            foundUuid = true;
            break;
          }
        }
        if (!foundUuid) {
          Timber.d("Event with UUID %d and device id %s was not found, adding event to list", event.getUuid(), event.getDeviceDID());
          Event castedEvent = Event.upcast(event);
          mFilteredEvents.add(castedEvent);
        }
    }

    /**
     * Hides the list and the progress bar and shows the message in their place;
     * showEventsProgressBar undoes this at the next load.
     */
    private void displayError(String error) {
        mFeedFragmentProgressBar.setVisibility(View.GONE);
        mFeedFragmentRecyclerView.setVisibility(View.GONE);
        mFeedFragmentTextView.setVisibility(View.VISIBLE);
        mFeedFragmentTextView.setText(error);
    }

    private void hideEventsProgressBar() {
        mFeedFragmentProgressBar.setVisibility(View.GONE);
    }

    private void showEventsProgressBar() {
        mFeedFragmentProgressBar.setVisibility(View.VISIBLE);
        mFeedFragmentTextView.setVisibility(View.GONE);
        mFeedFragmentRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * The OK button builds the id list from the row's group at click time and sends one hide
     * request for all of them. The result comes back through the SetIsHiddenOnMultipleEvents
     * callbacks, which close the progress dialog.
     */
    private void showRemoveEventsDialog(Event event) {
        if (getActivity() != null) {
            final AlertDialog d = new AlertDialog.Builder(getActivity()).create();
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_remove_multiple_events, null);
            d.setView(dialogView);

            final Button ok = dialogView.findViewById(R.id.dialog_remove_multiple_events_ok);
            final Button cancel = dialogView.findViewById(R.id.dialog_remove_multiple_events_cancel);

            ok.setOnClickListener(v -> {
                mEventsToDelete = buildEventIdArray(event);
                if (mEventsToDelete != null) {
                    mProgressDialog.setMessage(getString(R.string.removing_events_from_feed));
                    mProgressDialog.show();
                    mYaleLookNetwork.setIsHiddenOnMultipleEvents(this, this, mEventsToDelete, true);
                }
                d.dismiss();
            });

            cancel.setOnClickListener(v -> d.dismiss());

            d.show();
        }
    }

    /**
     * The adapter is created once, with the mFilteredEvents list and the device filter of that
     * moment; later passes only notify it, which works because that list object is reused.
     */
    private void setupMainFeedListView() {
        hideEventsProgressBar();
        if (mFeedFragmentRecyclerView.getAdapter() == null) {
            mFeedAdapter =
                new FeedAdapter(getActivity(), this, mFilteredEvents, mFilterDeviceDID);
            mFeedFragmentRecyclerView.setAdapter(mFeedAdapter);
        } else {
            mFeedAdapter.notifyDataSetChanged();
        }
    }

    private void startMediaActivity(Event[] events) {
        // Does nothing when the fragment is detached, the activity is finishing, or no array was
        // built.
        if (getActivity() != null && !getActivity().isFinishing() && events != null) {
            Intent mediaActivityIntent = new Intent(getActivity(), MediaActivity.class);
            mediaActivityIntent.putExtra("events", events);
            startActivity(mediaActivityIntent);
        }
    }

    @Override
    public void onGetEventsFailure(Throwable throwable) {
        // Stops the refresh spinner, replaces the list with an error text, and passes the failure
        // to the auth helper to check for an authentication failure.
        mSwipeRefreshLayout.setRefreshing(false);
        Timber.e(throwable, "Encountered a problem getting events");
        displayError(getString(R.string.an_error_occurred_while_gathering_events));
        mAuthRecoveryUtil.checkForAuthenticationFailure(getActivity(), throwable);
    }

    @Override
    public void onGetEventsSuccess(List<com.pribeto.look.network.model.Event> events) {
        mSwipeRefreshLayout.setRefreshing(false);
        // A page shorter than EventService.MAX_EVENTS_PER_PAGE is taken as the last one. For
        // example, with a page size of 20, a page of 12 ends paging, while a full page of 20
        // leaves paging open, and an empty next page then ends it.
        if (events == null || events.isEmpty()) {
            Timber.w("No events returned, at end of search");
            mAtEndOfSearch = true;
        } else if (events.size() < EventService.MAX_EVENTS_PER_PAGE) {
            Timber.w("Page with less than %d entries returned, at end of search", EventService.MAX_EVENTS_PER_PAGE);
            mAtEndOfSearch = true;
        }
        collectAndSortEvents(events != null ? events : new ArrayList<>());

        // Only the first page is written to the cache, and the offline path later reads from that
        // cache.
        if (mCurrentPageNumber == 1) {
            mCacheUtil.cacheEventsForDevice(mDevice, events, null);
        }
    }

    @Override
    public void onRetrieved(ArrayList<com.pribeto.look.network.model.Event> events) {
        // Switches to the UI thread before touching views. The cache holds no pages, so end of
        // search is set and onNearingEndOfList makes no further requests.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(() -> {
                mAtEndOfSearch = true;
                mSwipeRefreshLayout.setRefreshing(false);
                collectAndSortEvents(events);
            });
        }
    }

    @Override
    public void onSetIsHiddenOnMultipleEventsSuccess() {
        Timber.d("Successfully hid events");
        // Marks each loaded event whose id was in the removed group as hidden, then refilters so
        // those rows disappear.
        for (int i = 0; i < mEvents.size(); i++) {
            Event tempEvent = mEvents.get(i);
            for (Integer eventToDeleteId : mEventsToDelete) {
                if (eventToDeleteId.equals(tempEvent.getId())) {
                    Event castedEvent = Event.upcast(tempEvent);
                    castedEvent.setIsHidden(true);
                    mEvents.set(i, castedEvent);
                    break;
                }
            }
        }
        filterResults();
        mProgressDialog.cancel();
    }

    @Override
    public void onSetIsHiddenOnMultipleEventsFailure(Throwable throwable) {
        // Local events stay unchanged, so the rows remain, and the user sees a snackbar with the
        // error.
        Timber.e(throwable, "Encountered a problem getting events");
        mProgressDialog.cancel();
        mSnackbarUtil.show(getActivity(), getString(R.string.an_error_occurred_while_removing_events));
        mAuthRecoveryUtil.checkForAuthenticationFailure(getActivity(), throwable);
    }
}
