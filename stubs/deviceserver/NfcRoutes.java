package deviceserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;

/**
 * The device server stand-in's answers for the NFC dolls and cards (part of {@link DeviceServer}): the dolls of the
 * data file's "dollRoles" (dollIPID, dollRoleCode, name, picture, summary, dollAlbumList) and each account's bound
 * dolls ("dollBindings": dollIPID, dollRoleCode, dollUID), which binding and unbinding change while it runs; the
 * NFC cards of "nfcCards" (the NFC service's host, {@code nfc-api.example}).
 * <ul>
 * <li>{@code app/GetDollRoleInfo} ({@code dollUID}, {@code dollIPID}, {@code dollRoleCode}): the doll, with
 * isBindRole (the account bound this role) and isBindUID (the account bound this tag); refused for no such doll.</li>
 * <li>{@code app/GetUserDollRoleList}: the account's bound dolls.</li>
 * <li>{@code app/BindUserDoll}, {@code app/UnbindUserDollRole} (JSON body): binds a doll of "dollRoles" to the
 * account, or unbinds its role; refused for no such doll or no such binding.</li>
 * <li>{@code app/GetNFCDetail} ({@code nfcUID}, any case): the card; refused for no such card. A card bound to an
 * album also gives its albumID and that album's audio count.</li>
 * <li>{@code app/BindNFCAudioPlaylist} (JSON body nfcUID, albumID): binds the card to an album of "onlineAlbums";
 * refused with code Error_NFCUID for no such card, Error_NFCType for a card that is no DIY card (nfcType 3),
 * Error_AlbumID for no such album.</li>
 * </ul>
 */
final class NfcRoutes {

    private final JsonObject data;
    private final Map<String, JsonArray> dollBindings = new HashMap<>();
    /** The album each card is bound to: card uid (upper case) to albumID. */
    private final Map<String, String> cardAlbums = new HashMap<>();

    NfcRoutes(JsonObject data) {
        this.data = data;
        if (data.has("dollBindings")) {
            data.getAsJsonObject("dollBindings").entrySet()
                    .forEach(entry -> dollBindings.put(entry.getKey(), entry.getValue().getAsJsonArray().deepCopy()));
        }
    }

    /**
     * The answer's data for the route of that name; JSON false for a refused request, a JSON string for one refused
     * with that code.
     */
    JsonElement answer(String name, Map<String, String> query, JsonObject body, String account) {
        JsonArray bound = dollBindings.computeIfAbsent(account, key -> new JsonArray());
        switch (name) {
            case "getdollroleinfo": {
                JsonObject doll = doll(query.get("dollipid"), query.get("dollrolecode"));
                if (doll == null) {
                    return refused();
                }
                String uid = query.getOrDefault("dolluid", "");
                doll = doll.deepCopy();
                doll.addProperty("dollUID", uid);
                doll.addProperty("isBindRole", binding(bound, query.get("dollipid"), query.get("dollrolecode")) != null);
                boolean uidBound = false;
                for (JsonElement each : bound) {
                    uidBound |= string(each.getAsJsonObject(), "dollUID").equalsIgnoreCase(uid);
                }
                doll.addProperty("isBindUID", uidBound);
                return doll;
            }
            case "getuserdollrolelist": {
                JsonObject result = new JsonObject();
                result.add("userDollRoleList", bound.deepCopy());
                return result;
            }
            case "binduserdoll": {
                String ip = string(body, "dollIPID");
                String role = string(body, "dollRoleCode");
                if (doll(ip, role) == null) {
                    return refused();
                }
                JsonObject binding = binding(bound, ip, role);
                if (binding == null) {
                    binding = new JsonObject();
                    binding.addProperty("dollIPID", Integer.parseInt(ip));
                    binding.addProperty("dollRoleCode", Integer.parseInt(role));
                    bound.add(binding);
                }
                binding.addProperty("dollUID", string(body, "dollUID"));
                return new JsonObject();
            }
            case "unbinduserdollrole": {
                JsonObject binding = binding(bound, string(body, "dollIPID"), string(body, "dollRoleCode"));
                return binding != null && bound.remove(binding) ? new JsonObject() : refused();
            }
            case "getnfcdetail": {
                JsonObject card = card(query.getOrDefault("nfcuid", ""));
                if (card == null) {
                    return refused();
                }
                String albumID = cardAlbums.get(string(card, "nfcUID").toUpperCase());
                if (albumID != null) {
                    card = card.deepCopy();
                    card.addProperty("albumID", Long.parseLong(albumID));
                    card.addProperty("audioCount", album(albumID).getAsJsonArray("audios").size());
                }
                return card;
            }
            case "bindnfcaudioplaylist": {
                JsonObject card = card(string(body, "nfcUID"));
                if (card == null) {
                    return new JsonPrimitive("Error_NFCUID");
                }
                if (!string(card, "nfcType").equals("3")) {
                    return new JsonPrimitive("Error_NFCType");
                }
                if (album(string(body, "albumID")) == null) {
                    return new JsonPrimitive("Error_AlbumID");
                }
                cardAlbums.put(string(card, "nfcUID").toUpperCase(), string(body, "albumID"));
                return new JsonObject();
            }
            default:
                return null;
        }
    }

    /** The card of "nfcCards" with that uid (any case), or null. */
    private JsonObject card(String uid) {
        for (JsonElement card : data.has("nfcCards") ? data.getAsJsonArray("nfcCards") : new JsonArray()) {
            if (!uid.isEmpty() && string(card.getAsJsonObject(), "nfcUID").equalsIgnoreCase(uid)) {
                return card.getAsJsonObject();
            }
        }
        return null;
    }

    /** The album of "onlineAlbums" with that id (albumInfo, audios), or null. */
    private JsonObject album(String albumID) {
        JsonElement album = data.has("onlineAlbums") ? data.getAsJsonObject("onlineAlbums").get(albumID) : null;
        return album == null ? null : album.getAsJsonObject();
    }

    /** The doll of "dollRoles" with that IP id and role code, or null. */
    private JsonObject doll(String ip, String role) {
        return binding(data.has("dollRoles") ? data.getAsJsonArray("dollRoles") : new JsonArray(), ip, role);
    }

    /** The entry of the list with that IP id and role code, or null. */
    private static JsonObject binding(JsonArray list, String ip, String role) {
        for (JsonElement each : list) {
            JsonObject entry = each.getAsJsonObject();
            if (string(entry, "dollIPID").equals(ip) && string(entry, "dollRoleCode").equals(role)) {
                return entry;
            }
        }
        return null;
    }

    private static String string(JsonObject object, String name) {
        return object != null && object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    private static JsonElement refused() {
        return JsonParser.parseString("false");
    }
}
