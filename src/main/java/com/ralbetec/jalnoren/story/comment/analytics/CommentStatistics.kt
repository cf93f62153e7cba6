/*
 * Reports the comment screens' analytics. Both public calls build an ordered map of their fields
 * and hand it to the shared tracker under one category, with the event name added as "option".
 */
package com.ralbetec.jalnoren.story.comment.analytics

import com.ralbetec.jalnoren.story.hybridapp.AnalyticsTracker

/** The comment screens' events, under "留言": what was done, and on which album and audio. */
object CommentStatistics {

    @JvmStatic
    fun logEvent(event: String, tab: String, albumName: String, audioName: String) {
        send(event, linkedMapOf("tab" to tab, "albumName" to albumName, "audioName" to audioName))
    }

    @JvmStatic
    fun logAudioEvent(event: String, albumId: String, albumName: String, audioId: String, audioName: String) {
        send(event, linkedMapOf("albumId" to albumId, "albumName" to albumName, "audioId" to audioId, "audioName" to audioName))
    }

    private fun send(event: String, params: LinkedHashMap<String, Any>) {
        // The action goes in last, after the fields, as the "option" entry.
        params["option"] = event
        AnalyticsTracker.trackEvent("留言", params)
    }
}
