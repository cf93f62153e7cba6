/*
 * Immutable hash map that stores buckets in a PersistentIntMap keyed by each key's hashCode. Each
 * bucket is a PersistentList of MapEntry pairs whose keys share that hash. put never mutates: it
 * rebuilds one bucket and the int map and returns a new map with an adjusted size, leaving the old
 * map usable. get walks the bucket comparing keys with equals. Keys must be non-null because
 * hashCode is called on them.
 */
package app.collections.persistent;

/**
 * 映像哈希表类
 *
 * @param <K> 键类型
 * @param <V> 数据类型
 */
public final class PersistentHashMap<K, V> {

    /** 空映像 */
    private static final PersistentHashMap<Object, Object> EMPTY = new PersistentHashMap<>(PersistentIntMap.empty(), 0);
    /** 整数型映射 */
    private final PersistentIntMap<PersistentList<MapEntry<K, V>>> buckets;
    /** 数量 */
    private final int size;

    private PersistentHashMap(PersistentIntMap<PersistentList<MapEntry<K, V>>> buckets, int size) {
        this.buckets = buckets;
        this.size = size;
    }

    /** 获取桶 */
    private PersistentList<MapEntry<K, V>> bucket(int key) {
        PersistentList<MapEntry<K, V>> bucket = this.buckets.get(key);
        // An absent hash reads as an empty bucket, so callers never handle null.
        return null == bucket ? PersistentList.empty() : bucket;
    }

    /**
     * Linear scan of the bucket; returns the position of the entry whose key equals the argument,
     * or -1 when none does.
     */
    private static <K, V> int indexOfKey(PersistentList<MapEntry<K, V>> entries, Object key) {
        int index = 0;
        while (null != entries && entries.size() > 0) {
            if (entries.head.key.equals(key)) {
                return index;
            }
            entries = entries.tail;
            index++;
        }
        return -1;
    }

    /** 获取项目 */
    public V get(Object key) {
        PersistentList<MapEntry<K, V>> entries = this.bucket(key.hashCode());
        while (null != entries && entries.size() > 0) {
            MapEntry<K, V> keyValuePair = entries.head;
            if (keyValuePair.key.equals(key)) {
                return keyValuePair.value;
            }
            entries = entries.tail;
        }
        return null;
    }

    public PersistentHashMap<K, V> put(K key, V value) {
        PersistentList<MapEntry<K, V>> prevEntries = this.bucket(key.hashCode());
        int prevSize = prevEntries.size();
        int keyIndex = indexOfKey(prevEntries, key);
        // Any existing entry for the key is removed before the new pair is prepended, so put never
        // leaves two entries for one key in a bucket.
        PersistentList<MapEntry<K, V>> newEntries = (keyIndex != -1 ? prevEntries.removeAt(keyIndex) : prevEntries).add(new MapEntry<>(key, value));
        PersistentIntMap<PersistentList<MapEntry<K, V>>> newBuckets = this.buckets.put(key.hashCode(), newEntries);
        // Size shifts by the bucket's growth: replacing a key gives size - 1 + 1, an unchanged
        // count, while a new key adds one.
        return new PersistentHashMap<>(newBuckets, this.size - prevSize + newEntries.size());
    }

    /** 获取空映像 */
    public static <K, V> PersistentHashMap<K, V> empty() {
        // Every empty map is the one shared EMPTY instance, cast to the caller's types; this is
        // possible because the map is immutable.
        PersistentHashMap map = EMPTY;
        if (null == map) {
            throwNullReturn(0);
        }
        return map;
    }

    private static void throwNullReturn(int code) {
        String className = "kotlin/reflect/jvm/internal/pcollections/HashPMap";
        String methodName;
        switch (code) {
            case 1:
                methodName = "minus";
                break;
            default:
                methodName = "empty";
        }
        String exceptionText = String.format("@NotNull method %s.%s must not return null", className, methodName);
        throw new IllegalStateException(exceptionText);
    }

}
