// Stand-in for the app's backend (the real one can't be had here): speaks the app's protocol on loopback,
// keeps what the app sends in memory and answers from it.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Every endpoint is a POST but a file's (a download centre's file, fetched with a GET: its bytes). Form bodies
 * (TeacherApi, UserApi) carry the session as the sessionId field; JSON bodies (TeacherApi2) carry it in the
 * authToken header. Answers are the envelope
 * {state, note, needLogin, action, data}: state "11" is success, "22" means the session is gone, any
 * other state is an error whose note the app shows.
 */
public class BackendServer {
    static final String OK = "11";
    static final String SESSION_GONE = "22";
    static final String FAILED = "33";

    /** One request as the app sent it. */
    public static class Call {
        public final String path;
        public final Map<String, String> params;
        public final String token;

        Call(String path, Map<String, String> params, String token) {
            this.path = path;
            this.params = params;
            this.token = token;
        }

        public String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }
    }

    /** Ends a request with an error state and a note for the user. */
    public static class Refusal extends RuntimeException {
        final String state;
        /** Further fields of the envelope, beside state and note (an update's url ...). */
        final Map<String, Object> fields = new LinkedHashMap<>();

        public Refusal(String state, String note) {
            super(note);
            this.state = state;
        }
    }

    /** A success answer with further fields of the envelope beside data (a student's groupList ...). */
    public static class Reply {
        final Object data;
        final Map<String, Object> fields = new LinkedHashMap<>();

        public Reply(Object data) {
            this.data = data;
        }
    }

    interface Endpoint {
        Object answer(Call call, Map<String, Object> teacher);
    }

    private static final class Route {
        final boolean needsSession;
        final Endpoint endpoint;

        Route(boolean needsSession, Endpoint endpoint) {
            this.needsSession = needsSession;
            this.endpoint = endpoint;
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    /** Paths whose answer is a file's bytes (a GET, as a downloader fetches it), not an envelope. */
    private final Map<String, Endpoint> files = new LinkedHashMap<>();
    final BackendState state = new BackendState();
    private HttpServer http;

    public BackendServer() {
        Endpoints.register(this);
    }

    void open(String path, Endpoint endpoint) {
        routes.put(path, new Route(false, endpoint));
    }

    void secured(String path, Endpoint endpoint) {
        routes.put(path, new Route(true, endpoint));
    }

    void file(String path, Endpoint endpoint) {
        files.put(path, endpoint);
    }

    /** The endpoint serving a path, for an endpoint that answers as another one does. */
    Endpoint endpoint(String path) {
        return routes.get(path).endpoint;
    }

    public BackendState state() {
        return state;
    }

    /** Starts on the loopback address; port 0 picks a free port. */
    public BackendServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
        return this;
    }

    public String url() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
        Map<String, String> params = new LinkedHashMap<>();
        readQuery(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("json")) {
            readJson(new String(body, StandardCharsets.UTF_8), params);
        } else if (type.startsWith("multipart/")) {
            Multipart.read(type, body, params);
        } else {
            readQuery(new String(body, StandardCharsets.UTF_8), params);
        }
        String token = exchange.getRequestHeaders().getFirst("authToken");
        if (token == null || token.isEmpty()) {
            token = params.get("sessionId");
        }
        Call call = new Call(path, params, token);
        if (files.containsKey(path)) {
            sendFile(exchange, call);
            return;
        }
        byte[] answer = gson.toJson(answer(call)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private void sendFile(HttpExchange exchange, Call call) throws IOException {
        Object content;
        synchronized (state) {
            try {
                content = files.get(call.path).answer(call, null);
            } catch (Refusal refusal) {
                content = null;
            }
        }
        byte[] bytes = content == null ? new byte[0] : String.valueOf(content).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(content == null ? 404 : 200, head || content == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) {
                out.write(bytes);
            }
        }
    }

    Map<String, Object> answer(Call call) {
        Route route = routes.get(call.path);
        if (route == null) {
            return envelope(FAILED, "No such service: " + call.path, null, false);
        }
        synchronized (state) {
            Map<String, Object> teacher = state.teacherBySession(call.token);
            if (route.needsSession && teacher == null) {
                return envelope(SESSION_GONE, "Your session has ended, please log in again", null, true);
            }
            try {
                Object answer = route.endpoint.answer(call, teacher);
                if (answer instanceof Reply) {
                    Map<String, Object> envelope = envelope(OK, "", ((Reply) answer).data, false);
                    envelope.putAll(((Reply) answer).fields);
                    return envelope;
                }
                return envelope(OK, "", answer, false);
            } catch (Refusal refusal) {
                Map<String, Object> envelope = envelope(refusal.state, refusal.getMessage(), null, false);
                envelope.putAll(refusal.fields);
                return envelope;
            }
        }
    }

    private static Map<String, Object> envelope(String state, String note, Object data, boolean needLogin) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("state", state);
        envelope.put("note", note);
        envelope.put("needLogin", needLogin);
        envelope.put("action", null);
        envelope.put("data", data);
        return envelope;
    }

    private static void readQuery(String query, Map<String, String> params) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(decode(pair.substring(0, equals)), decode(pair.substring(equals + 1)));
            }
        }
    }

    private static void readJson(String text, Map<String, String> params) {
        if (text.trim().isEmpty()) {
            return;
        }
        JsonObject object = JsonParser.parseString(text).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonElement value = entry.getValue();
            params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read; (read = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    /** Runs the stand-in on its own: java standin.backend.BackendServer [port] */
    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in at " + server.url());
        Thread.currentThread().join();
    }
}
