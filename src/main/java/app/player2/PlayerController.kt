/*
 * Contract for a player that takes mute and volume settings, reports events to one listener, and
 * follows the app and Activity lifecycles through explicit calls.
 */
package app.player2

import android.app.Activity
import android.content.Context
import androidx.annotation.FloatRange

interface PlayerController {
    fun setMuted(isMuted: Boolean)
    /**
     * The rate is a fraction from 0.0 to 1.0, as the annotation marks.
     */
    fun setVolume(context: Context, @FloatRange(from = 0.0, to = 1.0) rate: Float)
    fun setEventListener(eventListener: EventListener?)
    fun release()

    // 应用层生命周期
    fun onAppForeground()
    fun onAppBackground()

    // 底层 Activity 生命周期回调
    fun onActivityCreated(activity: Activity)
    fun onActivityStarted(activity: Activity)
    fun onActivityResumed(activity: Activity)
    fun onActivityPaused(activity: Activity)
    fun onActivityStopped(activity: Activity)
    fun onActivityDestroyed(activity: Activity)

}
