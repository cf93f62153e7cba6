/*
 * Builds a cache key from a URL and its parameters. One trailing slash is removed from the URL,
 * then "/" and the TreeMap's text form are appended when there are parameters, and the result is
 * logged and returned.
 */
package app.device2;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbetec.android.util.GsonUtils;

import java.util.TreeMap;

import logging.Logger2;

public class CacheKeyGenerator {
    private static Gson gson = GsonUtils.getGson();

    public CacheKeyGenerator() {
    }

    /**
     * An empty or null url gives "" and params must be non-null. Because TreeMap sorts its keys,
     * {b=2, a=1} and {a=1, b=2} both turn url "/user/list/" into "/user/list/{a=1, b=2}".
     */
    public static String generateCacheKey(String url, TreeMap params) {
        if (TextUtils.isEmpty(url)) {
            return "";
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            if (!url.endsWith("/")) {
                stringBuilder.append(url);
            } else {
                stringBuilder.append(url);
                // Only one slash is dropped, so "a//" becomes "a/".
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }

            if (!params.isEmpty()) {
                stringBuilder.append("/");
                stringBuilder.append(params);
            }

            Logger2.d("CacheKeyGenerator", "Generate cache key=" + stringBuilder.toString());
            return stringBuilder.toString();
        }
    }
}
