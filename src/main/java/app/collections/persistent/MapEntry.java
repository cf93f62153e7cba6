/*
 * Immutable, serializable key/value pair used as a hash bucket entry. Equality compares both key
 * and value with null-safe checks. The hash XORs the two hash codes, matching the
 * java.util.Map.Entry convention.
 */
package app.collections.persistent;

import java.io.Serializable;

final class MapEntry<K, V> implements Serializable {

    public final K key;
    public final V value;

    public MapEntry(K key, V value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MapEntry)) {
            return false;
        }
        MapEntry entry = (MapEntry) obj;
        return (this.key == null ? entry.key == null : this.key.equals(entry.key)) && (value == null ? entry.value == null : value.equals(entry.value));
    }

    @Override
    public int hashCode() {
        return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
