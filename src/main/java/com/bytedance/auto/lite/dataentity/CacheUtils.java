/*
 * Caches objects as JSON text files in a content_cache folder under the app cache directory, one
 * file per fileName.suffix pair. Writes go through saveText, which creates the folder and only
 * then runs the serializing Supplier. Reads go through getFile, which skips missing, unreadable or
 * empty files. Lists are wrapped in a CachedContent stamped with save time and version 1. A failed
 * read or write deletes the file.
 */
package com.bytedance.auto.lite.dataentity;

import androidx.core.util.Supplier;

import com.bytedance.auto.lite.base.util.AndroidUtils;
import com.bytedance.auto.lite.dataentity.shortvideo.CachedContent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ss.android.agilelogger.ALog;

import com.google.common.io.Files;

import io.reactivex.Single;

import java.io.File;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Optional;

public class CacheUtils {
    /**
     * getFile and saveText both build the folder path from this name, so reads find what writes
     * stored.
     */
    private static final String CONTENT_CACHE_FILENAME = "content_cache";

    private static final String TAG = "CacheUtils";

    /**
     * For example "feed" and "json" give "feed.json".
     */
    private static String buildName(String fileName, String suffix) {
        return fileName + "." + suffix;
    }

    public static <T> Single<T> getCachedContent(String fileName, String suffix, Class<T> classOfT) {
        // With no usable file or a failed parse, get() throws NoSuchElementException, and
        // Single.create delivers that as an error rather than a success.
        return Single.create(emitter -> emitter.onSuccess(loadContent(fileName, suffix, classOfT).get()));
    }

    public static <T> Single<CachedContent<T>> getCachedContentList(String fileName, String suffix, Class<T> classOfT) {
        return Single.create(emitter -> {
            CachedContent<T> cContent = loadContentList(fileName, suffix, classOfT);
            // loadContentList can return null after a version mismatch or a body that Gson reads
            // as null; a Single cannot emit null, so an empty CachedContent is sent instead.
            emitter.onSuccess(cContent != null ? cContent : new CachedContent<T>());
        });
    }

    private static Optional<File> getFile(String fileName, String suffix) {
        final File cacheDir = AndroidUtils.getAppContext().getCacheDir();
        final File filesDir = new File(cacheDir, CONTENT_CACHE_FILENAME);
        if (!filesDir.exists()) {
            return Optional.empty();
        }
        final File file = new File(filesDir, buildName(fileName, suffix));
        // Zero-length files count as absent, so Gson is never given an empty body.
        if (!file.exists() || !file.canRead() || file.length() == 0) {
            return Optional.empty();
        }
        return Optional.of(file);
    }

    public static <T> Optional<T> loadContent(String fileName, String suffix, Class<T> classOfT) {
        // Optional.map turns the null left by a failed parse into an empty Optional.
        return getFile(fileName, suffix).map(file -> {
            T t = null;
            try {
                String content = Files.asCharSource(file, Charset.defaultCharset()).read();
                t = new Gson().fromJson(content, classOfT);
            } catch (Exception ex) {
                // Deleting the unreadable file makes later reads come back empty instead of
                // failing again.
                if (!file.delete()) {
                    ALog.d(TAG, "loadContentListCache, delete file failed. Path = " + file.getAbsolutePath());
                }
            }
            return t;
        });
    }

    public static <T> CachedContent<T> loadContentList(String fileName, String suffix, Class<T> classOfT) {
        CachedContent<T> cContent = new CachedContent<>();
        Optional<File> fileOpt = getFile(fileName, suffix);
        if (!fileOpt.isPresent()) {
            return cContent;
        }

        final File file = fileOpt.get();

        try {
            String content = Files.asCharSource(file, Charset.defaultCharset()).read();
            // TypeToken builds CachedContent<classOfT>, so list elements parse as classOfT and not
            // as generic maps.
            cContent = new Gson().fromJson(content, TypeToken.getParameterized(CachedContent.class, classOfT).getType());
            // Cache written in another format version is discarded
            if (cContent != null && cContent.version != 1) {
                // Version 1 is the value saveContentList writes; the two must change together.
                cContent = null;
                file.delete();
            }
        } catch (Exception e) {
            // If fromJson threw, cContent still holds the empty object made above, so the caller
            // gets an empty result, not null.
            e.printStackTrace();
            if (!file.delete()) {
                ALog.d(TAG, "loadContentListCache, delete file failed. Path = " + file.getAbsolutePath());
            }
        }
        return cContent;
    }

    public static <T> void saveContent(String fileName, String suffix, T content) {
        // Stored without the CachedContent wrapper, so it must be read with loadContent, not
        // loadContentList.
        saveText(fileName, suffix, () -> new Gson().toJson(content));
    }

    public static <T> void saveContentList(String fileName, String suffix, List<T> list) {
        CachedContent<T> content = new CachedContent<>();
        content.time = System.currentTimeMillis();
        content.version = 1;
        content.contents = list;
        saveText(fileName, suffix, () -> new Gson().toJson(content));
    }

    public static <T> void saveText(String fileName, String suffix, Supplier<String> text) {
        final File cacheDir = AndroidUtils.getAppContext().getCacheDir();
        final File filesDir = new File(cacheDir, CONTENT_CACHE_FILENAME);
        if (!filesDir.exists()) {
            if (!filesDir.mkdirs()) {
                ALog.e(TAG, "Create cache file failed.");
                return;
            }
        }

        File file = new File(filesDir, buildName(fileName, suffix));
        try {
            // The supplier runs only here, so serialization errors are caught with write errors;
            // the sink replaces any earlier file.
            Files.asCharSink(file, Charset.defaultCharset()).write(text.get());
        } catch (Exception e) {
            e.printStackTrace();
            // A partly written file is removed so getFile never returns it.
            if (!file.delete()) {
                ALog.d(TAG, "saveContentListCache, delete file failed, path = " + file.getAbsolutePath());
            }
        }
    }
}
