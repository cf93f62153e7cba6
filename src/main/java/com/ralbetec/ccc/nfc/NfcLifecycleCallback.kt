/*
 * Turns NFC foreground dispatch on when an activity resumes and off when it pauses, as an activity
 * lifecycle callback. At construction it asks the router for "/nfc/ability" and keeps the result
 * only if it is an IntentHandler; without it, no dispatcher is ever created. Dispatchers are made
 * lazily per activity, cached in a map, and dropped when the activity is destroyed. Subclasses
 * choose which activities are skipped.
 */
package com.ralbetec.ccc.nfc

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.nfc.ForegroundDispatch as IntentDispatcher
import app.nfc.IntentHandler
import com.alibaba.android.arouter.launcher.ARouter

//必须在application中完成注册
abstract class NfcLifecycleCallback: Application.ActivityLifecycleCallbacks {

    /**
     * Stays null when the routed object is not an IntentHandler, which turns every dispatcher step
     * into a no-op.
     */
    private var nfcService: IntentHandler? = null
    /**
     * Each entry keeps its activity referenced until onActivityDestroyed removes it.
     */
    private val dispatchers = mutableMapOf<Activity, IntentDispatcher>()

    init {
        ARouter.getInstance().build("/nfc/ability")
            .navigation().let {
                if(it is IntentHandler){
                    nfcService = it
                }
            }
    }

    /**
     * Returning true skips both enabling and disabling dispatch for that activity.
     */
    abstract fun shouldIgnoreActivity(activity: Activity): Boolean

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
        // The global switch on NfcManager is checked first; when it is off, no dispatcher is
        // created or enabled.
        if (!NfcManager.instance.getEnabled()) {
            return
        } else if(shouldIgnoreActivity(activity)){
            return
        }
        dispatcherFor(activity)?.enableDispatch()
    }

    override fun onActivityPaused(activity: Activity) {
        // Uses the same two checks as onActivityResumed before disabling dispatch.
        if (!NfcManager.instance.getEnabled()) {
            return
        } else if(shouldIgnoreActivity(activity)){
            return
        }
        dispatcherFor(activity)?.disableDispatch()
    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        releaseDispatcher(activity)
    }

    /**
     * Returns the cached dispatcher for the activity, creating it through the service on first
     * use; returns null only when no service was found.
     */
    private fun dispatcherFor(activity: Activity): IntentDispatcher? {
        val service = nfcService ?: return null
        if (!dispatchers.containsKey(activity)) {
            service.getDispatcher(activity).let {
                logNfc("NfcLifecycleCallback::新建分发[$activity-$it]")
                dispatchers[activity] = it
            }
        }
        return dispatchers[activity]
    }

    private fun releaseDispatcher(activity: Activity) {
        // Without a service this does nothing; otherwise it removes the entry (a no-op if none was
        // created) and logs the entries that remain.
        if (nfcService == null) return
        dispatchers.remove(activity)
        logNfc("NfcLifecycleCallback::释放分发[$activity]")
        dispatchers.forEach {
            logNfc("NfcLifecycleCallback::${it.key}-${it.value}")
        }
    }
}
