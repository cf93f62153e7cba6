package analyticsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics host (the Sharjah SDK's upload host, not reachable from here): a small HTTP
 * server on this machine that stores each request it receives (its path and body, as sent: the SDK's
 * bodies are its JSON, XXTEA-encrypted with the SDK's key when its encryption is on) and answers that it was
 * stored, in the app's envelope. The app is pointed at it with the system property
 * {@code jalnoren.analytics.baseUrl} set to {@link #baseUrl()}.
 */
public final class AnalyticsServer {
    private final HttpServer server;
    private final List<Received> received = new ArrayList<>();

    private AnalyticsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on a free port of this machine. */
    public static AnalyticsServer start() throws IOException {
        AnalyticsServer analyticsServer = new AnalyticsServer();
        analyticsServer.server.start();
        return analyticsServer;
    }

    /** The base URL of this server, ending in "/". */
    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostName() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** What was received so far, in order. */
    public synchronized List<Received> received() {
        return new ArrayList<>(received);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        int count;
        synchronized (this) {
            received.add(new Received(exchange.getRequestURI().getPath(), body));
            count = received.size();
        }
        byte[] answer = ("{\"code\":\"0\",\"success\":true,\"message\":\"stored " + count + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** One stored request: its path and its body as received. */
    public static final class Received {
        public final String path;
        public final String body;

        Received(String path, String body) {
            this.path = path;
            this.body = body;
        }
    }
}
