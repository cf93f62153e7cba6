/*
 * Static entry point to the process-start tracker. Until init installs the singleton, resetStats
 * does nothing and isProcessFirstStart returns false. Exceptions raised while clearing are printed
 * and swallowed.
 */
package elladex;

import android.content.Context;

public class ProcessStats {
    private static ProcessStatsApi instance;

    /**
     * 清除进程记录数据
     */
    public static void resetStats(Context applicationContext) {
        try {
            if (instance != null) {
                instance.clearStats(applicationContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void init() {
        instance = ProcessStatsImpl.getInstance();
    }

    /**
     * 判断这个进程是否是当前包名下的第一个进程，进程被杀或用户强退都会创建新的进程
     */
    public static boolean isProcessFirstStart() {
        return instance != null && instance.isProcessFirst();
    }
}
