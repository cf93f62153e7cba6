/*
 * Builds f0_2.e_2.d_2.a_2.c process descriptors for this app's processes. Each one passes through
 * buildProcessInfo, which feeds name, pid, importance and default flag into that type's builder.
 * getRunningProcesses keeps the running processes from ActivityManager that share the app's uid.
 * getCurrentProcess picks the entry whose c() equals this process's pid, or else builds one from
 * the process name the OS reports.
 */
package app.crash

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import s5.f0_2

object ProcessInfoHelper {

    /** 获取当前进程名 **/
    private fun getProcessName(): String {
        // API 33 and up reads the name from Process and API 28 to 32 from Application; older
        // versions get an empty name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return android.os.Process.myProcessName()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName() ?: ""
        }
        return ""
    }

    fun buildProcessInfo(
        processName: String,
        pid: Int = 0,
        importance: Int = 0,
        isDefaultProcess: Boolean = false
    ): f0_2.e_2.d_2.a_2.c {
        return f0_2.e_2.d_2.a_2.c.a()
            .e(processName)
            .d(pid)
            .c(importance)
            .b(isDefaultProcess)
            .a()
    }

    fun getRunningProcesses(context: Context): List<f0_2.e_2.d_2.a_2.c> {
        val uid = context.applicationInfo.uid
        val packageProcessName = context.applicationInfo.processName
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // A missing ActivityManager or a null process list gives an empty result; isDefaultProcess
        // is true only for the process whose name equals applicationInfo.processName.
        return (am?.runningAppProcesses ?: emptyList())
            .filterNotNull()
            .filter { it.uid == uid }
            .map { process ->
                buildProcessInfo(
                    processName = process.processName,
                    pid = process.pid,
                    importance = process.importance,
                    isDefaultProcess = process.processName == packageProcessName
                )
            }
    }

    fun getCurrentProcess(context: Context): f0_2.e_2.d_2.a_2.c {
        val currentPid = android.os.Process.myPid()
        // The built fallback keeps importance 0 and isDefaultProcess false, even when it is the
        // default process.
        return getRunningProcesses(context)
            .firstOrNull { it.c() == currentPid }
            ?: buildProcessInfo(
                processName = getProcessName(),
                pid = currentPid
            )
    }

    fun createProcessInfo(processName: String, pid: Int, importance: Int): f0_2.e_2.d_2.a_2.c {
        return buildProcessInfo(
            processName = processName,
            pid = pid,
            importance = importance
        )
    }
}
