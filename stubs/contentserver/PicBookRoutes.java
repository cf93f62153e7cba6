package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

/**
 * The content server stand-in's answers for the picture books, from their own data file (picbook.json beside
 * content.json: "albums", each with its "album" and its "books", each book with the "source" of its files) and
 * the files beside it that the data names (pictures and lyrics in picbook/, sounds):
 * <ul>
 * <li>{@code /v2/album/detail/<id>}: the picture-book album (PicBookAlbumBean), liked when the user collected it.</li>
 * <li>{@code /v2/album/pictureBookList}: the books of album {@code albumid}, paged by {@code pageIndex} (from 0)
 * and {@code pageSize} (all when 0 or absent), each with its album's id and name (PicBookAudioPageServerBean).</li>
 * <li>{@code /v2/audio/pictureBookSource} (the picture-book source host): the files of book {@code audioid}
 * (PicBookSourceServerBean): its sound, pictures with their start times, roles, role time lines and lyric,
 * as URLs of this server.</li>
 * <li>{@code /v2/user/collection} (POST, an AlbumAudioCollectionReq): adds ("add") or removes ("del") an album
 * ("album") or a book ("media") of the user's collection, which the answers above then report; (GET) a page of
 * the collected albums or books ({@code type} album or media, {@code pageIndex}, {@code pageSize}), latest first.</li>
 * <li>{@code /picbook/file/<path>}: the bytes of a file of the data's folder.</li>
 * </ul>
 * Each answer is null (the server's 404) when the data has no such album, book or file.
 */
final class PicBookRoutes {

    private final JsonObject albums;
    private final File files;
    private final Supplier<String> baseUrl;
    private final Set<String> collected = Collections.synchronizedSet(new LinkedHashSet<>());

    PicBookRoutes(File dataDir, Supplier<String> baseUrl) throws IOException {
        try (Reader reader = Files.newBufferedReader(new File(dataDir, "picbook.json").toPath(), StandardCharsets.UTF_8)) {
            albums = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("albums");
        }
        files = dataDir.getCanonicalFile();
        this.baseUrl = baseUrl;
    }

    /** The album of path /v2/album/detail/<id>. */
    JsonObject album(String path) {
        JsonObject stored = albumData(path.substring(path.lastIndexOf('/') + 1));
        if (stored == null) {
            return null;
        }
        JsonObject album = stored.getAsJsonObject("album").deepCopy();
        album.addProperty("img", fileUrl(album.get("img").getAsString()));
        album.addProperty("bgImg", fileUrl(album.get("bgImg").getAsString()));
        album.addProperty("isLike", collected.contains("album:" + album.get("id").getAsString()));
        return album;
    }

    /** A page of the album's books. */
    JsonObject books(Map<String, String> query) {
        JsonObject stored = albumData(query.getOrDefault("albumid", ""));
        if (stored == null) {
            return null;
        }
        JsonObject album = stored.getAsJsonObject("album");
        JsonArray books = stored.getAsJsonArray("books");
        int pageSize = number(query.get("pageSize"), 0);
        int from = pageSize <= 0 ? 0 : number(query.get("pageIndex"), 0) * pageSize;
        int to = pageSize <= 0 ? books.size() : Math.min(books.size(), from + pageSize);
        JsonArray items = new JsonArray();
        for (int i = from; i < to; i++) {
            items.add(book(album, books.get(i).getAsJsonObject()));
        }
        JsonObject page = new JsonObject();
        page.add("title", album.get("name"));
        page.addProperty("count", books.size());
        page.addProperty("pageCount", pageSize <= 0 ? 1 : (books.size() + pageSize - 1) / pageSize);
        page.add("items", items);
        return page;
    }

    private JsonObject book(JsonObject album, JsonObject stored) {
        JsonObject book = new JsonObject();
        for (String key : new String[]{"id", "name", "summary", "time", "sortIndex", "playCount"}) {
            book.add(key, stored.get(key));
        }
        book.addProperty("img", fileUrl(stored.get("img").getAsString()));
        book.add("albumID", album.get("id"));
        book.add("albumName", album.get("name"));
        book.addProperty("isLike", collected.contains("media:" + stored.get("id").getAsString()));
        return book;
    }

