package deviceserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for a story device (a speaker or pen; a device is not rebuilt): it connects to the device
 * service's broker as the device of the data file's record and answers the app's commands on the device's
 * topic ({@code device/p2p/<group>@@@<deviceID>}) on the app's topic ({@code app/<speaker|pen>/<group>@@@<deviceID>}),
 * in the app's payload (data: events with eventID, token, param, resultCode). It keeps the state that the
 * commands set: the play list (CTR_AUDIO_CHANGEAUDIOLIST), play state and current audio, loop mode and stop
 * timer (CTR_AUDIO_PLAYINFO: 1 play index, 2 pause, 3 query, 4 resume, 5 next, 6 loop mode, 7 stop timer),
 * volume, night mode, light level, child lock, auto shutdown, and answers each with that state under the
 * event the app's reply parsers wait for. Its storage is the record's "files" (folder path to files): DEVICE_MEMORY,
 * DEVICE_DELETE_FILE, GET_BOOK_LIST (the read package files of /book, paged), and the downloads the device service
 * queues to it (see {@link ReadPackages}). It reports the plan tasks the course service has it start or stop
 * ({@link #reportTask}). GET_AUDIO_DOWNLOADED answers the audio ids of the record's
 * "downloadedAudios". A command it does not know is answered "Device_Not_Support".
 * Play states as the app reads them: 0 nothing loaded, 6 playing, 7 paused, -1 failed.
 */
public final class DeviceStandIn implements MqttCallback {

    /** The folder of the read packages' files. */
    private static final String BOOK_FOLDER = "/book";

    private final JsonObject record;
    private final String deviceId;
    private final String commandTopic;
    private final String replyTopic;
    /** Asynchronous: the answers are sent from the message callback, which a blocking publish would wait on. */
    private final MqttAsyncClient client;

    private final List<String> audios = new ArrayList<>();
    private final List<String> audioNames = new ArrayList<>();
    private int currentIndex;
    private int state;
    private int loopMode = 1;
    private int autoStopType = 1;
    private int autoStopValue;
    private int volume;
    private boolean muted;
    private boolean nightMode;
    private int lightLevel = 2;
    private boolean childLock;
    private boolean powerOffAllowed = true;
    private long autoShutdownRemain;
    private boolean fumigateAmo;

    DeviceStandIn(JsonObject record, String brokerUri) throws MqttException {
        this.record = record;
        deviceId = record.get("deviceID").getAsString();
        String key = record.get("mqttGroupID").getAsString() + "@@@" + deviceId;
        commandTopic = "device/p2p/" + key;
        replyTopic = "app/" + (record.get("deviceTypeID").getAsInt() == 54 ? "speaker" : "pen") + "/" + key;
        volume = record.has("volume") ? record.get("volume").getAsInt() : 8;
        client = new MqttAsyncClient(brokerUri, clientId(deviceId), new MemoryPersistence());
        client.setCallback(this);
    }

    /** The client id a device logs in to the broker with. */
    static String clientId(String deviceId) {
        return "device@@@" + deviceId;
    }

    /** Connects to the broker with the login the device service issued it, and listens on its topic. */
    void connect(String userName, String password, MqttBroker broker) throws MqttException, InterruptedException {
        MqttConnectOptions options = new MqttConnectOptions();
        options.setUserName(userName);
        options.setPassword(password.toCharArray());
        options.setCleanSession(true);
        client.connect(options).waitForCompletion();
        // the broker (moquette 0.17) marks a connection connected only after its CONNACK is written, on another
        // thread, and closes one whose SUBSCRIBE comes before that: subscribe once it holds the device connected
        for (int i = 0; i < 500 && !broker.isConnected(client.getClientId()); i++) {
            Thread.sleep(10);
        }
        client.subscribe(commandTopic, 0).waitForCompletion();
    }

    void disconnect() {
        try {
            if (client.isConnected()) {
                client.disconnect().waitForCompletion();
            }
            client.close();
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    public String deviceId() {
        return deviceId;
    }

    public synchronized int playState() {
        return state;
    }

    /** The key (audio id) of the current audio, or "" when nothing is loaded. */
    public synchronized String currentAudio() {
        return audios.isEmpty() ? "" : audios.get(currentIndex);
    }

    public synchronized String currentAudioName() {
        return audioNames.size() > currentIndex ? audioNames.get(currentIndex) : "";
    }

    public synchronized int volume() {
        return volume;
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        JsonObject payload;
        try {
            payload = JsonParser.parseString(new String(message.getPayload(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        JsonArray events = payload.has("data") && payload.get("data").isJsonArray() ? payload.getAsJsonArray("data") : new JsonArray();
        String from = payload.has("deviceID") ? payload.get("deviceID").getAsString() : "";
        for (JsonElement element : events) {
            JsonObject event = element.getAsJsonObject();
            JsonObject param = event.has("param") && event.get("param").isJsonObject() ? event.getAsJsonObject("param") : new JsonObject();
            String token = event.has("token") ? event.get("token").getAsString() : "";
            String eventId = event.has("eventID") ? event.get("eventID").getAsString() : "";
            JsonObject answer = handle(eventId, param);
            if (answer == null) {
                continue;
            }
            String answerId = answer.remove("eventID").getAsString();
            String resultCode = answer.has("resultCode") ? answer.remove("resultCode").getAsString() : "0";
            reply(answerId, token, from, resultCode, answer);
        }
    }

    /** Applies one command; returns the answer's param with its "eventID" (and "resultCode"), or null for none. */
    private synchronized JsonObject handle(String eventId, JsonObject param) {
        switch (eventId) {
            case "CTR_AUDIO_CHANGEAUDIOLIST":
                audios.clear();
                audioNames.clear();
                for (JsonElement audio : array(param, "audios")) {
                    audios.add(audio.getAsString());
                }
                for (JsonElement name : array(param, "audioNames")) {
                    audioNames.add(name.getAsString());
                }
                currentIndex = 0;
                state = audios.isEmpty() ? 0 : 7;
                return null;
            case "CTR_AUDIO_PLAYINFO":
                control(param);
                return with(playInfo(true), "EVENT_AUDIO_PLAYINFOCHANGED");
            case "GET_AUDIO_PLAYINFO":
                return with(playInfo(!param.has("withAudioList") || param.get("withAudioList").getAsBoolean()), "GET_AUDIO_PLAYINFO");
            case "DEVICE_GET_DEVICEINFO":
                return with(deviceInfo(), "DEVICE_GET_DEVICEINFO");
            case "DEVICE_VOLUME_CONTROL": {
                int controlType = integer(param, "controlType", 1);
                if (controlType == 1) {
                    volume = Math.max(0, Math.min(maxVolume(), integer(param, "level", volume)));
                }
                muted = controlType == 2 || (controlType != 3 && muted);
                JsonObject vol = new JsonObject();
                vol.addProperty("controlType", controlType);
                vol.addProperty("level", muted ? 0 : volume);
                return with(vol, "DEVICE_VOLUME_CONTROL");
            }
            case "CTR_NIGHTMODE_SWITCH": {
                nightMode = bool(param, "nightModeEnabled", nightMode);
                JsonObject night = new JsonObject();
                night.addProperty("nightModeEnabled", nightMode);
                return with(night, "EVENT_NIGHTMODE_CHANGED");
            }
            case "CTR_LIGHT_LEVEL": {
                lightLevel = integer(param, "level", lightLevel);
                JsonObject light = new JsonObject();
                light.addProperty("level", lightLevel);
                return with(light, "EVENT_LIGHT_CHANGED");
            }
            case "CTR_CHILDLOCK_SWITCH": {
                childLock = bool(param, "childLockEnabled", childLock);
                powerOffAllowed = bool(param, "powerOffAllowed", powerOffAllowed);
                JsonObject lock = new JsonObject();
                lock.addProperty("childLockEnabled", childLock);
                lock.addProperty("powerOffAllowed", powerOffAllowed);
                return with(lock, "EVENT_CHILDLOCK_CHANGED");
            }
            case "CTR_POWER_AUTOSHUTDOWN": {
                autoShutdownRemain = param.has("valueSet") ? param.get("valueSet").getAsLong() : 0;
                JsonObject shutdown = new JsonObject();
                shutdown.addProperty("autoShutdownRemain", autoShutdownRemain);
                return with(shutdown, "EVENT_POWER_AUTOSHUTDOWNCHANGED");
            }
            case "CTR_FUMIGATE_AMO": {
                fumigateAmo = bool(param, "fumigateAmo", fumigateAmo);
                JsonObject amo = new JsonObject();
                amo.addProperty("fumigateAmo", fumigateAmo);
                return with(amo, "EVENT_FUMIGATE_AMOCHANGED");
            }
            case "DEVICE_MEMORY":
                return with(folderPage(param), "DEVICE_MEMORY");
            case "DEVICE_DELETE_FILE":
                return with(deleteFiles(param), "DEVICE_DELETE_FILE");
            case "GET_AUDIO_DOWNLOADED": {
                JsonObject downloaded = new JsonObject();
                downloaded.add("downloaded", array(record, "downloadedAudios"));
                return with(downloaded, "GET_AUDIO_DOWNLOADED");
            }
            case "GET_BOOK_LIST":
                return with(bookPage(param), "GET_BOOK_LIST");
            default: {
                JsonObject unknown = with(new JsonObject(), eventId);
                unknown.addProperty("resultCode", "Device_Not_Support");
                return unknown;
            }
        }
    }

    /** CTR_AUDIO_PLAYINFO: the operation on the play list. */
    private void control(JsonObject request) {
        int operation = integer(request, "operation", 3);
        boolean loaded = !audios.isEmpty();
        switch (operation) {
            case 1:
                if (loaded) {
                    currentIndex = Math.max(0, Math.min(audios.size() - 1, integer(request, "currentIndex", 0)));
                }
                state = loaded ? 6 : -1;
                break;
            case 2:
                if (state == 6) {
                    state = 7;
                }
                break;
            case 4:
                state = loaded ? 6 : -1;
                break;
            case 5:
                if (loaded) {
                    currentIndex = (currentIndex + 1) % audios.size();
                }
                state = loaded ? 6 : -1;
                break;
            case 6:
                loopMode = integer(request, "loopMode", loopMode);
                break;
            case 7:
                if (request.has("autoStop") && request.get("autoStop").isJsonObject()) {
                    autoStopType = integer(request.getAsJsonObject("autoStop"), "type", autoStopType);
                    autoStopValue = integer(request.getAsJsonObject("autoStop"), "valueSet", 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * DEVICE_MEMORY: a page of a folder's entries (its sub-folders, each with its count of files, then the data file's
     * files), after lastFilePath.
     */
    private JsonObject folderPage(JsonObject request) {
        String asked = request.has("path") ? request.get("path").getAsString() : "/";
        // a folder's path ends with "/" (as the entries give it, and as the app asks for a folder it entered)
        String path = asked.length() > 1 && asked.endsWith("/") ? asked.substring(0, asked.length() - 1) : asked;
        List<JsonObject> entries = new ArrayList<>();
        long total = 0;
        for (String folder : files().keySet()) {
            if (!folder.equals(path) && parentOf(folder).equals(path)) {
                JsonObject entry = new JsonObject();
                entry.addProperty("filePath", folder + "/");
                entry.addProperty("isFolder", true);
                entry.addProperty("fileCounts", array(files(), folder).size());
                entries.add(entry);
            }
        }
        for (JsonElement file : array(files(), path)) {
            JsonObject entry = file.getAsJsonObject().deepCopy();
            entry.addProperty("isFolder", false);
            total += entry.has("fileSize") ? entry.get("fileSize").getAsLong() : 0;
            entries.add(entry);
        }
        String last = request.has("lastFilePath") && !request.get("lastFilePath").isJsonNull() ? request.get("lastFilePath").getAsString() : "";
        int from = 0;
        for (int i = 0; i < entries.size() && !last.isEmpty(); i++) {
            if (last.equals(entries.get(i).get("filePath").getAsString())) {
                from = i + 1;
            }
        }
        int to = Math.min(entries.size(), from + Math.max(1, integer(request, "pageSize", 20)));
        JsonArray page = new JsonArray();
        entries.subList(from, to).forEach(page::add);
        JsonObject answer = new JsonObject();
        answer.add("pathList", page);
        answer.addProperty("count", entries.size());
        answer.addProperty("fileSize", total);
        answer.addProperty("isLastPage", to == entries.size());
        return answer;
    }

    /** DEVICE_DELETE_FILE: removes the listed files from their folders; answers the paths it removed. */
    private JsonObject deleteFiles(JsonObject request) {
        JsonArray removed = new JsonArray();
        for (JsonElement path : array(request, "filePathList")) {
            JsonArray folder = array(files(), parentOf(path.getAsString()));
            for (int i = 0; i < folder.size(); i++) {
                if (path.getAsString().equals(folder.get(i).getAsJsonObject().get("filePath").getAsString())) {
                    folder.remove(i);
                    removed.add(path);
                    break;
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("filePathList", removed);
        return answer;
    }

    /** GET_BOOK_LIST: a page (pageIndex, pageSize) of the package files in the book folder, by file name and version. */
    private JsonObject bookPage(JsonObject request) {
        JsonArray books = array(files(), BOOK_FOLDER);
        int size = Math.max(1, integer(request, "pageSize", 20));
        int from = integer(request, "pageIndex", 0) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < books.size() && i < from + size; i++) {
            JsonObject file = books.get(i).getAsJsonObject();
            JsonObject entry = new JsonObject();
            entry.addProperty("verID", integer(file, "verID", 1));
            entry.addProperty("fileName", file.get("filePath").getAsString().substring(BOOK_FOLDER.length() + 1));
            page.add(entry);
        }
        JsonObject answer = new JsonObject();
        answer.add("bookList", page);
        answer.addProperty("isLastPage", from + size >= books.size());
        return answer;
    }

    /** A download the device service queued: the package file (packageName, fileSize) lands in the book folder. */
    public synchronized void download(JsonObject pkg) {
        String path = BOOK_FOLDER + "/" + pkg.get("packageName").getAsString();
        if (!bookFiles().contains(path)) {
            JsonObject file = new JsonObject();
            file.addProperty("filePath", path);
            file.addProperty("fileSize", pkg.has("fileSize") ? pkg.get("fileSize").getAsLong() : 0L);
            file.addProperty("fileDate", System.currentTimeMillis() / 1000);
            if (!files().has(BOOK_FOLDER)) {
                files().add(BOOK_FOLDER, new JsonArray());
            }
            files().getAsJsonArray(BOOK_FOLDER).add(file);
        }
    }

    /**
     * The course service had the device start (CTR_FUMIGATE_STARTTASK) or stop (CTR_FUMIGATE_CANCELTASK) a task of a
     * plan: the device reports it to the app with the plan's and the task's ids.
     */
    public void reportTask(String eventId, String scheduleId, String taskId) {
        JsonObject task = new JsonObject();
        task.addProperty("scheduleID", scheduleId);
        task.addProperty("taskID", taskId);
        reply(eventId, "", "", "0", task);
    }

    /** The paths of the package files in the book folder now. */
    public synchronized List<String> bookFiles() {
        List<String> paths = new ArrayList<>();
        array(files(), BOOK_FOLDER).forEach(file -> paths.add(file.getAsJsonObject().get("filePath").getAsString()));
        return paths;
    }

    /** The device's storage: folder path to its files, from the data file's record. */
    private JsonObject files() {
        if (!record.has("files")) {
            record.add("files", new JsonObject());
        }
        return record.getAsJsonObject("files");
    }

    private static String parentOf(String path) {
        int slash = path.lastIndexOf('/');
        return slash <= 0 ? "/" : path.substring(0, slash);
    }

    private JsonObject playInfo(boolean withAudioList) {
        JsonObject info = new JsonObject();
        JsonArray list = new JsonArray();
        if (withAudioList) {
            audios.forEach(list::add);
        }
        info.add("audios", list);
        info.addProperty("currentIndex", currentIndex);
        info.addProperty("currentAudio", audios.isEmpty() ? "" : audios.get(currentIndex));
        info.addProperty("deviceID", deviceId);
        info.addProperty("sdkVer", 2);
        info.addProperty("state", state);
        info.addProperty("switchMode", 2);
        info.addProperty("loopMode", loopMode);
        JsonObject autoStop = new JsonObject();
        autoStop.addProperty("type", autoStopType);
        autoStop.addProperty("valueSet", autoStopValue);
        autoStop.addProperty("valueRemain", autoStopValue);
        info.add("autoStop", autoStop);
        return info;
    }

    private JsonObject deviceInfo() {
        JsonObject info = new JsonObject();
        info.addProperty("deviceID", deviceId);
        info.addProperty("power", integer(record, "power", 100));
        info.addProperty("volume", muted ? 0 : volume);
        info.addProperty("maxVolume", maxVolume());
        info.addProperty("ip", text("ip"));
        info.addProperty("SSID", text("ssid"));
        info.addProperty("RSSI", integer(record, "rssi", -50));
        info.addProperty("model", text("model"));
        info.addProperty("serialNumber", text("serialNumber"));
        info.addProperty("version", text("version"));
        info.addProperty("nightModeEnabled", nightMode);
        info.addProperty("brightness", lightLevel);
        info.addProperty("childLockEnabled", childLock);
        info.addProperty("powerOffAllowed", powerOffAllowed);
        info.addProperty("fumigateAmo", fumigateAmo);
        info.addProperty("autoShutdownRemain", autoShutdownRemain);
        info.addProperty("memory", record.has("memory") ? record.get("memory").getAsLong() : 0L);
        return info;
    }

    private void reply(String eventId, String token, String to, String resultCode, JsonObject param) {
        JsonObject event = new JsonObject();
        event.addProperty("eventID", eventId);
        event.addProperty("token", token);
        event.add("param", param);
        event.addProperty("resultCode", resultCode);
        event.addProperty("resultMessage", "0".equals(resultCode) ? "成功" : resultCode);
        event.addProperty("interactDeviceID", to);
        event.addProperty("timestamp", System.currentTimeMillis());
        JsonArray data = new JsonArray();
        data.add(event);
        JsonObject payload = new JsonObject();
        payload.addProperty("deviceID", deviceId);
        payload.addProperty("version", text("version"));
        payload.addProperty("mac", text("mac"));
        payload.addProperty("productKey", text("productKey"));
        payload.addProperty("sdkVer", 2);
        payload.addProperty("msgID", UUID.randomUUID().toString());
        payload.add("data", data);
        try {
            client.publish(replyTopic, payload.toString().getBytes(StandardCharsets.UTF_8), 0, false);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    private int maxVolume() {
        return integer(record, "maxVolume", 16);
    }

    private String text(String name) {
        return record.has(name) ? record.get(name).getAsString() : "";
    }

    private static JsonObject with(JsonObject param, String eventId) {
        param.addProperty("eventID", eventId);
        return param;
    }

    private static JsonArray array(JsonObject object, String name) {
        return object.has(name) && object.get(name).isJsonArray() ? object.getAsJsonArray(name) : new JsonArray();
    }

    private static int integer(JsonObject object, String name, int fallback) {
        return object.has(name) && object.get(name).isJsonPrimitive() ? object.get(name).getAsInt() : fallback;
    }

    private static boolean bool(JsonObject object, String name, boolean fallback) {
        return object.has(name) && object.get(name).isJsonPrimitive() ? object.get(name).getAsBoolean() : fallback;
    }

    @Override
    public void connectionLost(Throwable cause) {
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}
