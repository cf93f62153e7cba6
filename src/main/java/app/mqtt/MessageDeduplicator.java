/*
 * Decides whether an incoming MQTT payload is a repeat by remembering, per event id and device id,
 * the last message id and timestamp accepted. Each payload is judged by its first event only.
 */
package app.mqtt;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralbetec.ccc.mqtt.base.EventObject;
import com.ralbetec.ccc.mqtt.base.Payload;

import java.util.ArrayList;
import java.util.List;

public class MessageDeduplicator implements MessageFilter {
    private final KeyedCache eventCache = new KeyedCache();
    private final ArrayList<String> filterList = new ArrayList<>();

    @Override
    public boolean shouldIgnore(Payload payload) {
        List<EventObject<?>> data = payload.getData();
        if (data == null || data.isEmpty()) {
            return false;
        }
        String eventId = data.get(0).getEventID();
        long timestamp = data.get(0).getTimestamp();
        String deviceId = payload.getDeviceID();
        String msgId = payload.getMsgID();
        if (TextUtils.isEmpty(msgId)) {
            return false;
        }
        // A non-empty filter list limits deduplication to the listed event ids; any other event
        // passes.
        if (!getFilterList().isEmpty() && !getFilterList().contains(eventId)) {
            return false;
        }
        KeyedCache.Entry entry = eventCache.get(eventId, deviceId);
        if (entry == null) {
            eventCache.put(eventId, deviceId, new KeyedCache.Entry(timestamp, msgId));
            return false;
        } else if (!msgId.equals(entry.value) && timestamp >= entry.timestamp) {
            entry.value = msgId;
            entry.timestamp = timestamp;
            return false;
        } else {
            return true;
        }
    }

    @NonNull
    public List<String> getFilterList() {
        return filterList;
    }
}
