/*
 * Finds the name of the running process and caches it in a singleton. getProcessName tries three
 * sources in order: the API 28+ Application call, a reflective ActivityThread call, then the first
 * line of /proc/<pid>/cmdline with its ends trimmed. The first non-empty answer is stored and
 * returned. isMainProcess compares that name with the package name.
 */
package app.process

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.text.TextUtils
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

object ProcessNameResolver {
    /**
     * Empty means unresolved, and an empty result is stored as is, so every call retries all three
     * sources until one gives a name.
     */
    private var cached: String = ""

    fun getProcessName(context: Context?): String {
        if (!TextUtils.isEmpty(cached)) return cached

        cached = getProcessNameByApplication()
        if (!TextUtils.isEmpty(cached)) return cached

        cached = getProcessNameByReflection()
        if (!TextUtils.isEmpty(cached)) return cached

        cached = getProcessNameFromProc()
        return cached
    }

    /**
     * Calls the static ActivityThread.currentProcessName through reflection; any Throwable, or a
     * result that is not a String, yields an empty string.
     */
    @SuppressLint("DiscouragedPrivateApi", "PrivateApi")
    private fun getProcessNameByReflection(): String {
        return try {
            val cls = Class.forName(
                "android.app.ActivityThread",
                false,
                Application::class.java.classLoader
            )
            val m = cls.getDeclaredMethod("currentProcessName")
            m.isAccessible = true
            val name = m.invoke(null)
            if (name is String) name else ""
        } catch (ignore: Throwable) {
            ""
        }
    }

    private fun getProcessNameByApplication(): String {
        // Application.getProcessName exists only from API 28, so older devices get an empty string
        // and fall through to the next source.
        return if (Build.VERSION.SDK_INT >= 28) {
            Application.getProcessName()
        } else {
            ""
        }
    }

    private fun getProcessNameFromProc(): String {
        val pid = Process.myPid()
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
            // cmdline separates arguments with NUL bytes, so the first line can hold the name
            // followed by NULs, which the trim below removes.
            var processName = reader.readLine()

            if (!TextUtils.isEmpty(processName)) {
                // strip characters <= ' ' from both ends
                val input = processName

                var processName2 = input
                var nonPrintStart = 0
                var nonPrintEnd = processName2?.length?.minus(1) ?: -1
                var trimming = true
                // Walks inward from both ends: it first moves start past characters with code 32
                // or less, then moves end back the same way. Example: "app" followed by two NUL
                // bytes leaves start 0 and end 2, giving "app".
                while (nonPrintStart <= nonPrintEnd) {
                    val index = if (trimming) nonPrintStart else nonPrintEnd
                    val ch = processName2?.get(index) ?: ' '
                    val isNonPrint = ch.code <= 32
                    if (trimming) {
                        if (!isNonPrint) {
                            trimming = false
                        } else {
                            nonPrintStart++
                        }
                    } else if (!isNonPrint) {
                        break
                    } else {
                        nonPrintEnd--
                    }
                }
                processName2 =
                    processName2?.subSequence(nonPrintStart, nonPrintEnd + 1)?.toString()
                processName = processName2
            }
            // An empty file makes readLine return null, so the !! throws and the catch turns it
            // into an empty string.
            return processName!!
        } catch (t: Throwable) {
            t.printStackTrace()
        } finally {
            if (reader != null) {
                try {
                    reader.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return ""
    }

    /**
     * 判断是否主进程 很简单，如果进程名与包名相等，那么肯定就是在主进程中运行。
     */
    fun isMainProcess(context: Context): Boolean {
        val packageName = context.packageName
        return try {
            val processName = getProcessName(context)
            // An empty name counts as the main process, as does any exception; otherwise the name
            // must equal the package name, so "pkg:remote" gives false.
            TextUtils.isEmpty(processName) ||
                    processName == packageName &&
                    !processName.contains(packageName + ":")
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
    }
}
