/*
 * Implements the abstract cache operations on a DiskLruCache with one value per entry, turning
 * objects into bytes through the supplied serializer. Each method returns false or null when
 * opening the cache failed. I/O errors are printed and reported in the same way. Expiry is judged
 * from the modification time of the entry's file.
 */
package app.diskcache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

import com.ralbetec.android.util.CloseUtils;
import com.google.common.base.Preconditions;

import com.jakewharton.disklrucache.DiskLruCache;

import serializer.Serializer;

public class DiskLruCacheStore extends LockedDiskCache {

    private DiskLruCache cache;
    private Serializer diskConverter;

    public DiskLruCacheStore(Serializer diskConverter, File directory, int appVersion, long maxSize) {
        this.diskConverter = Preconditions.checkNotNull(diskConverter, "diskConverter ==null");
        try {
            // A value count of 1 means each entry has exactly one stream, at index 0, and every
            // read and write below uses that index.
            this.cache = DiskLruCache.open(directory, appVersion, 1, maxSize);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * staleMills is multiplied by 1000 before the comparison, so 60 marks a file older than 60,000
     * ms as expired; a missing file never counts as expired.
     */
    private boolean isFileExpired(File file, long staleMills) {
        boolean expired = false;
        if (!file.exists()) {
            return false;
        }
        long diffMills = System.currentTimeMillis() - file.lastModified();
        if (diffMills > staleMills * 1000) {
            expired = true;
        }
        return expired;
    }

    @Override
    protected boolean existsRaw(String key) {
        boolean exists = false;
        if (cache == null) {
            return false;
        }

        try {
            // A non-null snapshot means a committed entry exists; the snapshot holds open streams,
            // so it is closed right away.
            DiskLruCache.Snapshot snapshot = cache.get(key);
            if (snapshot != null) {
                exists = true;
                snapshot.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return exists;
    }

    @Override
    protected <T> T readValue(Type type, String key) {
        if (cache == null) {
            return null;
        }

        T value = null;
        try {
            DiskLruCache.Snapshot snapshot = cache.get(key);
            if (snapshot == null) {
                return null;
            }

            InputStream inputStream = snapshot.getInputStream(0);
            if (inputStream != null) {
                // The deserialized object is cast to T without a check, so a mismatched type only
                // shows up where the caller uses it.
                value = (T) diskConverter.deserialize(inputStream, type);
                CloseUtils.closeIO(inputStream);
                snapshot.close();
            } else {
                snapshot.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return value;
    }

    @Override
    protected boolean removeValue(String key) {
        if (cache == null) {
            return false;
        }
        boolean success;
        try {
            success = cache.remove(key);
        } catch (IOException e) {
            success = false;
            e.printStackTrace();
        }
        return success;
    }

    @Override
    protected <T> boolean writeValue(String key, T data) {
        if (cache == null) {
            return false;
        }

        boolean success = false;
        try {
            // edit returns null while another edit of the same key is in progress, and this is
            // reported as a failed write.
            DiskLruCache.Editor editor = cache.edit(key);

            if (editor == null) {
                return false;
            }

            OutputStream outputStream = editor.newOutputStream(0);
            if (outputStream != null) {
                // Returns the serializer's result. The edit is committed after the stream is
                // closed, or aborted if serialization fails.
                success = diskConverter.serialize(outputStream, data);
                CloseUtils.closeIO(outputStream);
                if (success) {
                    editor.commit();
                } else {
                    // Aborting discards the partial write, so the previous value, if any, stays
                    // readable.
                    editor.abort();
                }
            } else {
                editor.abort();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return success;
    }

    @Override
    protected boolean isExpired(String key, long staleMills) {
        if (cache == null) {
            return false;
        }

        // A negative staleMills such as -1 turns expiry off.
        if (staleMills > -1) {
            // DiskLruCache names the clean file for index 0 as the key plus ".0", so this points
            // at the stored bytes.
            File file = new File(cache.getDirectory(), key + '.' + 0);
            return isFileExpired(file, staleMills);
        } else {
            return false;
        }
    }

}
