/*
 * Turns Application and Activity lifecycle callbacks into launch records with timings and sends
 * them through the TraceReporter as "perf_trace_launch" events. The callbacks fill shared
 * timestamps and counters in order: attachBaseContext begin and end, app onCreate end, then
 * activity create, restart, start, resume, pause and stop. onActivityResume decides which kind of
 * launch, if any, has just finished. dispatchLaunchTrace reports a record directly once init has
 * run, and otherwise buffers it in LaunchTraceCache, which init flushes. Reporting also needs
 * setTraceReporter and setCustomTraceEnable(true) before init, and a passing sampling draw.
 */
package com.ralbetec.android.perftrace.launch

import android.app.Activity
import android.content.Context
import androidx.annotation.FloatRange
import trace.LaunchTrace
import trace.TraceReporter
import com.ralbetec.android.perftrace.PerfTraceManager
import com.ralbetec.android.perftrace.manager.Logger2
import java.util.concurrent.ConcurrentHashMap

internal class LaunchTracer private constructor(
    private val context: Context
) : LaunchTrace {

    companion object {
        private val TAG = LaunchTracer::class.java.simpleName
        /**
         * The constructor is private, so instances come only through this factory, typed as
         * LaunchTrace.
         */
        fun create(context: Context): LaunchTrace = LaunchTracer(context)
    }

    private val cache: LaunchTraceCache by lazy {
        LaunchTraceCache(context)
    }

    private var inited = false
    /**
     * Set at attachBaseContext begin and cleared by the first resume, so each process reports at
     * most one cold launch.
     */
    private var coldLaunchPending = false
    /**
     * Set in onActivityRestart when no activity is started, which is when the app returns after
     * every activity was stopped.
     */
    private var hotLaunchPending = false
    /**
     * Set by onStart, and cleared by onPause and after each resume check; it separates a resume
     * that follows a fresh start from a resume after a mere pause.
     */
    private var resumed = false
    /**
     * Counts activities between onStart and onStop; a value of one at resume means the resumed
     * activity is the only started one.
     */
    private var startedActivityCount = 0
    private var initCostTime = 0L//App-init-cost-time
    private var buildCostTime = 0L//App-build-cost-time
    private var attachStartTime = 0L
    private var attachEndTime = 0L
    private var onCreateEndTime = 0L
    private var activityCreateTime = 0L
    private var activityRestartTime = 0L

    private val timeMap: ConcurrentHashMap<String, Long> by lazy {
        ConcurrentHashMap<String, Long>(8)
    }

    private var samplingEnabled: Boolean = false
    private var customTraceEnabled: Boolean = false
    private var reporter: TraceReporter? = null

    override fun onAttachBaseContextBegin() {
        logInfo("App#attachBaseContext begin.")
        attachStartTime = System.currentTimeMillis()
        coldLaunchPending = true
    }

    override fun onAttachBaseContextEnd() {
        logInfo("App#attachBaseContext end.")
        attachEndTime = System.currentTimeMillis()
        initCostTime = attachEndTime - attachStartTime
        logInfo("initCostTime is $initCostTime")
    }

    override fun onActivityStart(activity: Activity) {
        logInfo("Activity#onStart begin: ${activity.javaClass.name}")
        startedActivityCount += 1
        resumed = true
    }

    override fun onActivityCreate(activity: Activity) {
        logInfo("Activity#onCreate begin: ${activity.javaClass.name}")
        activityCreateTime = System.currentTimeMillis()
    }

    override fun onActivityRestart(activity: Activity) {
        logInfo("Activity#onRestart begin: ${activity.javaClass.name}")
        // onRestart precedes onStart, so a count of zero means nothing else is started. Example:
        // the single activity stops (count 1 to 0) and the user returns. onRestart sees 0 and arms
        // the hot path, onStart makes the count 1, and onResume reports a hot launch.
        if (startedActivityCount == 0) {
            activityRestartTime = System.currentTimeMillis()
            hotLaunchPending = true
        }
    }

    override fun onActivityStop(activity: Activity) {
        logInfo("Activity#onStop begin: ${activity.javaClass.name}")
        startedActivityCount -= 1
    }

    override fun onActivityPause(activity: Activity) {
        logInfo("Activity#onPause begin: ${activity.javaClass.name}")
        resumed = false
    }

    override fun onActivityResume(activity: Activity) {
        logInfo("Activity#onResume end: ${activity.javaClass.name}")
        // The first resume in the process always takes the cold path, whatever the count.
        if (coldLaunchPending) {
            coldLaunchPending = false
            reportColdLaunch(activity)
        } else if ((1 == startedActivityCount)) {
            if (hotLaunchPending) {
                hotLaunchPending = false
                reportHotLaunch(activity)
            } else if (resumed) {
                reportWarmLaunch(activity)
            }
            resumed = false
        }
    }

    override fun onAppCreateEnd() {
        logInfo("App#onCreate end.")
        onCreateEndTime = System.currentTimeMillis()
        // Build time runs from the end of attachBaseContext to the end of Application onCreate, so
        // onAttachBaseContextEnd must have run first.
        buildCostTime = onCreateEndTime - attachEndTime
        logInfo("buildCostTime is $buildCostTime")
    }

    private fun reportColdLaunch(activity: Activity) {
        // The cold trace is dropped when PerfTraceManager.getForegroundTime() (the time the app spent in
        // background before coming to the foreground) exceeds 10000 ms.
        if (PerfTraceManager.getForegroundTime() > 10000L) {
            logError("app cold launch and switch to background fast, so ignore this cold launch trace.")
            return
        }
        // Example: attach starts at 1000 and ends at 1100 (init 100), and onCreate ends at 1400
        // (build 300). A first resume at 1900 gives a page time of 500, measured from the app
        // onCreate end, and a cold total of 900.
        val pageCreateTime = System.currentTimeMillis()
        val pageLoadCostTime = pageCreateTime - onCreateEndTime
        logInfo("pageLoadCostTime is $pageLoadCostTime")
        val appColdLaunchCostTime = pageCreateTime - attachStartTime
        logInfo("=======> appColdLaunchCostTime is $appColdLaunchCostTime")
        // 10: first cold launch after install, 20: cold launch
        val ltType =
            if (cache.isFirstInstall()) 10
            else 20
        logInfo("app launch type is $ltType")
        val launchInfo = LtParams(
            ltType = ltType,
            ltUrl = activity.javaClass.name,
            ctCold = appColdLaunchCostTime,
            tsInitS = attachStartTime,
            tsInitE = attachEndTime,
            ctInit = initCostTime,
            tsBuildS = attachEndTime,
            tsBuildE = onCreateEndTime,
            ctBuild = buildCostTime,
            tsPageS = activityCreateTime,
            tsPageE = pageCreateTime,
            ctPage = pageLoadCostTime
        )
        dispatchLaunchTrace(launchInfo)
    }

    private fun reportHotLaunch(activity: Activity) {
        // Measured from onActivityRestart to this resume.
        val appHotLaunchCostTime = System.currentTimeMillis() - activityRestartTime
        logInfo("=======> appHotLaunchCostTime is $appHotLaunchCostTime")
        val launchInfo = LtParams(
            ltType = 40,
            ltUrl = activity.javaClass.name,
            ctHot = appHotLaunchCostTime
        )
        dispatchLaunchTrace(launchInfo)
    }

    private fun reportWarmLaunch(activity: Activity) {
        // Measured from the last onActivityCreate to this resume, so it spans the activity's
        // create, start and resume.
        val appWarmLaunchCostTime = System.currentTimeMillis() - activityCreateTime
        logInfo("=======> appWarmLaunchCostTime is $appWarmLaunchCostTime")
        val launchInfo = LtParams(
            ltType = 30,
            ltUrl = activity.javaClass.name,
            ctWarm = appWarmLaunchCostTime
        )
        dispatchLaunchTrace(launchInfo)
    }

    private fun reportCustomTrace(name: String, params: Map<String, String>) {
        // Flushed buffered records pass through here, as do live records after init whatever init
        // decided, so both flags are checked again.
        if (!customTraceEnabled) {
            logError("custom trace enable is false.")
            return
        }
        if (!samplingEnabled) {
            logError("sampling rate calculate result is disable sampling.")
            return
        }
        if (reporter != null) {
            reporter?.report(name, params)
        } else {
            logError("custom trace reporter is null.")
        }
    }

    private fun dispatchLaunchTrace(params: LtParams) {
        logInfo("launch trace data is --->>> ${params.toMap()}")
        if (params.isInvalid()) {
            logInfo("launch trace data is invalid.")
            return
        }
        // inited becomes true as soon as init is called, even when init returns early. From then
        // on records are never cached; they go to reportCustomTrace, which drops them unless the
        // switch, sampling and reporter all allow reporting.
        if (inited) {
            reportCustomTrace("perf_trace_launch", params.toMap())
        } else {
            logError("launch trace no init, do trace data cache local.")
            // ltType 10 goes to the persisted single slot. Every other type stays in the in-memory
            // queue, which is lost if the process ends before init.
            if (params.ltType == 10) {
                cache.saveFirstLaunch(params)
            } else {
                cache.cacheLaunch(params)
            }
        }
    }

    private fun shouldSample(samplingRate: Float): Boolean {
        // Math.random() lies in [0, 1) and the Float rate is widened to Double. Example: with a
        // rate of 0.25, a draw of 0.2 enables sampling and 0.3 disables it; a rate of 1.0 always
        // enables it.
        val localSamplingRate: Double = Math.random()
        val enableSampling = localSamplingRate <= samplingRate
        logInfo("sampling rate calculate, localSamplingRate = $localSamplingRate , samplingRate = $samplingRate")
        if (enableSampling) {
            logInfo("sampling rate calculate result is enable sampling.")
        } else {
            logError("sampling rate calculate result is disable sampling.")
            return false
        }
        return true
    }

    override fun setTraceReporter(listener: TraceReporter?) {
        reporter = listener
    }

    fun getTraceReporter(): TraceReporter? {
        return reporter
    }

    override fun init(context: Context, @FloatRange(from = 0.0, to = 1.0) samplingRate: Float) {
        // Init runs once per instance, and the flag is set before the checks. A call made before
        // setTraceReporter or setCustomTraceEnable(true) therefore uses up the one call.
        if (inited) {
            logInfo("Already inited.")
            return
        }
        inited = true
        logInfo("launch trace init.")
        if (reporter == null) {
            logError("launch trace reporter is null.")
            return
        }
        if (!customTraceEnabled) {
            logError("custom trace enable is false.")
            return
        }

        // The draw happens once, and its result gates every later report of this instance.
        samplingEnabled = shouldSample(samplingRate)
        if (!samplingEnabled) {
            return
        }

        if (reporter != null) {
            // The persisted first-launch record is sent before the in-memory queue, and loading it
            // clears the slot.
            val cacheLaunch = cache.loadFirstLaunch()
            if (cacheLaunch != null) {
                reportCustomTrace("perf_trace_launch", cacheLaunch.toMap())
            }
            val pendingLaunches = cache.drainPendingLaunches()
            for (launch in pendingLaunches) {
                reportCustomTrace("perf_trace_launch", launch.toMap())
            }
        } else {
            logError("launch trace reporter is null.")
        }
    }

    override fun setCustomTraceEnable(enabled: Boolean) {
        customTraceEnabled = enabled
    }

    fun isCustomTraceEnabled(): Boolean {
        return customTraceEnabled
    }

    private fun logError(msg: String) {
        Logger2.error(TAG, msg)
    }

    private fun logInfo(msg: String) {
        Logger2.info(TAG, msg)
    }

}
