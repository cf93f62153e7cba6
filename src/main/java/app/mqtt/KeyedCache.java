/*
 * Caches an Entry of timestamp and value for each topic and message pair in a synchronized
 * Hashtable, keyed by one composite string.
 */
package app.mqtt;

import java.util.Hashtable;

class KeyedCache {
    /**
     * Synchronized map keyed by topic length, topic and message; a null Entry makes put throw
     * NullPointerException.
     */
    private final Hashtable<String, Entry> entries = new Hashtable<>();

    public Entry get(String topic, String message) {
        return entries.get(key(topic, message));
    }

    /**
     * The topic length prefix keeps pairs apart: ("ab","c") gives "2:abc", while ("a","bc") gives
     * "1:abc".
     */
    private static String key(String topic, String message) {
        String t = String.valueOf(topic);
        return t.length() + ":" + t + message;
    }

    public void put(String topic, String message, Entry e) {
        entries.put(key(topic, message), e);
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
