package deviceserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The device service stand-in's read packages (点读包), part of {@link DeviceServer}: the data file's "readAlbums"
 * and, per album id, the books of "readBooks" (each with the package files it needs).
 * <ul>
 * <li>{@code App/GetAlbumDetail} ({@code albumID}): the album and its books.</li>
 * <li>{@code App/GetDeviceAlbumList} (body: pageIndex, packageIDs, the package file names the device reported):
 * the albums with a book among those packages, each with the count of its books whose packages are all there.</li>
 * <li>{@code App/AddDownTaskV2} with resourceType 3 ({@code deviceID}, {@code resourceParentIDs}, book ids): the
 * device downloads the books' package files into its book folder.</li>
 * </ul>
 */
final class ReadPackages {

    /** The download tasks' resource type of read package books. */
    static final String BOOK_RESOURCE_TYPE = "3";

    private final JsonObject data;

    ReadPackages(JsonObject data) {
        this.data = data;
    }

    JsonObject albumDetail(String albumId) {
        JsonObject detail = new JsonObject();
        for (JsonElement album : array(data, "readAlbums")) {
            if (albumId.equals(album.getAsJsonObject().get("albumID").getAsString())) {
                detail.add("albumInfo", album);
                detail.add("bookList", books(albumId));
                return detail;
            }
        }
        return null;
    }

    JsonObject deviceAlbums(JsonObject request) {
        Set<String> names = new HashSet<>(Arrays.asList(text(request, "packageIDs").split(",")));
        JsonArray albums = new JsonArray();
        for (JsonElement element : array(data, "readAlbums")) {
            JsonObject album = element.getAsJsonObject().deepCopy();
            int downloaded = 0;
            boolean listed = false;
            for (JsonElement book : books(album.get("albumID").getAsString())) {
                int held = 0;
                JsonArray packages = array(book.getAsJsonObject(), "packageList");
                for (JsonElement pkg : packages) {
                    held += names.contains(pkg.getAsJsonObject().get("packageName").getAsString()) ? 1 : 0;
                }
                listed |= held > 0;
                downloaded += held > 0 && held == packages.size() ? 1 : 0;
            }
            if (listed) {
                album.addProperty("downloadCount", downloaded);
                albums.add(album);
            }
        }
        int pageIndex = request.has("pageIndex") ? request.get("pageIndex").getAsInt() : 0;
        JsonArray slice = new JsonArray();
        for (int i = pageIndex * 20; i < albums.size() && i < (pageIndex + 1) * 20; i++) {
            slice.add(albums.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("albumList", slice);
        page.addProperty("isNext", (pageIndex + 1) * 20 < albums.size());
        return page;
    }

    /** The device downloads the package files of the books (ids comma-separated); answers the task's ids. */
    JsonObject download(DeviceStandIn device, String bookIds) {
        for (String bookId : bookIds.split(",")) {
            for (JsonElement album : array(data, "readAlbums")) {
                for (JsonElement book : books(album.getAsJsonObject().get("albumID").getAsString())) {
                    if (bookId.trim().equals(book.getAsJsonObject().get("bookID").getAsString())) {
                        array(book.getAsJsonObject(), "packageList").forEach(pkg -> device.download(pkg.getAsJsonObject()));
                    }
                }
            }
        }
        JsonObject task = new JsonObject();
        task.addProperty("resourceParentIDs", bookIds);
        task.addProperty("resourceIDs", "");
        return task;
    }

    private JsonArray books(String albumId) {
        JsonObject books = data.has("readBooks") ? data.getAsJsonObject("readBooks") : new JsonObject();
        return array(books, albumId);
    }

    private static JsonArray array(JsonObject object, String name) {
        return object.has(name) && object.get(name).isJsonArray() ? object.getAsJsonArray(name) : new JsonArray();
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }
}
