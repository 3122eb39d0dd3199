/*
 * Drives host A through the network singleton and its listener callbacks. HostCalls.listener
 * builds a proxy that records its first callback argument into mReported, and HostCalls.await
 * idles the main looper until that value arrives. Each test first resets the server and signs in a
 * fresh account. The test creates two Looks, writes and reads back a configuration, and pages
 * through uploaded events newest first, 25 per page, both overall and for one Look.
 */
package com.pribeto.look.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pribeto.look.network.model.Configuration;
import com.pribeto.look.network.model.Device;
import com.pribeto.look.network.model.Event;
import com.pribeto.look.stubs.server.LookServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Host A through YaleLookNetwork as the app sets it up: a Look is created, configured and read
 * back, and the events its camera uploads come back newest first, page by page and per Look.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceHostTest {

    /**
     * PNG signature bytes used as each event's picture.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};

    /**
     * Shared result slot: listener() resets it and the proxy fills it, so only one call may be
     * outstanding at a time.
     */
    private final AtomicReference<Object> mReported = new AtomicReference<>();

    @BeforeClass
    public static void startServer() {
        LookServer.start();
    }

    @Before
    public void signIn() {
        LookServer.reset();
        HostCalls.signIn("ann@example.org", "secret123");
    }

    @Test
    public void aLookIsConfiguredAndItsEventsArePaged() {
        Device front = create("Front door", "ABCD-123456-ABCDE");
        Device back = create("Back door", "ABCD-654321-ABCDE");
        // The account that creates a Look is its admin.
        assertTrue(front.isAdmin());

        Date timestamp = new Date(1500000000123L);
        Configuration configuration = new Configuration(timestamp, "Europe/Oslo", true, "home");
        configuration.setDevicePassword("QWERTYUIOP");
        YaleLookNetwork.getInstance().updateConfiguration(
                HostCalls.listener(YaleLookNetwork.UpdateConfigurationListener.class, mReported),
                front.getId(), configuration);
        assertEquals(Boolean.TRUE, HostCalls.await(mReported));
        YaleLookNetwork.getInstance().getConfiguration(
                HostCalls.listener(YaleLookNetwork.GetConfigurationListener.class, mReported), front.getId());
        Configuration stored = (Configuration) HostCalls.await(mReported);
        assertEquals("home", stored.getSsid());
        // The timestamp keeps its milliseconds (…123) through the round trip.
        assertEquals(timestamp, stored.getTimestamp());
        assertEquals(Boolean.TRUE, stored.getCaptureVideo());

        // 26 front-door events plus 1 back-door event make 27, so page 1 holds 25 and page 2 the
        // remaining 2.
        for (int i = 0; i < 26; i++) {
            LookServer.addEvent(front.getDid(), null, "Doorbell press " + i, PNG, null);
        }
        LookServer.addEvent(back.getDid(), null, "Motion", PNG, null);

        List<Event> first = events(null, 1);
        assertEquals(25, first.size());
        // Newest first: the back-door event was added last.
        assertEquals("Motion", first.get(0).getBody());
        assertEquals("Back door", first.get(0).getDevice().getName());
        assertEquals("Doorbell press 25", first.get(1).getBody());
        assertEquals(2, events(null, 2).size());
        List<Event> frontOnly = events(new Integer[]{front.getId()}, 2);
        assertEquals(1, frontOnly.size());
        // Front only: 26 events, so page 2 holds just the oldest, "Doorbell press 0".
        assertEquals("Doorbell press 0", frontOnly.get(0).getBody());
    }

    private Device create(String name, String did) {
        YaleLookNetwork.getInstance().createDevice(
                HostCalls.listener(YaleLookNetwork.CreateDeviceListener.class, mReported), name, did, "camera-pw");
        // create() hands back the Device the callback reported.
        return (Device) HostCalls.await(mReported);
    }

    @SuppressWarnings("unchecked")
    private List<Event> events(Integer[] deviceIds, int page) {
        YaleLookNetwork.GetEventsListener listener =
                HostCalls.listener(YaleLookNetwork.GetEventsListener.class, mReported);
        // A null array asks for events from every Look; otherwise only the listed ids.
        if (deviceIds == null) {
            YaleLookNetwork.getInstance().getEvents(listener, page);
        } else {
            YaleLookNetwork.getInstance().getEvents(listener, deviceIds, page);
        }
        return (List<Event>) HostCalls.await(mReported);
    }
}
