// Stand-in for every server the app calls: the dispatch API, the backend API, Google's place,
// geocode and directions services, the NearMe and Order/Monitor websockets, driver images, the
// ePay card page, the website and the Firebase database's no-booking rules. One process, one
// loopback port, state in memory.
package com.galrevio.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;
import org.java_websocket.protocols.Protocol;
import org.java_websocket.server.WebSocketServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.time.LocalDateTime;
import java.time.Year;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Transport: the JDK HttpServer and Java-WebSocket each need a listening socket of their own, so
 * both listen on free loopback ports behind a small front on the public port. The front reads a
 * connection's request head and pipes the raw bytes to the WebSocket server when the head asks for
 * "Upgrade: websocket", else to the HttpServer. Neither library is patched and no framing is
 * written here: Java-WebSocket does the handshake (echoing the "http" subprotocol the app's
 * AndroidAsync client asks for) and the frames.
 */
public class StubServer {
    private static final Gson GSON = new Gson();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final Pattern UPGRADE = Pattern.compile("(?im)^upgrade:\\s*websocket");
    private static final Pattern LATLNG = Pattern.compile("\\s*(-?\\d+(?:\\.\\d+)?)\\s*,\\s*(-?\\d+(?:\\.\\d+)?)\\s*");
    private static final double[] CENTER = {55.6761, 12.5683};
    private static final double ZONE_METERS = 35000;
    private static final double[] CAMPAIGN_CENTER = {55.6295, 12.6490};
    private static final double CAMPAIGN_METERS = 3000;
    private static final int CAMPAIGN_PERCENT = 20;
    private static final Map<String, Double> ATTRIBUTE_PRICES = new TreeMap<>(Map.of("CY", 100.0, "DY", 30.0, "SC", 20.0));
    private static final String[] DRIVERS = {"Anders Jensen", "Mette Hansen", "Lars Nielsen", "Sofie Pedersen", "Mikkel Andersen", "Ida Christensen"};
    private static final List<String> OPEN = List.of("booked", "active", "dispatched", "ongoing");
    private static final Map<String, Object> OK = Map.of();

    private final List<Place> mPlaces;
    private final Map<String, Account> mAccounts = new HashMap<>();
    private final Map<String, Account> mTokens = new HashMap<>();
    private final Map<String, String> mCodes = new HashMap<>();
    private final Map<String, Ticket> mTickets = new HashMap<>();
    private final Map<Integer, Order> mOrders = new LinkedHashMap<>();
    private final Map<Integer, Driver> mDrivers = new HashMap<>();
    private final Map<String, List<String>> mReceived = new HashMap<>();
    private final List<Map<String, Object>> mRules = new ArrayList<>();
    private final String mStarted = now();
    private final Random mRandom = new Random();
    private final Set<Socket> mSockets = Collections.synchronizedSet(new HashSet<>());
    private final CountDownLatch mReady = new CountDownLatch(1);
    private int mNextId = 1000;
    private volatile long mStepMillis = Long.getLong("galrevio.stub.stepMillis", 2000);
    private volatile boolean mRunning = true;
    private ServerSocket mFront;
    private HttpServer mHttp;
    private Sockets mWs;

    private StubServer() {
        try (InputStream in = StubServer.class.getResourceAsStream("/addresses.json")) {
            mPlaces = Arrays.asList(GSON.fromJson(new InputStreamReader(in, UTF_8), Place[].class));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        int y = Year.now().getValue();
        addNoBookingRule(y + "-12-24T00:00:00", y + "-12-26T23:59:59", true, "1000..2999",
                "Expect longer waiting times over Christmas.");
        addNoBookingRule(y + "-12-31T18:00:00", (y + 1) + "-01-01T06:00:00", false, "1000..1799",
                "No bookings from central Copenhagen on New Year's Eve.");
    }

    /** Starts on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.mHttp = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        s.mHttp.createContext("/", s::handle);
        s.mHttp.setExecutor(Executors.newCachedThreadPool(StubServer::daemon));
        s.mHttp.start();
        // Threads inherit the daemon flag from the thread that creates them, so the socket server
        // is built and started on a daemon thread and can't hold a test JVM open.
        daemon(() -> {
            s.mWs = s.new Sockets();
            s.mWs.start();
        }).start();
        try {
            if (!s.mReady.await(10, TimeUnit.SECONDS)) throw new IOException("websocket server did not start");
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        s.mFront = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        daemon(s::accept).start();
        daemon(s::tick).start();
        return s;
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8040);
        System.out.println("Stand-in server on " + s.baseUrl());
        new CountDownLatch(1).await();
    }

    public int port() {
        return mFront.getLocalPort();
    }

    public String baseUrl() {
        return "http://localhost:" + port();
    }

    public void stop() {
        mRunning = false;
        close(mFront);
        synchronized (mSockets) {
            mSockets.forEach(StubServer::close);
        }
        mHttp.stop(0);
        try {
            mWs.stop(1000);
        } catch (InterruptedException ignored) {
        }
    }

    // ---- helpers for tests: what a phone, a card form or the back office would do ----

    /** The last SMS code sent to this phone (also printed as "SMS to <phone>: <code>"). */
    public synchronized String lastCode(String phone) {
        return mCodes.get(phone(phone));
    }

    /** How often a watched order moves one step (and NearMe cars move). */
    public void setStepMillis(long millis) {
        mStepMillis = millis;
    }

    /** Adds an account with one card and returns an access token for it. */
    public synchronized String addAccount(String phone, String pin, String firstName, String lastName, String email) {
        Account a = new Account();
        a.phoneNo = phone(phone);
        a.password = pin;
        a.firstName = firstName;
        a.lastName = lastName;
        a.email = email;
        String ticket = UUID.randomUUID().toString();
        recordCard(ticket, "4111111111111111");
        card(a, ticket, "creditcard", "private");
        mAccounts.put(a.phoneNo, a);
        return token(a).get("accessToken");
    }

    /** What the ePay form target does: records the card entered for a ticket. */
    public synchronized void recordCard(String ticket, String cardNumber) {
        String d = cardNumber == null ? "" : cardNumber.replaceAll("\\D", "");
        Ticket t = new Ticket();
        t.valid = d.length() >= 12 && luhn(d);
        t.type = d.startsWith("5019") ? "Dankort" : d.startsWith("4") ? "Visa" : d.startsWith("5") || d.startsWith("2") ? "MasterCard" : "Card";
        t.cardNo = d.substring(0, Math.min(6, d.length())) + "XXXXXX" + d.substring(Math.max(0, d.length() - 4));
        mTickets.put(ticket, t);
    }

    public synchronized String orderStatus(int orderId) {
        Order o = mOrders.get(orderId);
        return o == null ? null : o.status();
    }

    /** Steps the order until it has the status; "cancelled" and "noshow" are set at once. */
    public synchronized void setOrderStatus(int orderId, String status) {
        Order o = mOrders.get(orderId);
        if (status.equals("cancelled") || status.equals("noshow")) status(o, status);
        for (int i = 0; i < 50 && !status.equals(o.status()); i++) step(o);
    }

    /** Puts a rule first in the no-booking list; zipRange reads "1000..1799", times yyyy-MM-dd'T'HH:mm:ss. */
    public synchronized void addNoBookingRule(String fromTime, String toTime, boolean allowBooking, String zipRange, String message) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("fromTime", fromTime);
        r.put("toTime", toTime);
        r.put("alwaysApply", false);
        r.put("allowBooking", allowBooking);
        r.put("fromZipCodes", List.of(zipRange));
        r.put("messages", Map.of("en", message));
        mRules.add(0, r);
    }

