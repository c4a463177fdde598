// Stand-in for the dating server's webservices_v2.php: the HTTP front (form and multipart requests, photo URLs, start/stop).
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small working replacement of the dating site's webservices_v2.php, kept in memory. POST (or
 * GET) /webservices_v2.php?action=NAME with form fields, or multipart/form-data for uploadimage;
 * always HTTP 200 with JSON. Uploaded photos are served at GET /images/...
 */
public final class StandInServer {
    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Store store = new Store();
    private final HttpServer http;
    private final ExecutorService executor;
    private final String baseUrl;
    private final Actions actions;

    private StandInServer(int port, String resDir) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        actions = new Actions(store, new Labels(Paths.get(resDir)), baseUrl);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts on 127.0.0.1:port (0 = a free port), reading labels from src/main/res. */
    public static StandInServer start(int port) throws IOException {
        return start(port, "src/main/res");
    }

    /** Starts on 127.0.0.1:port (0 = a free port), reading the label lists from resDir/values/*.xml. */
    public static StandInServer start(int port, String resDir) throws IOException {
        return new StandInServer(port, resDir);
    }

    /** "http://127.0.0.1:PORT/"; the app appends "webservices_v2.php?action=...". */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Usage: StandInServer [port [resDir]]. Prints the base URL and keeps running. */
    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? args[1] : "src/main/res");
        System.out.println(server.baseUrl());
        System.out.flush();
    }

    // ---- server-side state that no app screen shows (for tests)

    /** The password an account has (the real site mails it; registration asks none), or null. */
    public String passwordOf(String email) {
        synchronized (store) {
            Store.Account a = store.byEmail(email);
            return a == null ? null : a.password;
        }
    }

    /** The push token setpushtoken stored for a user id, or null. */
    public String pushToken(String userId) {
        synchronized (store) {
            Store.Account a = store.accounts.get(Integer.valueOf(userId));
            return a == null ? null : a.pushToken;
        }
    }

    /** The last location updatelocation stored for a user id as {lat, lon}, or null. */
    public double[] location(String userId) {
        synchronized (store) {
            Store.Account a = store.accounts.get(Integer.valueOf(userId));
            return a == null || a.lat == null ? null : new double[] {a.lat, a.lon};
        }
    }

    /** The reason remove_account kept for a user id, or null while the account stands. */
    public String removeReason(String userId) {
        synchronized (store) {
            Store.Account a = store.accounts.get(Integer.valueOf(userId));
            return a == null || !a.removed ? null : a.removeReason;
        }
    }

    /** The abuse reports kept: reporter, abuse_userid, reason, reason_label, message, emailid, time. */
    public List<Map<String, String>> abuseReports() {
        synchronized (store) {
            List<Map<String, String>> copy = new ArrayList<>();
            for (Map<String, String> r : store.reports) copy.add(new LinkedHashMap<>(r));
            return copy;
        }
    }

    // ---- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/images/")) {
                String key = path.substring("/images/".length());
                byte[] image = store.image(key.startsWith("thumb-") ? key.substring(6) : key);
                if (image == null) {
                    send(ex, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
                } else {
                    String type = Actions.extension(image);
                    send(ex, 200, type.equals("bin") ? "application/octet-stream"
                            : "image/" + (type.equals("jpg") ? "jpeg" : type), image);
                }
                return;
            }
            if (!path.endsWith("/webservices_v2.php")) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), params);
            String action = params.get("action");
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] file = null;
            if (type.toLowerCase().startsWith("multipart/form-data")) {
                file = multipart(body, type, params);
            } else {
                form(new String(body, StandardCharsets.UTF_8), params);
            }
            Map<String, Object> answer;
            try {
                answer = actions.handle(action, params, file);
            } catch (RuntimeException e) {
                answer = Map.of("ack", "failure", "message", "Interne fout: " + e, "status_code", 1);
            }
            send(ex, 200, "application/json; charset=UTF-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Adds the fields of an application/x-www-form-urlencoded string (UTF-8). */
    private static void form(String encoded, Map<String, String> params) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Adds the text parts of a multipart/form-data body to params and returns the file part "f" (or null). */
    private static byte[] multipart(byte[] body, String contentType, Map<String, String> params) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!b.find()) return null;
        byte[] delimiter = ("--" + b.group(1).trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        byte[] file = null;
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int headersEnd = indexOf(body, blank, start);
            if (headersEnd >= 0 && headersEnd < next) {
                String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                int end = Math.max(headersEnd + 4, next - 2); // the CRLF before the delimiter is not content
                byte[] content = Arrays.copyOfRange(body, headersEnd + 4, end);
                Matcher name = NAME.matcher(headers);
                String field = name.find() ? name.group(1) : "";
                if (field.equals("f") || file == null && FILENAME.matcher(headers).find()) {
                    file = content;
                } else if (!field.isEmpty()) {
                    params.put(field, new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
        return file;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
