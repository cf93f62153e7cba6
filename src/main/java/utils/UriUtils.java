package utils;

import android.net.Uri;

import java.io.File;

public final class UriUtils {
    private UriUtils() {
    }

    /**
     * A file:// URI for a file that exists, else null.
     */
    public static Uri fromFile(File file) {
        return file != null && file.exists() ? Uri.fromFile(file) : null;
    }
}
