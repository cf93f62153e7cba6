package adserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the ad companies' own ad servers that the ad wrappers ask over HTTP (ad services are not
 * rebuilt): a small HTTP server on this machine that answers from a plain data file (company_ads.json beside
 * this class: the ads each company holds, by the ad place id at that company).
 * <ul>
 * <li>{@code POST /ad-server/ad/getAds} (XM): the XM ads of the request's {@code tagId}, under error code "0".</li>
 * <li>{@code POST /ad/getApiAdInfo} (the API companies, madhouse and zx): the ads of the request's
 * {@code fillCompanyID} and {@code placeId}, under result code "0".</li>
 * </ul>
 * The data file holds no ads, so every request is answered with none. Anything else answers 404. The app is
 * pointed at it with the system properties {@code jalnoren.ad.xm.baseUrl} and {@code jalnoren.ad.api.baseUrl}
 * set to {@link #baseUrl()}.
 */
public final class AdCompanyServer {
    private final HttpServer server;
    private final JsonObject ads;

    private AdCompanyServer(File dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            ads = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on a free port of this machine that serves the given data file. */
    public static AdCompanyServer start(File dataFile) throws IOException {
        AdCompanyServer adServer = new AdCompanyServer(dataFile);
        adServer.server.start();
        return adServer;
    }

    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostName() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject request;
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement body = JsonParser.parseReader(reader);
            request = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }
        JsonObject answer;
        if (path.equals("/ad-server/ad/getAds")) {
            answer = new JsonObject();
            answer.addProperty("errorCode", "0");
            answer.add("ads", of(ads.getAsJsonArray("xm"), "tagId", request));
        } else if (path.equals("/ad/getApiAdInfo")) {
            JsonObject company = ads.getAsJsonObject("api");
            String companyId = request.has("fillCompanyID") ? request.get("fillCompanyID").getAsString() : "";
            JsonObject data = new JsonObject();
            data.addProperty("ip", exchange.getRemoteAddress().getAddress().getHostAddress());
            data.add("adInfo", of(company.has(companyId) ? company.getAsJsonArray(companyId) : new JsonArray(), "placeId", request));
            answer = new JsonObject();
            answer.addProperty("resultCode", "0");
            answer.addProperty("resultMessage", "");
            answer.add("data", data);
        } else {
            send(exchange, 404, "{}");
            return;
        }
        send(exchange, 200, answer.toString());
    }

    /** The ads of a company whose place id (under key) is the one the request names. */
    private static JsonArray of(JsonArray companyAds, String key, JsonObject request) {
        JsonArray found = new JsonArray();
        String asked = request.has(key) ? request.get(key).getAsString() : "";
        for (JsonElement ad : companyAds) {
            if (asked.equals(ad.getAsJsonObject().get(key).getAsString())) {
                found.add(ad.getAsJsonObject().get("ad"));
            }
        }
        return found;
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
