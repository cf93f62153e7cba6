package deviceserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the device service ({@code https://api.example/Device/...}, {@code /App/...}) and the course
 * service ({@code https://bookpointapi.example/app/...}), servers that command other machines and are not
 * reachable from here: a small HTTP server on this machine that answers the requests the app makes from the
 * plain data file devices.json beside this class and from what the app did through it, with the MQTT broker
 * ({@link MqttBroker}) and a device stand-in ({@link DeviceStandIn}) for each device of the data file, online
 * on that broker. Answers come in the app's envelope (code, message, success, timestamp, data). The user is
 * the one the request names (see {@link #accountOf}); the data file's "bindings" give each account's bound
 * devices, which unbinding ({@code App/RemoveDevice}) and {@link #bind} change while it runs.
 * <ul>
 * <li>{@code Device/GetProductList}, {@code Device/GetProductInfoList}: the data file's "products" and
 * "productInfos".</li>
 * <li>{@code Device/GetDeviceList}: the user's bound devices (records of "devices"), each with its online
 * status: 1 while its device is connected to the broker, else 0.</li>
 * <li>{@code Device/GetDeviceOnlineStatus} ({@code deviceIDList}, comma-separated), {@code Device/GetDeviceDetail}
 * ({@code deviceID}): the status and record of the user's bound devices.</li>
 * <li>{@code Device/GetMqttConfig} ({@code deviceID}, a device bound to the user): the broker's host and port,
 * a user name, a password the broker takes until its expiry, the client id, the device's MQTT instance.</li>
 * <li>{@code App/RemoveDevice} ({@code deviceID}): unbinds the device from the user.</li>
 * <li>{@code Device/GetDeviceNetwork} ({@code deviceProductID}, {@code deviceProductKey}): the product's set-up
 * steps ("networkSteps") and its record of "productInfos".</li>
 * <li>Course service: {@code app/JalrivelCourseList} (paged "courses"), {@code app/JalrivelCourseDetail}
 * ({@code courseID}, "courseDetails"), {@code app/GetServerTimestamp}, {@code app/AddJalrivelSchedule} (a plan of
 * a course for a bound device), {@code app/JalrivelScheduleList} and {@code app/JalrivelScheduleManageList}
 * (the device's plans, the data file's "schedules" first), {@code app/RemoveJalrivelSchedule},
 * {@code app/JalrivelScheduleDataList} and {@code app/JalrivelScheduleCalendarData} (the plans' daily tasks),
 * {@code app/ExecuteJalrivelTask} and {@code app/CancelJalrivelTask} (see {@link #runTask}).</li>
 * <li>{@code App/GetAlbumList}: the read packages' albums (paged "readAlbums"); an album's books, the device's
 * albums and their downloads: see {@link ReadPackages}.</li>
 * <li>The NFC dolls and cards ({@code app/GetDollRoleInfo}, {@code app/BindUserDoll}, {@code app/GetNFCDetail}...):
 * see {@link NfcRoutes}.</li>
 * <li>{@code app/GetUserAudioPlaylist}, {@code app/GetInitAudioPlaylist}, {@code app/EditAudioPlaylist},
 * {@code app/SyncAudioPlaylist}: the device's play lists (see {@link #audioPlaylists}).</li>
 * <li>{@code app/GetAlbumInfo}, {@code app/GetAlbumAudioInfoPage}: the online albums (see {@link #onlineAlbum});
 * {@code app/GetDeviceAudioPlaylistInfo}, {@code app/GetDeviceAudioPlaylistData}: a play list's audios (see
 * {@link #playlistContent}); {@code app/AddDeviceAudioLike}, {@code app/RemoveDeviceAudioLike}: its favourites (see
 * {@link #deviceLikes}).</li>
 * <li>{@code App/GetDownLoadingTaskList}, {@code App/GetDownLoadedTaskList}: the device's download tasks (see
 * {@link #downloadTasks}).</li>
 * <li>{@code Device/CheckFirmware}, {@code Device/SetFirmwareAutoUpgrade}: the device's firmware (see {@link #firmware});
 * {@code app/JalrivelScheduleDetail}: its finished plans (see {@link #finishedPlans}).</li>
 * </ul>
 * A request for a device the user has not bound answers success false (code 1); a refusal of the course service
 * answers its code and message (see {@link #refused(String, String)}). Anything else answers 404.
 */
public final class DeviceServer {

    /** How long an issued MQTT password holds (seconds). */
    private static final long TOKEN_SECONDS = 2 * 60 * 60;

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    private final Map<String, Set<String>> bindings = new HashMap<>();
    private final Map<String, List<JsonObject>> schedules = new HashMap<>();
    private final Map<String, DeviceStandIn> standIns = new LinkedHashMap<>();
    private final MqttBroker broker;
    private final NfcRoutes nfcRoutes;
    private int nextScheduleId = 1;
    /** The tasks' states that the app changed, by scheduleDataID (2 playing, -1 cancelled), and those listened to early. */
    private final Map<String, Integer> taskStates = new HashMap<>();
    private final Set<String> earlyTasks = new LinkedHashSet<>();
    /** Devices whose play lists were edited and not synced to the device since. */
    private final Set<String> unsynced = new LinkedHashSet<>();
    private final ReadPackages readPackages;
    /** Devices the app set to upgrade their firmware by themselves (1) or not (0). */
    private final Map<String, Integer> autoUpgrade = new HashMap<>();
    /** When the stand-in started (ms): the data file's finished downloads were done by then. */
    private final long startedAt = System.currentTimeMillis();

    private DeviceServer(File dataFile) throws Exception {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (JsonElement device : data.getAsJsonArray("devices")) {
            devices.put(device.getAsJsonObject().get("deviceID").getAsString(), device.getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> binding : data.getAsJsonObject("bindings").entrySet()) {
            Set<String> bound = new LinkedHashSet<>();
            binding.getValue().getAsJsonArray().forEach(id -> bound.add(id.getAsString()));
            bindings.put(binding.getKey(), bound);
        }
        if (data.has("schedules")) {
            for (Map.Entry<String, JsonElement> plans : data.getAsJsonObject("schedules").entrySet()) {
                plans.getValue().getAsJsonArray().forEach(plan ->
                        schedules.computeIfAbsent(plans.getKey(), key -> new ArrayList<>()).add(plan.getAsJsonObject()));
            }
        }
        readPackages = new ReadPackages(data);
        nfcRoutes = new NfcRoutes(data);
        broker = new MqttBroker();
        for (JsonObject record : devices.values()) {
            DeviceStandIn device = new DeviceStandIn(record, "tcp://" + broker.host() + ":" + broker.port());
            String userName = "device:" + device.deviceId();
            device.connect(userName, broker.issue(userName, System.currentTimeMillis() + TOKEN_SECONDS * 1000), broker);
            standIns.put(device.deviceId(), device);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts the broker, the data file's devices and the server on free ports of this machine. */
    public static DeviceServer start(File dataFile) throws Exception {
        DeviceServer deviceServer = new DeviceServer(dataFile);
        deviceServer.server.start();
        return deviceServer;
    }

    /** The base URL to give the app (no trailing slash). */
    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostName() + ":" + server.getAddress().getPort();
    }

    /** The device stand-in of a data file device, or null. */
    public DeviceStandIn device(String deviceId) {
        return standIns.get(deviceId);
    }

    /** Binds a device to an account, as the device does once the app has handed it the account in its set-up. */
    public synchronized void bind(String accountId, String deviceId) {
        if (devices.containsKey(deviceId)) {
            bindings.computeIfAbsent(accountId, key -> new LinkedHashSet<>()).add(deviceId);
        }
    }

    /** The devices bound to an account now. */
    public synchronized Set<String> boundTo(String accountId) {
        return new LinkedHashSet<>(bindings.getOrDefault(accountId, new LinkedHashSet<>()));
    }

    public void stop() {
        server.stop(0);
        standIns.values().forEach(DeviceStandIn::disconnect);
        broker.stop();
    }

    /**
     * The user a request names: the account id that the app's request header carries ({@code AccountID}),
     * "" when it names none.
     */
    private static String accountOf(HttpExchange exchange) {
        String account = exchange.getRequestHeaders().getFirst("AccountID");
        return account == null ? "" : account.trim();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().toLowerCase();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String account = accountOf(exchange);
        JsonElement answer;
        synchronized (this) {
            answer = answer(path.substring(path.lastIndexOf('/') + 1), query, account, exchange);
        }
        if (answer == null) {
            send(exchange, 404, "{\"code\":\"404\",\"message\":\"not found\",\"success\":false}");
            return;
        }
        JsonObject envelope = new JsonObject();
        boolean success = !answer.isJsonPrimitive() || answer.getAsBoolean();
        String[] refusal = (success || !answer.getAsJsonPrimitive().isString() ? "1" : answer.getAsString()).split(":", 2);
        envelope.addProperty("code", success ? "0" : refusal[0]);
        envelope.addProperty("message", success ? "" : refusal.length > 1 ? refusal[1] : "设备未绑定");
        envelope.addProperty("success", success);
        envelope.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        if (success) {
            envelope.add("data", answer);
        }
        send(exchange, 200, envelope.toString());
    }

    /** The data of the answer; the JSON false for a refused request (a JSON string: refused with that code, or "code:message"); null for an unknown path. */
    private JsonElement answer(String name, Map<String, String> query, String account, HttpExchange exchange) throws IOException {
        Set<String> bound = bindings.getOrDefault(account, new LinkedHashSet<>());
        String deviceId = query.getOrDefault("deviceid", "");
        JsonObject result = new JsonObject();
        switch (name) {
            case "getproductlist":
                result.add("productList", data.get("products"));
                return result;
            case "getproductinfolist":
                result.add("deviceProductList", data.get("productInfos"));
                return result;
            case "getdevicelist": {
                JsonArray list = new JsonArray();
                bound.forEach(id -> list.add(withStatus(id)));
                result.add("deviceList", list);
                result.addProperty("isNext", false);
                return result;
            }
            case "getdeviceonlinestatus": {
                JsonArray statuses = new JsonArray();
                for (String id : query.getOrDefault("deviceidlist", "").split(",")) {
                    if (bound.contains(id.trim())) {
                        JsonObject status = new JsonObject();
                        status.addProperty("deviceID", id.trim());
                        status.addProperty("onlineStatus", onlineStatus(id.trim()));
                        statuses.add(status);
                    }
                }
                result.add("deviceStatus", statuses);
                return result;
            }
            case "getdevicenetwork":
                return networkSteps(query);
            case "getdevicedetail":
                if (!bound.contains(deviceId)) {
                    return refused();
                }
                result.add("deviceInfo", withStatus(deviceId));
                return result;
            case "getmqttconfig":
                return bound.contains(deviceId) ? mqttConfig(account, deviceId) : refused();
            case "removedevice":
                if (!bound.remove(deviceId)) {
                    return refused();
                }
                schedules.remove(deviceId);
                return result;
            case "jalrivelcourselist":
                return page(data.getAsJsonArray("courses"), integer(query.get("pageindex"), 0), 20, "data", "recordCount", "hasMore");
            case "jalrivelcoursedetail": {
                JsonElement detail = data.getAsJsonObject("courseDetails").get(query.getOrDefault("courseid", ""));
                if (detail == null) {
                    return refused();
                }
                result.add("jalrivelCourseDetailResult", detail);
                return result;
            }
            case "getservertimestamp":
                // in milliseconds, as the app takes it (serviceCurrentTimeMillis)
                result.addProperty("unixTimestamp", System.currentTimeMillis());
                return result;
            case "addjalrivelschedule":
                return addSchedule(body(exchange), bound);
            case "jalrivelschedulelist":
            case "jalrivelschedulemanagelist": {
                if (!bound.contains(deviceId)) {
                    return refused();
                }
                JsonArray list = new JsonArray();
                schedules.getOrDefault(deviceId, new ArrayList<>()).forEach(list::add);
                JsonObject plans = page(list, integer(query.get("pageindex"), 0), integer(query.get("pagesize"), 20),
                        "jalrivelScheduleResult", "recordCount", "hasMore");
                planDays(deviceId, plans);
                return plans;
            }
            case "jalrivelscheduledatalist":
            case "jalrivelschedulecalendardata":
                return bound.contains(deviceId) ? tasks(deviceId, Long.parseLong(query.getOrDefault("date", "0")),
                        name.equals("jalrivelschedulecalendardata")) : refused();
            case "executejalriveltask":
            case "canceljalriveltask":
                return runTask(body(exchange), bound, name.equals("executejalriveltask"));
            case "removejalrivelschedule": {
                JsonObject request = body(exchange);
                String id = string(request, "deviceID");
                String scheduleId = string(request, "scheduleID");
                if (!bound.contains(id) || !schedules.getOrDefault(id, new ArrayList<>())
                        .removeIf(plan -> plan.get("scheduleID").getAsString().equals(scheduleId))) {
                    return refused();
                }
                result.addProperty("isWaitingDeviceReport", false);
                return result;
            }
            case "getalbumlist": {
                return page(data.getAsJsonArray("readAlbums"), integer(query.get("pageindex"), 0), 20, "albumList", "recordCount",
                        "isNext");
            }
            case "getalbuminfo":
            case "getalbumaudioinfopage":
                return onlineAlbum(name, query);
            case "getdeviceaudioplaylistinfo":
            case "getdeviceaudioplaylistdata":
                return playlistContent(name, query, deviceId, bound);
            case "getalbumdetail":
                return readPackages.albumDetail(query.getOrDefault("albumid", ""));
            case "getdevicealbumlist":
                return readPackages.deviceAlbums(body(exchange));
            case "adddowntaskv2":
                if (!bound.contains(deviceId) || !ReadPackages.BOOK_RESOURCE_TYPE.equals(query.get("resourcetype"))) {
                    return refused();
                }
                return readPackages.download(standIns.get(deviceId), query.getOrDefault("resourceparentids", ""));
            case "checkfirmware":
                return bound.contains(deviceId) ? firmware(deviceId) : refused();
            case "setfirmwareautoupgrade": {
                JsonObject request = body(exchange);
                if (!bound.contains(string(request, "deviceID"))) {
                    return refused();
                }
                autoUpgrade.put(string(request, "deviceID"), integer(string(request, "firmwareAutoUpgrade"), 0));
                return result;
            }
            case "jalrivelscheduledetail":
                return bound.contains(deviceId) ? finishedPlans(deviceId) : refused();
            case "getdownloadingtasklist":
            case "getdownloadedtasklist":
                return bound.contains(deviceId) ? downloadTasks(name.equals("getdownloadedtasklist"), deviceId, query) : refused();
            case "getuseraudioplaylist":
            case "getinitaudioplaylist":
            case "editaudioplaylist":
            case "syncaudioplaylist":
                return audioPlaylists(name, name.equals("editaudioplaylist") ? body(exchange) : null,
                        name.equals("editaudioplaylist") ? "" : deviceId, bound);
            case "adddeviceaudiolike":
            case "removedeviceaudiolike":
                return deviceLikes(name, body(exchange), bound);
            case "getdollroleinfo":
            case "getuserdollrolelist":
            case "binduserdoll":
            case "unbinduserdollrole":
            case "getnfcdetail":
            case "bindnfcaudioplaylist":
                return nfcRoutes.answer(name, query, name.startsWith("get") ? null : body(exchange), account);
            default:
                return null;
        }
    }

    /**
     * The device's play lists (the data file's "audioPlaylists" under its id): {@code app/GetUserAudioPlaylist} the
     * user's lists of the device, fixed ones first; {@code app/GetInitAudioPlaylist} its local lists (type "1");
     * {@code app/EditAudioPlaylist} (deviceID, albumIDs) keeps the editable lists of those album ids in that order,
     * and from then until {@code app/SyncAudioPlaylist} the lists answer that a sync to the device is due.
     */
    private JsonElement audioPlaylists(String name, JsonObject request, String deviceId, Set<String> bound) {
        String id = request == null ? deviceId : string(request, "deviceID");
        JsonElement lists = data.has("audioPlaylists") ? data.getAsJsonObject("audioPlaylists").get(id) : null;
        if (!bound.contains(id) || lists == null) {
            return refused();
        }
        JsonArray all = lists.getAsJsonArray();
        JsonObject result = new JsonObject();
        switch (name) {
            case "editaudioplaylist": {
                JsonArray kept = new JsonArray();
                all.forEach(list -> {
                    if (list.getAsJsonObject().get("isEditable").getAsInt() != 1) {
                        kept.add(list);
                    }
                });
                for (String albumId : string(request, "albumIDs").split(",")) {
                    all.forEach(list -> {
                        if (list.getAsJsonObject().get("isEditable").getAsInt() == 1 && string(list.getAsJsonObject(), "albumID").equals(albumId.trim())) {
                            kept.add(list);
                        }
                    });
                }
                data.getAsJsonObject("audioPlaylists").add(id, kept);
                unsynced.add(id);
                return result;
            }
            case "syncaudioplaylist":
                unsynced.remove(id);
                return result;
            case "getinitaudioplaylist": {
                JsonArray local = new JsonArray();
                all.forEach(list -> {
                    if ("1".equals(string(list.getAsJsonObject(), "playlistType"))) {
                        local.add(list);
                    }
                });
                result.add("initAudioPlaylists", local);
                return result;
            }
            default:
                result.addProperty("isShowSync", unsynced.contains(id));
                result.addProperty("isNext", false);
                result.add("userAudioPlaylists", all);
                return result;
        }
    }

    /**
     * The device's favourites, its play list of type "4" (its audios under "playlistAudios"):
     * {@code app/AddDeviceAudioLike} (deviceID, audioID, albumID) adds the audio's record of that online album with a
     * new likeID unless the list holds it; {@code app/RemoveDeviceAudioLike} (deviceID, likeID) removes that like.
     * Refused for a device the user has not bound, one without favourites, an audio the online albums lack or a
     * like the list lacks.
     */
    private JsonElement deviceLikes(String name, JsonObject request, Set<String> bound) {
        String id = string(request, "deviceID");
        JsonElement lists = data.getAsJsonObject("audioPlaylists").get(id);
        JsonArray liked = null;
        for (JsonElement list : lists == null || !bound.contains(id) ? new JsonArray() : lists.getAsJsonArray()) {
            if ("4".equals(string(list.getAsJsonObject(), "playlistType"))) {
                String playlistId = string(list.getAsJsonObject(), "playlistID");
                if (!data.getAsJsonObject("playlistAudios").has(playlistId)) {
                    data.getAsJsonObject("playlistAudios").add(playlistId, new JsonArray());
                }
                liked = data.getAsJsonObject("playlistAudios").getAsJsonArray(playlistId);
            }
        }
        if (liked == null) {
            return refused();
        }
        boolean remove = name.equals("removedeviceaudiolike");
        long likeId = 1;
        for (JsonElement like : liked) {
            JsonObject record = like.getAsJsonObject();
            if (remove && string(record, "likeID").equals(string(request, "likeID"))) {
                liked.remove(like);
                return new JsonObject();
            }
            if (!remove && string(record, "audioID").equals(string(request, "audioID"))) {
                return new JsonObject();
            }
            likeId = Math.max(likeId, record.get("likeID").getAsLong() + 1);
        }
        JsonElement album = data.getAsJsonObject("onlineAlbums").get(string(request, "albumID"));
        for (JsonElement audio : album == null || remove ? new JsonArray() : album.getAsJsonObject().getAsJsonArray("audios")) {
            if (string(audio.getAsJsonObject(), "audioID").equals(string(request, "audioID"))) {
                JsonObject record = audio.getAsJsonObject().deepCopy();
                record.addProperty("likeID", likeId);
                record.addProperty("sortIndex", liked.size() + 1);
                liked.add(record);
                return new JsonObject();
            }
        }
        return refused();
    }

    /**
     * One of the device's play lists ({@code deviceID}, {@code playlistID}): {@code app/GetDeviceAudioPlaylistInfo}
     * its record of "audioPlaylists" with the count of its audios; {@code app/GetDeviceAudioPlaylistData} a page of
     * 20 of its audios (the data file's "playlistAudios" under its id, {@code pageIndex} from 0). Refused for a
     * device the user has not bound or a list it lacks.
     */
    private JsonElement playlistContent(String name, Map<String, String> query, String deviceId, Set<String> bound) {
        JsonElement lists = data.getAsJsonObject("audioPlaylists").get(deviceId);
        String playlistId = query.getOrDefault("playlistid", "");
        if (!bound.contains(deviceId) || lists == null) {
            return refused();
        }
        JsonElement audios = data.getAsJsonObject("playlistAudios").get(playlistId);
        JsonArray list = audios == null ? new JsonArray() : audios.getAsJsonArray();
        for (JsonElement playlist : lists.getAsJsonArray()) {
            if (!string(playlist.getAsJsonObject(), "playlistID").equals(playlistId)) {
                continue;
            }
            if (name.equals("getdeviceaudioplaylistinfo")) {
                JsonObject info = playlist.getAsJsonObject().deepCopy();
                info.addProperty("audioCount", list.size());
                return info;
            }
            return page(list, integer(query.get("pageindex"), 0), 20, "devicePlaylistData", "recordCount", "isNext");
        }
        return refused();
    }

    /**
     * An online album (the data file's "onlineAlbums" under its {@code albumID}): {@code app/GetAlbumInfo} its
     * record with the count of its audios; {@code app/GetAlbumAudioInfoPage} a page of 20 of its audios
     * ({@code pageIndex} from 0) with the ids of all of them. Refused for an album the data file lacks.
     */
    private JsonElement onlineAlbum(String name, Map<String, String> query) {
        JsonElement album = data.getAsJsonObject("onlineAlbums").get(query.getOrDefault("albumid", ""));
        if (album == null) {
            return refused();
        }
        JsonArray audios = album.getAsJsonObject().getAsJsonArray("audios");
        JsonObject result = new JsonObject();
        if (name.equals("getalbuminfo")) {
            JsonObject info = album.getAsJsonObject().getAsJsonObject("albumInfo").deepCopy();
            info.addProperty("audioCount", String.valueOf(audios.size()));
            result.add("albumInfo", info);
            return result;
        }
        int pageIndex = integer(query.get("pageindex"), 0);
        result = page(audios, pageIndex, 20, "albumAudioData", "recordCount", "isNext");
        result.addProperty("pageIndex", pageIndex);
        JsonArray ids = new JsonArray();
        audios.forEach(audio -> ids.add(audio.getAsJsonObject().get("audioID")));
        result.add("albumAudioIDList", ids);
        return result;
    }

    /**
     * The device's download tasks (the data file's "downloadTasks" under its id) of the request's resourceTypes:
     * the finished ones (downloadState 2) for {@code App/GetDownLoadedTaskList}, each with the time it was done
     * ({@code finishDate}, in ms as the app reads it: the stand-in's start), the others for
     * {@code App/GetDownLoadingTaskList}, paged by pageIndex.
     */
    private JsonElement downloadTasks(boolean finished, String deviceId, Map<String, String> query) {
        JsonElement tasks = data.has("downloadTasks") ? data.getAsJsonObject("downloadTasks").get(deviceId) : null;
        Set<String> types = new LinkedHashSet<>(List.of(query.getOrDefault("resourcetypes", "").split(",")));
        JsonArray listed = new JsonArray();
        for (JsonElement task : tasks == null ? new JsonArray() : tasks.getAsJsonArray()) {
            if (types.contains(string(task.getAsJsonObject(), "resourceType"))
                    && (task.getAsJsonObject().get("downloadState").getAsInt() == 2) == finished) {
                JsonObject shown = task.getAsJsonObject().deepCopy();
                if (finished) {
                    shown.addProperty("finishDate", startedAt);
                }
                listed.add(shown);
            }
        }
        String kind = finished ? "downloaded" : "downloading";
        return page(listed, integer(query.get("pageindex"), 0), 20, kind + "Task", kind + "TaskCount", "isNext");
    }

    /**
     * The device's firmware check: the latest firmware of its model (the data file's "firmwares"), new when its
     * version is not the device's, and whether the app set the device to upgrade by itself.
     */
    private JsonObject firmware(String deviceId) {
        JsonObject device = devices.get(deviceId);
        JsonObject latest = data.has("firmwares") ? data.getAsJsonObject("firmwares").getAsJsonObject(string(device, "model")) : null;
        String version = latest == null ? string(device, "version") : string(latest, "version");
        JsonObject result = new JsonObject();
        result.addProperty("hasNewFirmware", !version.equals(string(device, "version")));
        result.addProperty("version", version);
        result.addProperty("latestVersion", version);
        result.addProperty("description", string(latest, "description"));
        result.addProperty("firmwareAutoUpgrade", autoUpgrade.getOrDefault(deviceId, 0));
        return result;
    }

    /**
     * The device's plans past their end, by course (one page): how many, and for the latest its first and last
     * day, the days whose task the app cancelled (see {@link #runTask}) and the course's summary; a course that the
     * course list still holds is released.
     */
    private JsonObject finishedPlans(String deviceId) {
        Set<String> listed = new LinkedHashSet<>();
        data.getAsJsonArray("courses").forEach(course -> listed.add(string(course.getAsJsonObject(), "id")));
        Map<String, JsonObject> byCourse = new LinkedHashMap<>();
        int finished = 0;
        for (JsonObject plan : schedules.getOrDefault(deviceId, new ArrayList<>())) {
            long start = plan.get("startDate").getAsLong();
            long end = plan.get("endDate").getAsLong();
            if (end >= System.currentTimeMillis()) {
                continue;
            }
            finished++;
            String courseId = string(plan, "courseID");
            JsonObject row = byCourse.computeIfAbsent(courseId, id -> new JsonObject());
            row.addProperty("finishCount", (row.has("finishCount") ? row.get("finishCount").getAsInt() : 0) + 1);
            if (row.has("startTime") && row.get("startTime").getAsLong() > start) {
                continue;
            }
            int missed = 0;
            for (long k = 0; start + k * DAY < end; k++) {
                missed += taskStates.getOrDefault(String.valueOf(integer(string(plan, "scheduleID"), 0) * 1000 + k + 1), 0) == -1 ? 1 : 0;
            }
            JsonObject course = data.getAsJsonObject("courseDetails").getAsJsonObject(courseId);
            row.addProperty("courseID", integer(courseId, 0));
            row.addProperty("courseName", string(plan, "courseName"));
            row.addProperty("audioCount", plan.get("audioCount").getAsInt());
            row.addProperty("startTime", start);
            row.addProperty("finishTime", end - DAY);
            row.addProperty("missJalrivelCourseDayCount", missed);
            row.addProperty("description", string(course, "summary"));
            row.addProperty("isRelease", listed.contains(courseId) ? 1 : 0);
        }
        JsonArray rows = new JsonArray();
        byCourse.values().forEach(rows::add);
        JsonObject result = new JsonObject();
        result.addProperty("jalrivelScheduleFinishCount", finished);
        result.addProperty("isNext", false);
        result.addProperty("deviceOnlinePic", string(devices.get(deviceId), "onlinePicUrl"));
        result.add("jalrivelScheduleInfoList", rows);
        return result;
    }

    /**
     * A product's set-up steps (the data file's "networkSteps" under its deviceProductID) with the product's
     * record of "productInfos" (the one of the request's deviceProductKey, else of its id); refused for a
     * product the data file has no steps for.
     */
    private JsonElement networkSteps(Map<String, String> query) {
        String productId = query.getOrDefault("deviceproductid", "");
        JsonElement steps = data.getAsJsonObject("networkSteps").get(productId);
        if (steps == null) {
            return refused();
        }
        JsonObject result = new JsonObject();
        result.add("deviceNetwork", steps);
        for (JsonElement info : data.getAsJsonArray("productInfos")) {
            JsonObject product = info.getAsJsonObject();
            if (string(product, "productKey").equals(query.getOrDefault("deviceproductkey", ""))
                    || !result.has("deviceProduct") && string(product, "deviceProductID").equals(productId)) {
                result.add("deviceProduct", product);
            }
        }
        return result;
    }

    private JsonObject withStatus(String deviceId) {
        JsonObject device = devices.get(deviceId).deepCopy();
        device.addProperty("onlineStatus", onlineStatus(deviceId));
        return device;
    }

    private int onlineStatus(String deviceId) {
        return broker.isConnected(DeviceStandIn.clientId(deviceId)) ? 1 : 0;
    }

    /** A login to the broker for the app of this account, for a device bound to it. */
    private JsonObject mqttConfig(String account, String deviceId) {
        long expiresAt = System.currentTimeMillis() + TOKEN_SECONDS * 1000;
        String userName = "app:" + account;
        JsonObject config = new JsonObject();
        config.addProperty("instanceConfigID", devices.get(deviceId).get("mqttInstanceConfigID").getAsString());
        config.addProperty("clientId", "app@@@" + account);
        config.addProperty("host", broker.host());
        config.addProperty("port", broker.port());
        config.addProperty("userName", userName);
        config.addProperty("password", broker.issue(userName, expiresAt));
        config.addProperty("tokenExpireSecond", TOKEN_SECONDS);
        config.addProperty("tokenExpireStamp", expiresAt);
        config.addProperty("protocolType", 0);
        return config;
    }

    /** A plan of a course for a bound device, starting at the request's start time. */
    private JsonElement addSchedule(JsonObject request, Set<String> bound) {
        String deviceId = string(request, "deviceID");
        String courseId = string(request, "courseID");
        JsonObject course = data.getAsJsonObject("courseDetails").getAsJsonObject(courseId);
        if (!bound.contains(deviceId) || course == null) {
            return refused();
        }
        long start = request.has("startTime") ? request.get("startTime").getAsLong() : System.currentTimeMillis();
        JsonObject plan = new JsonObject();
        plan.addProperty("scheduleID", String.valueOf(nextScheduleId++));
        plan.addProperty("courseID", courseId);
        plan.addProperty("courseName", string(course, "courseName"));
        plan.addProperty("coverUrl", string(course, "coverUrl"));
        plan.addProperty("coverBottomBarColor", string(course, "coverBottomBarColor"));
        plan.addProperty("state", 1);
        plan.addProperty("startDate", start);
        plan.addProperty("endDate", start + Math.max(1, integer(string(course, "dayCount"), 1)) * 24L * 60 * 60 * 1000);
        plan.addProperty("audioCount", integer(string(course, "audioCount"), 0));
        schedules.computeIfAbsent(deviceId, key -> new ArrayList<>()).add(plan);
        JsonObject result = new JsonObject();
        result.addProperty("resourceIDs", plan.get("scheduleID").getAsString());
        return result;
    }

    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * A day's task of a plan (scheduleDataID, deviceID) played now (ExecuteJalrivelTask; executeType 0 ahead of its
     * time, 1 again) or cancelled (CancelJalrivelTask): its new state is kept, and the device is told to start or
     * stop it, which it reports to the app (see {@link DeviceStandIn#reportTask}). Refused: a task of no plan of the
     * device (Error_Schedule), of a plan that has ended (ScheduleState_Finished), listening early to a cancelled task
     * (ScheduleDataState_Cancelled), cancelling one that plays (ScheduleDataState_Executing).
     */
    private JsonElement runTask(JsonObject request, Set<String> bound, boolean execute) {
        String deviceId = string(request, "deviceID");
        String taskId = string(request, "scheduleDataID");
        int id = integer(taskId, 0);
        if (!bound.contains(deviceId)) {
            return refused();
        }
        JsonObject plan = null;
        for (JsonObject candidate : schedules.getOrDefault(deviceId, new ArrayList<>())) {
            plan = integer(string(candidate, "scheduleID"), -1) == id / 1000 ? candidate : plan;
        }
        long now = System.currentTimeMillis();
        long at = plan == null ? 0 : plan.get("startDate").getAsLong() + (id % 1000 - 1) * DAY;
        if (plan == null || id % 1000 < 1 || at >= plan.get("endDate").getAsLong()) {
            return refused("Error_Schedule", "熏听计划已被移除");
        }
        if (plan.get("endDate").getAsLong() < now) {
            return refused("ScheduleState_Finished", "熏听计划已完成");
        }
        int state = taskStates.getOrDefault(taskId, at > now ? 1 : 3);
        boolean early = execute && integer(string(request, "executeType"), 0) == 0;
        if (early && state == -1) {
            return refused("ScheduleDataState_Cancelled", "该熏听任务已取消");
        }
        if (!execute && state == 2) {
            return refused("ScheduleDataState_Executing", "该熏听任务正在熏听中");
        }
        taskStates.put(taskId, execute ? 2 : -1);
        if (early) {
            earlyTasks.add(taskId);
        } else if (!execute) {
            earlyTasks.remove(taskId);
        }
        standIns.get(deviceId).reportTask(execute ? "CTR_FUMIGATE_STARTTASK" : "CTR_FUMIGATE_CANCELTASK",
                string(plan, "scheduleID"), taskId);
        return new JsonPrimitive(true);
    }

    /** The first day of the device's plans and the last day's task (earliestScheduleDate, latestScheduleDate). */
    private void planDays(String deviceId, JsonObject plans) {
        long first = Long.MAX_VALUE;
        long last = 0;
        for (JsonObject plan : schedules.getOrDefault(deviceId, new ArrayList<>())) {
            first = Math.min(first, plan.get("startDate").getAsLong());
            last = Math.max(last, plan.get("endDate").getAsLong() - DAY);
        }
        plans.addProperty("earliestScheduleDate", last == 0 ? 0 : first);
        plans.addProperty("latestScheduleDate", last);
    }

    /**
     * A plan's day k (from 0) is a task at its start time k days on, with the audios of its course's day k
     * ("jalrivelCourseDataList" of "courseDetails", its days repeated; none is a day off). The tasks of the day from
     * {@code date} on (JalrivelScheduleDataList), or the days with tasks from {@code date} on (JalrivelScheduleCalendarData).
     * A task still to come is state 1, one run is state 3 and played through (realState 1), unless the app played it
     * now or cancelled it (see {@link #runTask}); a plan past its end is scheduleState 4.
     */
    private JsonObject tasks(String deviceId, long date, boolean calendar) {
        JsonArray list = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonObject plan : schedules.getOrDefault(deviceId, new ArrayList<>())) {
            long start = plan.get("startDate").getAsLong();
            long end = plan.get("endDate").getAsLong();
            JsonObject course = data.getAsJsonObject("courseDetails").getAsJsonObject(string(plan, "courseID"));
            JsonArray courseDays = course == null ? new JsonArray() : course.getAsJsonArray("jalrivelCourseDataList");
            for (long k = Math.max(0, Math.floorDiv(date - start + DAY - 1, DAY)); start + k * DAY < end; k++) {
                long at = start + k * DAY;
                if (!calendar && at >= date + DAY) {
                    break;
                }
                JsonObject task = new JsonObject();
                String taskId = String.valueOf(integer(string(plan, "scheduleID"), 0) * 1000 + k + 1);
                task.addProperty(calendar ? "calendarDate" : "planStartTime", at);
                task.addProperty(calendar ? "calendarState" : "state", taskStates.getOrDefault(taskId, at > now ? 1 : 3));
                if (!calendar) {
                    task.addProperty("scheduleID", string(plan, "scheduleID"));
                    task.addProperty("scheduleDataID", taskId);
                    task.addProperty("isEarlyListen", earlyTasks.contains(taskId) ? 1 : 0);
                    task.addProperty("courseID", string(plan, "courseID"));
                    task.addProperty("courseName", string(plan, "courseName"));
                    task.addProperty("realState", at > now ? 0 : 1);
                    task.addProperty("scheduleState", end < now ? 4 : 1);
                    task.addProperty("dayIndex", k + 1);
                    task.add("audioList", courseDays.isEmpty() ? new JsonArray()
                            : courseDays.get((int) (k % courseDays.size())).getAsJsonObject().get("jalrivelAudioList"));
                }
                list.add(task);
            }
        }
        JsonObject result = new JsonObject();
        result.add("jalrivelScheduleDataResult", list);
        return result;
    }

    /**
     * The items of a list from pageIndex * pageSize on, under itemsName, with the whole count under countName
     * and whether more follow under moreName.
     */
    private static JsonObject page(JsonArray items, int pageIndex, int pageSize, String itemsName, String countName,
            String moreName) {
        JsonArray slice = new JsonArray();
        for (int i = pageIndex * pageSize; i < items.size() && i < (pageIndex + 1) * pageSize; i++) {
            slice.add(items.get(i));
        }
        JsonObject page = new JsonObject();
        page.add(itemsName, slice);
        page.addProperty(countName, items.size());
        page.addProperty(moreName, (pageIndex + 1) * pageSize < items.size());
        return page;
    }

    private static JsonElement refused() {
        return JsonParser.parseString("false");
    }

    /** A refusal with the course service's code and message. */
    private static JsonElement refused(String code, String message) {
        return new JsonPrimitive(code + ":" + message);
    }

    /**
     * A request's JSON body. The app's converter sends the device service's bodies through its XXTEA
     * encryption with the converter's key (base64); a body that is not base64 is taken as it stands.
     */
    private static JsonObject body(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (!text.startsWith("{")) {
            try {
                text = new String(crypto.XxteaUtils.decrypt(java.util.Base64.getDecoder().decode(text), new byte[0]),
                        StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return new JsonObject();
            }
        }
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String string(JsonObject object, String name) {
        return object != null && object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    private static int integer(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException | NullPointerException e) {
            return fallback;
        }
    }

    /** The query's parameters by lower-case name. */
    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8).toLowerCase(), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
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
