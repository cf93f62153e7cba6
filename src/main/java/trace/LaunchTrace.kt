/*
 * The default methods turn each ILaunchTrace entry point into one of the tracer's own callbacks.
 * An implementer writes only init and the callbacks from onAttachBaseContextBegin to
 * setCustomTraceEnable.
 */
package trace

import android.app.Activity
import android.content.Context

/**
 * A launch tracer (LaunchTracer). Its own callbacks are named after the lifecycle points it
 * measures; the [ILaunchTrace] entry points map onto them.
 */
interface LaunchTrace : ILaunchTrace {
    fun onAttachBaseContextBegin()

    fun onAttachBaseContextEnd()

    fun onAppCreateEnd()

    fun onActivityCreate(activity: Activity)

    fun onActivityStart(activity: Activity)

    fun onActivityRestart(activity: Activity)

    fun onActivityResume(activity: Activity)

    fun onActivityPause(activity: Activity)

    fun onActivityStop(activity: Activity)

    fun setTraceReporter(listener: TraceReporter?)

    fun setCustomTraceEnable(enabled: Boolean)

    override fun init(context: Context, samplingRate: Float)

    /**
     * start, onAppBackground and release become the begin and end of attachBaseContext and the end
     * of onCreate, as the ILaunchTrace docs place them.
     */
    override fun start() = onAttachBaseContextBegin()

    override fun onAppBackground() = onAttachBaseContextEnd()

    override fun release() = onAppCreateEnd()

    /**
     * Foreground, and below it activity destruction, have no callback here and are dropped unless
     * an implementer overrides them.
     */
    override fun onAppForeground() {}

    override fun onActivityCreated(activity: Activity) = onActivityCreate(activity)

    override fun onActivityStarted(activity: Activity) = onActivityStart(activity)

    override fun onActivityRestarted(activity: Activity) = onActivityRestart(activity)

    override fun onActivityResumed(activity: Activity) = onActivityResume(activity)

    override fun onActivityPaused(activity: Activity) = onActivityPause(activity)

    override fun onActivityStopped(activity: Activity) = onActivityStop(activity)

    override fun onActivityDestroyed(activity: Activity) {}

    /**
     * IReporter is an alias of TraceReporter, so the reporter is passed on as is.
     */
    override fun setReporter(reporter: IReporter?) = setTraceReporter(reporter)

    override fun setEnable(enable: Boolean) = setCustomTraceEnable(enable)
}
