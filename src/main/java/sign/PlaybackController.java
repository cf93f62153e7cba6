package sign;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/** The parameters of a signed request, kept sorted by name, and their query-string form. */
public final class PlaybackController {

    private PlaybackController() {
    }

    /** A fresh parameter map, sorted by name. */
    public static Map<String, String> createParams() {
        return new TreeMap<>();
    }

    /**
     * "name=value" pairs joined by '&', in the map's order; values URL-encoded when encode is set,
     * and entries without a value left out when skipEmpty is set.
     */
    public static String buildQuery(boolean encode, Map<String, String> params, boolean skipEmpty) {
        StringBuilder query = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value = entry.getValue();
            if (skipEmpty && (value == null || value.isEmpty())) {
                continue;
            }
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(entry.getKey()).append('=').append(value == null ? "" : encode ? encode(value) : value);
        }
        return query.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
