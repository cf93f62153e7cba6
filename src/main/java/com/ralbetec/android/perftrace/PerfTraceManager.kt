/*
 * Forwards each launch-trace callback to a delegate that preInit stores, doing nothing while no
 * delegate is set. Calls should run in order: preInit stores the delegate and takes the logging
 * switch, then init starts the delegate's own setup. init acts only in the main process and only
 * the first time it is called. It defers the delegate's setup until the calling thread's message
 * queue goes idle, and then runs it on an IO coroutine.
 */
package com.ralbetec.android.perftrace

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.annotation.FloatRange
import com.ralbetec.android.perftrace.manager.ForegroundObserver
import com.ralbetec.android.perftrace.manager.Logger2 as Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.process.ProcessNameResolver
import trace.ILaunchTrace
import trace.IReporter

/**
 * Launch trace manager.
 */
object PerfTraceManager : ILaunchTrace {
    private val TAG = PerfTraceManager::class.java.simpleName
    private var appContext: Context? = null
    /**
     * Copied from TraceSwitch only inside preInit, so a later change to TraceSwitch has no effect
     * here until preInit runs again.
     */
    private var tracingEnabled = false
    private var launchTrace: ILaunchTrace? = null
    private var initialized = false

    private val scope by lazy {
        CoroutineScope(Dispatchers.IO)
    }

    private fun log(message: String) {
        if (!tracingEnabled) {
            return
        }
        Logger.info(TAG, message)
    }

    override fun init(context: Context, @FloatRange(from = 0.0, to = 1.0) samplingRate: Float) {
        if (!ProcessNameResolver.isMainProcess(context.applicationContext)) {
            log("Not at main process.")
            return
        }

        // The flag is set before the deferred work runs, so a second call is rejected even if the
        // first idle handler has not fired yet. If no delegate exists when that handler fires, the
        // delegate's init is skipped and never retried.
        if (initialized) {
            log("Already inited.")
            return
        } else {
            initialized = true
        }

        // Looper.myQueue needs a looper on the current thread, so one is prepared for a thread
        // that has none.
        if (Looper.myLooper() == null) {
            Looper.prepare()
        }
        Looper.myQueue().addIdleHandler {
            // The delegate is read when the idle handler fires, not when init is called. A
            // delegate stored by preInit in between still receives init.
            scope.launch(Dispatchers.IO) {
                getLaunchTrace()?.init(context.applicationContext, samplingRate)
            }
            // Run only once: returning false removes the idle handler.
            false
        }
    }

    /**
     * The process lifecycle observer is registered even when no delegate is set. The other
     * callbacks do nothing without a delegate.
     */
    override fun release() {
        launchTrace?.release()
        ForegroundObserver.registerObserver()
    }

    override fun onAppForeground() {
        launchTrace?.onAppForeground()
    }

    override fun start() {
        launchTrace?.start()
    }

    override fun onActivityRestarted(activity: Activity) {
        launchTrace?.onActivityRestarted(activity)
    }

    /**
     * There is no process check and no once check here, so each call replaces the delegate and the
     * logging switch.
     */
    fun preInit(context: Context, iLaunchTrace: ILaunchTrace) {
        appContext = context
        tracingEnabled = TraceSwitch.getEnabled()
        launchTrace = iLaunchTrace
        log("Manager pre init.")
    }

    @JvmStatic
    fun getLaunchTrace(): ILaunchTrace? {
        return launchTrace
    }

    override fun onActivityCreated(activity: Activity) {
        launchTrace?.onActivityCreated(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        launchTrace?.onActivityStarted(activity)
    }

    override fun setReporter(reporter: IReporter?) {
        launchTrace?.setReporter(reporter)
    }

    override fun onActivityResumed(activity: Activity) {
        launchTrace?.onActivityResumed(activity)
    }

    override fun onAppBackground() {
        launchTrace?.onAppBackground()
    }

    override fun onActivityPaused(activity: Activity) {
        launchTrace?.onActivityPaused(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        launchTrace?.onActivityStopped(activity)
    }

    override fun setEnable(enable: Boolean) {
        launchTrace?.setEnable(enable)
    }

    override fun onActivityDestroyed(activity: Activity) {
        launchTrace?.onActivityDestroyed(activity)
    }

    fun getForegroundTime(): Long {
        return ForegroundObserver.getBackgroundDuration()
    }
}
