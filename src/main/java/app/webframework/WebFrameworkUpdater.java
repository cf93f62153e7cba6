/*
 * Copies a downloaded framework package from files/bbf over the matching files in a destination
 * folder when the destination's version is older. Each folder's version comes from its f.v file,
 * and progress and problems are logged and passed to the optional UpdateEventListener as a step,
 * reason and detail map. Only files that already exist in the destination are replaced. Each one
 * is first backed up under bak, then update.lock is created, the files are copied, the lock is
 * deleted and the package version is written to the destination's f.v. update returns false only
 * when copying a package file over a destination file fails; every other exit, including skipped
 * updates and earlier failures, returns true.
 */
package app.webframework;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.util.FileUtils;

import logging.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class WebFrameworkUpdater {

    /**
     * Receives "BBF更新异常" for problems that do not stop the method, or that stop it before any file
     * is replaced, and "BBF更新失败" when a file copy fails midway.
     */
    public interface UpdateEventListener {
        /**
         * 事件
         * @param type 事件类型，BBF更新异常，BBF更新失败
         * @param info 事件内容
         */
        void event(String type, Map<String, String> info);
    }

    public static boolean update(String dstFolder, UpdateEventListener eventListener) {
        // The source package always lives in a bbf folder under the app's files directory.
        File rawFrameworkFolder = new File(AppContextHolder.getContext().getFilesDir(), "bbf");
        if (!rawFrameworkFolder.exists()) {
            Logger2.info("JianMu", "不更新，本地不含已下载的框架包");
            return true;
        }

        // A package without f.v reads as version "", which sorts as older than any non-empty
        // version.
        FrameworkVersion rawFrameworkVersion = readVersion(rawFrameworkFolder);
        if (rawFrameworkVersion.exception != null) {
            Logger2.error("JianMu", "更新异常，无法解析框架包版本，按不含框架包处理");
            rawFrameworkVersion.exception.printStackTrace();
            if (eventListener != null) {
                eventListener.event("BBF更新异常", buildEvent("获取本地框架包版本",
                        "从框架包中读取版本文件内容失败", rawFrameworkVersion.exception.getMessage()));
            }
            return true;
        }
        Logger2.info("JianMu", "已下载框架包版本 " + rawFrameworkVersion.version);


        File dstFile = new File(dstFolder);

        FrameworkVersion dstFrameworkVersion = readVersion(dstFile);
        // When the destination version cannot be read, the version check is skipped and the update
        // goes ahead.
        if (dstFrameworkVersion.exception != null) {
            dstFrameworkVersion.exception.printStackTrace();
            Logger2.warn("JianMu", "获取本地包内框架版本失败，按不含版本文件处理");
            if (eventListener != null) {
                eventListener.event("BBF更新异常", buildEvent("校验是否需要更新",
                        "获取本地包内框架版本失败", dstFrameworkVersion.exception.getMessage()));
            }
        } else {
            try {
                // Called on the destination with the package as argument, so it is true when the
                // package is newer. For destination "1.2.0" and package "1.3.0", the parts "2" and
                // "3" differ and the update runs; equal versions or a newer destination return
                // here.
                if (!dstFrameworkVersion.isNewerThan(rawFrameworkVersion)) {
                    Logger2.info("JianMu", "包内已经是最新框架，无需更新");
                    return true;
                } else {
                    Logger2.info("JianMu", "本地包内框架版本 " + dstFrameworkVersion.version + "，不是最新的，需要更新");
                }
            } catch (Exception e) {
                Logger2.error("JianMu", "判断是否需要更新失败，按版本不一致处理");
                Logger2.printError(e);
                if (eventListener != null) {
                    eventListener.event("BBF更新异常", buildEvent("校验是否需要更新",
                            "判断是否需要更新失败", dstFrameworkVersion.version + "\n" +
                            rawFrameworkVersion.version + "\n" + e.getMessage()));
                }
            }
        }

        String dstFolderPath = dstFile.getAbsolutePath();
        List<File> rawFolderFiles = new LinkedList<>();
        collectFiles(rawFrameworkFolder, rawFolderFiles);
        Map<File, File> map = new HashMap<>();

        // Stripping the source folder's absolute path leaves a relative tail such as "/js/a.js",
        // which is then appended to the destination and bak paths.
        int rawFolderPathLen = rawFrameworkFolder.getAbsolutePath().length();
        File bakFile = new File(dstFolderPath, "bak");
        for (File rawFile : rawFolderFiles) {
            String subPath = rawFile.getAbsolutePath().substring(rawFolderPathLen);
            File dstBBF = new File(dstFolderPath + subPath);
            // Package files with no counterpart in the destination are skipped, so the update
            // never adds new files.
            if (dstBBF.exists()) {
                File backupFile = new File(bakFile.getAbsolutePath() + subPath);
                // An existing backup is kept, so the bak folder holds the first original file
                // across repeated updates.
                if (!backupFile.exists()) {
                    if (!FileUtils.copy(dstBBF, backupFile)) {
                        Logger2.warn("JianMu", "无法更新，备份自带框架文件失败");
                        if (eventListener != null) {
                            eventListener.event("BBF更新异常", buildEvent("备份自带框架", "复制失败", subPath));
                        }
                        // A failed backup stops the update before any destination file has been
                        // replaced.
                        return true;
                    }
                }
                map.put(rawFile, dstBBF);
            }
        }
        if (map.isEmpty()) {
            Logger2.info("JianMu", "无需更新，" + dstFolderPath + " 不含框架");
            return true;
        }

        // An update.lock left from an earlier run is reused rather than treated as an error. This
        // method creates it before the copy loop and deletes it only after every copy succeeds.
        File lockFile = new File(dstFolderPath, "update.lock");
        if (!lockFile.exists()) {
            try {
                if (!lockFile.createNewFile()) {
                    Logger2.warn("JianMu", "更新异常，创建lock文件失败");
                    if (eventListener != null) {
                        eventListener.event("BBF更新异常",
                                buildEvent("合并生成新框架内容", "锁定失败", "返回false"));
                    }
                    return true;
                }
            } catch (IOException e) {
                e.printStackTrace();
                Logger2.warn("JianMu", "无法更新，创建lock文件失败");
                if (eventListener != null) {
                    eventListener.event("BBF更新异常",
                            buildEvent("合并生成新框架内容", "锁定失败", e.getMessage()));
                }
                return true;
            }
        }

        // HashMap order makes the copy order unspecified; a failure midway returns false with
        // earlier files already replaced and the lock file still present.
        for (Map.Entry<File, File> entry : map.entrySet()) {
            if (!FileUtils.copy(entry.getKey(), entry.getValue())) {
                Logger2.error("JianMu", "框架文件" + entry.getKey().getName() + "覆盖失败");
                if (eventListener != null) {
                    eventListener.event("BBF更新失败",
                            buildEvent("合并生成新框架内容", "复制文件失败", "文件名 " + entry.getKey().getName()));
                }
                return false;
            }
        }
        // A failed delete is only reported and the update still counts as done.
        if (!lockFile.delete()) {
            Logger2.warn("JianMu", "更新异常，删除lock文件失败");
            if (eventListener != null) {
                eventListener.event("BBF更新异常",
                        buildEvent("合并生成新框架内容", "解锁失败", "返回false"));
            }
        }

        Logger2.info("JianMu", "文件替换完毕");
        File releaseLink = new File(dstFolderPath, "f.v");

        // Written only after all copies succeed; writeFile returns non-null on failure, which is
        // reported without changing the result.
        if (WebFiles.writeFile(releaseLink, rawFrameworkVersion.version, StandardCharsets.UTF_8) != null) {
            if (eventListener != null) {
                eventListener.event("BBF更新异常",
                        buildEvent("合并生成新框架内容", "写入版本文件失败", null));
            }
        }
        Logger2.info("JianMu", "替换成功，框架包更新完毕");
        return true;
    }

    /**
     * 扩展私有方法，用于获取指定文件夹下所有的文件，包含子文件夹下的文件
     * @param folder    指定文件夹的位置
     * @param files     用于存放文件集合，新的文件会追加到该集合
     */
    private static void collectFiles(File folder, List<File> files) {
        // A path that is not a directory adds nothing. Subfolders are walked depth-first, and only
        // regular files are appended.
        if (folder.isDirectory()) {
            File[] fs = folder.listFiles();
            for (File f : fs) {
                if (f.isFile()) {
                    files.add(f);
                }
                else if (f.isDirectory()) {
                    collectFiles(f, files);
                }
            }
        }
    }


    /**
     * The detail key is left out when detail is null, so listeners must handle its absence.
     */
    private static Map<String, String> buildEvent(String step, String reason, String detail) {
        Map<String, String> event = new HashMap<>();
        event.put("step", step);
        event.put("reason", reason);
        if (detail != null) {
            event.put("detail", detail);
        }
        return event;
    }

    /**
     * Holds either a version string or the exception that prevented reading it; update checks
     * exception first.
     */
    private static class FrameworkVersion {

        String version;
        Exception exception;

        FrameworkVersion(String version) {
            this.version = version;
        }

        FrameworkVersion(Exception e) {
            exception = e;
        }

        /**
         * 参数中的版本是否比当前版本新
         */
        private boolean isNewerThan(FrameworkVersion old) {
            // Splits on dots and hyphens, so "1.2-3" gives the parts 1, 2 and 3.
            String[] parts = version.split("[.-]");
            String[] oldParts = old.version.split("[.-]");
            int result = 0;
            // Loops over this version's parts only. Extra parts in old after an equal prefix count
            // as newer, and fewer parts in old throw, which is caught at the call site.
            for (int i =0; i< parts.length; i++) {
                // A longer part wins before any character comparison, so "10" beats "9" (length 2
                // minus 1); parts of equal length are compared as strings.
                result = oldParts[i].length() - parts[i].length();
                if (result != 0) {
                    break;
                }
                result = oldParts[i].compareTo(parts[i]);
                if (result != 0) {
                    break;
                }
            }
            // With all shared parts equal, a longer old version is newer: this "1.2" against old
            // "1.2.1" gives true.
            if (result == 0 && oldParts.length > parts.length) {
                result = 1;
            }
            return result > 0;
        }

    }

    /**
     * A missing f.v gives version "" rather than an exception. File contents are used as-is,
     * without trimming.
     */
    private static FrameworkVersion readVersion(File bbfFolder) {
        File linkFile = new File(bbfFolder, "f.v");
        if (!linkFile.exists()) {
            return new FrameworkVersion("");
        }

        InputStream stream = null;

        try {
            stream = new FileInputStream(linkFile);
            String s = WebFiles.readStream(stream, StandardCharsets.UTF_8);
            if (s != null) {
                return new FrameworkVersion(s);
            } else {
                return new FrameworkVersion(new Exception("读取文件失败"));
            }
        } catch (Exception e) {
            return new FrameworkVersion(e);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
