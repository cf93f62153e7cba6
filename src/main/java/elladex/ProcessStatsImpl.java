/*
 * Decides whether the app's main process is a fresh start, using files in the app's files/proc
 * folder. The singleton's constructor runs once per process. The main process treats a missing
 * folder, an empty folder, or a newest file older than timeoutMillis as a first start. Every
 * process then writes its PID to a file named after it: the package name for the main process, the
 * process name for others. clearStats deletes the files but leaves the folder, so the next main
 * start finds it empty and counts as first.
 */
package elladex;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.ralbetec.android.util.FileUtils;
import com.ralbetec.android.util.ProcessUtils;

import java.io.File;
import java.util.Arrays;

public class ProcessStatsImpl implements ProcessStatsApi {
    /**
     * Read only while the singleton is being constructed, so changing it after the first
     * getInstance call has no effect.
     */
    public static long timeoutMillis = 15 * 1000;
    /**
     * Replaced with a new builder on every log call.
     */
    StringBuilder logBuilder;

    public static ProcessStatsImpl getInstance() {
        return SingletonHolder.get();
    }

    /**
     * The holder class defers creating the singleton until the first getInstance call.
     */
    private static class SingletonHolder {
        private static ProcessStatsImpl instance = new ProcessStatsImpl();

        static ProcessStatsImpl get() {
            return instance;
        }
    }

    /**
     * Set only during construction. It stays false for non-main processes and when recording
     * throws.
     */
    private boolean processFirst = false;

    /**
     * 判断这个进程是否是当前包名下的第一个进程，进程被杀或用户强退都会创建新的进程
     */
    @Override
    public boolean isProcessFirst() {
        return processFirst;
    }

    private ProcessStatsImpl() {
        try {
            // Any failure during context lookup or file work is printed and ignored, leaving
            // processFirst false.
            Context applicationContext = ProcessUtils.getAppContext();
            recordProcessInfo(applicationContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除所有进程记录数据
     */
    @Override
    public void clearStats(Context applicationContext) {
        log("resetStats");
        if (applicationContext == null) {
            return;
        }
        // Only the entries inside the folder are deleted. The folder itself stays.
        File procFolder = new File(applicationContext.getFilesDir(), "proc");
        if (procFolder.exists()) {
            File[] files = procFolder.listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                file.delete();
            }
        }
    }

    private File findLatestFile(File procFolder) {
        if (!procFolder.exists() || !procFolder.isDirectory()) {
            return null;
        }
        File[] files = procFolder.listFiles();
        if (files == null || files.length == 0) {
            return null;
        }
        // compareModified orders files so that the newest comes first, and index 0 is the most
        // recently modified.
        Arrays.sort(files, (o1, o2) -> compareModified(o1, o2));
        return files[0];
    }

    private static int compareModified(File o1, File o2) {
        // The difference is mapped to -1, 0 or 1 because a long difference cannot be returned as
        // an int comparator result. For example, o1 at 1000 and o2 at 2000 give 1000, which
        // returns 1 and places o2 before o1.
        long a1 = o2.lastModified() - o1.lastModified();
        if (a1 > 0) {
            return 1;
        }
        if (a1 < 0) {
            return -1;
        }

        return 0;
    }

    private void handleSubProcess(Context applicationContext, File procFolder, String processName) {
        if (!procFolder.exists()) {
            procFolder.mkdir();
        }
        log("processName = ", processName);
        writePid(procFolder, processName);
    }

    private void writePid(File procFolder, String processName) {
        FileUtils.writeString(new File(procFolder, processName), String.valueOf(Process.myPid()), false);
    }

    private void handleMainProcessStart(File procFolder, String processName) {
        if (procFolder.exists()) {
            log("非首次启动");
            // Any file counts, including PID files written by other processes or by the previous
            // main process.
            checkLastStart(procFolder, processName);
        } else {
            log("首次启动");
            procFolder.mkdir();
            processFirst = true;
        }
        log("isPackageNameProcessFirst = ", "" + processFirst);
        writePid(procFolder, processName);
    }

    private void checkLastStart(File procFolder, String processName) {
        File file = findLatestFile(procFolder);
        if (file != null) {
            log("file = ", file.getName());
            log("currentTime = ", System.currentTimeMillis() + "", " lastModified = ", file.lastModified() + "");

            // For example, a newest file modified 20000 ms ago exceeds the 15000 ms timeout, so
            // the start is first. A file modified 5000 ms ago means it is not.
            long timeDiv = System.currentTimeMillis() - file.lastModified();
            log("timeDiv = " + timeDiv);
            processFirst = timeDiv > timeoutMillis;
        } else {
            processFirst = true;
        }
    }

    private void log(String... msgs) {
        logBuilder = new StringBuilder(8);
        for (String msg : msgs) {
            logBuilder.append(msg);
        }
        // Every message is logged at error level under one tag.
        Log.e("procStatV2", logBuilder.toString());
    }

    private void recordProcessInfo(Context applicationContext) {
        if (applicationContext == null) {
            return;
        }
        File procFolder = new File(applicationContext.getFilesDir(), "proc");
        boolean isMainProcess = ProcessUtils.isMainProcess(applicationContext);
        String packageName = applicationContext.getPackageName();
        String processName = ProcessUtils.getProcessName(applicationContext);

        log("procFolder.exists() = ", procFolder.exists() + "");
        log("isMainProcess = ", isMainProcess + "");
        // The full package:process form is logged only when the process name differs from the
        // package name.
        if (TextUtils.equals(processName, packageName)) {
            log("processName = ", processName);
        } else {
            log("processName = ", packageName, ":", processName);
        }
        log("processId = ", Process.myPid() + "");

        if (isMainProcess) {
            log("主进程判断");
            //首次启动，启动时间大于超时时间
            handleMainProcessStart(procFolder, packageName);
        } else {
            // Sub processes never change processFirst. They only create the folder if needed and
            // record their PID.
            handleSubProcess(applicationContext, procFolder, processName);
        }
    }
}
