package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The content server stand-in's answers for the user's likes (收藏), kept while it runs for each account that the
 * request's business header names (AccountID; none when no one is signed in): they start as the data file's "likes"
 * (by account, the liked ids by source type: 2 albums, 3 audios, 8 picture-book courses, 9 radio audios) and follow
 * what the app does: {@code /v3/UserData/AddFavorite} and {@code RemoveFavorite}
 * ({@code SourceID}, {@code LikeSourceType}) and {@code BatchUnFavorite} (a JSON body with
 * {@code sourceType} and the comma-separated {@code sourceIDs}). The lists come from the data file's
 * "albums": {@code GetUserLikeData} (the ids by type, of {@code SourceType}, 0 for all),
 * {@code GetAlbumLikes} (the liked albums' info), {@code GetAudioLikes} and {@code GetRadioAudioLikes}
 * (the liked audios with their album), {@code GetEdifyCourseLikes} (none: the data file holds no courses),
 * latest like first, paged by {@code pageIndex}/{@code pageSize}.
 */
final class LikeRoutes {

    private final JsonObject content;
    /** By account, liked ids by source type, latest last. */
    private final Map<String, Map<String, Set<String>>> likes = new LinkedHashMap<>();

    LikeRoutes(JsonObject content) {
        this.content = content;
        JsonObject stored = content.has("likes") ? content.getAsJsonObject("likes") : new JsonObject();
        for (Map.Entry<String, JsonElement> account : stored.entrySet()) {
            for (Map.Entry<String, JsonElement> type : account.getValue().getAsJsonObject().entrySet()) {
                for (JsonElement id : type.getValue().getAsJsonArray()) {
                    liked(account.getKey(), type.getKey()).add(id.getAsString());
                }
            }
        }
    }

    synchronized JsonObject add(String account, Map<String, String> query) {
        Set<String> ids = liked(account, param(query, "LikeSourceType"));
        ids.remove(param(query, "SourceID"));
        ids.add(param(query, "SourceID"));
        return new JsonObject();
    }

    synchronized JsonObject remove(String account, Map<String, String> query) {
        liked(account, param(query, "LikeSourceType")).remove(param(query, "SourceID"));
        return new JsonObject();
    }

    synchronized JsonObject removeAll(String account, String body) {
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        Set<String> ids = liked(account, request.get("sourceType").getAsString());
        for (String id : request.get("sourceIDs").getAsString().split(",")) {
            ids.remove(id.trim());
        }
        return new JsonObject();
    }

    /** The liked ids by type: one type, or all when SourceType is 0 or absent. */
    synchronized JsonObject likeData(String account, Map<String, String> query) {
        String type = param(query, "SourceType");
        JsonObject answer = new JsonObject();
        for (Map.Entry<String, Set<String>> entry : likes.getOrDefault(account, Map.of()).entrySet()) {
            if (type.isEmpty() || "0".equals(type) || type.equals(entry.getKey())) {
                JsonArray ids = new JsonArray();
                entry.getValue().forEach(ids::add);
                answer.add(entry.getKey(), ids);
            }
        }
        return answer;
    }

    synchronized JsonObject albums(String account, Map<String, String> query) {
        List<JsonElement> albums = new ArrayList<>();
        for (String id : latestFirst(account, "2")) {
            JsonObject album = album(id);
            if (album != null) {
                albums.add(album.get("albumInfo"));
            }
        }
        return page(albums, query, "albumList");
    }

    /** The liked audios of one type (3 the audios, 9 the radio audios) under the list's name. */
    synchronized JsonObject audios(String account, String type, String listName, Map<String, String> query) {
        List<JsonElement> audios = new ArrayList<>();
        for (String id : latestFirst(account, type)) {
            JsonObject audio = audio(id);
            if (audio != null) {
                audios.add(audio);
            }
        }
        return page(audios, query, listName);
    }

    JsonObject courses(Map<String, String> query) {
        return page(new ArrayList<>(), query, "jalrivelCourseLikeList");
    }

    private Set<String> liked(String account, String type) {
        return likes.computeIfAbsent(account, key -> new LinkedHashMap<>()).computeIfAbsent(type, key -> new LinkedHashSet<>());
    }

    private List<String> latestFirst(String account, String type) {
        List<String> ids = new ArrayList<>(liked(account, type));
        java.util.Collections.reverse(ids);
        return ids;
    }

    private JsonObject album(String id) {
        JsonObject albums = content.getAsJsonObject("albums");
        return albums.has(id) ? albums.getAsJsonObject(id) : null;
    }

    /** The audio with its album's id and name, from the data file's "albums". */
    private JsonObject audio(String id) {
        for (Map.Entry<String, JsonElement> album : content.getAsJsonObject("albums").entrySet()) {
            JsonObject info = album.getValue().getAsJsonObject().getAsJsonObject("albumInfo");
            for (JsonElement element : album.getValue().getAsJsonObject().getAsJsonArray("audios")) {
                if (element.getAsJsonObject().get("audioID").getAsString().equals(id)) {
                    JsonObject audio = element.getAsJsonObject().deepCopy();
                    audio.add("albumID", info.get("albumID"));
                    audio.add("albumName", info.get("albumName"));
                    return audio;
                }
            }
        }
        return null;
    }

    private static JsonObject page(List<JsonElement> items, Map<String, String> query, String listName) {
        int pageIndex = number(param(query, "pageIndex"), 0);
        int pageSize = number(param(query, "pageSize"), Math.max(1, items.size()));
        JsonArray slice = new JsonArray();
        for (int i = pageIndex * pageSize; i < items.size() && i < (pageIndex + 1) * pageSize; i++) {
            slice.add(items.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add(listName, slice);
        answer.addProperty("recordCount", items.size());
        answer.addProperty("isNext", (long) (pageIndex + 1) * pageSize < items.size());
        return answer;
    }

    private static String param(Map<String, String> query, String name) {
        for (Map.Entry<String, String> entry : query.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(name)) {
                return entry.getValue();
            }
        }
        return "";
    }

    private static int number(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
