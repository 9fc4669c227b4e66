/*
 * Stand-in for the OTP app's server, written for this project from the app's callers (it is not
 * the real server): token login, app settings, patient sync and resync, device info, the sync
 * adapter's PatientApi and the SMS gateway, on one local HTTP port (JDK com.sun.net.httpserver).
 * Its users and app settings come from users.json and app_settings.json next to this file; what it
 * is sent is kept in memory (PatientStore) and answered from.
 *
 * Start (from the project folder; default port 8080):
 *   mvn -q -B compile
 *   mvn -q -B dependency:build-classpath -DincludeArtifactIds=gson -Dmdep.outputFile=target/gson.cp
 *   java -cp target/classes:$(cat target/gson.cp) otpserver.OtpServer 8080
 * and run the app with -Dotp.server=http://127.0.0.1:8080 (see rest/ServerSettings in the app).
 * (Two mvn calls: in one, the gson filter would also apply to the build's AAR copying.)
 */
package otpserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The server: paths are matched without regard to case (the app writes both OtpPatientApi and
 * OTPPatientApi). Calls the app sends with "Authorization: bearer &lt;token&gt;" need a token
 * issued by POST /Token and not yet expired, else 401.
 */
public class OtpServer {

    /** Patients per Resync page. */
    static final int RESYNC_PAGE_SIZE = 20;
    /** Token lifetime in seconds, as given in expires_in. */
    static final int TOKEN_SECONDS = 86399;

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter HTTP_DATE = DateTimeFormatter.RFC_1123_DATE_TIME;

    private final HttpServer http;
    private final ExecutorService executor;
    private final List<JsonObject> users;
    private final JsonObject appSettings;
    private final PatientStore store = new PatientStore();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final List<Map<String, String>> sms = Collections.synchronizedList(new ArrayList<>());
    private final SecureRandom random = new SecureRandom();
    private volatile int failStatus;

    /** A logged-in user and when the token stops being accepted. */
    private static final class Session {
        final JsonObject user;
        final long expiresAtMillis;

        Session(JsonObject user, long expiresAtMillis) {
            this.user = user;
            this.expiresAtMillis = expiresAtMillis;
        }
    }

    /**
     * Serves on the given loopback port; 0 picks a free one (see port()). Reads its data files
     * now; call start() to begin serving.
     */
    public OtpServer(int port) throws IOException {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : readResource("users.json").getAsJsonArray()) list.add(e.getAsJsonObject());
        users = list;
        appSettings = readResource("app_settings.json").getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "otp-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    private static JsonElement readResource(String name) throws IOException {
        try (InputStream in = OtpServer.class.getResourceAsStream(name)) {
            if (in == null) throw new IOException("otpserver/" + name + " is not on the class path");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
    }

    public static void main(String[] args) throws IOException {
        OtpServer server = new OtpServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("OTP server stand-in listening on " + server.address()
                + " (point the app at it with -Dotp.server=" + server.address() + ")");
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base address for the app's otp.server setting, e.g. http://127.0.0.1:8080. */
    public String address() {
        return "http://127.0.0.1:" + port();
    }

    /** The messages the SMS gateway received, oldest first: To, Message, From, Username. */
    public List<Map<String, String>> sentSms() {
        synchronized (sms) {
            return new ArrayList<>(sms);
        }
    }

    /** Copies of the held patients (keys as the app posts them, plus the server's Id). */
    public List<JsonObject> patients() {
        return store.records(PatientStore.Kind.PATIENT);
    }

    public List<JsonObject> patientDetails() {
        return store.records(PatientStore.Kind.DETAIL);
    }

    public List<JsonObject> admissionForms() {
        return store.records(PatientStore.Kind.FORM);
    }

    public List<JsonObject> deviceInfos() {
        return store.devices();
    }

    /**
     * Makes every call other than /Token and the SMS gateway answer with this HTTP status (an
     * error on the server's side) until called again with 0.
     */
    public void failRequests(int status) {
        failStatus = status;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().toLowerCase(Locale.ROOT).replaceAll("/+$", "");
            String method = ex.getRequestMethod();
            if (path.equals("/token")) {
                if (!method.equals("POST")) {
                    send(ex, 405, message("The requested resource does not support http method '" + method + "'."));
                    return;
                }
                token(ex);
            } else if (path.equals("/sendsms_url.html")) {
                smsGateway(ex);
            } else if (failStatus != 0) {
                send(ex, failStatus, message("An error has occurred."));
            } else if (path.equals("/api/getdata/getappsettings") && method.equals("GET")) {
                send(ex, 200, appSettings);
            } else if (path.startsWith("/api/")) {
                api(ex, path, method);
            } else {
                send(ex, 404, message("No HTTP resource was found that matches the request URI."));
            }
        } catch (RuntimeException e) {
            send(ex, 400, message("The request is invalid: " + e.getMessage()));
        } finally {
            ex.close();
        }
    }

