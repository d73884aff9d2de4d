// Stand-in for the operator's API server and its room socket (the app's outside back end, which can't be had here).
// Not part of the app: a small working server for tests and for running the app locally. It keeps app sessions,
// SIM and service activations whose state moves on with each submitted step, SMS codes (printed as
// "SMS to <phone>: <code>" and readable through lastSmsCode), chat messages, invoices; catalogues come from
// stubs/apiserver/data.json. HTTP API on 127.0.0.1 (system property api.url); room socket on 127.0.0.1 (room.url):
// one TCP connection, one line of UTF-8 JSON per message both ways, {"event":"<name>","args":[...]} (the protocol
// of the client stand-in e.d.b.b_2). A client joins with {"event":"joinRoom","args":["<hash>"]}; a room is a pair
// of hashes (WSHashManualStateChangeRoom/WSHashManualStateChange of an activation, socketRoomHash/webSocketHash of
// an app session) and the server sends to those who joined one hash the event named by the other hash:
// {"event":"<other hash>","args":[{"params":{"activationStateID":N}}]} or {"params":{<chat message>}}.
// Responses: {"status":"success","data":...}; errors: HTTP 4xx with {"status":"error","error":{"errorCode":N,
// "message":"..","errorData":[{"message":".."}]}}. Error codes: 211 invalid request fields (errorData per field),
// 510 app version too old, 1001 wrong or expired SMS code, 832/837/843 ICCID malformed/unknown/already used,
// 22 activation declined, 33 no activation, 34 step not available yet, 137 activation already complete,
// 401 no app session, 1002 wrong partner order code, 1003 address not served, 1004 invoice not found or paid.
// POST /appsession checks the request's sign (Base64 HMAC-SHA256 of its other fields, keys sorted, keyed with
// data.json's appSecret, the app's R.string.app_secret).
// A change of a session's unread chat count is pushed to its push token (pushTokenAndroid) with the data
// {"countNewMessages":"N"} through the push host stand-in (FirebaseMessagingService.deliver).
// Start: ApiServer.start() (free ports, sets api.url and room.url) or `java apiserver.ApiServer [apiPort [roomPort]]`.
package apiserver;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class ApiServer {

    // SIM activation states (app.model.activation.request.ActivationState ids)
    public static final int SIM_NEW = 0, SIM_ICCID = 1, SIM_PHONE = 2, SIM_PHOTO = 4, SIM_PASSPORT = 5,
            SIM_ADDRESS = 6, SIM_WAITING_PAYMENT = 10, SIM_COMPLETE = 11, SIM_FAILED = 12, SIM_DECLINED = 22;
    // Service activation states (app.model.activation.ServiceState ids)
    public static final int SRV_NEW = 0, SRV_PHONE = 10, SRV_PHONE_CONFIRMED = 20, SRV_TARIFF = 30, SRV_PHOTO = 40,
            SRV_PASSPORT = 50, SRV_ADDRESS = 60, SRV_WAITING_PAYMENT = 65, SRV_COMPLETE = 70, SRV_CONFIRMED = 80,
            SRV_DECLINED = 90;

    public final String apiUrl;
    public final String roomUrl;
    /** Print one line per request to System.out (main turns it on). */
    public volatile boolean verbose;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject data;
    private final HttpServer http;
    private final ServerSocket roomSocket;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "apiserver");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, Handler> handlers = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    // state, guarded by this
    private final Map<Integer, Session> sessions = new LinkedHashMap<>();
    private final Map<Integer, Activation> activations = new LinkedHashMap<>();
    private final Map<Integer, Invoice> invoices = new LinkedHashMap<>();
    private final Map<String, String> lastSms = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<String> invalidResponses = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Object[]> answerOnce = new ConcurrentHashMap<>();
    private int nextId = 100;

    // room socket: hash -> clients that joined it; hash -> the other hash of its pair
    private final Map<String, Set<RoomClient>> joined = new ConcurrentHashMap<>();
    private final Map<String, String> partner = new ConcurrentHashMap<>();

    // ------------------------------------------------------------------ start / stop

    /** Starts on free ports of 127.0.0.1 and sets the system properties api.url and room.url. */
    public static ApiServer start() {
        return start(0, 0);
    }

    public static ApiServer start(int apiPort, int roomPort) {
        try {
            ApiServer server = new ApiServer(apiPort, roomPort);
            System.setProperty("api.url", server.apiUrl);
            System.setProperty("room.url", server.roomUrl);
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("api server stand-in did not start", e);
        }
    }

    public static void main(String[] args) throws Exception {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? Integer.parseInt(args[1]) : 0);
        server.verbose = true;
        System.out.println("api.url=" + server.apiUrl);
        System.out.println("room.url=" + server.roomUrl);
        new CountDownLatch(1).await();
    }

    private ApiServer(int apiPort, int roomPort) throws IOException {
        data = loadData();
        InetAddress local = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(local, apiPort), 0);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        roomSocket = new ServerSocket(roomPort, 50, local);
        registerHandlers();
        http.start();
        Thread acceptor = new Thread(this::acceptRoomClients, "apiserver-room");
        acceptor.setDaemon(true);
        acceptor.start();
        apiUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        roomUrl = "http://127.0.0.1:" + roomSocket.getLocalPort();
        // the operator's logo and the tariffs' icons (a 1x1 PNG; the app's image loader rejects empty paths)
        files.put("logo.png", java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        data.getAsJsonObject("operator").addProperty("logoUrl", apiUrl + "/files/logo.png");
        for (JsonElement t : data.getAsJsonArray("tariffs")) {
            for (JsonElement n : t.getAsJsonObject().getAsJsonArray("socialNetworks")) {
                n.getAsJsonObject().addProperty("icon", apiUrl + "/files/logo.png");
            }
        }
    }

    public void stop() {
        http.stop(0);
        try {
            roomSocket.close();
        } catch (IOException ignored) {
        }
        for (Set<RoomClient> clients : joined.values()) {
            for (RoomClient c : clients) {
                c.close();
            }
        }
        pool.shutdownNow();
    }

    /** data.json from the system property apiserver.data, stubs/apiserver/data.json, or the class path. */
    private static JsonObject loadData() throws IOException {
        String configured = System.getProperty("apiserver.data");
        for (String candidate : new String[]{configured, "stubs/apiserver/data.json", "data.json"}) {
            if (candidate != null && Files.isRegularFile(Paths.get(candidate))) {
                try (Reader in = Files.newBufferedReader(Paths.get(candidate), StandardCharsets.UTF_8)) {
                    return JsonParser.parseReader(in).getAsJsonObject();
                }
            }
        }
        InputStream in = ApiServer.class.getResourceAsStream("/apiserver/data.json");
        if (in == null) {
            throw new IOException("apiserver/data.json not found (set -Dapiserver.data=PATH)");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    // ------------------------------------------------------------------ methods for tests

    /** Last SMS code sent to the phone (any format; compared by digits), or null. */
    public String lastSmsCode(String phone) {
        return lastSms.get(normalizePhone(phone));
    }

    public synchronized int lastSessionId() {
        return sessions.isEmpty() ? 0 : new ArrayList<>(sessions.keySet()).get(sessions.size() - 1);
    }

    /** Id of the newest SIM activation (service=false) or service activation (service=true), 0 if none. */
    public synchronized int lastActivationId(boolean service) {
        int id = 0;
        for (Activation a : activations.values()) {
            if (a.service == service) {
                id = a.id;
            }
        }
        return id;
    }

    /** State id of a SIM or service activation, -1 if unknown. */
    public synchronized int activationState(int activationId) {
        Activation a = activations.get(activationId);
        return a == null ? -1 : a.state;
    }

    /** The activation as the app receives it (ActivationParams for SIM, ActivationService for service). */
    public synchronized String activationJson(int activationId) {
        Activation a = activations.get(activationId);
        return a == null ? null : gson.toJson(a.service ? service(a) : params(a));
    }

    /** Registration address given for the activation: its text, "+photo" when a page photo came, or null. */
    public synchronized String passportAddress(int activationId) {
        Activation a = activations.get(activationId);
        return a == null || (a.addressText == null && !a.addressPhoto) ? null
                : (a.addressText == null ? "" : a.addressText) + (a.addressPhoto ? "+photo" : "");
    }

    /** Device latitude and longitude the app sent with the activation's ICCID, or null. */
    public synchronized double[] deviceLocation(int activationId) {
        Activation a = activations.get(activationId);
        return a == null ? null : new double[]{a.latitude, a.longitude};
    }

    /** Operator-side state change (e.g. approve or decline with a reason); pushed to the activation's room. */
    public void setActivationState(int activationId, int stateId, String declineReason) {
        Map<String, Object> push;
        String room, event;
        synchronized (this) {
            Activation a = activations.get(activationId);
            if (a == null) {
                throw new IllegalArgumentException("no activation " + activationId);
            }
            a.state = stateId;
            if (declineReason != null) {
                a.declineReason = declineReason;
            }
            push = m("activationStateID", stateId);
            room = a.room;
            event = a.event;
        }
        push(room, event, push);
    }

    /** An officer's chat message to the app session; stored unread and pushed to the session's chat room. */
    public void officerMessage(int sessionId, String officerName, String text) {
        Map<String, Object> message;
        Session s;
        synchronized (this) {
            s = sessions.get(sessionId);
            if (s == null) {
                throw new IllegalArgumentException("no session " + sessionId);
            }
            message = addChat(s, 0, 7, officerName, text, null, false);
        }
        push(s.roomHash, s.wsHash, message);
        pushUnreadCount(s);
    }

    /** Sends the session's unread count to its push token (PUT /appsession) through the push host stand-in. */
    private void pushUnreadCount(Session s) {
        String token;
        int count;
        synchronized (this) {
            token = s.pushToken;
            count = unreadCount(s.id);
        }
        if (token != null) {
            FirebaseMessagingService.deliver(token, Collections.singletonMap("countNewMessages", String.valueOf(count)));
        }
    }

    public synchronized List<Map<String, Object>> chatMessages(int sessionId) {
        Session s = sessions.get(sessionId);
        return s == null ? Collections.emptyList() : new ArrayList<>(s.chat);
    }

    public synchronized int unreadCount(int sessionId) {
        Session s = sessions.get(sessionId);
        int n = 0;
        if (s != null) {
            for (Map<String, Object> msg : s.chat) {
                if (!Boolean.TRUE.equals(msg.get("_read"))) {
                    n++;
                }
            }
        }
        return n;
    }

    /** Invoice as JSON (kind, value, commission, paid, ...), or null. */
    public synchronized String invoiceJson(int invoiceId) {
        Invoice i = invoices.get(invoiceId);
        return i == null ? null : gson.toJson(i);
    }

    /** Push token the app session sent with PUT /appsession, or null. */
    public synchronized String pushToken(int sessionId) {
        Session s = sessions.get(sessionId);
        return s == null ? null : s.pushToken;
    }

    /** Sign of the app session's last POST /appsession, or null. */
    public synchronized String sessionSign(int sessionId) {
        Session s = sessions.get(sessionId);
        return s == null ? null : s.sign;
    }

    /** The next request of the route (e.g. "POST /appsession") gets this raw answer instead (an outage, a proxy page). */
    public void answerNextOnce(String route, int http, String body) {
        answerOnce.put(route, new Object[]{http, body});
    }

    /** Texts the app sent to /not-valid-response. */
    public List<String> invalidResponses() {
        return new ArrayList<>(invalidResponses);
    }

    /** True once a room client has joined the hash. */
    public boolean joined(String hash) {
        Set<RoomClient> clients = joined.get(hash);
        return clients != null && !clients.isEmpty();
    }

    // ------------------------------------------------------------------ model

    static final class Session {
        int id;
        String token, roomHash, wsHash, pushToken, sign, deviceTitle, deviceOs, network, lang;
        int appVersion, partnerId;
        User user = new User();
        Activation activation, service;
        final List<Map<String, Object>> chat = new ArrayList<>();
    }

    static final class User {
        int id, state, documentTypeId;
        Map<String, String> documentData;
    }

    static final class Activation {
        boolean service;
        int id, state, regionId, tariffId, serviceTypeId;
        Session session;
        JsonObject sim, tariff;
        String iccid, phone, email, address, addressText, room, event, hash, declineReason, authToken;
        String phoneCode, mnpPhone, mnpCode, mnpDate, mnpRequestId;
        int phoneCodeTries;
        LocalDate mnpMinDate;
        boolean partnerConfirmed, phoneConfirmed, photo, passport, addressPhoto, signed;
        double latitude, longitude;
        String contractOptions;
        Invoice invoice;
    }

    static final class Invoice {
        int invoiceID, ownerID, userID;
        String kind, phone, email, paymentTitle, paymentDescription, paymentIdent;
        double value, commission;
        boolean paid;
    }

    static final class Upload {
        final String filename;
        final byte[] bytes;

        Upload(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    static final class ApiError extends RuntimeException {
        final int http, code;
        final List<String> details;

        ApiError(int http, int code, String message, List<String> details) {
            super(message);
            this.http = http;
            this.code = code;
            this.details = details;
        }
    }

    static ApiError fail(int code, String message) {
        return new ApiError(code == 401 ? 401 : 400, code, message, null);
    }

    static ApiError invalid(String... details) {
        return new ApiError(400, 211, "Check the entered data", Arrays.asList(details));
    }

    interface Handler {
        Object handle(Req r);
    }

    final class Req {
        final String method, path;
        final Map<String, String> query = new HashMap<>(), form = new HashMap<>();
        final Map<String, Upload> uploads = new LinkedHashMap<>();
        final List<Runnable> after = new ArrayList<>();
        JsonObject json;
        String auth;

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        String str(String name) {
            String v = form.containsKey(name) ? form.get(name) : query.get(name);
            if (v == null && json != null && json.has(name) && !json.get(name).isJsonNull()) {
                v = json.get(name).getAsString();
            }
            return v;
        }

        String need(String name) {
            String v = str(name);
            if (v == null || v.trim().isEmpty()) {
                throw invalid(name + ": required");
            }
            return v.trim();
        }

        int needInt(String name) {
            try {
                return Integer.parseInt(need(name));
            } catch (NumberFormatException e) {
                throw invalid(name + ": not a number");
            }
        }

        Integer optInt(String name) {
            String v = str(name);
            return v == null || v.trim().isEmpty() ? null : needInt(name);
        }

        double optDouble(String name) {
            String v = str(name);
            try {
                return v == null || v.trim().isEmpty() ? 0 : Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                throw invalid(name + ": not a number");
            }
        }

        /** First non-empty uploaded file among the part names (any file part when names is empty). */
        Upload file(String... names) {
            for (Map.Entry<String, Upload> e : uploads.entrySet()) {
                if ((names.length == 0 || Arrays.asList(names).contains(e.getKey())) && e.getValue().bytes.length > 0) {
                    return e.getValue();
                }
            }
            return null;
        }

        Session session() {
            Session s = sessionOf(auth);
            if (s == null) {
                throw fail(401, "The app session is not known, start a new one");
            }
            return s;
        }

        Activation sim() {
            Activation a = session().activation;
            if (a == null) {
                throw fail(33, "No SIM activation in progress, scan the SIM card first");
            }
            return a;
        }

        Activation srv() {
            Activation a = session().service;
            if (a == null) {
                throw fail(33, "No service request in progress, check the address first");
            }
            return a;
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = ex.getRequestURI().getPath();
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        Req r = new Req(method, path);
        Object[] once = answerOnce.remove(method + " " + path);
        try {
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                out = files.get(path.substring(7));
                type = "application/octet-stream";
            } else if (once != null) {
                status = (Integer) once[0];
                out = ((String) once[1]).getBytes(StandardCharsets.UTF_8);
            } else {
                parseRequest(r, ex, body);
                Handler h = handlers.get(method + " " + path);
                if (h == null) {
                    boolean known = handlers.keySet().stream().anyMatch(k -> k.endsWith(" " + path));
                    throw new ApiError(known ? 405 : 404, known ? 405 : 404, (known ? "Method not allowed: " : "Not found: ") + method + " " + path, null);
                }
                Object result;
                synchronized (this) {
                    result = h.handle(r);
                }
                Map<String, Object> envelope = new LinkedHashMap<>();
                envelope.put("status", "success");
                envelope.put("data", result);
                out = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.http;
            r.after.clear();
            out = gson.toJson(errorBody(e.code, e.getMessage(), e.details)).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            r.after.clear();
            e.printStackTrace();
            out = gson.toJson(errorBody(500, "Server error: " + e, null)).getBytes(StandardCharsets.UTF_8);
        }
        if (verbose) {
            System.out.println("API " + method + " " + ex.getRequestURI() + " -> " + status);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
        for (Runnable push : r.after) {
            push.run();
        }
    }

    private static Map<String, Object> errorBody(int code, String message, List<String> details) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("errorCode", code);
        error.put("message", message);
        if (details != null) {
            List<Object> list = new ArrayList<>();
            for (String d : details) {
                list.add(m("message", d));
            }
            error.put("errorData", list);
        }
        return m("status", "error", "error", error);
    }

    private void parseRequest(Req r, HttpExchange ex, byte[] body) {
        r.auth = ex.getRequestHeaders().getFirst("Authorization");
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), r.query);
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        String lower = ct == null ? "" : ct.toLowerCase(Locale.ROOT);
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), r.form);
        } else if (lower.startsWith("multipart/")) {
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
            if (b.find()) {
                parseMultipart(body, b.group(1), r.form, r.uploads);
            }
        } else if (body.length > 0 && lower.contains("json")) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                r.json = e.getAsJsonObject();
            }
        }
    }

    private static void parseUrlEncoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IOException | IllegalArgumentException ignored) {
            }
        }
    }

    private static final Pattern PART_NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern PART_FILE = Pattern.compile(";\\s*filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> form, Map<String, Upload> uploads) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') {
                start += 2;
            }
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next >= 2 && body[next - 2] == '\r' && body[next - 1] == '\n' ? next - 2 : next;
            int headerEnd = indexOf(body, crlf2, start);
            if (headerEnd >= 0 && headerEnd <= end) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, Math.min(headerEnd + 4, end), end);
                Matcher name = PART_NAME.matcher(headers);
                Matcher file = PART_FILE.matcher(headers);
                String partName = name.find() ? name.group(1) : "";
                if (file.find()) {
                    uploads.put(partName, new Upload(file.group(1), content));
                } else {
                    form.put(partName, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ handlers

    private void on(String key, Handler h) {
        handlers.put(key, h);
    }

    private void registerHandlers() {
        // --- SessionApi, VariablesApi, ValidationApi
        on("POST /appsession", r -> {
            checkVersion(r.optInt("appVersion"));
            if (r.str("sign") == null || r.str("sign").isEmpty()) {
                throw invalid("sign: required");
            }
            if (r.json == null || !r.str("sign").equals(appSign(r.json))) {
                throw invalid("sign: does not match the request");
            }
            Session s = sessionOf(r.auth);
            if (s == null) {
                s = new Session();
                s.id = ++nextId;
                s.token = hex(16);
                s.roomHash = hex(8);
                s.wsHash = hex(8);
                s.user.id = ++nextId;
                pair(s.roomHash, s.wsHash);
                sessions.put(s.id, s);
            }
            s.sign = r.str("sign");
            s.deviceTitle = r.str("device_title");
            s.deviceOs = r.str("device_os");
            s.network = r.str("device_networktype");
            s.lang = r.str("lang");
            s.appVersion = r.optInt("appVersion") == null ? 0 : r.optInt("appVersion");
            s.partnerId = r.optInt("partnerID") == null ? 0 : r.optInt("partnerID");
            return profile(s);
        });
        on("PUT /appsession", r -> {
            Session s = r.session();
            checkVersion(r.optInt("appVersion"));
            s.pushToken = r.str("pushTokenAndroid");
            if (r.optInt("appVersion") != null) {
                s.appVersion = r.optInt("appVersion");
            }
            return profile(s);
        });
        on("GET /variables", r -> {
            Session s = sessionOf(r.auth);
            Activation a = s == null ? null : s.activation;
            if (a == null || a.state != SIM_COMPLETE) {
                return data.get("variables");
            }
            // after a SIM activation, details tell the state of the new number: errorCode 1 = its balance is
            // empty (nothing was paid), top it up; 0 = ready to use. An empty balance is also the error that
            // the home screen reads (a non-zero code shows its top-up); none when the number is paid for
            boolean paid = a.invoice != null && a.invoice.paid;
            JsonObject v = data.getAsJsonObject("variables").deepCopy();
            v.add("details", gson.toJsonTree(m("errorCode", paid ? 0 : 1,
                    "message", paid ? "The number is ready to use" : "Top up the balance to start using the number")));
            if (!paid) {
                v.add("error", v.get("details"));
            }
            return v;
        });
        on("POST /not-valid-response", r -> {
            invalidResponses.add(r.need("response"));
            return null;
        });

        // --- ActivationApi (SIM)
        on("PUT /activation-iccid", r -> iccid(r));
        on("GET /activation", r -> {
            Activation a = r.session().activation;
            return a == null ? null : params(a);
        });
        on("POST /activation-partner-order-confirm", r -> {
            Activation a = open(r.sim());
            if (!a.sim.has("partnerOrderCode") || a.partnerConfirmed) {
                throw fail(34, "No partner order to confirm");
            }
            if (r.needInt("code") != a.sim.get("partnerOrderCode").getAsInt()) {
                throw fail(1002, "The order code is wrong");
            }
            a.partnerConfirmed = true;
            if (a.sim.has("confirmPhone")) {
                sendPhoneCode(a); // the answer's checkPhone routes the app to the SMS code
            }
            return params(a);
        });
        on("PUT /activation-phone-code-send", r -> {
            Activation a = open(r.sim());
            if (!a.sim.has("confirmPhone") || a.phoneConfirmed) {
                throw fail(34, "No phone to confirm");
            }
            sendPhoneCode(a);
            return null;
        });
        on("PUT /activation-phone-confirm", r -> {
            Activation a = open(r.sim());
            if (!a.sim.has("confirmPhone") || a.phoneConfirmed) {
                throw fail(34, "No phone to confirm");
            }
            checkPhoneCode(a, r.need("code"));
            a.phoneConfirmed = true;
            // SIM_ICCID: the app routes it by the step flags on to the tariff, while SIM_PHONE
            // (IN_PROGRESS_PHONE) sends it to the SMS code screen
            setState(a, SIM_ICCID);
            return params(a);
        });
        on("GET /activation-regions", r -> data.get("regions"));
        on("GET /activation-tariffs", r -> {
            Integer region = r.optInt("regionID");
            JsonArray out = new JsonArray();
            for (JsonElement t : data.getAsJsonArray("tariffs")) {
                int tr = t.getAsJsonObject().get("regionID").getAsInt();
                if (region == null || tr == 0 || tr == region) {
                    out.add(t);
                }
            }
            return out;
        });
        on("PUT /activation-tariff", r -> {
            Activation a = stepsBeforeTariffDone(open(r.sim()));
            Integer region = r.optInt("regionID"), tariff = r.optInt("tariffID");
            if (region == null && tariff == null) {
                throw invalid("tariffID: required", "regionID: required");
            }
            if (region != null && find(data.getAsJsonArray("regions"), "regionID", region) == null) {
                throw invalid("regionID: unknown region " + region);
            }
            if (region != null && a.sim.has("regionID") && a.sim.get("regionID").getAsInt() != region) {
                throw invalid("regionID: this SIM card belongs to another region");
            }
            int newRegion = region != null ? region : a.regionId;
            JsonObject t = tariff != null ? find(data.getAsJsonArray("tariffs"), "tariffID", tariff) : a.tariff;
            if (tariff != null && t == null) {
                throw invalid("tariffID: unknown tariff " + tariff);
            }
            if (tariff != null && newRegion != 0 && !tariffFits(t, newRegion)) {
                throw invalid("tariffID: the tariff is not offered in the chosen region");
            }
            if (t != null && newRegion != 0 && !tariffFits(t, newRegion)) {
                t = null; // a new region drops a tariff it doesn't offer
            }
            a.regionId = newRegion;
            a.tariff = t;
            a.tariffId = t == null ? 0 : t.get("tariffID").getAsInt();
            setState(a, SIM_PASSPORT); // the liveness photo comes next
            return params(a);
        });
        on("PUT /activation-mnp-phone-code-send", r -> {
            Activation a = open(r.sim());
            String phone = phone(r.need("phone"), "phone");
            JsonObject range = numberRange(phone);
            if (range.has("own") && range.get("own").getAsBoolean()) {
                throw invalid("phone: the number is already served by the operator");
            }
            a.mnpPhone = phone;
            a.mnpCode = sms(phone);
            a.phoneCodeTries = 0;
            return null;
        });
        on("PUT /activation-mnp-phone-confirm", r -> {
            Activation a = open(r.sim());
            String phone = phone(r.need("phone"), "phone");
            String code = r.need("code");
            if (a.mnpCode == null || !phone.equals(a.mnpPhone) || !a.mnpCode.equals(code)) {
                throw fail(1001, "The code is wrong");
            }
            a.mnpCode = null;
            JsonObject range = numberRange(phone);
            a.mnpMinDate = LocalDate.now().plusDays(data.get("mnpMinDays").getAsInt());
            a.mnpRequestId = "MNP-" + a.id + "-" + phone.substring(phone.length() - 4);
            return m("operator", range.get("operator").getAsString(), "region", range.get("region").getAsString(),
                    "minMNPDate", a.mnpMinDate.toString(), "id", a.mnpRequestId);
        });
        on("PUT /activation-mnp-date", r -> {
            Activation a = open(r.sim());
            if (a.mnpMinDate == null) {
                throw fail(34, "Confirm the number to transfer first");
            }
            LocalDate date = date(r.need("MNPDate"), "MNPDate");
            if (date.isBefore(a.mnpMinDate)) {
                throw invalid("MNPDate: the earliest transfer date is " + a.mnpMinDate.format(DMY));
            }
            a.mnpDate = date.toString();
            return params(a);
        });
        on("POST /activation-photo", r -> {
            Activation a = stepsBeforeTariffDone(open(r.sim()));
            if (r.file() == null) {
                throw invalid("photo: required");
            }
            a.photo = true;
            setState(a, SIM_ADDRESS); // with the document not in, the app routes it to the document step
            return params(a);
        });
        on("GET /document-types", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement t : data.getAsJsonArray("documentTypes")) {
                JsonObject o = t.getAsJsonObject().deepCopy();
                o.remove("required");
                out.add(o);
            }
            return out;
        });
        on("POST /activation-passport", r -> {
            Activation a = stepsBeforeTariffDone(open(r.sim()));
            passport(r, a);
            return params(a);
        });
        on("POST /sber-auth", r -> {
            Activation a = stepsBeforeTariffDone(open(r.sim()));
            bankAuth(r, a);
            return params(a);
        });
        on("POST /activation-passport-address", r -> {
            Activation a = stepsBeforeTariffDone(open(r.sim()));
            address(r, a);
            return params(a);
        });
        on("POST /activation-signature", r -> {
            Activation a = stepsBeforeTariffDone(open(r.sim()));
            if (data.getAsJsonObject("activationDefaults").get("choiceOfTariff").getAsBoolean() && a.tariff == null) {
                throw fail(34, "Choose a tariff first");
            }
            sign(r, a);
            return params(a);
        });
        on("POST /activation-payment", r -> invoiceData(payable(r.sim())));
        on("PUT /activation-payment", r -> {
            pay(r, r.sim());
            return null;
        });

        // --- ServiceApi
        on("POST /service-address-check", r -> {
            Session s = r.session();
            String address = r.need("address");
            int type = r.needInt("serviceTypeID");
            if (type == 0) { // the app sends 0 (no type picked): the first service type
                type = data.getAsJsonArray("serviceTypes").get(0).getAsJsonObject().get("serviceTypeID").getAsInt();
            }
            if (find(data.getAsJsonArray("serviceTypes"), "serviceTypeID", type) == null) {
                throw invalid("serviceTypeID: unknown service type " + type);
            }
            boolean served = false;
            for (JsonElement place : data.getAsJsonArray("serviceArea")) {
                served |= address.toLowerCase(Locale.ROOT).contains(place.getAsString().toLowerCase(Locale.ROOT));
            }
            if (!served) {
                throw fail(1003, "The service is not available at this address");
            }
            Activation a = s.service;
            if (a == null || a.state == SRV_COMPLETE || a.state == SRV_CONFIRMED || a.state == SRV_DECLINED) {
                a = newActivation(s, true);
                s.service = a;
            } else if (a.state > SRV_PHONE_CONFIRMED) {
                throw fail(34, "The address can't be changed any more");
            }
            a.address = address;
            a.serviceTypeId = type;
            a.latitude = r.optDouble("deviceLatitude");
            a.longitude = r.optDouble("deviceLongitude");
            return service(a);
        });
        on("POST /service-phone", r -> {
            Activation a = open(r.srv());
            if (a.state > SRV_PHONE_CONFIRMED) {
                throw fail(34, "The phone can't be changed any more");
            }
            a.phone = phone(r.need("phone"), "phone");
            String email = r.need("email");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw invalid("email: not an e-mail address");
            }
            a.email = email;
            a.phoneConfirmed = false;
            sendPhoneCode(a);
            setState(a, SRV_PHONE);
            return service(a);
        });
        on("PUT /service-phone-code-send", r -> {
            Activation a = open(r.srv());
            if (a.phone == null || a.phoneConfirmed) {
                throw fail(34, "No phone to confirm");
            }
            sendPhoneCode(a);
            return null;
        });
        on("POST /service-phone-confirm", r -> {
            Activation a = open(r.srv());
            if (a.phone == null || a.phoneConfirmed) {
                throw fail(34, "No phone to confirm");
            }
            checkPhoneCode(a, r.need("code"));
            a.phoneConfirmed = true;
            setState(a, SRV_PHONE_CONFIRMED);
            return service(a);
        });
        on("GET /service", r -> {
            Activation a = r.session().service;
            return a == null ? null : service(a);
        });
        on("GET /service-tariffs", r -> {
            Activation a = r.session().service;
            JsonArray out = new JsonArray();
            for (JsonElement t : data.getAsJsonArray("serviceTariffs")) {
                if (a == null || t.getAsJsonObject().get("serviceTypeID").getAsInt() == a.serviceTypeId) {
                    out.add(t);
                }
            }
            return out;
        });
        on("POST /service-tariff", r -> {
            Activation a = phoneDone(open(r.srv()));
            int id = r.needInt("tariffID");
            JsonObject t = find(data.getAsJsonArray("serviceTariffs"), "tariffID", id);
            if (t == null || t.get("serviceTypeID").getAsInt() != a.serviceTypeId) {
                throw invalid("tariffID: unknown tariff " + id);
            }
            a.tariff = t;
            a.tariffId = id;
            setState(a, SRV_TARIFF);
            return service(a);
        });
        on("POST /service-photo", r -> {
            Activation a = phoneDone(open(r.srv()));
            if (r.file() == null) {
                throw invalid("photo: required");
            }
            a.photo = true;
            setState(a, SRV_PHOTO);
            return service(a);
        });
        on("POST /service-passport", r -> {
            Activation a = phoneDone(open(r.srv()));
            passport(r, a);
            return service(a);
        });
        on("POST /service-sber-auth", r -> {
            Activation a = phoneDone(open(r.srv()));
            bankAuth(r, a);
            return service(a);
        });
        on("POST /service-passport-address", r -> {
            Activation a = phoneDone(open(r.srv()));
            address(r, a);
            return service(a);
        });
        on("POST /service-signature", r -> {
            Activation a = phoneDone(open(r.srv()));
            if (a.tariff == null) {
                throw fail(34, "Choose a tariff first");
            }
            sign(r, a);
            return service(a);
        });
        on("POST /service-payment", r -> invoiceData(payable(r.srv())));
        on("PUT /service-payment", r -> {
            pay(r, r.srv());
            return null;
        });
        on("GET /companies", r -> data.get("companies"));

        // --- ChatApi
        on("POST /chat-message", r -> {
            Session s = r.session();
            String body = r.str("body");
            Upload file = r.file();
            if ((body == null || body.trim().isEmpty()) && file == null) {
                throw invalid("body: required");
            }
            String url = null;
            if (file != null) {
                String id = hex(8) + extension(file.filename);
                files.put(id, file.bytes);
                url = apiUrl + "/files/" + id;
            }
            Map<String, Object> message = addChat(s, s.id, 0, null, body == null ? null : body.trim(), url, true);
            r.after.add(() -> push(s.roomHash, s.wsHash, message));
            return visible(message);
        });
        on("GET /chat-messages", r -> {
            // newest first: the chat reverses the list it gets to put the newest at the bottom
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> message : r.session().chat) {
                out.add(0, visible(message));
            }
            return out;
        });
        on("PUT /chat-messages-read", r -> {
            Session s = r.session();
            if (unreadCount(s.id) > 0) {
                r.after.add(() -> pushUnreadCount(s));
            }
            for (Map<String, Object> message : s.chat) {
                message.put("_read", true);
            }
            return null;
        });
        on("GET /faq", r -> data.get("faq"));

        // --- BalanceApi
        on("GET /commission", r -> data.get("commission"));
        on("GET /balance-replenishment", r -> {
            Session s = r.session();
            String phone = phone(r.need("phone"), "phone");
            double value;
            try {
                value = Double.parseDouble(r.need("value").replace(',', '.').replace(" ", ""));
            } catch (NumberFormatException e) {
                throw invalid("value: not an amount");
            }
            JsonObject c = data.getAsJsonObject("commission");
            int limit = c.get("balanceReplenishmentLimit").getAsInt();
            if (value <= 0 || value > limit) {
                throw invalid("value: the amount must be above 0 and at most " + limit);
            }
            Invoice i = newInvoice("balance", 0, s.user.id, value, phone, null);
            // commissionTypeID 1: percent of the amount; 0: fixed sum (the app's CommissionType ids)
            double rate = c.get("value").getAsDouble();
            i.commission = Math.round((c.get("commissionTypeID").getAsInt() == 1 ? value * rate / 100 : rate) * 100) / 100.0;
            i.paymentTitle = "Balance top-up";
            return m("invoiceID", i.invoiceID, "activationID", 0, "userID", s.user.id, "phone", phone,
                    "value", value, "commission", i.commission);
        });
    }

    // ------------------------------------------------------------------ rules

    private void checkVersion(Integer appVersion) {
        if (appVersion != null && appVersion < data.get("minAppVersion").getAsInt()) {
            throw fail(510, "This version of the app is no longer supported, please update it");
        }
    }

    /** Sign of a session request: Base64 HMAC-SHA256, keyed with appSecret, of its JSON without sign, keys sorted. */
    private String appSign(JsonObject request) {
        JsonObject sorted = new JsonObject();
        for (Map.Entry<String, JsonElement> e : new TreeMap<>(request.asMap()).entrySet()) {
            if (!e.getKey().equals("sign")) {
                sorted.add(e.getKey(), e.getValue());
            }
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(data.get("appSecret").getAsString().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return java.util.Base64.getEncoder().encodeToString(mac.doFinal(sorted.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private Session sessionOf(String auth) {
        if (auth == null) {
            return null;
        }
        String[] parts = auth.trim().split("\\s+");
        if (parts.length != 2) {
            return null;
        }
        try {
            Session s = sessions.get(Integer.parseInt(parts[0]));
            return s != null && s.token.equals(parts[1]) ? s : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Object iccid(Req r) {
        Session s = r.session();
        String iccid = r.need("ICCID").replaceAll("\\s", "");
        if (!iccid.matches("89\\d{17,18}") || !luhn(iccid)) {
            throw fail(832, "This is not a SIM card number, scan the barcode on the card");
        }
        JsonObject sim = null;
        for (JsonElement e : data.getAsJsonArray("sims")) {
            if (e.getAsJsonObject().get("ICCID").getAsString().equals(iccid)) {
                sim = e.getAsJsonObject();
            }
        }
        if (sim == null) {
            throw fail(837, "The SIM card was not found");
        }
        Activation current = s.activation;
        if (current != null && iccid.equals(current.iccid) && current.state != SIM_FAILED && current.state != SIM_DECLINED
                && current.state != SIM_COMPLETE) {
            return params(current);
        }
        boolean used = sim.has("active") && sim.get("active").getAsBoolean();
        for (Activation a : activations.values()) {
            used |= !a.service && iccid.equals(a.iccid) && a.state != SIM_FAILED && a.state != SIM_DECLINED;
        }
        if (used) {
            throw fail(843, "The SIM card is already activated");
        }
        if (current != null && current.state != SIM_COMPLETE && current.state != SIM_DECLINED) {
            current.state = SIM_FAILED;
        }
        Activation a = newActivation(s, false);
        a.iccid = iccid;
        a.sim = sim;
        a.phone = sim.get("phone").getAsString();
        a.regionId = sim.has("regionID") ? sim.get("regionID").getAsInt() : 0;
        a.latitude = r.optDouble("device_latitude");
        a.longitude = r.optDouble("device_longitude");
        a.state = SIM_ICCID;
        s.activation = a;
        if (sim.has("confirmPhone") && !sim.has("partnerOrderCode")) {
            sendPhoneCode(a);
        }
        return params(a);
    }

    private Activation newActivation(Session s, boolean service) {
        Activation a = new Activation();
        a.service = service;
        a.id = ++nextId;
        a.session = s;
        a.state = service ? SRV_NEW : SIM_NEW;
        a.room = hex(8);
        a.event = hex(8);
        a.hash = hex(8);
        pair(a.room, a.event);
        activations.put(a.id, a);
        return a;
    }

    /** The activation must still be open: not declined, failed or complete. */
    private static Activation open(Activation a) {
        int s = a.state;
        if (a.service ? s == SRV_DECLINED : s == SIM_DECLINED || s == SIM_FAILED) {
            throw fail(22, a.declineReason != null ? "The request was declined: " + a.declineReason : "The request was declined");
        }
        if (a.service ? s == SRV_COMPLETE || s == SRV_CONFIRMED : s == SIM_COMPLETE) {
            throw fail(137, "The request is already complete");
        }
        return a;
    }

    private static Activation stepsBeforeTariffDone(Activation a) {
        if (a.sim.has("partnerOrderCode") && !a.partnerConfirmed) {
            throw fail(34, "Confirm the partner order first");
        }
        if (a.sim.has("confirmPhone") && !a.phoneConfirmed) {
            throw fail(34, "Confirm the phone number first");
        }
        return a;
    }

    private static Activation phoneDone(Activation a) {
        if (!a.phoneConfirmed) {
            throw fail(34, "Confirm the phone number first");
        }
        return a;
    }

    private static boolean tariffFits(JsonObject tariff, int region) {
        int tr = tariff.get("regionID").getAsInt();
        return tr == 0 || tr == region;
    }

    private void sendPhoneCode(Activation a) {
        String to = a.service ? a.phone : normalizePhone(a.sim.get("confirmPhone").getAsString());
        a.phoneCode = sms(to);
        a.phoneCodeTries = 0;
    }

    private void checkPhoneCode(Activation a, String code) {
        if (a.phoneCode == null) {
            throw fail(1001, "The code has expired, request a new one");
        }
        if (!a.phoneCode.equals(code.trim())) {
            if (++a.phoneCodeTries >= 3) {
                a.phoneCode = null;
            }
            throw fail(1001, "The code is wrong");
        }
        a.phoneCode = null;
    }

    private String sms(String phone) {
        String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        lastSms.put(phone, code);
        // The code is only printed and kept for lastSmsCode. No SMS goes out to the phone, unlike
        // the operator's server, which sends the code to the number.
        System.out.println("SMS to " + phone + ": " + code);
        return code;
    }

    private void passport(Req r, Activation a) {
        String raw = r.need("document_data");
        JsonObject doc;
        try {
            doc = JsonParser.parseString(raw).getAsJsonObject();
        } catch (RuntimeException e) {
            throw invalid("document_data: not a JSON object");
        }
        int typeId = r.needInt("documenttypeid");
        JsonObject type = find(data.getAsJsonArray("documentTypes"), "documentTypeId", typeId);
        if (type == null) {
            throw invalid("documenttypeid: unknown document type " + typeId);
        }
        Map<String, String> values = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : doc.entrySet()) {
            if (!e.getValue().isJsonNull() && !e.getValue().getAsString().trim().isEmpty()) {
                values.put(e.getKey(), e.getValue().getAsString().trim());
            }
        }
        List<String> missing = new ArrayList<>();
        for (JsonElement field : type.getAsJsonArray("required")) {
            if (!values.containsKey(field.getAsString())) {
                missing.add(field.getAsString() + ": required");
            }
        }
        if (r.file("document_file") == null) {
            missing.add("document_file: required");
        }
        if (!missing.isEmpty()) {
            throw invalid(missing.toArray(new String[0]));
        }
        String decline = null;
        if (values.containsKey("DateOfBirth")) {
            LocalDate birth = date(values.get("DateOfBirth"), "DateOfBirth");
            if (birth.plusYears(data.get("minAge").getAsInt()).isAfter(LocalDate.now())) {
                decline = "The document holder must be at least " + data.get("minAge").getAsInt() + " years old";
            }
        }
        if (values.containsKey("DateOfExpiry") && date(values.get("DateOfExpiry"), "DateOfExpiry").isBefore(LocalDate.now())) {
            decline = "The document has expired";
        }
        if (decline != null) {
            a.declineReason = decline;
            setState(a, a.service ? SRV_DECLINED : SIM_DECLINED);
            return;
        }
        User u = a.session.user;
        u.documentData = values;
        u.documentTypeId = typeId;
        u.state = 1;
        a.passport = true;
        setState(a, a.service ? SRV_PASSPORT : SIM_ADDRESS);
    }

    private void bankAuth(Req r, Activation a) {
        String code = r.need("authCode");
        if (code.length() < 4) {
            throw invalid("authCode: not an authorization code");
        }
        JsonObject profile = data.getAsJsonObject("bankProfile");
        User u = a.session.user;
        u.documentData = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : profile.getAsJsonObject("data").entrySet()) {
            u.documentData.put(e.getKey(), e.getValue().getAsString());
        }
        u.documentTypeId = profile.get("documentTypeId").getAsInt();
        u.state = 1;
        a.passport = true;
        // the bank's profile holds the registration address too: no page photo or address step follows
        a.addressText = profile.get("address").getAsString();
        a.authToken = hex(12);
        setState(a, a.service ? SRV_PASSPORT : SIM_ADDRESS);
    }

    private void address(Req r, Activation a) {
        String text = r.str("address");
        Upload photo = r.file();
        if ((text == null || text.trim().isEmpty()) && photo == null) {
            throw invalid("address: required", "document_file_address: required");
        }
        if (text != null && !text.trim().isEmpty()) {
            a.addressText = text.trim();
        }
        a.addressPhoto |= photo != null;
        setState(a, a.service ? SRV_ADDRESS : SIM_ADDRESS);
    }

    private void sign(Req r, Activation a) {
        if (!a.passport && a.session.user.state != 1) {
            throw fail(34, "Send the identity document first");
        }
        if (r.file() == null) {
            throw invalid("signature: required");
        }
        String options = r.str("contractOptions");
        if (options != null && !options.isEmpty()) {
            try {
                for (JsonElement item : JsonParser.parseString(options).getAsJsonArray()) {
                    item.getAsJsonObject();
                }
            } catch (RuntimeException e) {
                throw invalid("contractOptions: not a list of options");
            }
        }
        a.contractOptions = options;
        a.signed = true;
        double price = a.tariff == null ? 0 : a.tariff.get("price").getAsDouble();
        if (price > 0) {
            if (a.invoice == null || a.invoice.paid) {
                JsonObject pay = data.getAsJsonObject("payment");
                a.invoice = newInvoice(a.service ? "service" : "activation", a.id, a.session.user.id, price,
                        a.phone, a.service ? a.email : pay.get("email").getAsString());
                a.invoice.paymentTitle = pay.get("paymentTitle").getAsString();
                a.invoice.paymentDescription = String.format(pay.get("paymentDescription").getAsString(), a.tariff.get("title").getAsString());
            }
            setState(a, a.service ? SRV_WAITING_PAYMENT : SIM_WAITING_PAYMENT);
        } else {
            setState(a, a.service ? SRV_COMPLETE : SIM_COMPLETE);
        }
    }

    private static Activation payable(Activation a) {
        if (a.state != (a.service ? SRV_WAITING_PAYMENT : SIM_WAITING_PAYMENT) || a.invoice == null) {
            open(a);
            throw fail(34, "Nothing to pay yet, sign the contract first");
        }
        return a;
    }

    private void pay(Req r, Activation a) {
        int id = r.needInt("invoiceID");
        String ident = r.need("paymentIdent");
        Invoice i = invoices.get(id);
        if (i == null || i.ownerID != a.id || i.paid) {
            throw fail(1004, "The invoice is not known or already paid");
        }
        payable(a);
        i.paid = true;
        i.paymentIdent = ident;
        setState(a, a.service ? SRV_COMPLETE : SIM_COMPLETE);
    }

    private Invoice newInvoice(String kind, int owner, int user, double value, String phone, String email) {
        Invoice i = new Invoice();
        i.invoiceID = ++nextId;
        i.kind = kind;
        i.ownerID = owner;
        i.userID = user;
        i.value = value;
        i.phone = phone;
        i.email = email;
        invoices.put(i.invoiceID, i);
        return i;
    }

    /**
     * Stores the state that the app's own mapping (ActivationPresenter.handleActivation, ActivationServicePresenter.
     * applyState) routes to the screen that comes next, so that a reload in onResume lands where the flow stands.
     * The answer to the app's request routes it there already: nothing is pushed.
     */
    private static void setState(Activation a, int state) {
        a.state = state;
    }

    private Map<String, Object> addChat(Session s, int fromSession, int officerId, String officerName, String body,
                                        String file, boolean read) {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        Map<String, Object> message = m("chatMessageId", ++nextId, "appSessionIDInit", fromSession,
                "createDate", iso.format(new Date()), "body", body, "file", file, "officerIdInit", officerId,
                "systemMessage", 0, "officerInit", officerName == null ? null : m("name", officerName));
        message.put("_read", read);
        s.chat.add(message);
        return message;
    }

    private static Map<String, Object> visible(Map<String, Object> message) {
        Map<String, Object> copy = new LinkedHashMap<>(message);
        copy.remove("_read");
        return copy;
    }

    // ------------------------------------------------------------------ response shapes

    private static Map<String, Object> profile(Session s) {
        return m("appSessionId", s.id, "token", s.token, "socketRoomHash", s.roomHash, "webSocketHash", s.wsHash);
    }

    private Map<String, Object> user(User u) {
        List<Object> entries = new ArrayList<>();
        if (u.documentData != null) {
            for (Map.Entry<String, String> e : u.documentData.entrySet()) {
                entries.add(m("label", e.getKey(), "value", e.getValue()));
            }
        }
        JsonObject type = u.documentTypeId == 0 ? null : find(data.getAsJsonArray("documentTypes"), "documentTypeId", u.documentTypeId);
        Map<String, Object> docType = type == null ? null : m("documentTypeId", u.documentTypeId,
                "title", type.get("title").getAsString(), "ident", type.get("ident").getAsString());
        return m("userid", u.id, "documenttypeid", u.documentTypeId, "userStateID", u.state,
                "documentData", u.documentData == null ? null : entries, "documentType", docType);
    }

    private Map<String, Object> params(Activation a) {
        JsonObject defaults = data.getAsJsonObject("activationDefaults");
        boolean choiceOfRegion = a.sim.has("choiceOfRegion") ? a.sim.get("choiceOfRegion").getAsBoolean() : defaults.get("choiceOfRegion").getAsBoolean();
        double price = a.tariff == null ? 0 : a.tariff.get("price").getAsDouble();
        Map<String, Object> details = m("activationid", a.id, "activationstateid", a.state,
                "operatorId", data.get("operatorId").getAsInt(), "ICCID", a.iccid, "phone", a.phone,
                "regionID", a.regionId, "tariffID", a.tariffId, "tariff", a.tariff == null ? null : a.tariff.get("title").getAsString(),
                "user", user(a.session.user), "operator", operator(a), "contractDeclineReason", a.declineReason,
                "WSHashManualStateChange", a.event, "WSHashManualStateChangeRoom", a.room, "hash", a.hash,
                "passportAddressAsText", needAddressText(a), "passportAddressPhoto", needPagePhoto(a),
                "price", price, "paymentTitle", a.invoice == null ? null : a.invoice.paymentTitle);
        return m("invoiceID", a.invoice == null ? 0 : a.invoice.invoiceID, "activation", details,
                "checkPartnerOrder", a.sim.has("partnerOrderCode") && !a.partnerConfirmed ? 1 : 0,
                "checkPhone", a.sim.has("confirmPhone") && !a.phoneConfirmed ? 1 : 0,
                "authToken", a.authToken, "partner", a.sim.has("partner") ? a.sim.get("partner").getAsString() : null,
                "choiceOfTariff", defaults.get("choiceOfTariff").getAsBoolean(), "choiceOfRegion", choiceOfRegion,
                "MNP", defaults.get("MNP").getAsBoolean() || a.mnpDate != null);
    }

    private Map<String, Object> service(Activation a) {
        boolean tariffs = false;
        for (JsonElement t : data.getAsJsonArray("serviceTariffs")) {
            tariffs |= t.getAsJsonObject().get("serviceTypeID").getAsInt() == a.serviceTypeId;
        }
        return m("activationid", a.id, "operatorId", data.get("operatorId").getAsInt(), "serviceStateID", a.state,
                "phone", a.phone, "address", a.address, "tariff", a.tariff == null ? null : a.tariff.get("title").getAsString(),
                "user", user(a.session.user), "operator", operator(a), "declineReason", a.declineReason,
                "WSHashManualStateChange", a.event, "WSHashManualStateChangeRoom", a.room, "WSHash", a.hash,
                "tariffID", a.tariffId, "passportAddressAsText", needAddressText(a),
                "passportAddressPhoto", needPagePhoto(a), "tariffsEnabled", tariffs);
    }

    /** Once the document is in: the registration page's photo is still wanted (the address is not known yet). */
    private boolean needPagePhoto(Activation a) {
        return a.passport && data.get("passportAddressPhoto").getAsBoolean() && !a.addressPhoto && a.addressText == null;
    }

    /** Once the document is in: the registration address is still to be typed. */
    private boolean needAddressText(Activation a) {
        return a.passport && data.get("passportAddressAsText").getAsBoolean() && a.addressText == null;
    }

    /**
     * The operator part with the user (the app routes on operator.user after the bank sign-in and the address).
     * With the document and the address in, error (SIM) and errorMessage (service) tell that the contract
     * comes next: the app's routeByMessage and openActivation open the contract on them.
     */
    private JsonObject operator(Activation a) {
        JsonObject operator = data.getAsJsonObject("operator").deepCopy();
        operator.add("user", gson.toJsonTree(user(a.session.user)));
        if (a.passport && !needPagePhoto(a) && !needAddressText(a)) {
            operator.addProperty("error", "The documents are in: read and sign the contract");
            operator.addProperty("errorMessage", "The documents are in: read and sign the contract");
        }
        return operator;
    }

    private Map<String, Object> invoiceData(Activation a) {
        Invoice i = a.invoice;
        return m("invoiceID", i.invoiceID, "value", i.value, "paymentTitle", i.paymentTitle,
                "paymentDescription", i.paymentDescription, "phone", i.phone, "email", i.email,
                "activation", a.service ? null : params(a));
    }

    // ------------------------------------------------------------------ helpers

    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd.MM.yyyy");

    private static LocalDate date(String text, String field) {
        for (DateTimeFormatter f : new DateTimeFormatter[]{DMY, DateTimeFormatter.ISO_LOCAL_DATE}) {
            try {
                return LocalDate.parse(text.trim(), f);
            } catch (DateTimeParseException ignored) {
            }
        }
        throw invalid(field + ": not a date (dd.MM.yyyy)");
    }

    private static String normalizePhone(String phone) {
        String digits = phone == null ? "" : phone.replaceAll("\\D", "");
        if (digits.length() == 11 && digits.startsWith("8")) {
            digits = "7" + digits.substring(1);
        } else if (digits.length() == 10) {
            digits = "7" + digits;
        }
        return digits;
    }

    private static String phone(String phone, String field) {
        String digits = normalizePhone(phone);
        if (!digits.matches("7\\d{10}")) {
            throw invalid(field + ": not a phone number");
        }
        return digits;
    }

    private JsonObject numberRange(String phone) {
        String code = phone.substring(1, 4);
        for (JsonElement e : data.getAsJsonArray("numberPlan")) {
            JsonObject range = e.getAsJsonObject();
            if (code.compareTo(range.get("from").getAsString()) >= 0 && code.compareTo(range.get("to").getAsString()) <= 0) {
                return range;
            }
        }
        throw invalid("phone: the number is not a mobile number");
    }

    private static JsonObject find(JsonArray list, String key, int id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    private static String extension(String filename) {
        int dot = filename == null ? -1 : filename.lastIndexOf('.');
        return dot < 0 ? "" : filename.substring(dot).replaceAll("[^.\\w]", "");
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    // ------------------------------------------------------------------ room socket

    private void pair(String a, String b) {
        partner.put(a, b);
        partner.put(b, a);
    }

    /** Sends {"params":params} to the clients that joined either hash of the pair, under the other hash's name. */
    private void push(String a, String b, Map<String, Object> params) {
        Map<String, Object> arg = m("params", params.containsKey("_read") ? visible(params) : params);
        for (String[] route : new String[][]{{a, b}, {b, a}}) {
            Set<RoomClient> clients = joined.get(route[0]);
            if (clients != null) {
                String line = gson.toJson(m("event", route[1], "args", Collections.singletonList(arg)));
                for (RoomClient c : clients) {
                    c.send(line);
                }
            }
        }
    }

    private void acceptRoomClients() {
        while (!roomSocket.isClosed()) {
            try {
                Socket s = roomSocket.accept();
                pool.execute(() -> new RoomClient(s).run());
            } catch (IOException e) {
                return;
            }
        }
    }

    private final class RoomClient {
        final Socket socket;
        OutputStream out;

        RoomClient(Socket socket) {
            this.socket = socket;
        }

        void run() {
            try {
                out = socket.getOutputStream();
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                for (String line; (line = in.readLine()) != null; ) {
                    if (line.trim().isEmpty()) {
                        continue;
                    }
                    try {
                        JsonObject msg = JsonParser.parseString(line).getAsJsonObject();
                        String event = msg.get("event").getAsString();
                        JsonArray args = msg.has("args") ? msg.getAsJsonArray("args") : new JsonArray();
                        if (args.size() > 0 && args.get(0).isJsonPrimitive()) {
                            String hash = args.get(0).getAsString();
                            if ("joinRoom".equals(event)) {
                                joined.computeIfAbsent(hash, k -> new CopyOnWriteArraySet<>()).add(this);
                            } else if ("leaveRoom".equals(event) && joined.containsKey(hash)) {
                                joined.get(hash).remove(this);
                            }
                        }
                    } catch (RuntimeException ignored) {
                        // not a message of this protocol
                    }
                }
            } catch (IOException ignored) {
            } finally {
                close();
            }
        }

        synchronized void send(String line) {
            try {
                if (out != null) {
                    out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            for (Set<RoomClient> clients : joined.values()) {
                clients.remove(this);
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
