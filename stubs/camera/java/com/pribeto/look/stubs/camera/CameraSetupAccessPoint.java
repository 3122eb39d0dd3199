/*
 * Stand-in for a new camera's setup access point, which cannot be had here: the small web server
 * the camera runs on its own Wi-Fi while it waits to be set up (BuildConfig.CAMERA_SETUP_URL, posted
 * to by core/YaleLook.setSSIDAndPassword). It reads the home network's name and password from the
 * /setsta POST and answers SUCCESS when it got a network name. Then, as the camera does once it has
 * joined that network, it checks in with the stand-in server (LookServer.reportOnline) every half
 * second. It can only join the network it was started near, and only with that network's password.
 */
package com.pribeto.look.stubs.camera;

import com.pribeto.look.BuildConfig;
import com.pribeto.look.stubs.server.LookServer;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CameraSetupAccessPoint {

    private static final String KEY = "look.stubs.camera.setup";

    private static Runnable sStopper;

    private CameraSetupAccessPoint() {
    }

    /** The camera with this DID waits to be set up, within reach of the given Wi-Fi network. */
    public static synchronized void start(String did, String networkSsid, String networkPassword) throws IOException {
        stop();
        // A copy of this class in another Robolectric sandbox may still hold the port.
        Object other = System.getProperties().get(KEY);
        if (other instanceof Runnable) {
            ((Runnable) other).run();
        }
        ScheduledExecutorService checkIns = Executors.newSingleThreadScheduledExecutor();
        URI uri = URI.create(BuildConfig.CAMERA_SETUP_URL);
        HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext(uri.getPath(), exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            String ssid = field(body.toString("UTF-8"), "ssid_name");
            String password = field(body.toString("UTF-8"), "password");
            boolean ok = "POST".equals(exchange.getRequestMethod()) && ssid != null && !ssid.isEmpty();
            byte[] reply = (ok ? "SUCCESS" : "FAIL").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(ok ? 200 : 400, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
            exchange.close();
            // An empty password comes as "" (an open network).
            if (ok && ssid.equals(networkSsid) && ("\"\"".equals(password) ? "" : password).equals(networkPassword)) {
                checkIns.scheduleWithFixedDelay(() -> {
                    try {
                        LookServer.reportOnline(did);
                    } catch (IllegalArgumentException unknownToServer) {
                        // Not registered yet: the next check-in tries again.
                    }
                }, 0, 500, TimeUnit.MILLISECONDS);
            }
        });
        server.start();
        Runnable stopper = new Runnable() {
            @Override
            public void run() {
                synchronized (CameraSetupAccessPoint.class) {
                    server.stop(0);
                    checkIns.shutdownNow();
                    System.getProperties().remove(KEY, this);
                    sStopper = null;
                }
            }
        };
        sStopper = stopper;
        System.getProperties().put(KEY, stopper);
    }

    public static synchronized void stop() {
        if (sStopper != null) {
            sStopper.run();
        }
    }

    /** A field of the POST body: name="key", an empty line, then the value up to the line's end. */
    private static String field(String body, String key) {
        Matcher matcher = Pattern.compile("name=\"" + key + "\"\r\n\r\n(.*?)\r\n").matcher(body);
        return matcher.find() ? matcher.group(1) : null;
    }
}
