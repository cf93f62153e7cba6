/*
 * Gson helpers: a shared Gson handles plain conversion, and two variants build their own Gson on
 * each call.
 */
package app.keys;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class JsonUtils {
    /**
     * One Gson reused for every call; Gson instances can be shared across threads.
     */
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** Null for null or malformed JSON: callers keep what they had. */
    public static <T> T fromJson(String json, Class<T> cls) {
        return fromJson(json, (Type) cls);
    }

    /** Null for null or malformed JSON: callers keep what they had. */
    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            Log.w("JsonUtils", "not parsed as " + type + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * Unlike fromJson, this variant does not catch malformed input, so a parse error reaches the
     * caller.
     */
    public static <T> T fromJson3(String jsonStr, Class<T> cls) {
        Gson gson;
        gson = new Gson();
        return gson.fromJson(jsonStr, cls);
    }

    /**
     * 对象转Json，关闭HTML转义
     */
    public static String toJson4(Object object) {
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        Gson gson = builder.create();
        return gson.toJson(object);
    }

}
