/*
 * Builds one shared proxy-cache PlaybackController for audio, sizes it from free external storage,
 * and records in SettingHelper whether caching is allowed. getInstance creates the singleton under
 * double-checked locking, and its constructor runs initCache. getCache runs initCache again while
 * the controller is still null, for example after the builder threw. Files go to the audio_cache
 * folder under the default download path and are named by CacheFileNameGenerator.
 */
package com.ralbetec.jalnoren.android.audio.cache;

import com.ralbetec.android.modulebase.library.helper.SettingHelper;
import com.ralbetec.jalnoren.core.BaseApplication;

import java.io.File;

import logging.Logger2;
import app.download2.StorageHelper;
import app.keys.StorageUtils;

public class AudioCacheServer {

    private static proxycache.PlaybackController cache;

    private static AudioCacheServer instance;

    private AudioCacheServer() {
        initCache();
    }

    public static AudioCacheServer getInstance() {
        if (instance == null) {
            synchronized (AudioCacheServer.class) {
                if (instance == null) {
                    instance = new AudioCacheServer();
                }
            }
        }
        return instance;
    }

    /**
     * 缓存后的音频文件所在文件夹
     *
     * @return 文件夹路径
     */
    public static File getCacheDir() {
        String path = StorageHelper.getDefaultDownloadPath();
        Logger2.i("AudioCacheServer->getVideoCacheDir>>>: " + path);
        return new File(path, "audio_cache");
    }

    private void initCache() {
        // Free space in MB. For example, 12 GB free is 12288, which reaches the 10240 tier and
        // gives a 1536 MB cache. Below 600 MB the size stays 0.
        long availableMb = StorageUtils.getExternalAvailableBytes() / 1024 / 1024;
        int VIDEODiskCache = 0;

        if (availableMb >= 20 * 1024) {
            VIDEODiskCache = 2560;
        } else if (availableMb >= 10 * 1024) {
            VIDEODiskCache = 1536;
        } else if (availableMb >= 1 * 1024) {
            VIDEODiskCache = 1024;
        } else if (availableMb >= 600) {
            VIDEODiskCache = 500;
        }

        Logger2.d("test", "" + availableMb);


        SettingHelper helper = SettingHelper.getDefault();

        // A size of 0 turns the storage-cache flag off, but the controller is still built below
        // with a maximum of zero.
        if (VIDEODiskCache == 0) {
            helper.setCanCacheOnSDAvailSize(false);
        } else {
            helper.setCanCacheOnSDAvailSize(true);
        }

        try {
            // maxCacheSize takes bytes. The final 1024L makes the multiplication long, because
            // 2560 * 1024 * 1024 would not fit in an int.
            cache = new proxycache.PlaybackController.Builder(BaseApplication.getContext())
                    .cacheDirectory(AudioCacheServer.getCacheDir())
                    .fileNameGenerator(new CacheFileNameGenerator())
                    .maxCacheSize(VIDEODiskCache * 1024 * 1024L).build();
        } catch (Exception e) {
            // A failed build leaves cache null and the flag off, and the next getCache call tries
            // again.
            helper.setCanCacheOnSDAvailSize(false);
            e.printStackTrace();
        }

    }

    public proxycache.PlaybackController getCache() {
        if (cache == null) {
            initCache();
        }
        return cache;
    }
}