    /** The files of one book, as the reader's download asks for them. */
    JsonObject source(Map<String, String> query) {
        String bookId = query.getOrDefault("audioid", "");
        JsonObject stored = null;
        for (Map.Entry<String, JsonElement> album : albums.entrySet()) {
            for (JsonElement book : album.getValue().getAsJsonObject().getAsJsonArray("books")) {
                if (book.getAsJsonObject().get("id").getAsString().equals(bookId)) {
                    stored = book.getAsJsonObject().getAsJsonObject("source");
                }
            }
        }
        if (stored == null) {
            return null;
        }
        File audio = new File(files, stored.get("audio").getAsString());
        JsonObject pay = new JsonObject();
        pay.addProperty("audioID", Long.parseLong(bookId));
        pay.addProperty("playUrl", fileUrl(stored.get("audio").getAsString()));
        pay.addProperty("originUrl", fileUrl(stored.get("audio").getAsString()));
        pay.addProperty("fileSize", audio.length());
        pay.addProperty("bitType", 1);
        pay.addProperty("canRetry", 1);
        pay.addProperty("cloudID", 0);
        pay.addProperty("readCloudID", 0);
        JsonArray pictures = new JsonArray();
        for (JsonElement element : stored.getAsJsonArray("pictures")) {
            JsonObject picture = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("pictureID", picture.get("pictureID"));
            item.addProperty("pictureUrl", fileUrl(picture.get("file").getAsString()));
            item.add("startMilliTime", picture.get("startMilliTime"));
            item.addProperty("startTime", picture.get("startMilliTime").getAsInt() / 1000);
            pictures.add(item);
        }
        JsonArray roles = new JsonArray();
        for (JsonElement element : stored.getAsJsonArray("roles")) {
            JsonObject role = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("roleID", role.get("roleID"));
            item.add("roleName", role.get("roleName"));
            item.addProperty("heaerUrl", fileUrl(role.get("file").getAsString()));
            item.addProperty("gifUrl", fileUrl(role.get("file").getAsString()));
            roles.add(item);
        }
        JsonObject urls = new JsonObject();
        urls.addProperty("contentLrcUrl", fileUrl(stored.get("lrc").getAsString()));
        urls.addProperty("lrcUrl", fileUrl(stored.get("lrc").getAsString()));
        urls.addProperty("nameSoundUrl", fileUrl(stored.get("nameSound").getAsString()));
        urls.addProperty("desSoundUrl", fileUrl(stored.get("desSound").getAsString()));
        JsonObject source = new JsonObject();
        source.addProperty("isLike", collected.contains("media:" + bookId));
        source.add("payDataInfo", pay);
        source.add("picItems", pictures);
        source.add("roleList", roles);
        source.add("roleTimeList", stored.get("roleTimes"));
        source.add("sourceUrl", urls);
        return source;
    }

    /** Adds or removes an album or a book of the collection; the answer is empty. */
    JsonObject collect(String body) {
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        String key = request.get("type").getAsString() + ":" + request.get("sourceId").getAsString();
        if ("del".equals(request.get("op").getAsString())) {
            collected.remove(key);
        } else {
            collected.add(key);
        }
        return new JsonObject();
    }

    /** A page of the collected albums or books, the latest collected first. */
    JsonObject collection(Map<String, String> query) {
        String type = query.getOrDefault("type", "");
        List<JsonObject> found = new ArrayList<>();
        synchronized (collected) {
            for (String key : collected) {
                String id = key.substring(key.indexOf(':') + 1);
                if (!key.equals(type + ":" + id)) {
                    continue;
                }
                if (type.equals("album") && albumData(id) != null) {
                    found.add(album("/" + id));
                } else if (type.equals("media")) {
                    for (Map.Entry<String, JsonElement> album : albums.entrySet()) {
                        for (JsonElement book : album.getValue().getAsJsonObject().getAsJsonArray("books")) {
                            if (book.getAsJsonObject().get("id").getAsString().equals(id)) {
                                found.add(book(album.getValue().getAsJsonObject().getAsJsonObject("album"), book.getAsJsonObject()));
                            }
                        }
                    }
                }
            }
        }
        Collections.reverse(found);
        int pageSize = number(query.get("pageSize"), 0);
        int from = pageSize <= 0 ? 0 : Math.min(found.size(), number(query.get("pageIndex"), 0) * pageSize);
        int to = pageSize <= 0 ? found.size() : Math.min(found.size(), from + pageSize);
        JsonArray items = new JsonArray();
        found.subList(from, to).forEach(items::add);
        JsonObject page = new JsonObject();
        page.addProperty("count", found.size());
        page.addProperty("pageCount", pageSize <= 0 ? 1 : (found.size() + pageSize - 1) / pageSize);
        page.add("items", items);
        return page;
    }

    /** The file of the data's folder at the path, or null (also for a path that leads out of it). */
    File file(String path) throws IOException {
        File file = new File(files, path).getCanonicalFile();
        return file.isFile() && file.toPath().startsWith(files.toPath()) ? file : null;
    }

    private JsonObject albumData(String id) {
        return albums.has(id) ? albums.getAsJsonObject(id) : null;
    }

    private String fileUrl(String name) {
        return name.isEmpty() ? "" : baseUrl.get() + "/picbook/file/" + name;
    }

    private static int number(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
