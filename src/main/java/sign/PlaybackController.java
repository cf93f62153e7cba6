package sign;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;
import java.util.TreeMap;

import app.device2.TimeUtils2;

/**
 * The client fields a web page's request header carries (ClientHeaderInfo), and their query-string form.
 */
public final class PlaybackController {

    private PlaybackController() {
    }

    /** A fresh, name-ordered map of the client's fields: the time and the phone's model. */
    public static Map<String, String> createParams() {
        Map<String, String> params = new TreeMap<>();
        params.put("Timestamp", TimeUtils2.getTimestamp());
        params.put("DeviceName", TimeUtils2.getDeviceName());
        return params;
    }

    /**
     * The fields as "name=value&amp;name=value", in the map's order.
     *
     * @param encode    URL-encode names and values
     * @param skipEmpty leave out fields whose value is null or empty
     */
    public static String buildQuery(boolean encode, Map<String, String> params, boolean skipEmpty) {
        StringBuilder query = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value = entry.getValue();
            if (skipEmpty && TextUtils.isEmpty(value)) {
                continue;
            }
            if (value == null) {
                value = "";
            }
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(encode ? Uri.encode(entry.getKey()) : entry.getKey())
                    .append('=')
                    .append(encode ? Uri.encode(value) : value);
        }
        return query.toString();
    }
}