    /** The calls the app sends a bearer token with. */
    private void api(HttpExchange ex, String path, String method) throws IOException {
        boolean post = method.equals("POST");
        String[] resync = path.split("/");
        boolean isResync = path.startsWith("/api/otppatientapi/resync/") && resync.length == 6;
        String endPoint = path.startsWith("/api/patientapi/") ? path.substring("/api/patientapi/".length()) : "";
        boolean known = (post && (path.equals("/api/otppatientapi/saveorupdatepatient")
                || path.equals("/api/otppatientapi/saveorupdatedeviceinfo") || adapterKind(endPoint) != null))
                || (method.equals("GET") && isResync);
        if (!known) {
            send(ex, 404, message("No HTTP resource was found that matches the request URI."));
            return;
        }
        JsonObject user = user(ex);
        if (user == null) {
            send(ex, 401, message("Authorization has been denied for this request."));
            return;
        }
        if (isResync) {
            // {days} is -1 (all records) in every call the app makes
            int index = Integer.parseInt(resync[5]);
            if (index < 1) throw new IllegalArgumentException("index starts at 1");
            send(ex, 200, store.resyncPage(PatientStore.str(user, "FacilityId"), index, RESYNC_PAGE_SIZE));
        } else if (path.endsWith("/saveorupdatepatient")) {
            send(ex, 200, store.saveOrUpdatePatients(body(ex).getAsJsonObject()));
        } else if (path.endsWith("/saveorupdatedeviceinfo")) {
            send(ex, 200, store.saveOrUpdateDevice(body(ex).getAsJsonObject()));
        } else {
            // the end point's name as the request spelt it, for EndPointName in the reply
            String name = ex.getRequestURI().getPath().replaceAll("/+$", "").replaceAll(".*/", "");
            JsonArray records = body(ex).getAsJsonArray();
            send(ex, 200, endPoint.startsWith("create") ? store.create(adapterKind(endPoint), records, name)
                    : store.update(adapterKind(endPoint), records, name));
        }
    }

    /** The record kind of a sync-adapter end point (lower case), or null for another name. */
    private static PatientStore.Kind adapterKind(String endPoint) {
        switch (endPoint) {
            case "createpatientmaster":
            case "updatepatientmaster":
                return PatientStore.Kind.PATIENT;
            case "createpatientdetail":
            case "updatepatientdetail":
                return PatientStore.Kind.DETAIL;
            case "createadmissionformmodel":
            case "updateadmissionformmodel":
                return PatientStore.Kind.FORM;
            default:
                return null;
        }
    }

    /** POST /Token, form Username, Password, grant_type=password: the OAuth password grant. */
    private void token(HttpExchange ex) throws IOException {
        Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (!"password".equals(form.get("grant_type"))) {
            send(ex, 400, oauthError("unsupported_grant_type", null));
            return;
        }
        JsonObject user = null;
        for (JsonObject u : users) {
            if (u.get("userName").getAsString().equalsIgnoreCase(form.getOrDefault("Username", ""))
                    && u.get("Password").getAsString().equals(form.get("Password"))) {
                user = u;
            }
        }
        if (user == null) {
            send(ex, 400, oauthError("invalid_grant", "The user name or password is incorrect."));
            return;
        }
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        String accessToken = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        ZonedDateTime issued = ZonedDateTime.now(ZoneOffset.UTC);
        ZonedDateTime expires = issued.plusSeconds(TOKEN_SECONDS);
        sessions.put(accessToken, new Session(user, expires.toInstant().toEpochMilli()));

        JsonObject reply = new JsonObject();
        reply.addProperty("access_token", accessToken);
        reply.addProperty("token_type", "bearer");
        reply.addProperty("expires_in", TOKEN_SECONDS);
        for (Map.Entry<String, JsonElement> e : user.entrySet()) {
            if (!e.getKey().equals("Password")) reply.add(e.getKey(), e.getValue());
        }
        String facility = PatientStore.str(user, "FacilityId");
        reply.addProperty("PMCount", String.valueOf(store.count(PatientStore.Kind.PATIENT, facility)));
        reply.addProperty("PDCount", String.valueOf(store.count(PatientStore.Kind.DETAIL, facility)));
        reply.addProperty("FMCount", String.valueOf(store.count(PatientStore.Kind.FORM, facility)));
        reply.addProperty(".issued", HTTP_DATE.format(issued));
        reply.addProperty(".expires", HTTP_DATE.format(expires));
        send(ex, 200, reply);
    }

    /** The user of a valid "bearer &lt;token&gt;" Authorization header, or null. */
    private JsonObject user(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.regionMatches(true, 0, "bearer ", 0, 7)) return null;
        Session s = sessions.get(auth.substring(7).trim());
        return s == null || s.expiresAtMillis < System.currentTimeMillis() ? null : s.user;
    }

    /** GET /sendsms_url.html?Username&amp;Password&amp;From&amp;To&amp;Message: records the message. */
    private void smsGateway(HttpExchange ex) throws IOException {
        Map<String, String> q = parseForm(ex.getRequestURI().getRawQuery());
        String to = q.get("To") == null ? "" : q.get("To").trim();
        String text = q.get("Message");
        if (!ex.getRequestMethod().equals("GET") || to.isEmpty() || text == null) {
            sendText(ex, 400, "Error: To and Message are required");
            return;
        }
        Map<String, String> record = new LinkedHashMap<>();
        record.put("To", to);
        record.put("Message", text);
        record.put("From", q.get("From"));
        record.put("Username", q.get("Username"));
        int id;
        synchronized (sms) {
            sms.add(Collections.unmodifiableMap(record));
            id = sms.size();
        }
        sendText(ex, 200, "Message " + id + " accepted for " + to);
    }

    /** Decodes an application/x-www-form-urlencoded string (a form body or a raw query). */
    static Map<String, String> parseForm(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static JsonElement body(HttpExchange ex) throws IOException {
        return JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", text);
        return o;
    }

    private static JsonObject oauthError(String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        if (description != null) o.addProperty("error_description", description);
        return o;
    }

    private static void send(HttpExchange ex, int status, JsonElement json) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        write(ex, status, GSON.toJson(json));
    }

    private static void sendText(HttpExchange ex, int status, String text) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        write(ex, status, text);
    }

    private static void write(HttpExchange ex, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
