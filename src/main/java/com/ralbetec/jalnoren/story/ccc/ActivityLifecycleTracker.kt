/*
 * Tracks how many activities are started to tell foreground from background. It publishes both
 * that running status and every start and stop over the event bus. Starts and stops of activities
 * whose names are in the ignore list are logged and then skipped. The foreground flag shared on
 * MqttManager decides when FOREGROUND is posted, and startedCount decides when BACKGROUND is
 * posted.
 */
package com.ralbetec.jalnoren.story.ccc

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import app.eventbus.EventBusHelper
import app.mqtt.manager.MqttManager
import appevent.ActivityLifecycleEvent
import appevent.AppRunningStatus
import appevent.RunningStatusChangedEvent
import logging.Logger2

class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    /**
     * Counts the activities that are started and not yet stopped; when it drops to 0, the app is
     * treated as backgrounded.
     */
    private var startedCount = 0
    /**
     * Names are matched exactly against the activity's class name; a match neither changes
     * startedCount nor posts any event.
     */
    private val ignoredActivityNames= mutableListOf<String>(
        "com.ralbetec.jalnoren.android.privacy.LaunchActivity"
    )

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Logger2.d("${activity.javaClass.name}::onActivityCreated")
    }

    override fun onActivityDestroyed(activity: Activity) {
        Logger2.d("${activity.javaClass.name}::onActivityDestroyed")
    }

    override fun onActivityPaused(activity: Activity) {
        Logger2.d("${activity.javaClass.name}::onActivityPaused")
    }

    override fun onActivityResumed(activity: Activity) {
        Logger2.d("${activity.javaClass.name}::onActivityResumed")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        Logger2.d("${activity.javaClass.name}::onActivitySaveInstanceState")
    }

    private fun isIgnored(activity: Activity): Boolean {
        val activityName = activity.javaClass.name
        return ignoredActivityNames.contains(activityName)
    }

    override fun onActivityStarted(activity: Activity) {
        if (isIgnored(activity)) {
            Logger2.d("ignore activity: ${activity.javaClass.name}")
            return
        }
        Logger2.d("${activity.javaClass.name}::onActivityStarted")
        startedCount++
        if (!MqttManager.getInstance().isForeground) {
            // The MqttManager flag, not the count, guards this branch, so FOREGROUND is posted
            // once per return from background; starting A and then B from a count of 0 posts it
            // only for A.
            MqttManager.getInstance().isForeground = true
            EventBusHelper.post(RunningStatusChangedEvent(AppRunningStatus.FOREGROUND, activity))
        }
        // The per-activity ON_START event is posted after any status change.
        EventBusHelper.post(ActivityLifecycleEvent(activity, Lifecycle.Event.ON_START))
    }

    override fun onActivityStopped(activity: Activity) {
        if (isIgnored(activity)) {
            Logger2.d("ignore activity: ${activity.javaClass.name}")
            return
        }
        Logger2.d("${activity.javaClass.name}::onActivityStopped")
        startedCount--
        if (startedCount == 0) {
            // Only the last counted stop clears the flag; with A and B started, stopping A leaves
            // the count at 1 and posts no BACKGROUND event.
            MqttManager.getInstance().isForeground = false
            EventBusHelper.post(RunningStatusChangedEvent(AppRunningStatus.BACKGROUND, activity))
        }
        EventBusHelper.post(ActivityLifecycleEvent(activity, Lifecycle.Event.ON_STOP))
    }
}
