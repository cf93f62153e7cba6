package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The content server stand-in's answers for the album pages and the home page's list screens, from the
 * data file's "albums" (each album's "albumInfo" and "audios"), "modules" (a module id's "albums" and
 * "audios", by id), "radioCollect" (the radio stations' album ids) and "collects" (a collection's album and audio ids):
 * <ul>
 * <li>{@code /v3/AlbumInfo/GetAlbumAudioInfoPage}: the audios of album {@code albumID}, paged by
 * {@code pageIndex}/{@code pageSize}, each with its album's id and name, and the album's info when
 * {@code loadAlbumInfo} is 1 (AlbumAudioListResponse).</li>
 * <li>{@code /v2/album/listByModuleId}, {@code /v2/audio/listByModuleId}: the albums, or audios, of module
 * {@code moduleid}, paged by {@code page} (from 0) and {@code size}, in the older list form (AlbumListRsp,
 * AudioListRsp: "items", "count").</li>
 * <li>{@code /V3/PageInfoData/AudioAlbumRadioCollect}: the radio stations, each an Audio_AlbumRadio record
 * whose fieldData is its album's info (RadioCollectListResponse).</li>
 * <li>{@code /v3/PageInfoData/CollectData}: the albums, audios and read packages ("books") of collection
 * {@code collectID} ("collects").</li>
 * </ul>
 * Each answer is null (the server's 404) when the data file has no such album or module; a module without
 * "albums" or "audios" has none.
 */
final class AlbumRoutes {

    private final JsonObject content;

    AlbumRoutes(JsonObject content) {
        this.content = content;
    }

    /** The audios of one album, a page of them, with the album's info when asked for. */
    JsonObject albumAudioPage(Map<String, String> query) {
        JsonObject album = album(param(query, "albumID"));
        if (album == null) {
            return null;
        }
        JsonArray audios = audiosOf(album);
        int pageIndex = number(param(query, "pageIndex"), 0);
        int pageSize = number(param(query, "pageSize"), audios.size());
        JsonObject page = new JsonObject();
        page.add("albumAudioData", slice(audios, pageIndex * pageSize, pageSize));
        page.addProperty("isNext", (long) (pageIndex + 1) * pageSize < audios.size());
        page.addProperty("recordCount", audios.size());
        if ("1".equals(param(query, "loadAlbumInfo"))) {
            page.add("albumInfo", album.get("albumInfo"));
        }
        return page;
    }

    /** A module's albums in the older list form (id, name, summary, audio count, cover). */
    JsonObject moduleAlbums(Map<String, String> query) {
        JsonObject module = module(query);
        if (module == null) {
            return null;
        }
        JsonArray items = new JsonArray();
        for (JsonElement id : module.has("albums") ? module.getAsJsonArray("albums") : new JsonArray()) {
            JsonObject album = album(id.getAsString());
            if (album == null) {
                continue;
            }
            JsonObject info = album.getAsJsonObject("albumInfo");
            JsonObject item = new JsonObject();
            item.add("id", info.get("albumID"));
            item.add("name", info.get("albumName"));
            item.add("summary", info.get("albumDes"));
            item.add("albumDes", info.get("albumDes"));
            item.add("audioCount", info.get("audioCount"));
            item.add("img", info.get("coverUrl"));
            items.add(item);
        }
        return listPage(items, query);
    }

    /**
     * A module's audios in the older list form, each with its album, publish time and place in the list (from 1); go
     * type 5 opens the player.
     */
    JsonObject moduleAudios(Map<String, String> query) {
        JsonObject module = module(query);
        if (module == null) {
            return null;
        }
        JsonArray items = new JsonArray();
        for (JsonElement id : module.has("audios") ? module.getAsJsonArray("audios") : new JsonArray()) {
            JsonObject item = audioDetail(id.getAsString());
            if (item != null) {
                item.addProperty("sortIndex", items.size() + 1);
                items.add(item);
            }
        }
        JsonObject page = listPage(items, query);
        int size = number(param(query, "size"), Math.max(1, items.size()));
        page.addProperty("pageCount", (items.size() + size - 1) / size);
        page.addProperty("isNext", (long) (number(param(query, "page"), 0) + 1) * size < items.size());
        return page;
    }

    /**
     * An audio of the data file (/v2/audio/detail/<id>) in the older form, with its album, publish time and its album's
     * cover (the data file's audios have none of their own); go type 5 opens the player. Null without it.
     */
    JsonObject audioDetail(String id) {
        for (Map.Entry<String, JsonElement> album : content.getAsJsonObject("albums").entrySet()) {
            JsonObject info = album.getValue().getAsJsonObject().getAsJsonObject("albumInfo");
            for (JsonElement element : audiosOf(album.getValue().getAsJsonObject())) {
                JsonObject audio = element.getAsJsonObject();
                if (audio.get("audioID").getAsString().equals(id)) {
                    JsonObject item = new JsonObject();
                    item.add("id", audio.get("audioID"));
                    item.add("name", audio.get("audioName"));
                    item.add("summary", audio.get("audioDes"));
                    item.add("time", audio.get("duration"));
                    item.add("albumID", info.get("albumID"));
                    item.add("albumName", info.get("albumName"));
                    item.add("publishTime", audio.get("publishTime"));
                    item.add("img", info.get("coverUrl"));
                    item.addProperty("goType", 5);
                    return item;
                }
            }
        }
        return null;
    }

    /** An album of the data file (/v2/album/detail/<id>) in the older form, with its cover; null without it. */
    JsonObject albumDetail(String id) {
        JsonObject album = album(id);
        if (album == null) {
            return null;
        }
        JsonObject info = album.getAsJsonObject("albumInfo");
        JsonObject detail = new JsonObject();
        detail.add("id", info.get("albumID"));
        detail.add("name", info.get("albumName"));
        detail.add("summary", info.get("albumDes"));
        detail.add("albumDes", info.get("albumDes"));
        detail.add("audioCount", info.get("audioCount"));
        detail.add("img", info.get("coverUrl"));
        return detail;
    }

    /** The radio stations: one record per album of "radioCollect", its album's info as fieldData. */
    JsonObject radioCollect() {
        JsonObject collect = content.getAsJsonObject("radioCollect");
        if (collect == null) {
            return null;
        }
        JsonArray records = new JsonArray();
        for (JsonElement id : collect.getAsJsonArray("albums")) {
            JsonObject album = album(id.getAsString());
            if (album == null) {
                continue;
            }
            JsonObject info = album.getAsJsonObject("albumInfo");
            JsonObject record = new JsonObject();
            record.addProperty("id", id.getAsString());
            record.addProperty("refID", id.getAsString());
            record.addProperty("dataCode", "Audio_AlbumRadio");
            record.add("title", info.get("albumName"));
            record.add("fieldData", info);
            records.add(record);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", records);
        answer.add("collectName", collect.get("collectName"));
        answer.addProperty("recordCount", records.size());
        return answer;
    }

    /**
     * A collection's albums (new arrivals'), each an Audio_Album record, then its audios (a ranking's), each an
     * Album_Audio_Ref record with its album, from the data file's "collects", paged by {@code pageIndex}/{@code pageSize} (AreaDataServerBean).
     */
    JsonObject collectData(Map<String, String> query) {
        JsonObject collects = content.getAsJsonObject("collects");
        String id = param(query, "collectID");
        if (collects == null || !collects.has(id)) {
            return null;
        }
        JsonArray records = collectAlbums(collects.getAsJsonObject(id));
        JsonArray audioIDs = collects.getAsJsonObject(id).getAsJsonArray("audios");
        for (JsonElement audioID : audioIDs == null ? new JsonArray() : audioIDs) {
            for (Map.Entry<String, JsonElement> album : content.getAsJsonObject("albums").entrySet()) {
                for (JsonElement element : audiosOf(album.getValue().getAsJsonObject())) {
                    JsonObject audio = element.getAsJsonObject();
                    if (audio.get("audioID").getAsString().equals(audioID.getAsString())) {
                        JsonObject record = new JsonObject();
                        record.addProperty("dataCode", "Album_Audio_Ref");
                        record.add("id", audio.get("audioID"));
                        record.add("title", audio.get("audioName"));
                        record.add("fieldData", audio);
                        records.add(record);
                    }
                }
            }
        }
        JsonArray books = collects.getAsJsonObject(id).getAsJsonArray("books");
        for (JsonElement book : books == null ? new JsonArray() : books) {
            JsonObject record = new JsonObject();
            record.addProperty("dataCode", "BookPoint_AlbumInfo");
            record.add("id", book.getAsJsonObject().get("albumID"));
            record.add("title", book.getAsJsonObject().get("albumName"));
            record.add("fieldData", book);
            records.add(record);
        }
        int pageIndex = number(param(query, "pageIndex"), 0);
        int pageSize = number(param(query, "pageSize"), Math.max(1, records.size()));
        JsonObject answer = new JsonObject();
        answer.add("data", slice(records, pageIndex * pageSize, pageSize));
        answer.addProperty("recordCount", records.size());
        return answer;
    }

    /** A collection's albums ("albums" of the collect, by id), each an Audio_Album record with its album's info. */
    private JsonArray collectAlbums(JsonObject collect) {
        JsonArray records = new JsonArray();
        JsonArray ids = collect.getAsJsonArray("albums");
        for (JsonElement id : ids == null ? new JsonArray() : ids) {
            JsonObject album = album(id.getAsString());
            if (album != null) {
                JsonObject record = new JsonObject();
                record.addProperty("dataCode", "Audio_Album");
                record.addProperty("id", id.getAsString());
                record.add("title", album.getAsJsonObject("albumInfo").get("albumName"));
                record.add("fieldData", album.get("albumInfo"));
                records.add(record);
            }
        }
        return records;
    }

    private JsonObject album(String id) {
        JsonObject albums = content.getAsJsonObject("albums");
        return albums.has(id) ? albums.getAsJsonObject(id) : null;
    }

    /** Each audio of the album with the album's id and name. */
    private static JsonArray audiosOf(JsonObject album) {
        JsonObject info = album.getAsJsonObject("albumInfo");
        JsonArray audios = new JsonArray();
        for (JsonElement element : album.getAsJsonArray("audios")) {
            JsonObject audio = element.getAsJsonObject().deepCopy();
            audio.add("albumID", info.get("albumID"));
            audio.add("albumName", info.get("albumName"));
            audios.add(audio);
        }
        return audios;
    }

    private JsonObject module(Map<String, String> query) {
        JsonObject modules = content.getAsJsonObject("modules");
        String id = param(query, "moduleid");
        return modules != null && modules.has(id) ? modules.getAsJsonObject(id) : null;
    }

    /** The items of page {@code page} (0 for the first) of {@code size}. */
    private static JsonObject listPage(JsonArray items, Map<String, String> query) {
        int page = number(param(query, "page"), 0);
        int size = number(param(query, "size"), Math.max(1, items.size()));
        JsonObject answer = new JsonObject();
        answer.add("items", slice(items, page * size, size));
        answer.addProperty("count", items.size());
        return answer;
    }

    private static JsonArray slice(JsonArray items, int from, int count) {
        JsonArray slice = new JsonArray();
        for (int i = Math.max(0, from); i < items.size() && i < from + count; i++) {
            slice.add(items.get(i));
        }
        return slice;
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

    private static int number(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
