/*
 * Synchronized front for the disk store that hashes each caller key before use, so arbitrary
 * strings can serve as keys.
 */
package app.diskcache;

import android.text.TextUtils;

import java.lang.reflect.Type;

import okio.ByteString;

import com.google.common.base.Preconditions;

public class KeyedCache {

    private DiskLruCacheStore diskCache;

    public KeyedCache(DiskLruCacheStore disk) {
        this.diskCache = Preconditions.checkNotNull(disk, "disk==null");
    }

    public synchronized <T> T get(Type type, String key, long staleMills) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // The MD5 hex digest is a fixed 32-character lowercase name, so keys of any length or
        // character set map to a usable cache key.
        String hashKey = ByteString.of(key.getBytes()).md5().hex();
        if (null != diskCache) {
            Object diskValue = diskCache.get(type, hashKey, staleMills);
            if (null != diskValue) {
                return (T) diskValue;
            }
        }
        return null;
    }

    public synchronized boolean remove(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        String hashKey = ByteString.of(key.getBytes()).md5().hex();
        if (null != diskCache) {
            return diskCache.remove(hashKey);
        }

        return true;
    }

    public synchronized <T> boolean put(String key, T data) {
        // Null data is rejected here with false; if it were passed on, the store would treat it as
        // a removal.
        if (TextUtils.isEmpty(key) || data == null) {
            return false;
        }
        String hashKey = ByteString.of(key.getBytes()).md5().hex();
        return diskCache.put(hashKey, data);
    }
}
