/*
 * Robolectric tests of the CacheUtil, ConnectionUtil and RxBusUtil that the app's Dagger component
 * injects into a UsersFragment. Each cache call reports through mCacheListener or a lambda that
 * puts a one-element array on mCallbacks. next() waits for the next array and returns its first
 * element, so every call must be matched by one next() in callback order.
 */
package com.pribeto.look.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.pribeto.look.broadcast.ConnectivityChangeBroadcastReceiver;
import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.model.ConnectivityChangeEvent;
import com.pribeto.look.model.NotificationSettings;
import com.pribeto.look.model.YaleUser;
import com.pribeto.look.network.model.Configuration;
import com.pribeto.look.network.model.Device;
import com.pribeto.look.network.model.Event;
import com.pribeto.look.network.model.User;
import com.pribeto.look.ui.settings.UsersFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.reactivex.observers.TestObserver;

/**
 * The cache as the screens use it: the app's own CacheUtil (from the component the app builds at
 * start), writing and reading on its cache thread; and the offline switch.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheUtilTest {

    /**
     * Values are wrapped in arrays because LinkedBlockingQueue refuses null elements and a read
     * can yield null (the Yale user after clearing).
     */
    private final BlockingQueue<Object[]> mCallbacks = new LinkedBlockingQueue<>();
    /**
     * Success queues "cached" and failure queues the Throwable, so an assertEquals("cached",
     * next()) fails showing the error.
     */
    private final CacheUtil.CacheListener mCacheListener = new CacheUtil.CacheListener() {
        @Override public void onCached() {
            mCallbacks.add(new Object[] {"cached"});
        }

        @Override public void onFailedToCache(Throwable throwable) {
            mCallbacks.add(new Object[] {throwable});
        }
    };
    private UsersFragment mScreen;
    private CacheUtil mCacheUtil;

    @Before
    public void setUp() {
        // The fragment is never attached; it only receives the app's injected objects.
        mScreen = new UsersFragment();
        ComponentHolder.getInstance().getApplicationComponent().inject(mScreen);
        mCacheUtil = mScreen.mCacheUtil;
    }

    @Test
    public void cachedDataIsReadBackUntilTheDatabaseIsCleared() throws Exception {
        Device front = device(1, "Front door");
        Device back = device(2, "Back door");
        // Each write is confirmed by next() before the read, so the read sees it.
        mCacheUtil.cacheDeviceList(Arrays.asList(front, back), mCacheListener);
        assertEquals("cached", next());
        mCacheUtil.retrieveDeviceList(devices -> mCallbacks.add(new Object[] {devices}));
        List<Device> devices = next();
        assertEquals(2, devices.size());
        assertEquals("Back door", devices.get(1).getName());
        // Order and passwords come back as written: device 1 was built with "secret1".
        assertEquals("secret1", devices.get(0).getPassword());

        Configuration configuration = new Configuration();
        configuration.setId(10);
        configuration.setRecordingLength(15);
        mCacheUtil.cacheConfigurationForDevice(front, configuration, mCacheListener);
        assertEquals("cached", next());
        mCacheUtil.retrieveConfigurationForDevice(config -> mCallbacks.add(new Object[] {config}), front);
        assertEquals(Integer.valueOf(15), this.<Configuration>next().getRecordingLength());

        mCacheUtil.cacheEventsForDevice(front, Arrays.asList(event(100, front), event(101, front)), mCacheListener);
        assertEquals("cached", next());
        mCacheUtil.retrieveEventsForDevice(events -> mCallbacks.add(new Object[] {events}), front);
        List<Event> events = next();
        assertEquals(2, events.size());
        // Events come back with their device filled in, so the name can be read through them.
        assertEquals("Front door", events.get(0).getDevice().getName());

        User user = new User();
        user.setId(7);
        user.setEmail("ann@example.com");
        user.setRole("viewer");
        mCacheUtil.cacheUsersForDevice(front, Collections.singletonList(user), mCacheListener);
        assertEquals("cached", next());
        mCacheUtil.retrieveUsersForDevice(users -> mCallbacks.add(new Object[] {users}), front);
        List<User> users = next();
        assertEquals("ann@example.com", users.get(0).getEmail());
        assertEquals("viewer", users.get(0).getRole());

        // Saved twice for one device and once for another: each device reads its latest values.
        mCacheUtil.cacheNotificationSettingsForDevice(front, settings(true), mCacheListener);
        // All three writes are queued before any wait, then their three confirmations are taken;
        // only motion differs between the settings.
        mCacheUtil.cacheNotificationSettingsForDevice(back, settings(true), mCacheListener);
        mCacheUtil.cacheNotificationSettingsForDevice(front, settings(false), mCacheListener);
        assertEquals("cached", next());
        assertEquals("cached", next());
        assertEquals("cached", next());
        mCacheUtil.retrieveNotificationSettingsForDevice(s -> mCallbacks.add(new Object[] {s}), front);
        assertFalse(this.<NotificationSettings>next().getMotion());
        mCacheUtil.retrieveNotificationSettingsForDevice(s -> mCallbacks.add(new Object[] {s}), back);
        assertTrue(this.<NotificationSettings>next().getMotion());

        YaleUser yaleUser = new YaleUser();
        yaleUser.setId(3);
        yaleUser.setEmail("me@example.com");
        yaleUser.setPassword("pass");
        mCacheUtil.cacheYaleUser(yaleUser, mCacheListener);
        assertEquals("cached", next());
        mCacheUtil.retrieveYaleUser(u -> mCallbacks.add(new Object[] {u}));
        YaleUser cachedYaleUser = next();
        assertEquals("me@example.com", cachedYaleUser.getEmail());
        assertEquals("pass", cachedYaleUser.getPassword());

        // The clear callback takes no argument, so a fixed marker is queued.
        mCacheUtil.clearDatabase(() -> mCallbacks.add(new Object[] {"cleared"}));
        assertEquals("cleared", next());
        mCacheUtil.retrieveDeviceList(list -> mCallbacks.add(new Object[] {list}));
        // After clearing, the device list reads as empty rather than null, while the Yale user
        // reads as null.
        assertTrue(this.<List<Device>>next().isEmpty());
        mCacheUtil.retrieveYaleUser(u -> mCallbacks.add(new Object[] {u}));
        assertNull(next());
    }

    @Test
    public void newDeviceListReplacesTheOldAndEventsOfUncachedDevicesAreLeftOut() throws Exception {
        Device front = device(1, "Front door");
        Device gone = device(2, "Old door");
        mCacheUtil.cacheDeviceList(Arrays.asList(front, gone), mCacheListener);
        mCacheUtil.cacheEventsForDevice(front, Collections.singletonList(event(100, front)), mCacheListener);
        mCacheUtil.cacheEventsForDevice(gone, Collections.singletonList(event(200, gone)), mCacheListener);
        // Four writes: two device lists and one event list per device, with the second list
        // dropping device 2.
        mCacheUtil.cacheDeviceList(Collections.singletonList(front), mCacheListener);
        for (int i = 0; i < 4; i++) {
            assertEquals("cached", next());
        }

        mCacheUtil.retrieveDeviceList(devices -> mCallbacks.add(new Object[] {devices}));
        // The second list replaces the first, leaving only device 1.
        assertEquals(1, this.<List<Device>>next().size());
        mCacheUtil.retrieveAllEvents(events -> mCallbacks.add(new Object[] {events}));
        List<Event> events = next();
        assertEquals(1, events.size());
        // Event 200 belongs to the dropped device and is left out; event 100 remains.
        assertEquals(Integer.valueOf(100), events.get(0).getId());
    }

    @Test
    public void offlinePhoneIsReportedAndANetworkChangeIsPostedOnTheBus() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivityManager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network means offline.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        assertFalse(mScreen.mConnectionUtil.isConnectedToNetwork(app));

        // Subscribing before the broadcast so the posted event is recorded.
        TestObserver<Object> bus = mScreen.mRxBusUtil.toObservable().test();
        // Registered as BaseDrawerActivity registers it.
        app.registerReceiver(new ConnectivityChangeBroadcastReceiver(), new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        // CONNECTIVITY_ACTION is "android.net.conn.CONNECTIVITY_CHANGE", matching the receiver's
        // filter.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcasts are delivered on the main looper, so it is idled before checking the bus.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one event per broadcast.
        bus.assertValueCount(1);
        assertTrue(bus.values().get(0) instanceof ConnectivityChangeEvent);
    }

    @SuppressWarnings("unchecked")
    private <T> T next() throws InterruptedException {
        // Times out after five seconds with a null result, failing with "No cache callback"
        // instead of hanging.
        Object[] callback = mCallbacks.poll(5, TimeUnit.SECONDS);
        assertNotNull("No cache callback", callback);
        // The cast is unchecked, so a wrong type fails only where the caller uses the value.
        return (T) callback[0];
    }

    private static Device device(int id, String name) {
        // For id 1 this gives the serial "ABCD-123451-XYZAB" and the password "secret1".
        Device device = new Device(name, "ABCD-12345" + id + "-XYZAB", "secret" + id);
        device.setId(id);
        return device;
    }

    private static Event event(int id, Device device) {
        Event event = new Event();
        event.setId(id);
        // Dates differ by the event id in milliseconds, e.g. 1500000000100 for event 100.
        event.setDate(new Date(1500000000000L + id));
        event.setDevice(device);
        return event;
    }

    private static NotificationSettings settings(boolean motion) {
        NotificationSettings settings = new NotificationSettings();
        settings.setMotion(motion);
        // Low battery is always on, so two settings differ only in motion.
        settings.setLowBattery(true);
        return settings;
    }
}
