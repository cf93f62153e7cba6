package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The content server stand-in's answer for the story server's home modules ({@code /v2/home}, which the HiCar
 * recommend page asks for): the data file's "home" list, each entry a module (moduleID, moduleName, moduleType)
 * with the albums and audios of that id in "modules", in ModuleItemList's form ("moduleList"; a module's
 * "albums" as album infos, its "audios" in the older audio list form). Null (the server's 404) without a "home".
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
            JsonObject albums = albumRoutes.moduleAlbums(query);
            if (albums != null) {
                module.add("albums", albums.get("items"));
            }
            JsonObject audios = albumRoutes.moduleAudios(query);
            if (audios != null) {
                module.add("audios", audios);
            }
            modules.add(module);
        }
        JsonObject list = new JsonObject();
        list.add("moduleList", modules);
        return list;
    }
}
