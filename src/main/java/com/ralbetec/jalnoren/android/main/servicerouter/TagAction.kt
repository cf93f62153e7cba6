/*
 * Looks up album and audio tags asynchronously for the getTagAction action. The result goes back
 * through the callback in a Bundle, not as a return value.
 */
package com.ralbetec.jalnoren.android.main.servicerouter

import android.os.Bundle
import action.BaseAction
import action.ActionResponse
import com.ralbetec.jalnoren.android.audio.analytics.AsyncEventTaskScheduler

/**
 * 提供标签服务
 */
class TagAction : BaseAction("getTagAction") {
    override fun enqueue(params: Any?, callback: Callback2?) {
        val data = params as? Bundle ?: return
        // AlbumID may arrive as a String or a Long. A non-empty string like "123" becomes 123L,
        // and otherwise the long (default 0) is used. A non-numeric string throws
        // NumberFormatException.
        val albumId = when {
            data.getString("AlbumID", "").isNotEmpty() -> data.getString("AlbumID", "").toLong()
            else -> data.getLong("AlbumID", 0L)
        }
        val audioId = data.getLong("AudioID", 0L)
        // With no album id, nothing is looked up and the callback is never called.
        if (albumId == 0L) return
        AsyncEventTaskScheduler.instance.getTags(
            albumId,
            audioId
        ) { albumTag, audioTag ->
            val bundle = Bundle()
            // Null tags are left out of the Bundle rather than stored.
            if (albumTag != null) {
                bundle.putString("AlbumTag", albumTag)
            }
            if (audioTag != null) {
                bundle.putString("AudioTag", audioTag)
            }
            callback?.onResponse(ActionResponse("0", bundle))

        }
    }
}
