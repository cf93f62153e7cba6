package audio;

import android.content.Context;

/**
 * Names of files and folders on a device's storage, from their paths ("/music/songs/a.mp3").
 */
public final class DevicePathUtils {
    private DevicePathUtils() {
    }

    /** The last segment of the path: "/music/songs/" gives "songs", "/" gives "". */
    public static String getFileName(String path) {
        if (path == null) return "";
        String p = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        return p.substring(p.lastIndexOf('/') + 1);
    }

    /** A folder's description: where it lies on the device, its path without the leading "/". */
    public static String getFolderDesc(Context context, String path) {
        if (path == null) return "";
        String p = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        return p.startsWith("/") ? p.substring(1) : p;
    }
}
