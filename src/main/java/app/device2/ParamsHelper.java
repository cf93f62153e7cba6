package app.device2;

import android.text.TextUtils;

import java.util.TreeMap;

/**
 * Request parameters in a stable order, for keys built from them.
 */
public final class ParamsHelper {
    private ParamsHelper() {
    }

    public static TreeMap<String, Object> createSortedMap() {
        return new TreeMap<>();
    }

    /** A parameter without a name can't take part in a key. */
    public static boolean isExcludedKey(String key) {
        return TextUtils.isEmpty(key);
    }
}
