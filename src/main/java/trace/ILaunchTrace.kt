package trace

import android.app.Activity
import android.content.Context

/**
 * Launch trace entry points that the app calls from its Application and activities
 * (PerfTraceManager implements them and hands each call to its [LaunchTrace]).
 */
interface ILaunchTrace {
    fun init(context: Context, samplingRate: Float)

    /** Application.attachBaseContext begins. */
    fun start()

    /** Application.attachBaseContext ends. */
    fun onAppBackground()

    /** Application.onCreate ends. */
    fun release()

    fun onAppForeground()

    fun onActivityCreated(activity: Activity)

    fun onActivityStarted(activity: Activity)

    fun onActivityRestarted(activity: Activity)

    fun onActivityResumed(activity: Activity)

    fun onActivityPaused(activity: Activity)

    fun onActivityStopped(activity: Activity)

    fun onActivityDestroyed(activity: Activity)

    fun setReporter(reporter: IReporter?)

    fun setEnable(enable: Boolean)
}
