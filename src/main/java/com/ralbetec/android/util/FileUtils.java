package com.ralbetec.android.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** File helpers on paths: existence, deletion (a folder with its content), whole-file text, copy, rename. */
public final class FileUtils {

    private FileUtils() {
    }

    public static File getFileByPath(String path) {
        return path == null || path.trim().isEmpty() ? null : new File(path);
    }

    public static boolean isFileExists(String path) {
        File file = getFileByPath(path);
        return file != null && file.exists();
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    public static boolean isFileExist(String path) {
        return isFileExists(path);
    }

    public static boolean exists(String path) {
        return isFileExists(path);
    }

    /** Deletes the file, or the folder with all it holds; true when nothing is left at the path. */
    public static boolean delete(String path) {
        File file = getFileByPath(path);
        return file == null || delete(file);
    }

    private static boolean delete(File file) {
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete() || !file.exists();
    }

    public static boolean deleteFile(String path) {
        return delete(path);
    }

    /** The file's text (UTF-8), or null when it cannot be read. */
    public static String read(String path) {
        File file = getFileByPath(path);
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** Replaces the file's content with the text, making its folder if needed. */
    public static boolean write(String path, String content) {
        File file = getFileByPath(path);
        return file != null && writeString(file, content, false);
    }

    public static boolean writeString(File file, String content, boolean append) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Copies a file, making the target's folder if needed. */
    public static boolean copy(File src, File dst) {
        if (src == null || dst == null || !src.isFile()) {
            return false;
        }
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Renames the file within its folder, replacing a file of that name. */
    public static boolean rename(File file, String newName) {
        if (file == null || !file.exists() || newName == null || newName.isEmpty()) {
            return false;
        }
        if (newName.equals(file.getName())) {
            return true;
        }
        File target = new File(file.getParent(), newName);
        return (!target.exists() || target.delete()) && file.renameTo(target);
    }
}
