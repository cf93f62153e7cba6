/*
 * Finds the current process name by matching this process's PID against the running app processes
 * that ActivityManager reports, returning null when the context, the service or the list is
 * missing, when no entry matches, or when the lookup throws.
 */
package app.process2;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 进程辅助工具类。
 * <p>
 * 用于获取当前进程名称。
 */
public class ProcessUtils2 {

    /**
     * 获取当前进程名称。
     * <p>
     * 通过 ActivityManager 遍历运行中的进程列表，匹配当前进程 PID 返回对应的进程名称。
     *
     * @param context 上下文
     * @return 当前进程名称，获取失败时返回 null
     */
    public static String getCurrentProcessName(Context context) {
        if (context == null) {
            return null;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }

        try {
            // The process list is fetched twice, once for this null check and again for the loop.
            if (am.getRunningAppProcesses() == null) {
                return null;
            }

            int currentPid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo processInfo : am.getRunningAppProcesses()) {
                if (processInfo.pid == currentPid) {
                    return processInfo.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
