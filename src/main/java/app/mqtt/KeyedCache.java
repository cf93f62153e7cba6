package app.mqtt;

import java.util.Hashtable;

class KeyedCache {
    /**
     * Synchronized map keyed by topic followed by message; a null Entry makes put throw
     * NullPointerException.
     */
    private final Hashtable<String, Entry> entries = new Hashtable<>();

    public Entry get(String topic, String message) {
        return entries.get(topic + message);
    }

    public void put(String topic, String message, Entry e) {
        entries.put(topic + message, e);
    }

    public static class Entry {
        public long timestamp;
        public String value;

        public Entry(long timestamp, String value) {
            this.timestamp = timestamp;
            this.value = value;
        }
    }
}
