/*
 * Stand-in for the app's three REST hosts, which cannot be had here:
 *   host A (BuildConfig.NETWORK_BASE_URL): devices, their users, configurations and events, token
 *          refresh, version tracking and the uploaded media (network/api/*Service);
 *   host B (APP_BASE_URL): accounts, log-in, push tokens, notification settings, server time and
 *          live-view metrics (api/GcmService, NotificationService, YaleAppService, YaleAppUserService);
 *   host C (SSO_BASE_URL): password resets, confirmation mails, password and profile changes
 *          (api/YaleSSOUserService).
 * Everything lives in memory and is computed from what the app sends. What happens outside the app
 * (a camera coming online or uploading an event, a user confirming the email, an account from the
 * old system) is done through the static methods below, called by the tests and the start command.
 */
package com.pribeto.look.stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pribeto.look.BuildConfig;
import com.pribeto.look.network.util.GsonUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LookServer {

    /** The error texts the app matches (LoginActivity). */
    private static final String EMAIL_NOT_CONFIRMED = "You have to confirm your email address before continuing.";
    private static final String SSO_PASSWORD_RESET = "User needs their password reset due to SSO";

    private static final String KEY = "look.stubs.server";
    private static final Gson GSON = GsonUtils.getInstance().getGson();
    /** Numeric ids and SSO uids in a path; the route key has "*" in their place. */
    private static final Pattern ID = Pattern.compile("/(\\d+|[0-9a-f]{8}-[0-9a-f-]{27})(?=/|$)");
    private static final List<String> NOT_PROFILE = Arrays.asList("id", "sso_uid", "password", "current_password",
            "user_context", "platform", "language", "source", "role");

    private static Runnable sStopper;
    private static int sNextId;
    private static final Map<Integer, Account> sAccounts = new LinkedHashMap<>();
    private static final Map<String, Integer> sAccessTokens = new HashMap<>();
    private static final Map<String, Integer> sRefreshTokens = new HashMap<>();
    private static final Map<Integer, Ddv> sDevices = new LinkedHashMap<>();
    private static final Map<Integer, Ev> sEvents = new LinkedHashMap<>();
    private static final Map<String, Object[]> sMedia = new HashMap<>();
    private static final Map<String, Map<Integer, String>> sInvites = new HashMap<>();
    private static final Map<String, List<String>> sReceived = new HashMap<>();

    private LookServer() {
    }

    // ------------------------------------------------------------------------------------------
    // Start, stop, state
    // ------------------------------------------------------------------------------------------

    /** Listens on the ports of the three base URLs; does nothing when already listening. */
    public static synchronized void start() {
        if (sStopper != null) {
            return;
        }
        // A copy of this class from another class loader (another Robolectric sandbox) may hold
        // the ports: stop it, so that the state the caller resets and reads is the one served.
        Object other = System.getProperties().get(KEY);
        if (other instanceof Runnable) {
            ((Runnable) other).run();
        }
        List<HttpServer> servers = new ArrayList<>();
        try {
            servers.add(listen('A', BuildConfig.NETWORK_BASE_URL));
            servers.add(listen('B', BuildConfig.APP_BASE_URL));
            servers.add(listen('C', BuildConfig.SSO_BASE_URL));
        } catch (IOException e) {
            for (HttpServer server : servers) {
                server.stop(0);
            }
            throw new IllegalStateException("Cannot listen on " + BuildConfig.NETWORK_BASE_URL + ", "
                    + BuildConfig.APP_BASE_URL + " and " + BuildConfig.SSO_BASE_URL, e);
        }
        Runnable stopper = new Runnable() {
            @Override
            public void run() {
                synchronized (LookServer.class) {
                    for (HttpServer server : servers) {
                        server.stop(0);
                    }
                    System.getProperties().remove(KEY, this);
                    sStopper = null;
                }
            }
        };
        sStopper = stopper;
        System.getProperties().put(KEY, stopper);
    }

    /** A user is told of everything until they choose otherwise. */
    private static JsonObject defaultNotificationSettings() {
        JsonObject settings = new JsonObject();
        for (String name : new String[]{"low_battery", "sd_card_state_change", "storage", "motion",
                "doorbell_press", "configuration_change"}) {
            settings.addProperty(name, true);
        }
        return settings;
    }

    /** Forgets all accounts, sessions, devices, events, media and received requests. */
    public static synchronized void reset() {
        sAccounts.clear();
        sAccessTokens.clear();
        sRefreshTokens.clear();
        sDevices.clear();
        sEvents.clear();
        sMedia.clear();
        sInvites.clear();
        sReceived.clear();
    }

    /** The bodies received so far for a request line such as "POST /api/version_tracking". */
    public static synchronized List<String> received(String methodAndPath) {
        List<String> bodies = sReceived.get(methodAndPath);
        return bodies == null ? new ArrayList<String>() : new ArrayList<>(bodies);
    }

    // ------------------------------------------------------------------------------------------
    // What happens outside the app
    // ------------------------------------------------------------------------------------------

    /** The user follows the link in the confirmation mail. */
    public static synchronized void confirm(String email) {
        account(email, true).confirmed = true;
    }

    /** An account carried over from the old system: no password here yet, confirmed there. */
    public static synchronized void addLegacyAccount(String email) {
        Account account = new Account();
        account.profile.addProperty("email", email.toLowerCase(Locale.US));
        account.confirmed = true;
        account.legacy = true;
    }

    /** The camera has joined its network and fetched its settings. */
    public static synchronized void reportOnline(String did) {
        Ddv device = deviceByDid(did, true);
        device.heard = true;
        device.syncPending = false;
    }

    /**
     * The camera uploads a doorbell or motion event: a picture, and a video when one was recorded
     * (null otherwise). Events with the same uuid belong to one press. Returns the event's id.
     */
    public static synchronized int addEvent(String did, Integer uuid, String body, byte[] image, byte[] video) {
        Ddv device = deviceByDid(did, true);
        device.heard = true;
        device.relayedEvents++;
        Ev event = new Ev(device.id, body, store(image, null));
        event.fields.addProperty("is_video", video != null);
        if (video != null) {
            event.fields.addProperty("video_url", store(video, "event.mp4"));
        }
        event.fields.addProperty("uuid", uuid != null ? uuid : event.id);
        return event.id;
    }

    // ------------------------------------------------------------------------------------------
    // State
    // ------------------------------------------------------------------------------------------

    private static final class Account {
        final int id = ++sNextId;
        final String ssoUid = UUID.randomUUID().toString();
        final JsonObject profile = new JsonObject();
        final Map<String, JsonObject> pushDevices = new LinkedHashMap<>();
        String password;
        boolean confirmed;
        boolean legacy;
        boolean imported;

        Account() {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            profile.addProperty("created_at", format.format(new Date()));
            sAccounts.put(id, this);
        }

        JsonObject json() {
            JsonObject json = profile.deepCopy();
            json.addProperty("id", id);
            json.addProperty("sso_uid", ssoUid);
            return json;
        }
    }

    private static final class Ddv {
        final int id = ++sNextId;
        final JsonObject fields = new JsonObject();
        final JsonObject configuration = new JsonObject();
        /** Account id to role ("admin" or "viewer"), in the order they were linked. */
        final Map<Integer, String> roles = new LinkedHashMap<>();
        final Map<Integer, JsonObject> notificationSettings = new HashMap<>();
        boolean heard;
        boolean syncPending;
        int relayedEvents;

        Ddv() {
            sDevices.put(id, this);
        }

        JsonObject json(Account viewer) {
            JsonObject json = fields.deepCopy();
            json.addProperty("id", id);
            json.addProperty("is_admin", "admin".equals(roles.get(viewer.id)));
            json.addProperty("settings_sync_pending", syncPending);
            return json;
        }
    }

    private static final class Ev {
        final int id = ++sNextId;
        final int deviceId;
        final JsonObject fields = new JsonObject();
        boolean hidden;

        Ev(int deviceId, String body, String imageUrl) {
            this.deviceId = deviceId;
            fields.add("date", GSON.toJsonTree(new Date()));
            fields.addProperty("body", body);
            fields.addProperty("image_url", imageUrl);
            fields.addProperty("thumbnail_url", imageUrl);
            sEvents.put(id, this);
        }

        JsonObject json(Account viewer) {
            JsonObject json = fields.deepCopy();
            json.addProperty("id", id);
            json.addProperty("is_hidden", hidden);
            json.add("device", sDevices.get(deviceId).json(viewer));
            return json;
        }
    }

    private static Account account(String email, boolean mustExist) {
        for (Account account : sAccounts.values()) {
            if (email != null && email.equalsIgnoreCase(str(account.profile, "email"))) {
                return account;
            }
        }
        if (mustExist) {
            throw new IllegalArgumentException("No account for " + email);
        }
        return null;
    }

    private static Ddv deviceByDid(String did, boolean mustExist) {
        for (Ddv device : sDevices.values()) {
            if (device.fields.has("did") && str(device.fields, "did").equals(did)) {
                return device;
            }
        }
        if (mustExist) {
            throw new IllegalArgumentException("No Look with DID " + did);
        }
        return null;
    }

    /** Keeps the bytes and returns the URL host A serves them at. */
    private static String store(byte[] bytes, String fileName) {
        String type = fileName != null ? URLConnection.guessContentTypeFromName(fileName) : null;
        if (type == null) {
            try {
                type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bytes));
            } catch (IOException e) {
                type = null;
            }
        }
        type = type != null ? type : "application/octet-stream";
        String name = (++sNextId) + "." + type.substring(type.indexOf('/') + 1);
        sMedia.put(name, new Object[]{type, bytes});
        return BuildConfig.NETWORK_BASE_URL + "media/" + name;
    }

    private static JsonObject session(Account account) {
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        sAccessTokens.put(access, account.id);
        sRefreshTokens.put(refresh, account.id);
        JsonObject json = new JsonObject();
        json.addProperty("access_token", access);
        json.addProperty("refresh_token", refresh);
        json.add("user", account.json());
        return json;
    }

    // ------------------------------------------------------------------------------------------
    // HTTP
    // ------------------------------------------------------------------------------------------

    private static HttpServer listen(char host, String baseUrl) throws IOException {
        URI uri = URI.create(baseUrl);
        HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", exchange -> handle(host, exchange));
        server.start();
        return server;
    }

    private static final class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request: its route, ids, query, body and the caller's token. */
    private static final class Call {
        final HttpExchange exchange;
        final String route;
        final List<String> ids = new ArrayList<>();
        final Map<String, List<String>> query = new HashMap<>();
        final Map<String, byte[]> parts = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        final byte[] body;
        JsonObject json;

        Call(char host, HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            String path = exchange.getRequestURI().getPath();
            Matcher matcher = ID.matcher(path);
            while (matcher.find()) {
                ids.add(matcher.group(1));
            }
            route = host + " " + exchange.getRequestMethod() + " " + matcher.replaceAll("/*");
            String rawQuery = exchange.getRequestURI().getRawQuery();
            for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                String key = URLDecoder.decode(keyValue[0], "UTF-8");
                query.computeIfAbsent(key, k -> new ArrayList<>())
                        .add(keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
            }
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            body = out.toByteArray();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                readParts(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            }
            sReceived.computeIfAbsent(exchange.getRequestMethod() + " " + path, k -> new ArrayList<>())
                    .add(new String(body, StandardCharsets.UTF_8));
        }

        private void readParts(String boundary) {
            String text = "\r\n" + new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(Pattern.quote("\r\n--" + boundary))) {
                int end = part.indexOf("\r\n\r\n");
                if (part.startsWith("--") || end < 0) {
                    continue;
                }
                String headers = part.substring(0, end);
                Matcher name = Pattern.compile(" name=\"([^\"]*)\"").matcher(headers);
                Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                if (name.find()) {
                    parts.put(name.group(1), part.substring(end + 4).getBytes(StandardCharsets.ISO_8859_1));
                    if (fileName.find()) {
                        fileNames.put(name.group(1), fileName.group(1));
                    }
                }
            }
        }

        JsonObject json() {
            if (json == null) {
                JsonObject parsed = body.length == 0 || !parts.isEmpty() ? null
                        : GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
                json = parsed != null ? parsed : new JsonObject();
            }
            return json;
        }

        String part(String name) {
            byte[] bytes = parts.get(name);
            return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
        }

        int id(int index) {
            return Integer.parseInt(ids.get(index));
        }

        Integer intQuery(String name) {
            List<String> values = query.get(name);
            return values == null || values.isEmpty() ? null : Integer.valueOf(values.get(0));
        }

        /** Authorization: Token token=..., or (for host C) the access_token in the body. */
        Account me() {
            String header = exchange.getRequestHeaders().getFirst("Authorization");
            String token = header != null && header.contains("token=")
                    ? header.substring(header.indexOf("token=") + 6).replace("\"", "").trim() : null;
            if (token == null && route.startsWith("C")) {
                token = parts.isEmpty() ? str(json(), "access_token") : part("access_token");
            }
            Integer id = token == null ? null : sAccessTokens.get(token);
            refuseIf(id == null || !sAccounts.containsKey(id), 401, "Invalid or expired access token");
            return sAccounts.get(id);
        }

        /** The Look in the path, for one of its users (or only its admins). */
        Ddv device(Account me, boolean adminOnly) {
            Ddv device = sDevices.get(id(0));
            refuseIf(device == null, 404, "Look not found");
            String role = device.roles.get(me.id);
            if (role == null || adminOnly && !"admin".equals(role)) {
                throw new Failure(403, role == null ? "You are not a user of this Look"
                        : "Only an administrator can do this");
            }
            return device;
        }
    }

    private static void handle(char host, HttpExchange exchange) throws IOException {
        int status;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            synchronized (LookServer.class) {
                Call call = new Call(host, exchange);
                Object result;
                try {
                    result = call.route.startsWith("A GET /media/") ? media(exchange.getRequestURI().getPath())
                            : route(call);
                } catch (Failure failure) {
                    JsonObject error = new JsonObject();
                    error.addProperty("error", failure.getMessage());
                    result = new Object[]{failure.status, error};
                }
                Object[] reply = (Object[]) result;
                status = (Integer) reply[0];
                if (reply[1] instanceof byte[]) {
                    out = (byte[]) reply[1];
                    type = (String) reply[2];
                } else {
                    out = reply[1] == null ? null
                            : GSON.toJson((JsonElement) reply[1]).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (RuntimeException e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        if (out != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(status, out == null ? -1 : out.length);
        if (out != null) {
            try (OutputStream stream = exchange.getResponseBody()) {
                stream.write(out);
            }
        }
        exchange.close();
    }

    private static void refuseIf(boolean refused, int status, String message) {
        if (refused) {
            throw new Failure(status, message);
        }
    }

    private static Object[] reply(int status, JsonElement body) {
        return new Object[]{status, body};
    }

    private static Object[] media(String path) {
        Object[] media = sMedia.get(path.substring("/media/".length()));
        refuseIf(media == null, 404, "No such file");
        return new Object[]{200, media[1], media[0]};
    }

    private static Object[] route(Call c) {
        JsonObject in = c.json();
        switch (c.route) {
            // ---- host A: devices ----
            case "A POST /api/ddvs": {
                Account me = c.me();
                JsonObject ddv = obj(in, "ddv");
                String did = str(ddv, "did");
                refuseIf(did == null || did.isEmpty(), 422, "Did can't be blank");
                Ddv device = deviceByDid(did, false);
                refuseIf(device != null && !device.roles.isEmpty() && !"admin".equals(device.roles.get(me.id)),
                        403, "This Look belongs to someone else");
                device = device != null ? device : new Ddv();
                merge(device.fields, ddv, "id", "is_admin", "settings_sync_pending");
                device.roles.put(me.id, "admin");
                device.heard = false;
                device.relayedEvents = 0;
                return reply(201, device.json(me));
            }
            case "A PUT /api/ddvs/*":
                merge(c.device(c.me(), true).fields, in, "id", "did", "is_admin", "settings_sync_pending");
                return reply(204, null);
            case "A GET /api/ddvs/*/configurations": {
                JsonObject configuration = c.device(c.me(), false).configuration.deepCopy();
                configuration.addProperty("id", c.id(0));
                return reply(200, configuration);
            }
            case "A PUT /api/ddvs/*/configurations": {
                Ddv device = c.device(c.me(), true);
                JsonObject configuration = obj(in, "configuration");
                String ssid = str(configuration, "ssid");
                if (ssid != null && !ssid.equals(str(device.configuration, "ssid"))) {
                    // A new network: the camera has to join it and report again.
                    device.heard = false;
                    device.relayedEvents = 0;
                }
                if (str(configuration, "device_password") != null) {
                    device.fields.addProperty("password", str(configuration, "device_password"));
                }
                merge(device.configuration, configuration, "id");
                device.syncPending = true;
                return reply(204, null);
            }
            case "A PUT /api/ddvs/*/transfer_ownership": {
                Ddv device = c.device(c.me(), true);
                Integer userId = integer(in, "user_id");
                refuseIf(!device.roles.containsKey(userId), 404, "That user is not a user of this Look");
                for (Map.Entry<Integer, String> entry : device.roles.entrySet()) {
                    entry.setValue(entry.getKey().equals(userId) ? "admin" : "viewer");
                }
                return reply(204, null);
            }
            case "A PUT /api/ddvs/*/set_role": {
                Ddv device = c.device(c.me(), true);
                Integer userId = integer(in, "user_id");
                refuseIf(!device.roles.containsKey(userId), 404, "That user is not a user of this Look");
                device.roles.put(userId, role(in));
                return reply(204, null);
            }
            case "A GET /api/ddvs": {
                Account me = c.me();
                Integer userId = c.intQuery("user_id");
                JsonArray devices = new JsonArray();
                for (Ddv device : sDevices.values()) {
                    if (device.roles.containsKey(me.id) && device.roles.containsKey(userId != null ? userId : me.id)) {
                        devices.add(device.json(me));
                    }
                }
                return reply(200, devices);
            }
            case "A GET /api/ddvs/*/users": {
                Account me = c.me();
                List<JsonElement> users = new ArrayList<>();
                for (Map.Entry<Integer, String> entry : c.device(me, false).roles.entrySet()) {
                    if (entry.getKey() != me.id) {
                        JsonObject user = sAccounts.get(entry.getKey()).json();
                        user.addProperty("role", entry.getValue());
                        users.add(user);
                    }
                }
                return reply(200, page(c, users));
            }
            case "A GET /api/ddvs/*/status": {
                Ddv device = c.device(c.me(), false);
                int events = 0;
                for (Ev event : sEvents.values()) {
                    events += event.deviceId == device.id ? 1 : 0;
                }
                JsonObject status = new JsonObject();
                status.addProperty("setup_complete", device.heard && device.relayedEvents > 0);
                status.addProperty("status", device.heard ? "online" : "offline");
                status.addProperty("relay_event_count", device.relayedEvents);
                status.addProperty("event_count", events);
                status.addProperty("have_heard_from_ddv", device.heard);
                return reply(200, status);
            }
            case "A DELETE /api/ddvs/*": {
                Ddv device = c.device(c.me(), true);
                sDevices.remove(device.id);
                sEvents.values().removeIf(event -> event.deviceId == device.id);
                return reply(204, null);
            }
            case "A DELETE /api/ddvs/*/unlink": {
                Account me = c.me();
                Integer userId = c.intQuery("user_id");
                Ddv device = c.device(me, userId == null || userId != me.id);
                refuseIf(device.roles.remove(userId) == null, 404, "That user is not a user of this Look");
                return reply(204, null);
            }
            case "A POST /api/ddvs/*/invite_user": {
                Ddv device = c.device(c.me(), true);
                String email = str(in, "email");
                String role = role(in);
                refuseIf(email == null || !email.contains("@"), 422, "Email is invalid");
                Account invited = account(email, false);
                JsonObject user;
                if (invited != null) {
                    device.roles.put(invited.id, role);
                    user = invited.json();
                } else {
                    // Linked when that email registers.
                    sInvites.computeIfAbsent(email.toLowerCase(Locale.US), k -> new LinkedHashMap<>())
                            .put(device.id, role);
                    user = new JsonObject();
                    user.addProperty("email", email);
                }
                user.addProperty("role", role);
                return reply(200, user);
            }
            case "A POST /api/ddvs/*/link": {
                Account me = c.me();
                Ddv device = sDevices.get(c.id(0));
                if (device == null || !device.roles.isEmpty()) {
                    device = c.device(me, true);
                }
                Integer userId = integer(in, "user_id");
                refuseIf(userId == null || !sAccounts.containsKey(userId), 404, "User not found");
                device.roles.put(userId, role(in));
                return reply(200, device.json(me));
            }
            case "A POST /api/ddvs/*/zwave": {
                JsonObject zwave = obj(in, "zwave");
                c.device(c.me(), true);
                refuseIf(!bool(zwave, "reset") && !bool(zwave, "unregister"), 422, "Unknown Z-Wave command");
                return reply(204, null);
            }
            // ---- host A: events ----
            case "A POST /api/events/create_from_snapshot": {
                Account me = c.me();
                Ddv device = deviceByDid(c.part("ddv[did]"), false);
                refuseIf(device == null, 404, "Look not found");
                refuseIf(!String.valueOf(c.part("ddv[password]")).equals(str(device.fields, "password")),
                        403, "Wrong password for this Look");
                byte[] image = c.parts.get("event_image");
                refuseIf(image == null, 422, "Event image can't be blank");
                Ev event = new Ev(device.id, "Snapshot", store(image, c.fileNames.get("event_image")));
                event.fields.addProperty("is_video", false);
                event.fields.addProperty("uuid", event.id);
                return reply(201, event.json(me));
            }
            case "A GET /api/events": {
                Account me = c.me();
                List<String> only = c.query.get("ddv_ids[]");
                List<JsonElement> events = new ArrayList<>();
                for (Ev event : sEvents.values()) {
                    if (!event.hidden && sDevices.get(event.deviceId).roles.containsKey(me.id)
                            && (only == null || only.contains(String.valueOf(event.deviceId)))) {
                        events.add(event.json(me));
                    }
                }
                Collections.reverse(events);
                return reply(200, page(c, events));
            }
            case "A PUT /api/events/*/set_hidden":
                in.add("event_ids", GSON.toJsonTree(new int[]{c.id(0)}));
                // Falls through: the same as hiding a list of one.
            case "A PUT /api/events/set_hidden": {
                Account me = c.me();
                JsonArray ids = in.has("event_ids") && in.get("event_ids").isJsonArray()
                        ? in.getAsJsonArray("event_ids") : new JsonArray();
                for (JsonElement id : ids) {
                    Ev event = sEvents.get(id.getAsInt());
                    refuseIf(event == null, 404, "Event not found");
                    refuseIf(!sDevices.get(event.deviceId).roles.containsKey(me.id), 403, "Not a user of this Look");
                    event.hidden = bool(in, "is_hidden");
                }
                return reply(204, null);
            }
            // ---- host A: partner accounts, tokens, version tracking ----
            case "A POST /api/users": {
                String uid = str(obj(in, "user"), "oem_uid");
                String appId = str(in, "app_id");
                refuseIf(uid == null || appId == null || str(in, "token") == null, 422, "Uid, app id and token needed");
                refuseIf(oemAccount(uid, appId) != null, 409, "User already exists");
                Account account = new Account();
                account.profile.addProperty("oem_uid", uid);
                account.profile.addProperty("oem_name", appId);
                account.confirmed = true;
                return reply(201, session(account));
            }
            case "A POST /api/users/login": {
                Account account = oemAccount(str(obj(in, "user"), "oem_uid"), str(in, "app_id"));
                refuseIf(account == null || str(in, "token") == null, 401, "Unknown partner user");
                return reply(200, session(account));
            }
            case "A POST /api/tokens": {
                Integer id = sRefreshTokens.remove(String.valueOf(str(in, "refresh_token")));
                refuseIf(id == null || !sAccounts.containsKey(id), 401, "Invalid refresh token");
                sAccessTokens.remove(String.valueOf(str(in, "access_token")));
                JsonObject tokens = session(sAccounts.get(id));
                tokens.remove("user");
                return reply(200, tokens);
            }
            case "A POST /api/version_tracking":
                return reply(204, null);
            case "A GET /api/users/*":
            case "B GET /api/users/*": {
                Account me = c.me();
                Account account = sAccounts.get(c.id(0));
                refuseIf(account == null, 404, "User not found");
                refuseIf(account != me, 403, "You can only read your own account");
                return reply(200, account.json());
            }
            // ---- host B ----
            case "B POST /api/devices": {
                Account me = c.me();
                JsonObject device = obj(in, "device");
                refuseIf(str(device, "token") == null, 422, "Token can't be blank");
                JsonObject known = me.pushDevices.get(str(device, "token"));
                device.addProperty("id", known != null ? known.get("id").getAsInt() : ++sNextId);
                me.pushDevices.put(str(device, "token"), device);
                return reply(201, device);
            }
            case "B GET /api/ddvs/*/notification_settings": {
                Account me = c.me();
                JsonObject settings = c.device(me, false).notificationSettings.getOrDefault(me.id, defaultNotificationSettings());
                settings = settings.deepCopy();
                settings.addProperty("id", c.id(0));
                return reply(200, settings);
            }
            case "B PUT /api/ddvs/*/notification_settings": {
                Account me = c.me();
                Ddv device = c.device(me, false);
                JsonObject settings = device.notificationSettings.computeIfAbsent(me.id, k -> defaultNotificationSettings());
                merge(settings, obj(in, "notification_settings"), "id");
                return reply(204, null);
            }
            case "B GET /api/server_time": {
                JsonObject time = new JsonObject();
                time.add("time", GSON.toJsonTree(new Date()));
                return reply(200, time);
            }
            case "B POST /api/live_view_metric": {
                c.me();
                String did = str(in, "did");
                refuseIf(deviceByDid(did, false) == null, 404, "Look not found");
                JsonObject message = new JsonObject();
                message.addProperty("message", "Recorded connection return " + integer(in, "connection_return")
                        + " for " + did);
                return reply(201, message);
            }
            case "B POST /api/users/login": {
                JsonObject apiUser = obj(in, "api_user");
                Account account = account(str(apiUser, "email"), false);
                refuseIf(account != null && account.legacy, 422, SSO_PASSWORD_RESET);
                refuseIf(account == null || account.password == null
                        || !account.password.equals(str(apiUser, "password")), 401, "Invalid email or password.");
                refuseIf(!account.confirmed, 401, EMAIL_NOT_CONFIRMED);
                JsonObject response = session(account);
                response.addProperty("imported", account.imported);
                account.imported = false;
                return reply(200, response);
            }
            case "B POST /api/users": {
                JsonObject apiUser = obj(in, "api_user");
                String email = str(apiUser, "email");
                String password = str(apiUser, "password");
                refuseIf(email == null || !email.contains("@") || password == null || password.isEmpty(),
                        422, "Email and password are required");
                Account account = account(email, false);
                refuseIf(account != null && !account.legacy, 409, "Email has already been taken");
                boolean importing = account != null;
                if (!importing) {
                    account = new Account();
                }
                merge(account.profile, apiUser, NOT_PROFILE.toArray(new String[0]));
                account.profile.addProperty("email", email.toLowerCase(Locale.US));
                account.password = password;
                account.legacy = false;
                account.imported = importing;
                Map<Integer, String> invites = sInvites.remove(email.toLowerCase(Locale.US));
                for (Map.Entry<Integer, String> invite : invites != null ? invites.entrySet()
                        : Collections.<Map.Entry<Integer, String>>emptySet()) {
                    if (sDevices.containsKey(invite.getKey())) {
                        sDevices.get(invite.getKey()).roles.put(account.id, invite.getValue());
                    }
                }
                JsonObject response = new JsonObject();
                response.add("user", account.json());
                return reply(importing ? 200 : 201, response);
            }
            case "B DELETE /api/users/logout": {
                Account me = c.me();
                List<String> token = c.query.get("token");
                if (token != null) {
                    me.pushDevices.remove(token.get(0));
                }
                sAccessTokens.values().removeIf(id -> id == me.id);
                sRefreshTokens.values().removeIf(id -> id == me.id);
                return reply(204, null);
            }
            // ---- host C ----
            case "C POST /api/password_resets":
            case "C POST /api/users/confirmations": {
                Account account = account(str(in, "email"), false);
                refuseIf(account == null, 404, "Email not found");
                refuseIf(c.route.endsWith("confirmations") && account.confirmed, 422, "Email was already confirmed");
                return reply(200, account.json());
            }
            case "C PUT /api/users": {
                Account me = c.me();
                JsonObject user = obj(in, "user");
                String password = str(user, "password");
                refuseIf(!String.valueOf(me.password).equals(str(user, "current_password")),
                        422, "Current password is invalid");
                refuseIf(password == null || password.isEmpty(), 422, "Password can't be blank");
                me.password = password;
                return reply(204, null);
            }
            case "C PUT /api/users/*": {
                Account me = c.me();
                refuseIf(!me.ssoUid.equals(c.ids.get(0)), 403, "You can only change your own account");
                if (!c.parts.isEmpty()) {
                    byte[] image = c.parts.get("user[profile_image]");
                    refuseIf(image == null, 422, "Profile image can't be blank");
                    me.profile.addProperty("profile_image_url", store(image, c.fileNames.get("user[profile_image]")));
                    return reply(204, null);
                }
                JsonObject user = obj(in, "user");
                Account owner = account(str(user, "email"), false);
                refuseIf(owner != null && owner != me, 422, "Email has already been taken");
                merge(me.profile, user, NOT_PROFILE.toArray(new String[0]));
                return reply(204, null);
            }
            default:
                throw new Failure(404, "No route for " + c.route);
        }
    }

    // ------------------------------------------------------------------------------------------
    // JSON and paging helpers
    // ------------------------------------------------------------------------------------------

    private static Account oemAccount(String uid, String appId) {
        for (Account account : sAccounts.values()) {
            if (uid != null && uid.equals(str(account.profile, "oem_uid"))
                    && String.valueOf(appId).equals(str(account.profile, "oem_name"))) {
                return account;
            }
        }
        return null;
    }

    private static String role(JsonObject in) {
        String role = str(in, "role");
        refuseIf(!"admin".equals(role) && !"viewer".equals(role), 422, "Role must be admin or viewer");
        return role;
    }

    /** page starts at 1 (0 is read as 1); without a limit, everything from the page on. */
    private static JsonArray page(Call c, List<JsonElement> all) {
        Integer page = c.intQuery("page");
        Integer limit = c.intQuery("limit");
        int size = limit != null && limit > 0 ? limit : all.size();
        int from = (Math.max(page != null ? page : 1, 1) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static JsonObject obj(JsonObject in, String key) {
        return in.has(key) && in.get(key).isJsonObject() ? in.getAsJsonObject(key) : new JsonObject();
    }

    private static String str(JsonObject in, String key) {
        return in.has(key) && in.get(key).isJsonPrimitive() ? in.get(key).getAsString() : null;
    }

    private static Integer integer(JsonObject in, String key) {
        return in.has(key) && in.get(key).isJsonPrimitive() ? in.get(key).getAsInt() : null;
    }

    private static boolean bool(JsonObject in, String key) {
        return in.has(key) && in.get(key).isJsonPrimitive() && in.get(key).getAsBoolean();
    }

    private static void merge(JsonObject into, JsonObject from, String... skip) {
        List<String> skipped = Arrays.asList(skip);
        for (Map.Entry<String, JsonElement> entry : from.entrySet()) {
            if (!skipped.contains(entry.getKey()) && !entry.getValue().isJsonNull()) {
                into.add(entry.getKey(), entry.getValue().deepCopy());
            }
        }
    }
}
