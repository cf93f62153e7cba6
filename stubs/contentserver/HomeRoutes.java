package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The content server stand-in's answer for the story server's home modules ({@code /v2/home}, which the HiCar
 * recommend page asks for): the data file's "home" list, each entry a module (moduleID, moduleName, moduleType)
 * with the albums and audios of that id in "modules" (a module without one has none), in ModuleItemList's form
 * ("moduleList"; a module's "albums" as album infos of the column's album card type, its "audios" in the older
 * audio list form). Null (the server's 404) without a "home".
 */
final class HomeRoutes {

    private final JsonObject content;
    private final AlbumRoutes albumRoutes;

    HomeRoutes(JsonObject content, AlbumRoutes albumRoutes) {
        this.content = content;
        this.albumRoutes = albumRoutes;
    }

    JsonObject home() {
        JsonArray home = content.getAsJsonArray("home");
        if (home == null) {
            return null;
        }
        JsonArray modules = new JsonArray();
        for (JsonElement element : home) {
            JsonObject module = element.getAsJsonObject().deepCopy();
            Map<String, String> query = new HashMap<>();
            query.put("moduleid", module.get("moduleID").getAsString());
            JsonObject stored = content.getAsJsonObject("modules").getAsJsonObject(query.get("moduleid"));
            if (stored == null) {
                continue;
            }
            if (stored.has("albums")) {
                JsonArray albums = albumRoutes.moduleAlbums(query).getAsJsonArray("items");
                for (JsonElement album : albums) {
                    // the album card of a column (ColumnRecyclerViewAdapter's item type 1)
                    album.getAsJsonObject().addProperty("itemType", 1);
                }
                module.add("albums", albums);
            }
            if (stored.has("audios")) {
                module.add("audios", albumRoutes.moduleAudios(query));
            }
            modules.add(module);
        }
        JsonObject list = new JsonObject();
        list.add("moduleList", modules);
        return list;
    }
}
