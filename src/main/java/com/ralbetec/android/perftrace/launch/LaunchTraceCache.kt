/*
 * Holds launch records made before tracing is initialised. Other records go to an in-memory queue,
 * which drainPendingLaunches empties in one step. The first-install record goes to one persisted
 * slot in the "perf_trace_lt" preferences, which loadFirstLaunch reads back once. A persisted flag
 * makes isFirstInstall report true only once per preferences file.
 */
package com.ralbetec.android.perftrace.launch

import android.content.Context
import com.ralbetec.android.perftrace.manager.Logger2
import com.ralbetec.android.perftrace.manager.SpStore

internal class LaunchTraceCache(private val context: Context) {

    companion object {
        private const val MAX_CACHE_COUNT = 4
        private const val KEY_IS_FIRST_INSTALL = "IsAppInstall"
        private const val KEY_FIRST_LAUNCH_TRACE_CACHE = "KeyFirstLaunchTraceCache"
    }

    private val tag = LaunchTraceCache::class.java.simpleName

    private val store: SpStore by lazy {
        SpStore(context, "perf_trace_lt")
    }
    private val pendingLaunches: ArrayList<LtParams> = ArrayList()
    private val spareLaunches = ArrayList<LtParams>()

    fun cacheLaunch(launchInfo: LtParams) {
        // The size check runs before the add, so the queue accepts entries while it holds four or
        // fewer and can reach five; later entries are dropped with a log line.
        if (pendingLaunches.size > MAX_CACHE_COUNT) {
            logInfo("cache launch trace size over!")
            return
        }
        pendingLaunches.add(launchInfo)
        logInfo("cache launch trace data --->>> $launchInfo")
    }

    fun drainPendingLaunches(): List<LtParams> {
        // Copies before clearing, so the caller gets a snapshot that later cacheLaunch calls
        // cannot change.
        val queue = pendingLaunches.toList()
        pendingLaunches.clear()
        return queue
    }

    fun loadFirstLaunch(): LtParams? {
        var launchInfo: LtParams? = null
        val json = store.getString2(KEY_FIRST_LAUNCH_TRACE_CACHE, null)
        if (json != null) {
            // A null value reaches putString(key, null), which removes the key, so the slot is
            // read at most once; a blank stored string yields null.
            store.put(KEY_FIRST_LAUNCH_TRACE_CACHE, null)
            launchInfo = if (json.isBlank()) null
            else LtParams.fromJson(json)
        }
        return launchInfo
    }

    fun saveFirstLaunch(launchInfo: LtParams) {
        store.put(KEY_FIRST_LAUNCH_TRACE_CACHE, launchInfo.toString())
    }

    fun isFirstInstall(): Boolean {
        // A missing flag reads as false, so the first call returns true and sets the flag, and
        // every later call returns false.
        val isFirstInstall = !store.getBoolean2(KEY_IS_FIRST_INSTALL, false)
        if (isFirstInstall) {
            store.put(KEY_IS_FIRST_INSTALL, true)
        }
        return isFirstInstall
    }


    private fun logInfo(msg: String) {
        Logger2.info(tag, msg)
    }
}
