/*
 * Contract for detecting a fresh app process and clearing its stored process records.
 */
package elladex;

import android.content.Context;

public interface ProcessStatsApi {
    /**
     * 判断这个进程是否第一次创建，进程被杀或用户强退都定义为新开进程
     */
    boolean isProcessFirst();

    /**
     * 清除所有进程记录数据
     */
    void clearStats(Context applicationContext);
}
