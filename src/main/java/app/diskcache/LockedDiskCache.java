/*
 * Wraps abstract storage primitives with a read-write lock, so reads can run in parallel while
 * removes and writes are exclusive. Subclasses supply the raw operations. get checks presence,
 * then expiry, then reads, and takes the lock separately for each step.
 */
package app.diskcache;

import java.lang.reflect.Type;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import com.google.common.base.Preconditions;

public abstract class LockedDiskCache {
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    protected abstract boolean existsRaw(String key);

    protected abstract boolean isExpired(String key, long staleMills);

    protected abstract <T> T readValue(Type type, String key);

    protected abstract boolean removeValue(String key);

    protected abstract <T> boolean writeValue(String key, T value);

    public final boolean contains(String key) {
        lock.readLock().lock();
        try {
            return existsRaw(key);
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Package-private, so get, remove and put are reached only from this package, for example
     * through KeyedCache.
     */
    final <T> T get(Type type, String key, long staleMills) {
        Preconditions.checkNotNull(key, "key == null");

        // An expired entry is deleted during the read and reported as missing instead of being
        // returned.
        if (!contains(key)) {
            return null;
        }
        if (isExpired(key, staleMills)) {
            remove(key);
            return null;
        }

        lock.readLock().lock();
        try {
            return readValue(type, key);
        } finally {
            lock.readLock().unlock();
        }
    }


    final boolean remove(String key) {
        lock.writeLock().lock();
        try {
            return removeValue(key);
        } finally {
            lock.writeLock().unlock();
        }
    }

    final <T> boolean put(String key, T data) {
        Preconditions.checkNotNull(key, "key == null");

        // Putting null counts as removing the key and returns the removal's result.
        if (data == null) {
            return remove(key);
        }

        lock.writeLock().lock();
        try {
            return writeValue(key, data);
        } finally {
            lock.writeLock().unlock();
        }
    }
}
