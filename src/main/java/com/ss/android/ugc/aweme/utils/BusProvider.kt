/*
 * Posts an event on the default EventBus, reaching that bus's registered subscribers.
 */
package com.ss.android.ugc.aweme.utils

import org.greenrobot.eventbus.EventBus

/** The app's event bus. */
object BusProvider {

    @JvmStatic
    fun post(event: Any) {
        EventBus.getDefault().post(event)
    }
}
