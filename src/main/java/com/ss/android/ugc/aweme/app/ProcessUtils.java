/*
 * Process helpers: one reads the current process name from /proc to test it against a suffix, and
 * one returns the calling thread id only inside the main process.
 */
package com.ss.android.ugc.aweme.app;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.common.util.ToolUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class ProcessUtils {
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline holds the argument strings separated and ended by NUL bytes. trim removes
            // the trailing NULs, since it strips every leading or trailing char up to U+0020.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            try {
                reader.close();
                return processName;
            } catch (IOException e) {
                e.printStackTrace();
                return processName;
            }
        } catch (Throwable e2) {
            e2.printStackTrace();
            // Any failure, including an unreadable file, yields null. The finally block closes the
            // reader on every path.
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the calling thread's id in the main process and 0 elsewhere, so 0 also means "not
     * main".
     */
    public static long isMainProcessRetId(Context context) {
        if (ToolUtils.isMainProcess(context)) {
            return Thread.currentThread().getId();
        }
        return 0;
    }

    public static boolean isSubProcess(Context context, String processName) {
        String curProcessName = getProcessName(android.os.Process.myPid());
        if (curProcessName != null) {
            // Suffix match: a name such as "app.pkg:push" matches ":push". When the name cannot be
            // read, the result is false.
            return curProcessName.endsWith(processName);
        }
        return false;
    }
}
