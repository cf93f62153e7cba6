package adserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ad server (ad services are not rebuilt): a small HTTP server on this machine that answers the ad
 * library's requests (AdModel, form posts) from a plain data file (ad_places.json beside this class: every ad place
 * with its fills) and keeps the reports it is sent.
 * <ul>
 * <li>{@code POST /ad/GetPlace}: the places of the comma-joined {@code PlaceIDs} that the data file holds, with the
 * client's IP, under result code "0".</li>
 * <li>{@code POST /Ad/Stat} (a shown or clicked ad) and {@code /Ad/StatView} (the ad analytics): the report's
 * fields are kept, in the order they came ({@link #reports()}).</li>
 * </ul>
 * Anything else answers 404. The app is pointed at it with the system property {@code jalnoren.ad.baseUrl} set to
 * {@link #baseUrl()}.
 */
public final class AdServer {
    private final HttpServer server;
    private final JsonArray places;
    private final List<String> reports = new ArrayList<>();

    private AdServer(File dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            places = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("adPlaceData");
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on a free port of this machine that serves the given data file. */
    public static AdServer start(File dataFile) throws IOException {
        AdServer adServer = new AdServer(dataFile);
        adServer.server.start();
        return adServer;
    }

    /** The base URL of this server, ending in "/". */
    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostName() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The reports received so far, in order: each its path and its fields. */
    public synchronized List<String> reports() {
        return new ArrayList<>(reports);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> fields;
        try (InputStream in = exchange.getRequestBody()) {
            fields = form(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", "0");
        answer.addProperty("resultMessage", "");
        if (path.equals("/ad/GetPlace")) {
            List<String> asked = Arrays.asList(fields.getOrDefault("PlaceIDs", "").split(","));
            JsonArray found = new JsonArray();
            for (JsonElement place : places) {
                if (asked.contains(place.getAsJsonObject().get("placeID").getAsString())) {
                    found.add(place);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("ip", exchange.getRemoteAddress().getAddress().getHostAddress());
            data.add("adPlaceData", found);
            answer.add("data", data);
        } else if (path.equals("/Ad/Stat") || path.equals("/Ad/StatView")) {
            synchronized (this) {
                reports.add(path + " " + fields);
            }
        } else {
            send(exchange, 404, "{}");
            return;
        }
        send(exchange, 200, answer.toString());
    }

    /** The fields of a form body, in order. */
    private static Map<String, String> form(String body) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
