package app.device2;

import android.text.TextUtils;

import java.util.TreeMap;

/** Request parameters as a request's cache key takes them (see SpecialCacheInterceptor). */
public final class ParamsHelper {

    private ParamsHelper() {
    }

    /** Parameters sorted by name, so one request always gives one key. */
    public static TreeMap<String, Object> createSortedMap() {
        return new TreeMap<>();
    }

    /** A parameter that the key leaves out: one without a name. */
    public static boolean isExcludedKey(String key) {
        return TextUtils.isEmpty(key);
    }
}
