// Stand-in for the object-storage service the app uploads to (its token service and its buckets): keeps objects in memory, on loopback.
package standin.backend;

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
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;

/**
 * The token service answers GET /sts with a temporary key. Objects are addressed path-style, as the storage SDK
 * does for an address given as an IP: PUT /bucket/key stores the body (or, with x-oss-copy-source, copies an
 * object), GET /bucket/key reads it. Every object is a record of the table storedObjects.
 */
final class ObjectStorage {
    private final BackendState state;
    private HttpServer http;

    private ObjectStorage(BackendState state) {
        this.state = state;
    }

    static ObjectStorage start(BackendState state) {
        ObjectStorage storage = new ObjectStorage(state);
        try {
            storage.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        storage.http.createContext("/", storage::handle);
        storage.http.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "object-storage-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        storage.http.start();
        return storage;
    }

    /** host:port of the storage and its token service. */
    String host() {
        return http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    /**
     * Requests are accepted without checking any signature or Authorization header, whereas the
     * real storage service verifies request signatures before serving private buckets.
     */
    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        if (path.equals("/sts")) {
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            String token = "{\"StatusCode\":200,\"AccessKeyId\":\"STS.standin\",\"AccessKeySecret\":\"standin\","
                    + "\"SecurityToken\":\"" + java.util.UUID.randomUUID() + "\",\"Expiration\":\""
                    + iso.format(new Date(System.currentTimeMillis() + 3600_000)) + "\"}";
            reply(exchange, 200, "application/json", token.getBytes(StandardCharsets.UTF_8), null);
            return;
        }
        int slash = path.indexOf('/', 1);
        String bucket = slash < 0 ? path.substring(1) : path.substring(1, slash);
        String key = slash < 0 ? "" : path.substring(slash + 1);
        String method = exchange.getRequestMethod();
        String copySource = exchange.getRequestHeaders().getFirst("x-oss-copy-source");
        if ("PUT".equals(method) && copySource != null) {
            String source = URLDecoder.decode(copySource, "UTF-8");
            int at = source.indexOf('/', 1);
            Map<String, Object> original = find(source.substring(1, at), source.substring(at + 1));
            if (original == null) {
                notFound(exchange, source);
                return;
            }
            String etag = store(bucket, key, (byte[]) original.get("data"));
            reply(exchange, 200, "application/xml", ("<CopyObjectResult><LastModified>"
                    + new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(new Date())
                    + "</LastModified><ETag>\"" + etag + "\"</ETag></CopyObjectResult>").getBytes(StandardCharsets.UTF_8), etag);
        } else if ("PUT".equals(method)) {
            // Content-MD5 and other request headers are ignored, so a body whose digest does not
            // match is still stored, unlike the real service, which rejects it.
            reply(exchange, 200, null, new byte[0], store(bucket, key, body));
        } else if ("GET".equals(method)) {
            Map<String, Object> object = find(bucket, key);
            if (object == null) {
                notFound(exchange, path);
                return;
            }
            reply(exchange, 200, "application/octet-stream", (byte[]) object.get("data"), (String) object.get("etag"));
        } else {
            reply(exchange, 405, null, new byte[0], null);
        }
    }

    private Map<String, Object> find(String bucket, String key) {
        synchronized (state) {
            for (Map<String, Object> object : state.where("storedObjects", "bucket", bucket)) {
                if (key.equals(object.get("objectKey"))) {
                    return object;
                }
            }
            return null;
        }
    }

    private String store(String bucket, String key, byte[] data) {
        synchronized (state) {
            Map<String, Object> object = find(bucket, key);
            if (object != null) {
                state.remove("storedObjects", object.get("id"));
            }
            object = new LinkedHashMap<>();
            object.put("bucket", bucket);
            object.put("objectKey", key);
            object.put("size", data.length);
            object.put("etag", md5(data));
            object.put("data", data);
            state.insert("storedObjects", object);
            return (String) object.get("etag");
        }
    }

    private static void notFound(HttpExchange exchange, String what) throws IOException {
        reply(exchange, 404, "application/xml", ("<Error><Code>NoSuchKey</Code><Message>No such object: " + what
                + "</Message><RequestId>0</RequestId><HostId>standin</HostId></Error>").getBytes(StandardCharsets.UTF_8), null);
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body, String etag)
            throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        if (etag != null) {
            exchange.getResponseHeaders().set("ETag", "\"" + etag + "\"");
        }
        exchange.getResponseHeaders().set("x-oss-request-id", "standin");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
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
}
