// Stand-in for the audio proxy cache library's cache server (the app's proxycache package; the
// library, a local HTTP proxy that caches while it streams, is not served by any registry). Written
// from the app's callers: instead of proxying, a source is downloaded into the cache directory next
// to playback, listeners hear the progress, and a source whose file is complete plays from the file.
package proxycache;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class PlaybackController {

    private final File cacheDir;
    private final FileNameGenerator nameGenerator;
    private final long maxCacheSize;
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "audio-cache");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Listeners by the name they were added for. */
    private final Map<String, List<AudioSyncHelper>> listeners = new HashMap<>();
    /** Names whose download is running. */
    private final Set<String> loading = new HashSet<>();

    private PlaybackController(Builder builder) {
        cacheDir = builder.cacheDir;
        nameGenerator = builder.nameGenerator;
        maxCacheSize = builder.maxCacheSize;
    }

    public synchronized void addListener(AudioSyncHelper listener, String name, String url) {
        List<AudioSyncHelper> list = listeners.get(name);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(name, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void removeListener(AudioSyncHelper listener) {
        for (List<AudioSyncHelper> list : listeners.values()) {
            list.remove(listener);
        }
    }

    /**
     * The file's URI when the source is cached completely; otherwise the source URL itself, while
     * it is downloaded into the cache.
     */
    public String getProxyUrl(String name, String url) {
        File file = new File(cacheDir, nameGenerator.generate(name, url));
        if (file.isFile() && file.length() > 0) {
            notifyProgress(name, file, url, 100);
            return Uri.fromFile(file).toString();
        }
        synchronized (this) {
            if (!loading.add(name)) {
                return url;
            }
        }
        executor.execute(() -> download(name, url, file));
        return url;
    }

    private void download(String name, String url, File file) {
        File partial = new File(file.getPath() + ".download");
        try {
            if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
                return;
            }
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    return;
                }
                long total = body.contentLength();
                long read = 0;
                int lastPercent = -1;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(partial)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        read += n;
                        int percent = total > 0 ? (int) (read * 100 / total) : 0;
                        if (percent != lastPercent && percent < 100) {
                            lastPercent = percent;
                            notifyProgress(name, partial, url, percent);
                        }
                    }
                }
            }
            if (partial.renameTo(file)) {
                trim(file);
                notifyProgress(name, file, url, 100);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (partial.exists()) {
                partial.delete();
            }
            synchronized (this) {
                loading.remove(name);
            }
        }
    }

    /** Deletes the oldest cached files until the cache fits its size; the newest file is kept. */
    private void trim(File newest) {
        File[] files = cacheDir.listFiles(File::isFile);
        if (files == null || maxCacheSize <= 0) {
            return;
        }
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (File f : files) {
            if (size <= maxCacheSize) {
                break;
            }
            if (!f.equals(newest)) {
                size -= f.length();
                f.delete();
            }
        }
    }

    private void notifyProgress(String name, File file, String url, int percent) {
        List<AudioSyncHelper> targets;
        synchronized (this) {
            List<AudioSyncHelper> list = listeners.get(name);
            targets = list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
        for (AudioSyncHelper listener : targets) {
            mainHandler.post(() -> listener.onCacheProgress(file, url, url, percent));
        }
    }

    public static class Builder {
        private final Context context;
        private File cacheDir;
        private FileNameGenerator nameGenerator = (name, url) -> name;
        private long maxCacheSize;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
            this.cacheDir = new File(this.context.getCacheDir(), "audio_cache");
        }

        public Builder cacheDirectory(File dir) {
            cacheDir = dir;
            return this;
        }

        public Builder fileNameGenerator(FileNameGenerator generator) {
            nameGenerator = generator;
            return this;
        }

        public Builder maxCacheSize(long bytes) {
            maxCacheSize = bytes;
            return this;
        }

        public PlaybackController build() {
            return new PlaybackController(this);
        }
    }
}