    /** The push id the phone sent at its last sign-in. */
    public synchronized String pushId(String phone) {
        return mAccounts.get(phone(phone)).push;
    }

    /** Bodies received by a backend (ServiceApi) call, e.g. "CreateOrder". */
    public synchronized List<String> received(String call) {
        return new ArrayList<>(mReceived.getOrDefault(call, List.of()));
    }

    // ---- transport ----

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    }

    private static void close(Closeable c) {
        try {
            if (c != null) c.close();
        } catch (IOException ignored) {
        }
    }

    private void accept() {
        while (mRunning) {
            try {
                Socket c = mFront.accept();
                daemon(() -> pipe(c)).start();
            } catch (IOException e) {
                if (mFront.isClosed()) return;
            }
        }
    }

    private void pipe(Socket c) {
        Socket b = null;
        mSockets.add(c);
        try {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            String h;
            while ((h = head.toString(ISO_8859_1)).indexOf("\r\n\r\n") < 0) {
                int n = in.read(buf);
                if (n < 0) return;
                head.write(buf, 0, n);
            }
            boolean ws = UPGRADE.matcher(h.substring(0, h.indexOf("\r\n\r\n"))).find();
            Socket back = b = new Socket(InetAddress.getLoopbackAddress(), ws ? mWs.getPort() : mHttp.getAddress().getPort());
            mSockets.add(b);
            c.setTcpNoDelay(true);
            b.setTcpNoDelay(true);
            b.getOutputStream().write(head.toByteArray());
            Thread t = daemon(() -> {
                try {
                    back.getInputStream().transferTo(c.getOutputStream());
                } catch (IOException ignored) {
                }
                close(c);
            });
            t.start();
            in.transferTo(b.getOutputStream());
            b.shutdownOutput();
            t.join();
        } catch (Exception ignored) {
        } finally {
            close(c);
            close(b);
            mSockets.remove(c);
            mSockets.remove(b);
        }
    }

    private void tick() {
        while (mRunning) {
            try {
                Thread.sleep(mStepMillis);
            } catch (InterruptedException e) {
                return;
            }
            synchronized (this) {
                mWs.getConnections().stream().map(c -> (Watch) c.getAttachment())
                        .filter(w -> w != null && w.order != null).map(w -> w.order).distinct().forEach(this::step);
                mWs.getConnections().forEach(this::push);
            }
        }
    }

    private class Sockets extends WebSocketServer {
        Sockets() {
            super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0),
                    List.of(new Draft_6455(List.of(), List.of(new Protocol("http"), new Protocol("")))));
            setConnectionLostTimeout(0);
        }

        @Override
        public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer(WebSocket c, Draft d, ClientHandshake h) throws InvalidDataException {
            String path = h.getResourceDescriptor();
            synchronized (StubServer.this) {
                Watch w = new Watch();
                if (path.startsWith("/api/v1/Order/Monitor")) {
                    w.account = account(h.getFieldValue("Authorization"));
                    if (w.account == null) throw new InvalidDataException(CloseFrame.POLICY_VALIDATION, "Unknown access token");
                    Matcher m = Pattern.compile("orderId=(\\d+)").matcher(path);
                    w.order = m.find() ? owned(w.account, Integer.parseInt(m.group(1))) : null;
                } else if (!path.startsWith("/api/v1/Map/NearMe")) {
                    throw new InvalidDataException(CloseFrame.POLICY_VALIDATION, "No websocket at " + path);
                }
                w.monitor = w.account != null;
                c.setAttachment(w);
            }
            return super.onWebsocketHandshakeReceivedAsServer(c, d, h);
        }

        @Override
        public void onMessage(WebSocket c, String message) {
            synchronized (StubServer.this) {
                Watch w = c.getAttachment();
                try {
                    if (w.monitor) {
                        w.order = owned(w.account, Integer.parseInt(message.trim()));
                        if (w.order == null) c.send(GSON.toJson(Map.of("error", Map.of("code", "NotFound", "message", "Unknown order"))));
                    } else {
                        JsonObject j = JsonParser.parseString(message).getAsJsonObject();
                        JsonArray center = j.getAsJsonArray("center");
                        w.center = new double[]{center.get(0).getAsDouble(), center.get(1).getAsDouble()};
                        w.attributes = j.has("attributes") ? j.get("attributes").getAsString() : "";
                    }
                    push(c);
                    // Sent again on the next step, in case it arrived before the client listened.
                    w.last = null;
                } catch (RuntimeException e) {
                    c.send(GSON.toJson(Map.of("error", Map.of("code", "BadRequest", "message", String.valueOf(e)))));
                }
            }
        }

        @Override
        public void onOpen(WebSocket c, ClientHandshake h) {
        }

        @Override
        public void onClose(WebSocket c, int code, String reason, boolean remote) {
        }

        @Override
        public void onError(WebSocket c, Exception e) {
        }

        @Override
        public void onStart() {
            mReady.countDown();
        }
    }

    private void push(WebSocket c) {
        Watch w = c.getAttachment();
        if (w == null) return;
        String json = null;
        if (w.monitor && w.order != null) {
            JsonObject j = new JsonObject();
            if (w.order.vehicle != null) j.add("location", GSON.toJsonTree(w.order.vehicle.location));
            j.add("order", GSON.toJsonTree(w.order));
            json = j.toString();
        } else if (!w.monitor && w.center != null) {
            json = nearMe(w.center, w.attributes);
        }
        if (json != null && !json.equals(w.last)) {
            w.last = w.monitor ? json : null;
            try {
                c.send(json);
            } catch (RuntimeException ignored) {
            }
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            Map<String, String> q = params(ex.getRequestURI().getRawQuery(), new HashMap<>());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) params(body, q);
            // The answer is written out under the lock too: it may hold a live order that the
            // step thread changes.
            synchronized (this) {
                Object o = route(ex, ex.getRequestURI().getPath(), q, body);
                r = o instanceof Reply ? (Reply) o : json(200, o);
            }
        } catch (ApiException e) {
            // An unknown token gets a bare 401, as the app expects: it then clears its token.
            r = e.status == 401 ? new Reply(401, "text/plain", new byte[0], null)
                    : json(e.status, Map.of("error", Map.of("code", e.code, "message", e.getMessage())));
        } catch (RuntimeException e) {
            r = json(500, Map.of("error", Map.of("code", "ServerError", "message", String.valueOf(e))));
        }
        if (r.location != null) ex.getResponseHeaders().set("Location", r.location);
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
        ex.getResponseBody().write(r.body);
        ex.close();
    }

    private Object route(HttpExchange ex, String path, Map<String, String> q, String body) throws IOException {
        if (path.startsWith("/ServiceApi/")) return backend(path.substring(12), q, body);
        if (path.startsWith("/maps/api/")) return google(path.substring(10), q);
        if (path.startsWith("/Image/Driver/") || path.startsWith("/campaign/")) return png(path);
        if (path.matches("/api/v1/?|/api/v1/Epay/Form")) return epayForm(q);
        if (path.startsWith("/api/v1/")) return api(ex, path.substring(8), q);
        switch (path) {
            case "/":
                return page("text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Demo Taxi</title></head>"
                        + "<body><h1>Demo Taxi</h1><p>Taxis in the Copenhagen area, booked from the app.</p></body></html>");
            case "/epay/accept.html":
                return page("text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><link rel=\"stylesheet\" href=\"_style.css\">"
                        + "</head><body><p>Card received.</p></body></html>");
            case "/epay/_style.css":
                return page("text/css", "body{font-family:sans-serif;margin:16px;color:#222}"
                        + "input,select{font-size:16px;padding:8px;margin:4px 0;width:100%}"
                        + "button,input[type=submit]{background:#00a0b0;color:#fff;border:0;padding:12px;width:100%}");
            case "/firebase/":
            case "/firebase/.json":
                return mRules;
            default:
                throw err("NotFound", "No such path: " + path);
        }
    }

    private Object api(HttpExchange ex, String call, Map<String, String> q) {
        String phone = phone(q.get("phoneno"));
        switch (call) {
            case "UserProfile/Login": {
                Account a = mAccounts.get(phone);
                if (a == null) throw err("AccountNotFound", "No account for " + phone);
                if (!a.password.equals(q.get("password"))) throw err("WrongPassword", "Wrong PIN");
                a.push = q.get("push");
                return token(a);
            }
            case "UserProfile/Logout":
                me(ex);
                mTokens.remove(token(ex.getRequestHeaders().getFirst("Authorization")));
                return OK;
            case "ForgotPasswordCode/Send":
                if (!mAccounts.containsKey(phone)) throw err("AccountNotFound", "No account for " + phone);
                return sms(phone);
            case "RegistrationCode/Send":
                return sms(phone);
            case "RegistrationCode/Verify":
            case "ForgotPasswordCode/Verify":
                code(phone, q.get("regcode"));
                return OK;
            case "Signup/ForgotPassword": {
                code(phone, q.get("regcode"));
                Account a = mAccounts.get(phone);
                if (a == null) throw err("AccountNotFound", "No account for " + phone);
                a.password = q.get("password");
                return OK;
            }
            case "Signup/VerifyEmail":
                email(q.get("email"), null);
                return OK;
            case "Config/Get": {
                Map<String, Object> attributes = new TreeMap<>();
                ATTRIBUTE_PRICES.forEach((k, v) -> attributes.put(k, Map.of("price", v)));
                return Map.of("attributes", attributes);
            }
            case "Epay/CheckTicket": {
                Ticket t = mTickets.get(q.get("ccticket"));
                if (t == null) throw err("NotFound", "No card for this ticket yet");
                if (!t.valid) throw err("CardValidationFailed", "The card number is not valid");
                return OK;
            }
            case "UserProfile/Create": {
                if (mAccounts.containsKey(phone)) throw err("UserExists", "An account exists for " + phone);
                code(phone, q.get("regcode"));
                email(q.get("email"), null);
                Account a = new Account();
                a.phoneNo = phone;
                a.firstName = q.get("firstname");
                a.lastName = q.get("lastname");
                a.email = q.get("email");
                a.password = q.get("password");
                if (p(q, "ccticket") != null) card(a, q.get("ccticket"), "creditcard", "private");
                mAccounts.put(phone, a);
                return token(a);
            }
            default:
        }
        Account a = me(ex);
        switch (call) {
            case "UserProfile/Get":
                return a;
            case "UserProfile/VerifyPassword":
                if (!a.password.equals(q.get("password"))) throw err("WrongPassword", "Wrong PIN");
                return OK;
            case "UserProfile/Modify":
                if (q.get("phoneno") != null && !phone.equals(a.phoneNo)) {
                    if (mAccounts.containsKey(phone)) throw err("UserExists", "An account exists for " + phone);
                    code(phone, q.get("regcode"));
                    mAccounts.remove(a.phoneNo);
                    a.phoneNo = phone;
                    mAccounts.put(phone, a);
                }
                if (q.get("email") != null) {
                    email(q.get("email"), a);
                    a.email = q.get("email");
                }
                if (q.get("firstname") != null) a.firstName = q.get("firstname");
                if (q.get("lastname") != null) a.lastName = q.get("lastname");
                if (q.get("password") != null) {
                    if (q.get("oldpassword") != null && !a.password.equals(q.get("oldpassword"))) throw err("WrongPassword", "Wrong PIN");
                    a.password = q.get("password");
                }
                return OK;
            case "UserProfile/Delete":
                if (!a.password.equals(q.get("password"))) throw err("WrongPassword", "Wrong PIN");
                mAccounts.remove(a.phoneNo);
                mTokens.values().removeIf(a::equals);
                return OK;
            case "PaymentType/Add":
                return card(a, q.get("ccticket"), q.get("profile"), q.get("name"));
            case "PaymentType/Modify": {
                Card c = find(a, q.get("name"));
                if (find(a, q.get("newname"), null) != null) throw err("CardExists", "A card has that name");
                c.name = q.get("newname");
                return OK;
            }
            case "PaymentType/Delete": {
                Card c = find(a, q.get("name"));
                if (mOrders.values().stream().anyMatch(o -> o.owner == a && o.payment == c && OPEN.contains(o.status())))
                    throw err("PaymentInUse", "The card pays for an open order");
                a.paymentTypes.remove(c);
                if (c.isDefault && !a.paymentTypes.isEmpty()) a.paymentTypes.get(0).isDefault = true;
                return OK;
            }
            case "PaymentType/SetDefault": {
                Card c = find(a, q.get("name"));
                a.paymentTypes.forEach(x -> x.isDefault = x == c);
                return OK;
            }
            case "Address/Add": {
                Address ad = address(q, "");
                if (ad == null || p(q, "type") == null) throw err("NotFound", "The address has no type or coordinates");
                ad.type = q.get("type");
                a.addresses.removeIf(x -> ad.type.equals(x.type));
                a.addresses.add(ad);
                return OK;
            }
            case "Address/Delete":
                if (!a.addresses.removeIf(x -> x.type.equals(q.get("type")))) throw err("NotFound", "No address of that type");
                return OK;
            case "Price/Query": {
                Order o = new Order();
                fill(o, q);
                if (o.addresses.destination == null) throw err("PriceNoRoute", "No destination");
                return o.price;
            }
            case "Order/Create": {
                Order o = new Order();
                o.owner = a;
                fill(o, q);
                o.payment = payment(a, q);
                o.id = mNextId++;
                mOrders.put(o.id, o);
                return Map.of("orderId", String.valueOf(o.id));
            }
            case "Order/Modify": {
                Order o = order(a, q);
                if (!List.of("booked", "active").contains(o.status())) throw err("OrderLocked", "The order can no longer change");
                fill(o, q);
                o.payment = payment(a, q);
                return OK;
            }
            case "Order/Cancel": {
                Order o = order(a, q);
                if (o.status().equals("ongoing")) throw err("OrderLocked", "The trip has started");
                if (!OPEN.contains(o.status())) throw err("InvalidState", "The order is " + o.status());
                status(o, "cancelled");
                return OK;
            }
            case "Order/Upcoming":
                return trips(a, o -> o.status().equals("booked"), Comparator.comparing(o -> o.pickupTime), 0, Integer.MAX_VALUE);
            case "Order/Search":
                return trips(a, o -> !"previous".equals(q.get("filter")) || !OPEN.contains(o.status()), Comparator.comparing((Order o) -> o.pickupTime).reversed(),
                        number(q.get("offset"), 0), number(q.get("max"), 50));
            case "Order/Get":
                return order(a, q);
            case "Order/Path": {
                Order o = order(a, q);
                return Map.of("format", q.getOrDefault("format", "polyline"), "polyline", encode(o.points()));
            }
            case "Driver/SendMessage": {
                Order o = order(a, q);
                if (!List.of("dispatched", "ongoing").contains(o.status())) throw err("NotDispatched", "No driver yet");
                System.out.println("Message to driver " + o.driver.name + " (order " + o.id + "): " + q.get("message"));
                return OK;
            }
            case "Driver/Rate": {
                Order o = order(a, q);
                if (!o.status().equals("completed")) throw err("WrongState", "The trip is not completed");
                if (o.rating != null) throw err("AlreadyRated", "The trip is rated");
                int stars = number(q.get("stars"), 5);
                o.rating = (float) stars;
                o.driver.rating = (o.driver.rating * o.driver.ratingCount + stars) / (o.driver.ratingCount + 1);
                o.driver.ratingCount++;
                return OK;
            }
            case "Receipt/ResendMail": {
                Order o = order(a, q);
                if (!o.status().equals("completed")) throw err("WrongState", "The trip is not completed");
                System.out.println("Receipt for order " + o.id + " mailed to " + a.email);
                return OK;
            }
            default:
                throw err("NotFound", "No such call: " + call);
        }
    }

    private Object backend(String call, Map<String, String> q, String body) {
        mReceived.computeIfAbsent(call, k -> new ArrayList<>()).add(body);
        switch (call) {
            case "GetActiveCampaign": {
                double[] at = {dbl(q.get("latitude")), dbl(q.get("longitude"))};
                if (!(dist(at, CAMPAIGN_CENTER) <= CAMPAIGN_METERS))
                    return Map.of("IsSuccess", false, "ErrorCode", "NoActiveCampaign", "ErrorText", "No campaign for this destination");
                int y = Year.now().getValue();
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("Id", 7);
                c.put("Name", "Airport");
                c.put("Description", CAMPAIGN_PERCENT + "% off trips to Copenhagen Airport");
                c.put("Discount", String.valueOf(CAMPAIGN_PERCENT));
                c.put("Startdate", y + "-01-01T00:00:00");
                c.put("EndDate", y + "-12-31T23:59:59");
                c.put("IsCompaignActive", true);
                c.put("FilePath", baseUrl() + "/campaign/7.png");
                c.put("IsPercentageAmount", true);
                return Map.of("IsSuccess", true, "CampaignModel", c);
            }
            case "GetPeakFactorUpdateTime":
                return mStarted;
            case "GetAllPeakFactors": {
                List<Integer> codes = mPlaces.stream().filter(p -> p.postcode != null).map(p -> Integer.valueOf(p.postcode)).distinct().collect(Collectors.toList());
                return List.of(
                        Map.of("PostalCode", codes, "WeekDays", List.of(2, 3, 4, 5, 6), "PeakFactor", 20,
                                "BookingTime", List.of(Map.of("StartTime", "07:00:00", "EndTime", "09:00:00"),
                                        Map.of("StartTime", "15:00:00", "EndTime", "17:30:00"))),
                        Map.of("PostalCode", codes, "WeekDays", List.of(6, 7), "PeakFactor", 35,
                                "BookingTime", List.of(Map.of("StartTime", "22:00:00", "EndTime", "23:59:59"))));
            }
            default:
                return Map.of("IsSucess", "true");
        }
    }

    /**
     * The key parameter is never read and every answer comes from the bundled places list, whereas
     * Google's web services turn away a request without a valid key with REQUEST_DENIED.
     */
    private Object google(String call, Map<String, String> q) {
        switch (call) {
            case "place/autocomplete/json": {
                // Predictions come only from bundled places whose description holds every input
                // word, case aside, and they lack the matched_substrings field that Google's
                // predictions carry; an absent input gives ZERO_RESULTS here, where Google answers
                // INVALID_REQUEST.
                List<Place> found = search(q.get("input"));
                return Map.of("status", found.isEmpty() ? "ZERO_RESULTS" : "OK",
                        "predictions", found.stream().map(StubServer::prediction).collect(Collectors.toList()));
            }
            case "place/details/json": {
                Place p = byId(q.get("placeid"));
                return p == null ? Map.of("status", "NOT_FOUND") : Map.of("status", "OK", "result", place(p));
            }
            case "geocode/json":
                // Reverse geocoding gives at most the three nearest bundled places within 30 km,
                // each shaped as a street address, where Google also returns locality, postal-code
                // and other levels; a request with none of latlng, place_id or address gives
                // ZERO_RESULTS here rather than Google's INVALID_REQUEST.
                return results(q.containsKey("latlng") ? nearest(locate(q.get("latlng")), 3)
                        : q.containsKey("place_id") ? nearest(locate("place_id:" + q.get("place_id")), 1) : search(q.get("address")));
            case "place/nearbysearch/json":
                // Only location is read: radius, type, keyword and rankby are ignored, and at most
                // the five nearest bundled places within 30 km come back, where Google gives up to
                // 20 results a page.
                return results(nearest(locate(q.get("location")), 5));
            case "directions/json":
                return directions(q);
            default:
                throw err("NotFound", "No such service: " + call);
        }
    }

    private Reply epayForm(Map<String, String> q) {
        String ticket = p(q, "ticket", "ccticket", "orderid", "uuid");
        if (ticket == null) throw err("NotFound", "The form carries no ticket");
        recordCard(ticket, p(q, "cardno", "cardnumber"));
        String accept = q.getOrDefault("accepturl", baseUrl() + "/epay/accept.html");
        return new Reply(303, "text/plain", new byte[0], accept + (accept.contains("?") ? "&" : "?") + "ticket=" + ticket);
    }

    private static Reply png(String path) throws IOException {
        String id = path.replaceAll(".*/|\\..*", "");
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 96, 96);
        g.setColor(Color.getHSBColor((id.hashCode() * 37 & 0xff) / 255f, 0.6f, 0.75f));
        g.fillOval(0, 0, 96, 96);
        try {
            g.setColor(Color.WHITE);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
            g.drawString(id, 48 - g.getFontMetrics().stringWidth(id) / 2, 58);
        } catch (Throwable ignored) {
            // A host without fonts still gets the coloured circle.
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Reply(200, "image/png", out.toByteArray(), null);
    }

    // ---- accounts, cards, orders ----

    private Map<String, String> token(Account a) {
        String t = UUID.randomUUID().toString().replace("-", "");
        mTokens.put(t, a);
        return Map.of("accessToken", t);
    }

    private static String token(String header) {
        return header == null ? "" : header.substring(header.indexOf('=') + 1).trim();
    }

    private Account account(String header) {
        return mTokens.get(token(header));
    }

    private Account me(HttpExchange ex) {
        Account a = account(ex.getRequestHeaders().getFirst("Authorization"));
        if (a == null) throw new ApiException(401, "Unauthorized", "Unknown access token");
        return a;
    }

    private Object sms(String phone) {
        String code = String.format("%04d", mRandom.nextInt(10000));
        mCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return OK;
    }

    private void code(String phone, String code) {
        if (code == null || !code.equals(mCodes.get(phone))) throw err("WrongCode", "Wrong validation code");
    }

    private void email(String email, Account self) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw err("WrongEmail", "Not an e-mail address");
        if (mAccounts.values().stream().anyMatch(a -> a != self && email.equalsIgnoreCase(a.email)))
            throw err("UserExists", "The e-mail address is in use");
    }

    private Card card(Account a, String ticket, String profile, String name) {
        Ticket t = mTickets.get(ticket);
        if (t == null) throw err("NotFound", "No card for this ticket");
        if (!t.valid) throw err("CardValidationFailed", "The card number is not valid");
        if (a.paymentTypes.stream().anyMatch(c -> c.cardNo.equals(t.cardNo) || c.name.equals(name)))
            throw err("CardExists", "The card or its name is already there");
        Card c = new Card();
        c.profile = profile;
        c.id = mNextId++;
        c.name = name;
        c.isDefault = a.paymentTypes.isEmpty();
        c.cardNo = t.cardNo;
        c.type = t.type;
        a.paymentTypes.add(c);
        return c;
    }

    private static Card find(Account a, String name) {
        Card c = find(a, name, null);
        if (c == null) throw err("NotFound", "No card named " + name);
        return c;
    }

    private static Card find(Account a, String name, Card fallback) {
        return a.paymentTypes.stream().filter(c -> c.name.equals(name)).findFirst().orElse(fallback);
    }

    private static Card payment(Account a, Map<String, String> q) {
        Card def = a.paymentTypes.stream().filter(c -> c.isDefault).findFirst()
                .orElse(a.paymentTypes.isEmpty() ? null : a.paymentTypes.get(0));
        Card c = find(a, p(q, "paymentname", "payment", "name"), def);
        if (c == null) throw err("PaymentFailed", "No payment card");
        return c;
    }

    private Order owned(Account a, int id) {
        Order o = mOrders.get(id);
        return o != null && o.owner == a ? o : null;
    }

    private Order order(Account a, Map<String, String> q) {
        Order o = owned(a, number(q.get("orderid"), -1));
        if (o == null) throw err("NotFound", "No such order");
        return o;
    }

    private Map<String, Object> trips(Account a, Predicate<Order> filter, Comparator<Order> order, int offset, int max) {
        return Map.of("result", mOrders.values().stream().filter(o -> o.owner == a).filter(filter).sorted(order)
                .skip(offset).limit(max).collect(Collectors.toList()));
    }

    /** Addresses, time, options, estimates and price of an order from the form fields. */
    private void fill(Order o, Map<String, String> q) {
        Address pickup = address(q, "from", "pickup");
        if (pickup != null) {
            o.addresses = new Addresses();
            o.addresses.pickup = pickup;
            o.addresses.destination = address(q, "to", "destination", "dest");
            o.addresses.via = address(q, "via");
        }
        if (o.addresses == null) throw err("PriceNoRoute", "The pickup has no coordinates");
        if (dist(coord(o.addresses.pickup), CENTER) > ZONE_METERS) throw err("DispatchNoCoverage", "No cars at the pickup");
        o.attributes = Arrays.stream(q.getOrDefault("attributes", "").split(",")).filter(s -> !s.isEmpty()).collect(Collectors.toList());
        o.pickupTime = q.getOrDefault("time", now());
        o.estDistance = (int) length(o.points());
        o.estDuration = number(p(q, "estdurationrush", "estduration"), duration(o.estDistance));
        o.price = price(o.estDistance, o.estDuration, o.attributes, o.addresses.destination == null ? null : coord(o.addresses.destination));
        o.company.put("name", "Demo Taxi");
        status(o, "time".equals(q.get("timetype")) ? "booked" : "active");
    }

    private static Price price(int meters, int seconds, List<String> attributes, double[] destination) {
        List<Map<String, Object>> lines = new ArrayList<>();
        double total = line(lines, "start", 39, null, null, 0, 0)
                + line(lines, "distancefee", round(11.5 * meters / 1000), 11.5, null, meters, 0)
                + line(lines, "timefee", round(6.25 * seconds / 60), 6.25, null, 0, seconds);
        double options = attributes.stream().mapToDouble(a -> ATTRIBUTE_PRICES.getOrDefault(a, 0.0)).sum();
        if (options > 0) total += line(lines, "attrib", options, null, null, 0, 0);
        total += line(lines, "creditcardfee", round(total * 0.015), null, 1.5, 0, 0);
        if (destination != null && dist(destination, CAMPAIGN_CENTER) <= CAMPAIGN_METERS)
            total -= line(lines, "discount", round(total * CAMPAIGN_PERCENT / 100), null, (double) CAMPAIGN_PERCENT, 0, 0);
        Price p = new Price();
        p.totalAmount = round(total);
        p.receipt = lines;
        return p;
    }

    private static double line(List<Map<String, Object>> lines, String name, double price, Double unit, Double percent, int distance, int time) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", name);
        m.put("price", price);
        m.put("distance", distance);
        m.put("time", time);
        if (unit != null) m.put("unitprice", unit);
        if (percent != null) m.put("percent", percent);
        lines.add(m);
        return price;
    }

    private static void status(Order o, String status) {
        o.company.put("status", status);
        o.tick = 0;
    }

    /** One step of a watched order: 2 steps to a driver, 4 to the pickup, 6 to the destination. */
    private void step(Order o) {
        o.tick++;
        switch (o.status()) {
            case "active":
            case "booked":
                if (o.tick < 2) return;
                int id = 100 + o.id % DRIVERS.length;
                o.driver = mDrivers.computeIfAbsent(id, k -> {
                    Driver d = new Driver();
                    d.id = k;
                    d.name = DRIVERS[k % DRIVERS.length];
                    d.rating = 4.2f + k % 8 / 10f;
                    d.ratingCount = 20 + k % 30;
                    return d;
                });
                o.carStart = offset(o.points().get(0), 1500, o.id);
                o.vehicle = new Vehicle();
                o.vehicle.id = "V" + id;
                o.vehicle.regNo = regNo(id);
                o.vehicle.location = o.carStart;
                status(o, "dispatched");
                break;
            case "dispatched":
                o.vehicle.location = along(List.of(o.carStart, o.points().get(0)), o.tick / 4.0);
                if (o.tick < 4) return;
                status(o, "ongoing");
                o.fare.put("startTime", now());
                break;
            case "ongoing":
                o.vehicle.location = along(o.points(), o.tick / 6.0);
                if (o.tick < 6) return;
                status(o, "completed");
                o.fare.put("endTime", now());
                break;
            default:
        }
    }

    private String nearMe(double[] center, String attributes) {
        boolean zone = dist(center, CENTER) <= ZONE_METERS;
        List<Map<String, Object>> cars = new ArrayList<>();
        long t = System.currentTimeMillis() / Math.max(1, mStepMillis);
        for (int i = 1; zone && i <= 6; i++) {
            String has = (i % 2 == 1 ? "SC," : "") + (i % 3 == 1 ? "DY," : "") + (i % 4 == 1 ? "SV," : "") + (i % 5 == 1 ? "CY," : "");
            if (!Arrays.stream(attributes.split(",")).allMatch(a -> a.isEmpty() || has.contains(a + ","))) continue;
            cars.add(Map.of("id", "V" + i, "regNo", regNo(i), "location", offset(center, 150 + 250 * i, i + t * 0.05)));
        }
        return GSON.toJson(Map.of("dispatchZone", zone, "vehicles", cars));
    }

    private static String regNo(int id) {
        return String.format("%c%c %02d %03d", 'A' + id % 26, 'B' + id % 24, 10 + id % 90, id * 37 % 1000);
    }

    // ---- places and geometry ----

    private List<Place> search(String input) {
        if (input == null || input.isBlank()) return List.of();
        String[] words = input.toLowerCase().split("[\\s,]+");
        return mPlaces.stream().filter(p -> Arrays.stream(words).allMatch(p.description().toLowerCase()::contains))
                .limit(5).collect(Collectors.toList());
    }

    private Place byId(String id) {
        return mPlaces.stream().filter(p -> p.place_id.equals(id)).findFirst().orElse(null);
    }

    private List<Place> nearest(double[] at, int n) {
        if (at == null) return List.of();
        return mPlaces.stream().filter(p -> dist(at, p.coord()) <= 30000)
                .sorted(Comparator.comparingDouble(p -> dist(at, p.coord()))).limit(n).collect(Collectors.toList());
    }

    /** "lat,lng", "place_id:ID" or address text. */
    private double[] locate(String s) {
        if (s == null) return null;
        Matcher m = LATLNG.matcher(s);
        if (m.matches()) return new double[]{Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2))};
        Place p = s.startsWith("place_id:") ? byId(s.substring(9)) : search(s).stream().findFirst().orElse(null);
        return p == null ? null : p.coord();
    }

    private static Map<String, Object> results(List<Place> places) {
        return Map.of("status", places.isEmpty() ? "ZERO_RESULTS" : "OK",
                "results", places.stream().map(StubServer::place).collect(Collectors.toList()));
    }

    private static Map<String, Object> place(Place p) {
        Map<String, Object> m = new LinkedHashMap<>();
        List<Map<String, Object>> components = new ArrayList<>(List.of(component(p.number, "street_number"), component(p.street, "route"),
                component(p.city, "locality", "political"), component(p.country(), "country", "political")));
        if (p.postcode != null) components.add(3, component(p.postcode, "postal_code"));
        m.put("address_components", components);
        m.put("formatted_address", p.formatted());
        // location_type is always ROOFTOP, whatever the place, where Google grades it by how
        // precisely the place was located.
        m.put("geometry", Map.of("location", latLng(p.coord()), "location_type", "ROOFTOP"));
        m.put("place_id", p.place_id);
        if (p.name != null) m.put("name", p.name);
        m.put("types", p.name != null ? List.of("street_address", "point_of_interest", "establishment") : List.of("street_address"));
        return m;
    }

    private static Map<String, Object> component(String name, String... types) {
        return Map.of("long_name", name, "short_name", name, "types", List.of(types));
    }

    private static Map<String, Object> prediction(Place p) {
        String main = p.name != null ? p.name : p.street + " " + p.number;
        String secondary = p.name != null ? p.formatted() : p.postcode + " " + p.city + ", " + p.country();
        List<Map<String, Object>> terms = new ArrayList<>();
        int offset = 0;
        for (String term : p.description().split(", ")) {
            terms.add(Map.of("offset", offset, "value", term));
            offset += term.length() + 2;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("description", p.description());
        m.put("place_id", p.place_id);
        m.put("id", p.place_id);
        m.put("reference", p.place_id);
        m.put("structured_formatting", Map.of("main_text", main, "secondary_text", secondary));
        m.put("terms", terms);
        m.put("types", p.name != null ? List.of("establishment", "point_of_interest") : List.of("street_address", "geocode"));
        return m;
    }

    /**
     * Every route runs in straight lines between the located stops, with a fixed summary and no
     * geocoded_waypoints, unlike Google, which follows roads and lists how each stop was geocoded.
     */
    private Object directions(Map<String, String> q) {
        List<String> stops = new ArrayList<>();
        stops.add(q.get("origin"));
        if (q.get("waypoints") != null)
            Arrays.stream(q.get("waypoints").split("\\|")).filter(w -> !w.startsWith("optimize:")).map(w -> w.replace("via:", "")).forEach(stops::add);
        stops.add(q.get("destination"));
        List<double[]> points = new ArrayList<>();
        for (String s : stops) {
            double[] c = locate(s);
            if (c == null) return Map.of("status", "NOT_FOUND", "routes", List.of());
            points.add(c);
        }
        String model = q.getOrDefault("traffic_model", "best_guess");
        // The traffic model only scales the straight-line duration by a fixed factor instead of
        // Google's traffic data, e.g. 660 s becomes 891 s when pessimistic and 759 s for
        // best_guess.
        double traffic = model.equals("pessimistic") ? 1.35 : model.equals("optimistic") ? 1.0 : 1.15;
        List<Object> legs = new ArrayList<>();
        for (int i = 1; i < points.size(); i++) legs.add(leg(points.get(i - 1), points.get(i), traffic));
        double[] ne = {-90, -180}, sw = {90, 180};
        for (double[] p : points) {
            ne = new double[]{Math.max(ne[0], p[0]), Math.max(ne[1], p[1])};
            sw = new double[]{Math.min(sw[0], p[0]), Math.min(sw[1], p[1])};
        }
        Map<String, Object> route = new LinkedHashMap<>();
        route.put("summary", "Straight line");
        route.put("bounds", Map.of("northeast", latLng(ne), "southwest", latLng(sw)));
        route.put("legs", legs);
        route.put("overview_polyline", Map.of("points", encode(points)));
        route.put("warnings", List.of());
        route.put("waypoint_order", List.of());
        return Map.of("status", "OK", "routes", List.of(route));
    }

    private static Map<String, Object> leg(double[] a, double[] b, double traffic) {
        // One straight step per leg: meters are the great-circle distance and seconds come from
        // duration(), 30 km/h plus a minute, so 5000 m gives round(5000 / 8.33) + 60 = 660 s, with
        // none of Google's road network.
        int meters = (int) dist(a, b), seconds = duration(meters);
        // A line across the Øresund (about 12.75°E) takes the toll bridge.
        boolean bridge = (a[1] < 12.75) != (b[1] < 12.75);
        Map<String, Object> step = new LinkedHashMap<>();
        step.put("distance", measure(meters >= 1000 ? String.format("%.1f km", meters / 1000.0) : meters + " m", meters));
        // Minutes are always written as "N mins", rounded, so 660 s gives "11 mins" and 4000 s
        // gives "67 mins", where Google writes "1 min" for one and splits longer times into hours
        // such as "1 hour 7 mins".
        step.put("duration", measure((seconds + 30) / 60 + " mins", seconds));
        step.put("start_location", latLng(a));
        step.put("end_location", latLng(b));
        step.put("polyline", Map.of("points", encode(List.of(a, b))));
        step.put("html_instructions", bridge ? "Continue over the Øresund Bridge (partial toll road)" : "Head straight to the destination");
        step.put("travel_mode", "DRIVING");
        Map<String, Object> leg = new LinkedHashMap<>(step);
        leg.remove("polyline");
        leg.remove("html_instructions");
        leg.remove("travel_mode");
        int inTraffic = (int) (seconds * traffic);
        // Set for every leg here, whereas Google returns duration_in_traffic only when the request
        // carries a departure_time.
        leg.put("duration_in_traffic", measure((inTraffic + 30) / 60 + " mins", inTraffic));
        leg.put("steps", List.of(step));
        return leg;
    }

    private static Map<String, Object> measure(String text, int value) {
        return Map.of("text", text, "value", value);
    }

    private static Map<String, Object> latLng(double[] c) {
        return Map.of("lat", c[0], "lng", c[1]);
    }

    /** Seconds for a straight-line distance at 30 km/h, plus a minute. */
    private static int duration(int meters) {
        return (int) Math.round(meters / 8.33) + 60;
    }

    static double dist(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.sqrt(h));
    }

    private static double length(List<double[]> points) {
        double sum = 0;
        for (int i = 1; i < points.size(); i++) sum += dist(points.get(i - 1), points.get(i));
        return sum;
    }

    /** The point at fraction f of the way along the line. */
    private static double[] along(List<double[]> points, double f) {
        double left = length(points) * Math.min(1, f);
        for (int i = 1; i < points.size(); i++) {
            double[] a = points.get(i - 1), b = points.get(i);
            double d = dist(a, b);
            if (left <= d && d > 0) return new double[]{a[0] + (b[0] - a[0]) * left / d, a[1] + (b[1] - a[1]) * left / d};
            left -= d;
        }
        return points.get(points.size() - 1);
    }

    private static double[] offset(double[] c, double meters, double angle) {
        return new double[]{c[0] + meters * Math.cos(angle) / 111320,
                c[1] + meters * Math.sin(angle) / (111320 * Math.cos(Math.toRadians(c[0])))};
    }

    /** Google's encoded polyline format. */
    static String encode(List<double[]> points) {
        StringBuilder sb = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            encode(sb, lat - lastLat);
            encode(sb, lng - lastLng);
            lastLat = lat;
            lastLng = lng;
        }
        return sb.toString();
    }

    private static void encode(StringBuilder sb, long v) {
        v = v < 0 ? ~(v << 1) : v << 1;
        for (; v >= 0x20; v >>= 5) sb.append((char) ((0x20 | (v & 0x1f)) + 63));
        sb.append((char) (v + 63));
    }

    // ---- small helpers ----

    private static Address address(Map<String, String> q, String... prefixes) {
        for (String p : prefixes) {
            String lat = p(q, p + "coordlat", p + "lat"), lon = p(q, p + "coordlon", p + "lon", p + "long", p + "lng");
            if (lat == null || lon == null) continue;
            Address a = new Address();
            a.street = p(q, p + "street");
            a.no = p(q, p + "houseno", p + "no");
            a.letter = p(q, p + "houseletter", p + "letter");
            a.zipCode = p(q, p + "zipcode");
            a.city = p(q, p + "city");
            a.poi = p(q, p + "poi");
            a.coord = List.of(Double.valueOf(lat), Double.valueOf(lon));
            return a;
        }
        return null;
    }

    private static double[] coord(Address a) {
        return new double[]{a.coord.get(0), a.coord.get(1)};
    }

    /** The first non-empty value of the keys (lower case). */
    private static String p(Map<String, String> q, String... keys) {
        return Arrays.stream(keys).map(q::get).filter(v -> v != null && !v.isEmpty()).findFirst().orElse(null);
    }

    private static Map<String, String> params(String s, Map<String, String> into) {
        if (s != null) {
            for (String kv : s.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8).toLowerCase(),
                        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
        }
        return into;
    }

    private static String phone(String s) {
        return s == null ? "" : s.replaceAll("[\\s-]", "");
    }

    private static int number(String s, int fallback) {
        double d = dbl(s);
        return Double.isNaN(d) || d <= 0 && fallback > 0 ? fallback : (int) d;
    }

    private static double dbl(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int n = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1 && (n *= 2) > 9) n -= 9;
            sum += n;
        }
        return sum % 10 == 0;
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static Reply json(int status, Object o) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(UTF_8), null);
    }

    private static Reply page(String type, String text) {
        return new Reply(200, type + "; charset=utf-8", text.getBytes(UTF_8), null);
    }

    private static ApiException err(String code, String message) {
        return new ApiException(code.equals("NotFound") ? 404 : 400, code, message);
    }

    // ---- state; field names are the JSON names the app reads ----

    static class ApiException extends RuntimeException {
        final int status;
        final String code;

        ApiException(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    static class Reply {
        final int status;
        final String type;
        final byte[] body;
        final String location;

        Reply(int status, String type, byte[] body, String location) {
            this.status = status;
            this.type = type;
            this.body = body;
            this.location = location;
        }
    }

    static class Place {
        String place_id, name, street, number, postcode, city, country;
        double lat, lng;

        double[] coord() {
            return new double[]{lat, lng};
        }

        String country() {
            return country != null ? country : "Danmark";
        }

        String formatted() {
            return street + " " + number + ", " + (postcode != null ? postcode + " " : "") + city + ", " + country();
        }

        String description() {
            return (name != null ? name + ", " : "") + formatted();
        }
    }

    static class Account {
        String firstName, lastName, phoneNo, email;
        List<Card> paymentTypes = new ArrayList<>();
        List<Address> addresses = new ArrayList<>();
        transient String password, push;
    }

    static class Card {
        String profile, name, cardNo, type;
        int id;
        @SerializedName("default")
        boolean isDefault;
    }

    static class Ticket {
        String cardNo, type;
        boolean valid;
    }

    static class Address {
        String type, poi, street, no, letter, zipCode, city;
        List<Double> coord;
    }

    static class Addresses {
        Address pickup, destination, via;
    }

    static class Price {
        double totalAmount;
        String currency = "DKK";
        List<Map<String, Object>> receipt;
    }

    static class Driver {
        int id, ratingCount;
        String name;
        float rating;
    }

    static class Vehicle {
        String id, regNo;
        double[] location;
    }

    static class Order {
        int id, estDuration, estDistance;
        String pickupTime;
        Float rating;
        Price price;
        Map<String, String> fare = new LinkedHashMap<>();
        Addresses addresses;
        List<String> attributes;
        Map<String, String> company = new LinkedHashMap<>();
        Card payment;
        Vehicle vehicle;
        Driver driver;
        transient Account owner;
        transient int tick;
        transient double[] carStart;

        String status() {
            return company.get("status");
        }

        List<double[]> points() {
            List<double[]> p = new ArrayList<>();
            for (Address a : new Address[]{addresses.pickup, addresses.via, addresses.destination}) if (a != null) p.add(coord(a));
            return p;
        }
    }

    private static class Watch {
        boolean monitor;
        Account account;
        Order order;
        double[] center;
        String attributes = "";
        String last;
    }
}
