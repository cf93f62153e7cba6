/*
 * Static helpers that clear audio cache records and folders and that store or look up cache
 * records. clearCacheRecords removes both the LitePal rows and the files they point to. The
 * clear...Files methods empty folders directly and leave the table alone. Lookups go through
 * AudioCacheQuery.
 */
package com.ralbetec.jalnoren.android.audio.cache;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.litepal.crud.DataSupport;

import app.download2.StorageHelper;
import app.keys.FileUtil;
import app.keys.StorageUtils;

public class AudioCacheUtils {

    /**
     * 清理数据库记录及对应的缓存文件
     */
    public static void clearCacheRecords() {
        // Loads every record newest first. For each one it deletes the file at its cache path,
        // then the row, then the entry in the list.
        List<AudioCacheBean> list = DataSupport.order("date desc")
                .find(AudioCacheBean.class);
        if (list != null) {
            for (Iterator<AudioCacheBean> it = list.iterator(); it.hasNext(); ) {
                AudioCacheBean bean = it.next();
                FileUtil.deleteFile(bean.getAudioCachePath());
                bean.delete();
                it.remove();
            }
        }
    }

    /**
     * 清理音频缓存文件
     */
    public static void clearAudioCacheFiles() {
        // Creates audio_cache under the default download path, then deletes the entries listed in
        // audio_cache under StorageUtils.getFilesDirPath(). A null listing deletes nothing.
        String audioCacheDir = StorageHelper.getDefaultDownloadPath() + "/audio_cache";
        FileUtil.createDirectory(audioCacheDir);
        File[] files = FileUtil.listFiles(StorageUtils.getFilesDirPath() + "/audio_cache");
        if (files != null) {
            for (File f : files) {
                FileUtil.deleteFile(f.getPath());
            }
        }
    }

    /**
     * 清理音频下载文件
     */
    public static void clearAudioDownloadFiles() {
        String audioDownloadDir = StorageHelper.getDefaultDownloadPath() + "/audio_download";
        FileUtil.createDirectory(audioDownloadDir);
        File[] files = FileUtil.listFiles(StorageHelper.getDefaultDownloadPath() + "/audio_download");
        if (files != null) {
            for (File f : files) {
                FileUtil.deleteFile(f.getPath());
            }
        }
    }

    /**
     * 清理歌词缓存文件
     */
    public static void clearLrcCacheFiles() {
        String audioLrcDir = StorageHelper.getDefaultDownloadPath() + "/audio_cache/lrc";
        FileUtil.createDirectory(audioLrcDir);
        File[] files = FileUtil.listFiles(StorageUtils.getFilesDirPath() + "/audio_cache/lrc");
        if (files != null) {
            for (File f : files) {
                FileUtil.deleteFile(f.getPath());
            }
        }
    }

    /**
     * 保存缓存信息
     *
     * @param bean 缓存信息实体类
     */
    public static void saveCacheBean(AudioCacheBean bean) {
        try {
            // An exception during the lookup, the delete or the save is printed and swallowed, so
            // the caller gets no sign that the record was not stored.
            DataSupport dataSupport = AudioCacheQuery.findCache(bean.getAudioId(), bean.getAudioRateKey());
            if (dataSupport != null) {
                dataSupport.delete();
            }
            bean.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static AudioCacheBean findCacheBeanById(String arg) {
        // Long.parseLong throws NumberFormatException for a null or non-numeric id, and nothing
        // here catches it.
        return AudioCacheQuery.findDefaultCache(Long.parseLong(arg));
    }

    public static AudioCacheBean findCacheBeanByIdAndRate(String arg, String rateKey) {
        return AudioCacheQuery.findCache(Long.parseLong(arg), rateKey);
    }

}
