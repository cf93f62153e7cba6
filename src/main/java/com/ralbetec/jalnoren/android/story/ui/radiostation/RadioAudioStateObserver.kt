/*
 * Keeps a single shared observer that, while registered on the event bus, reports a page click for
 * pendingPlayKey the next time a skip-to-next play status arrives on the main thread, then clears
 * the key.
 */
package com.ralbetec.jalnoren.android.story.ui.radiostation

import app.eventbus.EventBusHelper
import model.PlayStatusEvent
import com.ralbetec.jalnoren.android.audio.player.play.PlayCommandSkipToNext
import com.ralbetec.jalnoren.android.story.analytics.StoryAnalytics
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RadioAudioStateObserver private constructor() {

    companion object {
        private val instance: RadioAudioStateObserver by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            RadioAudioStateObserver()
        }

        @JvmStatic
        fun get(): RadioAudioStateObserver = instance
    }
    /**
     * An empty key means there is nothing to report, so it must be set before the skip for the
     * next skip-to-next event to report it once.
     */
    var pendingPlayKey: String = ""

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun observerRadioAudioPlayStateChange(event: PlayStatusEvent) {
        val playStatus = event.playStatus
        if (playStatus is PlayCommandSkipToNext) {
            if (pendingPlayKey.isEmpty()) {
                return
            }
            StoryAnalytics.reportPageClick(pendingPlayKey)
            pendingPlayKey = ""
        }
    }


    fun register() = EventBusHelper.register(this)


    fun unregister() = EventBusHelper.unregister(this)
}
