package download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/** Hands a file download to the system's download manager, which shows it in the notifications. */
public final class SystemDownloader {

    private static final SystemDownloader INSTANCE = new SystemDownloader();

    private SystemDownloader() {
    }

    public static SystemDownloader getInstance() {
        return INSTANCE;
    }

    /** Downloads url into the public download folder as "name.apk"; returns the system's download id, or -1. */
    public long download(Context context, String name, String url) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return -1;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(name)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name + ".apk");
        return manager.enqueue(request);
    }
}
