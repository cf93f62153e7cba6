package cache;

/** A value from a cached request: the data, and whether it came from the cache rather than the server. */
public class CacheResult<T> {

    public final T data;
    public final boolean fromCache;

    public CacheResult(T data, boolean fromCache) {
        this.data = data;
        this.fromCache = fromCache;
    }
}
