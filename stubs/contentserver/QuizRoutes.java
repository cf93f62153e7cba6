package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

/**
 * The content server stand-in's answers for the quiz (答题闯关, the story host's {@code /v2/qcard/} calls), from
 * the data file's "quiz": for each album its title, art and music and its checkpoints ("cards", each with its
 * questions, their options and the letter of the right one). {@code getCardList/<albumId>} gives the album's
 * checkpoints with the stars earned on each, {@code getQuestionList} ({@code albumID}, {@code cardID}) a
 * checkpoint's questions, and {@code updateUserStar} (a JSON body with {@code albumID}, {@code cardID} and
 * {@code userStar}) keeps the stars earned on a checkpoint, the best result standing, while the server runs.
 * The quiz requests carry no account, so the stars are those of whoever uses the app.
 */
final class QuizRoutes {

    private final JsonObject quiz;
    /** Stars earned by album id and card id ("albumId/cardId"). */
    private final Map<String, Integer> stars = new HashMap<>();

    QuizRoutes(JsonObject content) {
        quiz = content.has("quiz") ? content.getAsJsonObject("quiz") : new JsonObject();
    }

    /** The album's checkpoints with their stars (CheckpointListRsp), or null when the data file has no quiz for it. */
    synchronized JsonObject cardList(String albumId) {
        JsonObject album = quiz.getAsJsonObject(albumId);
        if (album == null) {
            return null;
        }
        JsonArray items = new JsonArray();
        for (JsonElement stored : album.getAsJsonArray("cards")) {
            JsonObject card = stored.getAsJsonObject().deepCopy();
            card.remove("questions");
            card.addProperty("userStar", stars.getOrDefault(albumId + "/" + card.get("cardID").getAsString(), 0));
            items.add(card);
        }
        JsonObject list = new JsonObject();
        for (String field : new String[]{"title", "bgImgUrl", "bgMusicUrl"}) {
            list.add(field, album.get(field));
        }
        list.addProperty("count", items.size());
        // nine checkpoints to a page, as the checkpoint page shows them
        list.addProperty("pageCount", (items.size() + 8) / 9);
        list.add("items", items);
        return list;
    }

    /** The checkpoint's questions (QuestionCardListServerBean), or null when the album or card is unknown. */
    synchronized JsonObject questionList(Map<String, String> query) {
        JsonObject card = card(query.getOrDefault("albumID", ""), query.getOrDefault("cardID", ""));
        if (card == null) {
            return null;
        }
        JsonObject list = new JsonObject();
        list.add("questionItems", card.get("questions"));
        return list;
    }

    /** Keeps the stars of the body's checkpoint when they beat those kept; null when the checkpoint is unknown. */
    synchronized JsonObject updateUserStar(String body) {
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        String albumId = request.get("albumID").getAsString();
        String cardId = request.get("cardID").getAsString();
        if (card(albumId, cardId) == null) {
            return null;
        }
        stars.merge(albumId + "/" + cardId, request.get("userStar").getAsInt(), Math::max);
        return new JsonObject();
    }

    private JsonObject card(String albumId, String cardId) {
        JsonObject album = quiz.getAsJsonObject(albumId);
        if (album == null) {
            return null;
        }
        for (JsonElement card : album.getAsJsonArray("cards")) {
            if (cardId.equals(card.getAsJsonObject().get("cardID").getAsString())) {
                return card.getAsJsonObject();
            }
        }
        return null;
    }
}
