package storageserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the cloud object storage where voice comments are put (the storage service is not reachable from
 * here): a small HTTP server on this machine that keeps the objects put to it while it runs, by their path
 * (bucket and key).
 * <ul>
 * <li>{@code PUT /<bucket>/<key>}: the body is kept and the answer (201) names the object's address in its
 * Location; an upload without the storage's signature ({@code bce-auth-v1} Authorization) and a session token
 * ({@code x-bce-security-token}) is refused (403).</li>
 * <li>{@code GET /<bucket>/<key>}: the object, or 404.</li>
 * </ul>
 * The app is pointed at it with the system property {@code jalnoren.storage.baseUrl} set to {@link #baseUrl()}.
 */
public final class StorageServer {
    private final HttpServer server;
    private final Map<String, byte[]> objects = new LinkedHashMap<>();

    private StorageServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on a free port of this machine, holding no object. */
    public static StorageServer start() throws IOException {
        StorageServer storage = new StorageServer();
        storage.server.start();
        return storage;
    }

    /** The base URL of this server (no trailing slash). */
    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostName() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The objects kept so far, by their path, in the order they were put. */
    public synchronized Map<String, byte[]> objects() {
        return new LinkedHashMap<>(objects);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        if ("PUT".equals(exchange.getRequestMethod())) {
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            if (authorization == null || !authorization.startsWith("bce-auth-v1/")
                    || exchange.getRequestHeaders().getFirst("x-bce-security-token") == null) {
                send(exchange, 403, new byte[0]);
                return;
            }
            synchronized (this) {
                objects.put(path, body);
            }
            exchange.getResponseHeaders().set("Location", baseUrl() + path);
            send(exchange, 201, new byte[0]);
            return;
        }
        byte[] object;
        synchronized (this) {
            object = objects.get(path);
        }
        if ("GET".equals(exchange.getRequestMethod()) && object != null) {
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            send(exchange, 200, object);
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
