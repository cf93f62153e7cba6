/*
 * Hosts the album detail page and relays EventBus events to it as JSON strings through
 * sendEventAsync. Collection changes go out under one event code and play-state changes under
 * another. A play-bar visibility event instead shows or hides the native play bar container. Every
 * handler runs on the main thread, and events arrive only while the base class keeps this activity
 * registered, which is from onContentReady until onDestroy.
 */
package com.ralbetec.jalnoren.story.hybridapp

import android.view.View
import android.view.ViewGroup
import org.greenrobot.eventbus.Subscribe
import player.events.AlbumCollectState
import player.events.StringListHolder
import com.ralbetec.jalnoren.android.audio.player.MediaManager
import app.view.cachedProperty as intentExtra
import com.ralbetec.jalnoren.core.util.Logger
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import app.model2.AudioChangedEvent
import app.model2.CodedName
import app.playbar.PlayBarVisibilityEvent

/**
 * 专辑详情的 H5 宿主页。
 */
class AlbumDetailHybridActivity : HybridJianMuActivity() {

    /**
     * Reads the "albumID" extra from the intent, and falls back to 0L when the extra is missing or
     * is not a Long.
     */
    var albumID: Long by intentExtra(this) { activity, _ ->
        activity?.intent?.getSerializableExtra("albumID") as? Long ?: 0L
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCollectionListChanged(msg: StringListHolder) {
        val collectionAlbumIds = msg.list
        // Matches by string form, so albumID 42 matches the entry "42". This path only sends
        // collect=true; an album that is absent from the list sends nothing.
        if (collectionAlbumIds.contains(albumID.toString())) {
            JSONObject().also {
                it.put("collect", true)
                it.put("albumId", albumID)
            }.run {
                Logger.d("===mingxxx===向h5发送收藏事件：$this")
                sendEventAsync("Story.ALBUM_COLLECTION_STATUS_CHANGED", toString())
            }
        }
    }

    /**
     * A missing container is ignored through the safe calls below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(msg: PlayBarVisibilityEvent) {
        val playBarContainer = findViewById<ViewGroup>(R.id.activity_hybrid_playbar_container)
        // 当播放器条的可见性变化, 改变播放器容器的可见性.
        if (msg.isVisible) {
            playBarContainer?.visibility = View.VISIBLE
        } else {
            playBarContainer?.visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(msg: AlbumCollectState) {
        // Unlike the list handler, this forwards the event's own album id and both collected and
        // uncollected states.
        JSONObject().also {
            it.put("collect", msg.isCollected)
            it.put("albumId", msg.albumId)
        }.run {
            Logger.d("===mingxxx===向h5发送收藏事件：$this")
            sendEventAsync("Story.ALBUM_COLLECTION_STATUS_CHANGED", toString())
        }
    }

    /**
     * 监听播放状态改变，该消息区分是什么状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(msg: CodedName) {
        val json = JSONObject()
        val audioBean = MediaManager.getInstance().currentAudio
        // With no current audio, the JSON carries only "state".
        if (audioBean != null) {
            json.put("albumId", audioBean.audioAlbumId)
            json.put("audioId", audioBean.audioId)
        }
        // Maps the incoming code to the page's state value: 3 becomes 1, 2 becomes 2, and any
        // other code, such as 5, becomes 0.
        when (msg.code) {
            3 ->
                json.put("state", 1)
            2 ->
                json.put("state", 2)
            else ->
                json.put("state", 0)
        }
        Logger.d("===mingxxx===向h5发送播放状态改变事件：$json")
        sendEventAsync("Story.PLAY_STATE_CHANGED", json.toString())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(msg: AudioChangedEvent) {
        val json = JSONObject()
        val audioBean = MediaManager.getInstance().currentAudio
        if (audioBean != null) {
            json.put("albumId", audioBean.audioAlbumId)
            json.put("audioId", audioBean.audioId)
        }
        // An audio change always reports state 0, together with the new track's ids.
        json.put("state", 0)
        Logger.d("===mingxxx===向h5发送播放状态改变事件：$json")
        sendEventAsync("Story.PLAY_STATE_CHANGED", json.toString())
    }
}
