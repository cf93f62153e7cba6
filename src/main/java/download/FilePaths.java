/*
 * Builds absolute paths for downloaded audio, APK and video files. Each builder falls back to the
 * app's base file directory when no directory is given. It adds a separator only if the directory
 * lacks a trailing slash, then appends a name. Audio and video names are MD5 hex digests from
 * Md5Util, so any title or id becomes a fixed 32-character name.
 */
package download;

import android.net.Uri;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.util.SDCardUtils;

import java.io.File;

public class FilePaths {

    /**
     * 下载的音频文件存放的位置
     *
     * @param baseDir 下载的位置
     * @param name    下载的名字
     * @return 最终存放的位置
     */
    public static final String buildAudioPath(String baseDir, String name, String url) {
        if (baseDir == null || baseDir.isEmpty()) {
            baseDir = SDCardUtils.getBaseFilePath(AppContextHolder.getContext());
        }
        StringBuffer path = new StringBuffer();
        path.append(baseDir);
        if (!baseDir.endsWith("/")) {
            path.append(File.separator);
        }
        path.append(Md5Util.md5(name));
        Uri uri = Uri.parse(url);
        String fileName = uri.getLastPathSegment();

        // Keeps the extension, dot included, from the URL's last path segment. For example, a URL
        // ending in /a/song.m4a gives ".m4a", while a segment with no dot, or a URL with no path,
        // falls back to ".mp3".
        if (fileName != null && (fileName.lastIndexOf(".") > -1)) {
            path.append(fileName.substring(fileName.lastIndexOf(".")));
        } else {
            path.append(".mp3");
        }
        return path.toString();
    }

    /**
     * 下载的apk文件存放位置
     *
     * @param baseDir 下载的文件夹的位置
     * @param name    文件名字
     * @return 最后文件的位置
     */
    public static final String buildApkPath(String baseDir, String name) {
        if (baseDir == null || baseDir.isEmpty()) {
            baseDir = SDCardUtils.getBaseFilePath(AppContextHolder.getContext());
        }
        StringBuffer path = new StringBuffer();
        path.append(baseDir);
        if (!baseDir.endsWith("/")) {
            path.append(File.separator);
        }
        // The name is appended as given, without hashing, so it must already be usable as a file
        // name.
        path.append(name)
                .append(".apk");
        return path.toString();
    }

    /**
     * 下载的视频文件存放的位置
     *
     * @param baseDir 下载的位置
     * @param videoId    视频的Id,用来生成路径
     * @return 最终存放的位置
     */
    public static final String buildVideoPath(String baseDir, String videoId) {
        if (baseDir == null || baseDir.isEmpty()) {
            baseDir = SDCardUtils.getBaseFilePath(AppContextHolder.getContext());
        }
        StringBuffer path = new StringBuffer();
        path.append(baseDir);
        if (!baseDir.endsWith("/")) {
            path.append(File.separator);
        }
        path.append(Md5Util.md5(videoId))
                .append(".mp4");
        return path.toString();
    }
}
