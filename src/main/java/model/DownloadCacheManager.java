package model;

import app.download2.StorageHelper;
import app.keys.StorageUtils;

import com.ralbetec.jalnoren.android.audio.cache.AudioCacheUtils;
import com.ralbetec.jalnoren.android.story.download.DownloadManager;

import java.io.File;

/**
 * Sizes and clears the audio kept on this device: the cache of listened audio (with its lyrics)
 * and the downloaded audio.
 */
public class DownloadCacheManager {

    /** Bytes in the listened-audio cache folders. */
    public long getCacheSize() {
        long size = sizeOf(new File(StorageUtils.getFilesDirPath(), "audio_cache"));
        File shared = new File(StorageHelper.getDefaultDownloadPath(), "audio_cache");
        if (!shared.equals(new File(StorageUtils.getFilesDirPath(), "audio_cache"))) {
            size += sizeOf(shared);
        }
        return size;
    }

    /** Bytes of downloaded audio. */
    public long getClearedSize() {
        return sizeOf(new File(StorageHelper.getDefaultDownloadPath(), "audio_download"));
    }

    /** Clears the listened-audio cache: its records, files and lyrics. */
    public void clear() {
        AudioCacheUtils.clearCacheRecords();
        AudioCacheUtils.clearLrcCacheFiles();
        AudioCacheUtils.clearAudioCacheFiles();
    }

    /** Removes every audio download with its files. */
    public void clearAll() {
        DownloadManager.getInstance().removeAllAudioDownload();
        AudioCacheUtils.clearAudioDownloadFiles();
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
