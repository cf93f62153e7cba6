package configserver;

import app.device2.CryptoUtils;
import app.device2.TimeUtils2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import encrypt.EncryptType;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for three of the app's services that are not reachable from here, on one small HTTP server on this
 * machine (JDK com.sun.net.httpserver), answering from the plain data file config.json beside this class and from
 * what the app did through it. Answers come in the app's envelope (code, message, success, timestamp, data).
 * <ul>
 * <li>The config service (ApiConfigUrl, the config module's base URL; property {@code jalnoren.config.baseUrl}):
 * {@code GET /} is the config request: every item of "config" (or only the item named by {@code key}), each
 * entry's "data" sent as the JSON text the app parses (ServerData: configData, statData, verData), "{base}" in it
 * replaced by this server's address.
 * {@code /FeedBack/SetFeedBack} stores a submitted feedback (its "content" must not be blank) and
 * {@link #feedbacks()} gives what was stored. {@code /soft/update} gives the download address of the package that
 * "softUpdates" names for {@code softCode}; {@code /files/<name>} is that file (or a page) from files/ beside this
 * class.</li>
 * <li>The story service (StoryUrls; property {@code jalnoren.storyservice.baseUrl}): the campaigns of "activities"
 * ({@code /v2/activity/GetActivityData} by {@code activityID}) and the receipt of their awards
 * ({@code /v2/activity/ReceiveActivityAwardAll}, refused with Error_Activity_RepeatAward the second time).</li>
 * <li>The pay service (AccountManager's pay host; property {@code jalnoren.pay.baseUrl}): the pay channels of
 * "payChannels" ({@code /PayClient/GetPayChannelList}), the signed auto-renew contracts of "contracts"
 * ({@code /PayClient/GetAccountProductContract}), and their cancelling ({@code /PayClient/SubscribeContractUnsign},
 * by ContractCode), after which the contract is no longer listed. Orders are made on these channels by
 * {@link Billing}.</li>
 * </ul>
 * Anything else answers 404.
 */
public final class ConfigServer {

    private final HttpServer server;
    private final JsonObject content;
    private final File files;
    private final List<JsonObject> feedbacks = Collections.synchronizedList(new ArrayList<>());
    private final Set<String> receivedActivities = Collections.synchronizedSet(new HashSet<>());
    private final JsonArray contracts;

    private ConfigServer(File dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            content = JsonParser.parseReader(reader).getAsJsonObject();
        }
        files = new File(dataFile.getParentFile(), "files");
        contracts = content.getAsJsonArray("contracts").deepCopy();
        Billing.useChannels(content.getAsJsonArray("payChannels"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on a free port of this machine that serves the given data file. */
    public static ConfigServer start(File dataFile) throws IOException {
        ConfigServer configServer = new ConfigServer(dataFile);
        configServer.server.start();
        return configServer;
    }

    /** The base URL to give the app (no trailing slash: the app appends the paths). */
    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostName() + ":" + server.getAddress().getPort();
    }

    /** The feedbacks stored so far, each the body the app sent. */
    public List<JsonObject> feedbacks() {
        synchronized (feedbacks) {
            return new ArrayList<>(feedbacks);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String lower = path.toLowerCase();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        JsonObject body = readBody(exchange);
        if (lower.startsWith("/files/")) {
            sendFile(exchange, new File(files, new File(path.substring("/files/".length())).getName()));
            return;
        }
        JsonElement data = null;
        String error = null;
        String message = "";
        if (lower.isEmpty() || lower.equals("/")) {
            data = config(query.get("key"));
        } else if (lower.endsWith("/feedback/setfeedback")) {
            if (body.has("content") && !body.get("content").getAsString().trim().isEmpty()) {
                feedbacks.add(body);
                data = new JsonObject();
            } else {
                error = "Feedback_Empty";
                message = "反馈内容不能为空";
            }
        } else if (lower.endsWith("/soft/update")) {
            data = softUpdate(query.getOrDefault("softCode", ""));
        } else if (lower.endsWith("/v2/activity/getactivitydata")) {
            data = content.getAsJsonObject("activities").get(query.getOrDefault("activityID", ""));
        } else if (lower.endsWith("/v2/activity/receiveactivityawardall")) {
            String id = query.getOrDefault("activityID", "");
            if (!content.getAsJsonObject("activities").has(id)) {
                error = "Error_Activity_NotFound";
                message = "活动不存在";
            } else if (!receivedActivities.add(id)) {
                error = "Error_Activity_RepeatAward";
                message = "您已领取过该福利";
            } else {
                data = new JsonObject();
            }
        } else if (lower.endsWith("/payclient/getpaychannellist")) {
            JsonObject channels = new JsonObject();
            channels.add("payChannelList", content.get("payChannels"));
            data = channels;
        } else if (lower.endsWith("/payclient/getaccountproductcontract")) {
            JsonObject list = new JsonObject();
            synchronized (contracts) {
                list.add("subscribeList", contracts.deepCopy());
            }
            data = list;
        } else if (lower.endsWith("/payclient/subscribecontractunsign")) {
            if (removeContract(body.has("ContractCode") ? body.get("ContractCode").getAsString() : "")) {
                data = new JsonObject();
            } else {
                error = "Contract_NotFound";
                message = "未找到该自动续费合同";
            }
        }
        if (data == null && error == null) {
            send(exchange, 404, "{\"code\":\"404\",\"message\":\"not found\",\"success\":false}");
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", error == null ? "0" : error);
        answer.addProperty("message", message);
        answer.addProperty("success", error == null);
        answer.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        answer.add("data", data == null ? JsonNull.INSTANCE : data);
        send(exchange, 200, answer.toString());
    }

    /** The config items (all, or the one named by key), each entry's data as the JSON text the app reads. */
    private JsonObject config(String key) {
        JsonObject items = new JsonObject();
        for (Map.Entry<String, JsonElement> item : content.getAsJsonObject("config").entrySet()) {
            if (key != null && !key.isEmpty() && !key.equals(item.getKey())) {
                continue;
            }
            JsonArray entries = new JsonArray();
            for (JsonElement stored : item.getValue().getAsJsonArray()) {
                JsonObject entry = stored.getAsJsonObject().deepCopy();
                entry.addProperty("data", entry.get("data").toString().replace("{base}", baseUrl()));
                entries.add(entry);
            }
            items.add(item.getKey(), entries);
        }
        JsonObject statData = new JsonObject();
        statData.add("statCodes", new JsonArray());
        JsonObject verData = new JsonObject();
        verData.addProperty("isRelease", 1);
        JsonObject serverData = new JsonObject();
        serverData.add("configData", items);
        serverData.add("statData", statData);
        serverData.add("verData", verData);
        return serverData;
    }

    /** Where the package named by softCode is downloaded from (SoftUpdateBean), or null when none is named. */
    private JsonObject softUpdate(String softCode) {
        JsonObject updates = content.getAsJsonObject("softUpdates");
        if (!updates.has(softCode)) {
            return null;
        }
        JsonObject update = updates.getAsJsonObject(softCode);
        JsonObject answer = new JsonObject();
        answer.addProperty("DownLoUrl", baseUrl() + "/files/" + update.get("file").getAsString());
        answer.addProperty("ChannelCode", update.get("channelCode").getAsString());
        return answer;
    }

    private boolean removeContract(String contractCode) {
        synchronized (contracts) {
            for (int i = 0; i < contracts.size(); i++) {
                if (contractCode.equals(contracts.get(i).getAsJsonObject().get("contractCode").getAsString())) {
                    contracts.remove(i);
                    return true;
                }
            }
        }
        return false;
    }

    /** The request's JSON body (decrypted where it comes encrypted), or an empty object when it has none. */
    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (!text.isEmpty() && !text.startsWith("{")) {
            // the pay requests' bodies come XXTEA-encrypted with the key that the app and its services share
            text = CryptoUtils.decryptWith(EncryptType.XXTEA, TimeUtils2.getEncryptParam(), text).trim();
        }
        if (!text.startsWith("{")) {
            return new JsonObject();
        }
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static void sendFile(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile()) {
            send(exchange, 404, "{\"code\":\"404\",\"message\":\"not found\",\"success\":false}");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(200, file.length());
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
