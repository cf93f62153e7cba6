/*
 * Holds a single Gson with default settings and hands objects or JSON text straight to it; getGson
 * gives callers that same instance to use directly.
 */
package com.ralbetec.android.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** One shared Gson for the app. Malformed JSON throws {@link com.google.gson.JsonSyntaxException}. */
public final class GsonUtils {

    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static Gson getGson() {
        return GSON;
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
