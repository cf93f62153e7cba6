package contentserver;

import app.device2.CryptoUtils;
import app.device2.TimeUtils2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import encrypt.EncryptType;

/**
 * The content server stand-in's answers for the comment server (comments.example, {@code /v2/audio/message}),
 * kept while it runs: they start as the data file's "comments" (each audio's comments, latest first, each with
 * its replies in "items") and follow what the app does. {@code GET <audioId>/<page>} gives an audio's comments,
 * {@code GET <audioId>/<commentId>/<page>} a comment's replies, ten to a page (CommentsBean: count, pageCount,
 * items); {@code POST} with a PostCommentReq body adds a comment (op "add"; a reply when it names a commentId)
 * or deletes one of the poster's own (op "del", its id in commentId); {@code POST like/<id>} and {@code report/<id>} like
 * (once per account) and report a comment; {@code GET bosToken} gives a voice upload's storage credentials. The poster is the account that the request's business header
 * names (AccountID), none when no one is signed in; a body comes XXTEA-encrypted, as that header sends it. A refused request throws, with the message to answer.
 */
final class CommentRoutes {

    private static final int PAGE_SIZE = 10;

    /** Comments by audio id, latest first. */
    private final Map<String, List<JsonObject>> comments = new LinkedHashMap<>();
    /** "accountId/commentId" of each like. */
    private final Set<String> likes = new HashSet<>();
    private int nextId = 1;

    CommentRoutes(JsonObject content) {
        JsonObject stored = content.has("comments") ? content.getAsJsonObject("comments") : new JsonObject();
        for (Map.Entry<String, JsonElement> audio : stored.entrySet()) {
            List<JsonObject> list = list(audio.getKey());
            for (JsonElement comment : audio.getValue().getAsJsonArray()) {
                list.add(comment.getAsJsonObject().deepCopy());
                nextId = Math.max(nextId, comment.getAsJsonObject().get("id").getAsInt() + 1);
            }
        }
    }

    /** The answer's data for the path after {@code /v2/audio/message} ("" or "/..."), or null when unknown. */
    synchronized JsonObject answer(String method, String subPath, String accountId, String body) {
        String[] parts = subPath.isEmpty() ? new String[0] : subPath.substring(1).split("/");
        String account = accountId == null ? "" : accountId;
        if ("GET".equals(method) && parts.length == 2) {
            return page(list(parts[0]), parseInt(parts[1]));
        }
        if ("GET".equals(method) && parts.length == 3) {
            JsonObject comment = find(parts[1]);
            return comment == null ? null : page(replies(comment), parseInt(parts[2]));
        }
        if ("GET".equals(method) && parts.length == 1 && "bosToken".equals(parts[0])) {
            return bosToken(account);
        }
        if ("POST".equals(method) && parts.length == 0) {
            return post(JsonParser.parseString(plain(body)).getAsJsonObject(), account);
        }
        if ("POST".equals(method) && parts.length == 2 && find(parts[1]) != null) {
            if ("like".equals(parts[0])) {
                if (!likes.add(account + "/" + parts[1])) {
                    throw new IllegalStateException("已经点赞过了");
                }
                JsonObject comment = find(parts[1]);
                comment.addProperty("likes", comment.get("likes").getAsInt() + 1);
                return new JsonObject();
            }
            if ("report".equals(parts[0])) {
                return new JsonObject();
            }
        }
        return null;
    }

    private JsonObject post(JsonObject request, String account) {
        if ("del".equals(request.get("op").getAsString())) {
            String id = request.get("commentId").getAsString();
            for (List<JsonObject> list : comments.values()) {
                list.removeIf(comment -> own(comment, id, account));
                for (JsonObject comment : list) {
                    JsonArray items = comment.getAsJsonArray("items");
                    for (int i = items.size() - 1; i >= 0; i--) {
                        if (own(items.get(i).getAsJsonObject(), id, account)) {
                            items.remove(i);
                        }
                    }
                    comment.addProperty("replayCount", items.size());
                }
            }
            return new JsonObject();
        }
        String content = request.has("content") ? request.get("content").getAsString().trim() : "";
        String recordUrl = request.has("recordUrl") ? request.get("recordUrl").getAsString() : "";
        if (content.isEmpty() && recordUrl.isEmpty()) {
            throw new IllegalStateException("留言内容不能为空");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", String.valueOf(nextId++));
        comment.addProperty("accountID", account);
        comment.addProperty("productDeviceID", "");
        comment.addProperty("nickName", "");
        comment.addProperty("content", content);
        comment.addProperty("recordUrl", recordUrl);
        comment.addProperty("recordDuration", request.has("duration") ? request.get("duration").getAsInt() : 0);
        comment.addProperty("likes", 0);
        comment.addProperty("replayCount", 0);
        comment.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        comment.add("items", new JsonArray());
        int replyTo = request.has("commentId") ? request.get("commentId").getAsInt() : 0;
        if (replyTo > 0) {
            JsonObject parent = find(String.valueOf(replyTo));
            if (parent == null) {
                throw new IllegalStateException("留言不存在");
            }
            parent.getAsJsonArray("items").add(comment);
            parent.addProperty("replayCount", parent.getAsJsonArray("items").size());
        } else {
            list(request.get("sourceId").getAsString()).add(0, comment);
        }
        return new JsonObject();
    }

    /** Temporary credentials of the storage for a voice upload (BosTokenRsp): a key pair and a session token of their own. */
    private static JsonObject bosToken(String account) {
        long now = System.currentTimeMillis();
        JsonObject token = new JsonObject();
        token.addProperty("accessKeyId", UUID.randomUUID().toString());
        token.addProperty("secretAccessKey", UUID.randomUUID().toString());
        token.addProperty("sessionToken", UUID.randomUUID().toString());
        token.addProperty("createTime", now);
        token.addProperty("expiration", now + 30 * 60_000L);
        token.addProperty("userId", account);
        JsonObject data = new JsonObject();
        data.add("token", token);
        return data;
    }

    /** The body as JSON: the business header's requests send it XXTEA-encrypted with the key the app and its services share. */
    private static String plain(String body) {
        String text = body.trim();
        return text.startsWith("{") ? text : CryptoUtils.decryptWith(EncryptType.XXTEA, TimeUtils2.getEncryptParam(), text).trim();
    }

    /** Whether the comment is id and the account's own. */
    private static boolean own(JsonObject comment, String id, String account) {
        return id.equals(comment.get("id").getAsString()) && !account.isEmpty()
                && account.equals(comment.get("accountID").getAsString());
    }

    private JsonObject page(List<JsonObject> all, int page) {
        JsonArray items = new JsonArray();
        for (int i = page * PAGE_SIZE; i < all.size() && i < (page + 1) * PAGE_SIZE; i++) {
            items.add(all.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("count", all.size());
        answer.addProperty("pageCount", Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        answer.add("items", items);
        return answer;
    }

    private List<JsonObject> list(String audioId) {
        return comments.computeIfAbsent(audioId, id -> new ArrayList<>());
    }

    private static List<JsonObject> replies(JsonObject comment) {
        List<JsonObject> replies = new ArrayList<>();
        for (JsonElement reply : comment.getAsJsonArray("items")) {
            replies.add(reply.getAsJsonObject());
        }
        return replies;
    }

    private JsonObject find(String id) {
        for (List<JsonObject> list : comments.values()) {
            for (JsonObject comment : list) {
                if (id.equals(comment.get("id").getAsString())) {
                    return comment;
                }
            }
        }
        return null;
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
