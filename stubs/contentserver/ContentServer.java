package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the story content server (the host of AudioPlayHelper.StoryHostProvider, which is not
 * reachable from here): a small HTTP server on this machine that answers the content requests the app
 * makes from a plain data file (content.json beside this class: "channels", the channel list, and
 * "pages", each page's areas by page id). Answers come in the app's envelope (code, message, success,
 * timestamp, data).
 * <ul>
 * <li>{@code /v3/PageInfoData/ChannelData}: the channel list (ChannelServerBean).</li>
 * <li>{@code /v3/StoryIndex/RecommendPage}, {@code /v3/PageInfoData/PageData}: the page named by
 * {@code pageid}, its areas paged by {@code pageIndex} and {@code pageSize}, with {@code areaCount}
 * the page's whole count (PageServerBean).</li>
 * <li>{@code /v3/PageInfoData/AreaInfoData}: the items of the area {@code areaID} of page {@code pageID}
 * (the play queue of an audio tapped in that area, AreaDataServerBean), paged as above.</li>
 * <li>{@code /v3/AudioInfo/GetAudioInfo}: the audio {@code AudioID} of the data file's "albums" (each album's
 * "albumInfo" and its "audios"), in album {@code AlbumID} or, when that is 0, in any album (AudioV3).</li>
 * <li>{@code /V3/AlbumInfo/GetAlbumInfo}: the "albumInfo" of album {@code AlbumID} (Album).</li>
 * <li>{@code /V3/SearchData/SearchRecommendPage}: the search page's recommend page, the page {@code search}
 * of "pages".</li>
 * <li>{@code /V3/SearchData/GetSearchingResult}: the suggestions while a word is typed: the names of the
 * albums and audios that hold the {@code keyword} ({@code <em>}-marked in {@code wordLabel} when
 * {@code isHighlight} is 1) and the albums that match (SearchingResultResponse).</li>
 * <li>{@code /V3/SearchData/GetSearchResult}: the search result: the matching albums (first page only) and
 * the audios whose name or album name holds the {@code keyword}, paged by {@code pageIndex} and
 * {@code pageSize} (SearchResultResponse). Albums are the Audio_Album items of all pages and the albums of
 * "albums", audios the "audios" of "albums".</li>
 * <li>The quiz's checkpoints, questions and earned stars ({@code /v2/qcard/}): see {@link QuizRoutes}.</li>
 * <li>The comment server's comments, replies, posts, likes and reports ({@code /v2/audio/message}): see
 * {@link CommentRoutes}; a refused request answers its message with code 1.</li>
 * <li>{@code /v3/AudioInfo/GetAudioPlayUrl}: the play or download source of audio {@code audioID} (AudioSourceBean):
 * the URL {@code /audiofile/<audioID>} of this server, which serves the file named by the audio's "source" (a
 * file beside the data file), with the source's rate key.</li>
 * <li>The album pages and list screens (an album's audio page, a module's albums and audios, the radio
 * stations): see {@link AlbumRoutes}.</li>
 * <li>The user's likes (收藏: add, remove, the liked ids and the liked albums and audios): see
 * {@link LikeRoutes}.</li>
 * <li>The picture books (album, book list, book sources and files, collection): see {@link PicBookRoutes}.</li>
 * <li>{@code /v3/PageInfoData/EdifyResourceList}: the course resource page (熏听馆), the page "edify" of "pages";
 * {@code /V3/UserData/GetEdifyDataCount}: the user's course counts.</li>
 * <li>{@code /v2/home}: the home modules of the HiCar recommend page: see {@link HomeRoutes}.</li>
 * <li>{@code /v3/AudioTag/GetAudioTagList}: the tags under the parent tags {@code parentIDs} (AudioTagResponse).</li>
 * <li>{@code /h5/page}: the web page of a web column, the page {@code pageid} of "pages" as HTML (a column's
 * address in "channels" names this server as {@code {baseUrl}}).</li>
 * </ul>
 * Anything else answers 404. The app is pointed at it with the system properties
 * {@code jalnoren.story.baseUrl} (the story host) and {@code jalnoren.api.baseUrl} (the API host, which
 * asks for the audio info, the area queues and the searches) set to {@link #baseUrl()}.
 */
public final class ContentServer {

    private final HttpServer server;
    private final JsonObject content;
    private final QuizRoutes quizRoutes;
    private final CommentRoutes commentRoutes;
    private final File dataDir;
    private final AlbumRoutes albumRoutes;
    private final HomeRoutes homeRoutes;
    private final LikeRoutes likeRoutes;
    private final PicBookRoutes picBookRoutes;

    private ContentServer(File dataFile) throws IOException {
        dataDir = dataFile.getAbsoluteFile().getParentFile();
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            content = JsonParser.parseReader(reader).getAsJsonObject();
        }
        quizRoutes = new QuizRoutes(content);
        commentRoutes = new CommentRoutes(content);
        albumRoutes = new AlbumRoutes(content);
        homeRoutes = new HomeRoutes(content, albumRoutes);
        likeRoutes = new LikeRoutes(content);
        picBookRoutes = new PicBookRoutes(dataFile.getAbsoluteFile().getParentFile(), this::baseUrl);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on a free port of this machine that serves the given data file. */
    public static ContentServer start(File dataFile) throws IOException {
        ContentServer contentServer = new ContentServer(dataFile);
        contentServer.server.start();
        return contentServer;
    }

    /** The base URL to give the app (no trailing slash: the app appends the paths). */
    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostName() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().toLowerCase();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        JsonElement data = null;
        if (path.endsWith("/v3/pageinfodata/channeldata")) {
            JsonObject channels = new JsonObject();
            channels.add("data", content.get("channels"));
            data = channels;
        } else if (path.endsWith("/v3/storyindex/recommendpage") || path.endsWith("/v3/pageinfodata/pagedata")) {
            data = page(query);
        } else if (path.endsWith("/v3/searchdata/searchrecommendpage")) {
            query.put("pageid", "search");
            data = page(query);
        } else if (path.endsWith("/v3/searchdata/getsearchingresult")) {
            data = searchingResult(query);
        } else if (path.endsWith("/v3/searchdata/getsearchresult")) {
            data = searchResult(query);
        } else if (path.endsWith("/v3/pageinfodata/areainfodata")) {
            data = areaInfo(query);
        } else if (path.endsWith("/v3/audioinfo/getaudioinfo")) {
            data = audioInfo(query);
        } else if (path.endsWith("/v3/albuminfo/getalbuminfo")) {
            data = albumInfo(query);
        } else if (path.contains("/v2/qcard/getcardlist/")) {
            data = quizRoutes.cardList(path.substring(path.lastIndexOf('/') + 1));
        } else if (path.endsWith("/v2/qcard/getquestionlist")) {
            data = quizRoutes.questionList(query);
        } else if (path.endsWith("/v2/qcard/updateuserstar")) {
            data = quizRoutes.updateUserStar(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        } else if (path.contains("/v2/audio/message")) {
            try {
                data = commentRoutes.answer(exchange.getRequestMethod(), exchange.getRequestURI().getPath()
                                .substring(path.indexOf("/v2/audio/message") + "/v2/audio/message".length()),
                        exchange.getRequestHeaders().getFirst("AccountID"),
                        new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            } catch (IllegalStateException refused) {
                JsonObject answer = new JsonObject();
                answer.addProperty("code", "1");
                answer.addProperty("message", refused.getMessage());
                answer.addProperty("success", false);
                send(exchange, 200, answer.toString());
                return;
            }
        } else if (path.endsWith("/v3/audioinfo/getaudioplayurl")) {
            data = audioPlayUrl(query);
        } else if (path.startsWith("/audiofile/")) {
            sendAudioFile(exchange, path.substring("/audiofile/".length()));
            return;
        } else if (path.endsWith("/v3/albuminfo/getalbumaudioinfopage")) {
            data = albumRoutes.albumAudioPage(query);
        } else if (path.endsWith("/v2/album/listbymoduleid")) {
            data = albumRoutes.moduleAlbums(query);
        } else if (path.endsWith("/v2/audio/listbymoduleid")) {
            data = albumRoutes.moduleAudios(query);
        } else if (path.endsWith("/v3/pageinfodata/audioalbumradiocollect")) {
            data = albumRoutes.radioCollect();
        } else if (path.endsWith("/v3/pageinfodata/collectdata")) {
            data = albumRoutes.collectData(query);
        } else if (path.endsWith("/v3/userdata/addfavorite")) {
            data = likeRoutes.add(account(exchange), query);
        } else if (path.endsWith("/v3/userdata/removefavorite")) {
            data = likeRoutes.remove(account(exchange), query);
        } else if (path.endsWith("/v3/userdata/batchunfavorite")) {
            data = likeRoutes.removeAll(account(exchange), new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        } else if (path.endsWith("/v3/userdata/getuserlikedata")) {
            data = likeRoutes.likeData(account(exchange), query);
        } else if (path.endsWith("/v3/userdata/getalbumlikes")) {
            data = likeRoutes.albums(account(exchange), query);
        } else if (path.endsWith("/v3/userdata/getaudiolikes")) {
            data = likeRoutes.audios(account(exchange), "3", "albumAudioData", query);
        } else if (path.endsWith("/v3/userdata/getradioaudiolikes")) {
            data = likeRoutes.audios(account(exchange), "9", "radioAudioData", query);
        } else if (path.endsWith("/v3/userdata/getedifycourselikes")) {
            data = likeRoutes.courses(query);
        } else if (path.endsWith("/v3/pageinfodata/edifyresourcelist")) {
            query.put("pageid", "edify");
            data = page(query);
        } else if (path.endsWith("/v3/userdata/getedifydatacount")) {
            data = edifyDataCount();
        } else if (path.startsWith("/v2/album/detail/")) {
            data = picBookRoutes.album(path);
            if (data == null) {
                data = albumRoutes.albumDetail(path.substring(path.lastIndexOf('/') + 1));
            }
        } else if (path.startsWith("/v2/audio/detail/")) {
            data = albumRoutes.audioDetail(path.substring(path.lastIndexOf('/') + 1));
        } else if (path.endsWith("/v2/album/picturebooklist")) {
            data = picBookRoutes.books(query);
        } else if (path.endsWith("/v2/audio/picturebooksource")) {
            data = picBookRoutes.source(query);
        } else if (path.endsWith("/v2/user/collection") && "GET".equals(exchange.getRequestMethod())) {
            data = picBookRoutes.collection(query);
        } else if (path.endsWith("/v2/user/collection")) {
            data = picBookRoutes.collect(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        } else if (path.endsWith("/v2/home")) {
            data = homeRoutes.home();
        } else if (path.endsWith("/v3/audiotag/getaudiotaglist")) {
            data = audioTags(query);
        } else if (path.equals("/h5/page")) {
            sendH5Page(exchange, query);
            return;
        } else if (path.startsWith("/picbook/file/")) {
            sendFile(exchange, picBookRoutes.file(exchange.getRequestURI().getPath().substring("/picbook/file/".length())));
            return;
        }
        if (data == null) {
            send(exchange, 404, "{\"code\":\"404\",\"message\":\"not found\",\"success\":false}");
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "0");
        answer.addProperty("message", "");
        answer.addProperty("success", true);
        answer.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        answer.add("data", data);
        // an address of the data file (a web column's, a cover's) names this server as {baseUrl}
        send(exchange, 200, answer.toString().replace("{baseUrl}", baseUrl()));
    }

    /**
     * The user's course counts for the course resource page: the liked courses of {@code GetEdifyCourseLikes}; the
     * plans are the device service's, which this story host does not hold, so it counts none.
     */
    private JsonObject edifyDataCount() {
        JsonObject counts = new JsonObject();
        counts.addProperty("jalrivelScheduleCount", 0);
        counts.addProperty("jalrivelCourseLikeCount",
                likeRoutes.courses(new java.util.HashMap<>()).get("recordCount").getAsInt());
        return counts;
    }

    /** The page named by pageid, or null when the data file has none; its areas from pageIndex * pageSize on. */
    private JsonObject page(Map<String, String> query) {
        String pageId = query.getOrDefault("pageid", "");
        JsonObject pages = content.getAsJsonObject("pages");
        if (!pages.has(pageId)) {
            return null;
        }
        JsonObject stored = pages.getAsJsonObject(pageId);
        JsonArray areas = stored.getAsJsonArray("areaData");
        int pageIndex = parseInt(query.get("pageIndex"), 0);
        int pageSize = parseInt(query.get("pageSize"), areas.size());
        JsonArray slice = new JsonArray();
        for (int i = pageIndex * pageSize; i < areas.size() && i < (pageIndex + 1) * pageSize; i++) {
            JsonObject area = areas.get(i).getAsJsonObject().deepCopy();
            if (area.has("data")) {
                area.add("data", forAge(area.getAsJsonArray("data"), query));
            }
            slice.add(area);
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageID", pageId);
        page.add("fieldData", stored.has("fieldData") ? stored.get("fieldData") : new JsonObject());
        page.add("areaData", slice);
        page.addProperty("areaCount", areas.size());
        return page;
    }

    /**
     * The items for the age asked ({@code ageTagValue}: 2 0-3岁, 4 4-6岁, 8 7岁+): an item whose album
     * ({@code fieldData.albumID}) the data file's "albums" tag with ages ("ageTags") stays only if they hold that
     * age; all items where no age is asked (none, or 1, 年龄段).
     */
    private JsonArray forAge(JsonArray items, Map<String, String> query) {
        String age = param(query, "ageTagValue");
        JsonArray kept = new JsonArray();
        for (JsonElement item : items) {
            JsonObject fields = item.getAsJsonObject().getAsJsonObject("fieldData");
            JsonObject album = fields == null || !fields.has("albumID") ? null
                    : content.getAsJsonObject("albums").getAsJsonObject(fields.get("albumID").getAsString());
            if (age.isEmpty() || "1".equals(age) || album == null || !album.has("ageTags") || taggedFor(album, age)) {
                kept.add(item);
            }
        }
        return kept;
    }

    private static boolean taggedFor(JsonObject album, String age) {
        for (JsonElement tag : album.getAsJsonArray("ageTags")) {
            if (tag.getAsString().equals(age)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The web page of a web (UrlInfo) column: the page {@code pageid} of "pages" as HTML, each area's title over
     * the titles of its items; 404 when there is no such page.
     */
    private void sendH5Page(HttpExchange exchange, Map<String, String> query) throws IOException {
        JsonObject pages = content.getAsJsonObject("pages");
        String pageId = query.getOrDefault("pageid", "");
        if (!pages.has(pageId)) {
            send(exchange, 404, "{\"code\":\"404\",\"message\":\"not found\",\"success\":false}");
            return;
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>");
        for (JsonElement element : pages.getAsJsonObject(pageId).getAsJsonArray("areaData")) {
            JsonObject area = element.getAsJsonObject();
            html.append("<h2>").append(area.get("areaName").getAsString()).append("</h2><ul>");
            for (JsonElement item : area.getAsJsonArray("data")) {
                html.append("<li>").append(item.getAsJsonObject().get("title").getAsString()).append("</li>");
            }
            html.append("</ul>");
        }
        byte[] bytes = html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Suggestions for the typed keyword: album and audio names that hold it, and the albums that match. */
    private JsonObject searchingResult(Map<String, String> query) {
        String keyword = query.getOrDefault("keyword", "").trim();
        boolean highlight = !"0".equals(query.get("isHighlight"));
        int pageSize = parseInt(query.get("pageSize"), 20);
        List<String> names = new ArrayList<>();
        for (JsonObject album : matchingAlbums(keyword)) {
            names.add(album.get("albumName").getAsString());
        }
        for (JsonObject audio : matchingAudios(keyword)) {
            names.add(audio.get("audioName").getAsString());
        }
        JsonArray words = new JsonArray();
        for (String name : new LinkedHashSet<>(names)) {
            if (words.size() == pageSize || !contains(name, keyword)) {
                continue;
            }
            JsonObject word = new JsonObject();
            word.addProperty("word", name);
            word.addProperty("wordLabel", highlight ? mark(name, keyword) : name);
            words.add(word);
        }
        JsonObject result = new JsonObject();
        result.add("searchRecommendResult", albumResult(keyword));
        result.add("wordList", words);
        return result;
    }

    /** The search result: the matching albums on the first page, and the matching audios of the page asked for. */
    private JsonObject searchResult(Map<String, String> query) {
        String keyword = query.getOrDefault("keyword", "").trim();
        int pageIndex = parseInt(query.get("pageIndex"), 0);
        int pageSize = parseInt(query.get("pageSize"), 20);
        List<JsonObject> audios = matchingAudios(keyword);
        JsonArray slice = new JsonArray();
        for (int i = pageIndex * pageSize; i < audios.size() && i < (pageIndex + 1) * pageSize; i++) {
            slice.add(audios.get(i));
        }
        JsonObject audioPage = new JsonObject();
        audioPage.addProperty("isNext", (long) (pageIndex + 1) * pageSize < audios.size());
        audioPage.add("searchAudioResultList", slice);
        JsonObject result = new JsonObject();
        if (pageIndex == 0) {
            result.add("searchRecommendResult", albumResult(keyword));
        }
        result.add("searchAudioPageResult", audioPage);
        return result;
    }

    /** The albums that match, their names with the keyword marked (SearchRecommendResult). */
    private JsonObject albumResult(String keyword) {
        JsonArray albums = new JsonArray();
        for (JsonObject album : matchingAlbums(keyword)) {
            JsonObject marked = album.deepCopy();
            marked.addProperty("albumName", mark(album.get("albumName").getAsString(), keyword));
            albums.add(marked);
        }
        JsonObject result = new JsonObject();
        result.add("searchAlbumResult", albums);
        return result;
    }

    /**
     * The albums whose name holds the keyword, once each: the Audio_Album items of all pages (their fieldData)
     * and the "albumInfo" of the data file's "albums".
     */
    private List<JsonObject> matchingAlbums(String keyword) {
        Map<String, JsonObject> albums = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> page : content.getAsJsonObject("pages").entrySet()) {
            for (JsonElement area : page.getValue().getAsJsonObject().getAsJsonArray("areaData")) {
                JsonArray items = area.getAsJsonObject().getAsJsonArray("data");
                for (JsonElement item : items == null ? new JsonArray() : items) {
                    JsonObject fields = item.getAsJsonObject().getAsJsonObject("fieldData");
                    if ("Audio_Album".equals(item.getAsJsonObject().get("dataCode").getAsString()) && fields != null) {
                        addAlbum(albums, fields, keyword);
                    }
                }
            }
        }
        for (Map.Entry<String, JsonElement> album : content.getAsJsonObject("albums").entrySet()) {
            addAlbum(albums, album.getValue().getAsJsonObject().getAsJsonObject("albumInfo"), keyword);
        }
        return new ArrayList<>(albums.values());
    }

    private static void addAlbum(Map<String, JsonObject> albums, JsonObject album, String keyword) {
        if (album.has("albumName") && contains(album.get("albumName").getAsString(), keyword)) {
            albums.putIfAbsent(album.get("albumID").getAsString(), album);
        }
    }

    /**
     * The audios of the data file's "albums" whose name or album name holds the keyword, each with its album's
     * albumID and albumName.
     */
    private List<JsonObject> matchingAudios(String keyword) {
        List<JsonObject> audios = new ArrayList<>();
        for (Map.Entry<String, JsonElement> album : content.getAsJsonObject("albums").entrySet()) {
            JsonObject albumInfo = album.getValue().getAsJsonObject().getAsJsonObject("albumInfo");
            String albumName = albumInfo.get("albumName").getAsString();
            for (JsonElement element : album.getValue().getAsJsonObject().getAsJsonArray("audios")) {
                JsonObject audio = element.getAsJsonObject().deepCopy();
                if (contains(audio.get("audioName").getAsString(), keyword) || contains(albumName, keyword)) {
                    audio.add("albumID", albumInfo.get("albumID"));
                    audio.addProperty("albumName", albumName);
                    audios.add(audio);
                }
            }
        }
        return audios;
    }

    private static boolean contains(String text, String keyword) {
        return !keyword.isEmpty() && text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    /** The text with each occurrence of the keyword (any case) in {@code <em>} marks. */
    private static String mark(String text, String keyword) {
        if (keyword.isEmpty()) {
            return text;
        }
        return Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE)
                .matcher(text).replaceAll(match -> "<em>" + Matcher.quoteReplacement(match.group()) + "</em>");
    }

    /** The items of area areaID on page pageID, from pageIndex * pageSize on; null when there is no such area. */
    private JsonObject areaInfo(Map<String, String> query) {
        JsonObject pages = content.getAsJsonObject("pages");
        String pageId = param(query, "pageID");
        if (!pages.has(pageId)) {
            return null;
        }
        for (JsonElement element : pages.getAsJsonObject(pageId).getAsJsonArray("areaData")) {
            JsonObject area = element.getAsJsonObject();
            if (!area.get("areaID").getAsString().equals(param(query, "areaID"))) {
                continue;
            }
            JsonArray items = forAge(area.getAsJsonArray("data"), query);
            int pageIndex = parseInt(param(query, "pageIndex"), 0);
            int pageSize = parseInt(param(query, "pageSize"), items.size());
            JsonArray slice = new JsonArray();
            for (int i = pageIndex * pageSize; i < items.size() && i < (pageIndex + 1) * pageSize; i++) {
                slice.add(items.get(i));
            }
            JsonObject answer = new JsonObject();
            answer.add("data", slice);
            answer.addProperty("recordCount", items.size());
            answer.addProperty("collectName", area.has("areaName") ? area.get("areaName").getAsString() : "");
            answer.addProperty("dataCode", area.get("moduleCode").getAsString());
            return answer;
        }
        return null;
    }

    /** The audio AudioID of album AlbumID (of any album when AlbumID is 0 or absent); null when there is none. */
    private JsonObject audioInfo(Map<String, String> query) {
        String audioId = param(query, "AudioID");
        String albumId = param(query, "AlbumID");
        JsonObject albums = content.getAsJsonObject("albums");
        for (Map.Entry<String, JsonElement> album : albums.entrySet()) {
            if (!albumId.isEmpty() && !"0".equals(albumId) && !album.getKey().equals(albumId)) {
                continue;
            }
            for (JsonElement audio : album.getValue().getAsJsonObject().getAsJsonArray("audios")) {
                if (audio.getAsJsonObject().get("audioID").getAsString().equals(audioId)) {
                    return audio.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * The play (or download) source of audio audioID: the URL of its file on this server, with the rate key and
     * level of its "source" in the data file; null when the audio has no source.
     */
    private JsonObject audioPlayUrl(Map<String, String> query) {
        JsonObject source = audioSource(param(query, "audioID"));
        if (source == null) {
            return null;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("audioID", Long.parseLong(param(query, "audioID")));
        answer.addProperty("playUrl", baseUrl() + "/audiofile/" + param(query, "audioID"));
        answer.addProperty("rateKey", source.get("rateKey").getAsString());
        answer.addProperty("policyId", "");
        answer.addProperty("level", parseInt(param(query, "level"), 0));
        answer.addProperty("retry", true);
        return answer;
    }

    /** The "source" of the audio audioID in any album of the data file; null when there is none. */
    private JsonObject audioSource(String audioId) {
        for (Map.Entry<String, JsonElement> album : content.getAsJsonObject("albums").entrySet()) {
            for (JsonElement audio : album.getValue().getAsJsonObject().getAsJsonArray("audios")) {
                JsonObject found = audio.getAsJsonObject();
                if (found.get("audioID").getAsString().equals(audioId) && found.has("source")) {
                    return found.getAsJsonObject("source");
                }
            }
        }
        return null;
    }

    /** The bytes of the audio file named by the audio's "source" (a file beside the data file), or 404. */
    private void sendAudioFile(HttpExchange exchange, String audioId) throws IOException {
        JsonObject source = audioSource(audioId);
        File file = source == null ? null : new File(dataDir, source.get("file").getAsString());
        if (file == null || !file.isFile()) {
            send(exchange, 404, "{\"code\":\"404\",\"message\":\"not found\",\"success\":false}");
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", "audio/wav");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The album info of album AlbumID; null when the data file has no such album. */
    private JsonObject albumInfo(Map<String, String> query) {
        JsonObject albums = content.getAsJsonObject("albums");
        String albumId = param(query, "AlbumID");
        return albums.has(albumId) ? albums.getAsJsonObject(albumId).getAsJsonObject("albumInfo") : null;
    }

    /**
     * The tags under the parent tags {@code parentIDs} (comma-separated): the data file's "audioTags" whose
     * {@code idPath} (the tag ids from the root to the tag) holds one of them, the parents themselves left out.
     */
    private JsonObject audioTags(Map<String, String> query) {
        List<String> parents = List.of(param(query, "parentIDs").split(","));
        JsonArray tags = new JsonArray();
        for (JsonElement element : content.getAsJsonArray("audioTags")) {
            JsonObject tag = element.getAsJsonObject();
            if (!parents.contains(tag.get("audioTagID").getAsString())
                    && List.of(tag.get("idPath").getAsString().split(",")).stream().anyMatch(parents::contains)) {
                tags.add(tag);
            }
        }
        JsonObject list = new JsonObject();
        list.add("audioTagInfoList", tags);
        return list;
    }

    /** The account that the request's business header names ("" when no one is signed in). */
    private static String account(HttpExchange exchange) {
        String account = exchange.getRequestHeaders().getFirst("AccountID");
        return account == null ? "" : account;
    }

    /** A query parameter by name, whatever the case of the name the app sends ("" when absent). */
    private static String param(Map<String, String> query, String name) {
        for (Map.Entry<String, String> entry : query.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(name)) {
                return entry.getValue();
            }
        }
        return "";
    }

    private static int parseInt(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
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

    /** The bytes of a data file (an image, a sound, a lyric), or 404 when there is none. */
    private static void sendFile(HttpExchange exchange, File file) throws IOException {
        if (file == null) {
            send(exchange, 404, "{\"code\":\"404\",\"message\":\"not found\",\"success\":false}");
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        String type = Files.probeContentType(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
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
