/*
 * Starts album playback for callers of the player interface. It either resumes what the media
 * manager already has loaded, plays a given track, or first fetches the album's first track.
 * play() inspects the current audio's serialized queue and otherwise hands off to tryToPlayAlbum,
 * which calls the scheme manager and refreshes the play record once that manager reports back. The
 * lazily created record API is shared by both paths. The callback gets true or false in every case
 * except a non-positive albumId that is not already playing, which returns without calling it.
 */
package com.ralbetec.jalnoren.android.main.cccprotocol

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle

import androidx.core.os.bundleOf

import com.alibaba.android.arouter.facade.template.IProvider

import player.AlbumPlayer

import app.mqtt.manager.ResultCallback

import com.ralbetec.jalnoren.android.audio.bean.AudioBelongPlayQueueBean
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean
import com.ralbetec.jalnoren.android.audio.player.MediaManager
import com.ralbetec.jalnoren.android.main.util.SchemeOpenAppManager
import com.ralbetec.jalnoren.android.story.AudioPlayHelper
import com.ralbetec.jalnoren.android.story.album.v2.api.AlbumAudioApi
import com.ralbetec.jalnoren.android.story.album.v2.mviewodel.QueryPlayRecordApi
import com.ralbetec.jalnoren.base.config.GlobalConfigDataHelper
import com.ralbetec.jalnoren.network.RxCachePolicies
import com.ralbetec.jalnoren.story.bean.AudioInfo
import com.ralbetec.jalnoren.story.beanV3.AlbumAudioListResponse

import logging.Logger2

import router.RouteNavigator

class AudioServiceImpl : AlbumPlayer, IProvider {

    /**
     * Created on first use and reused by every play request, so all record queries go through one
     * instance.
     */
    private val queryRecordApi by lazy { QueryPlayRecordApi() }

    override fun init(context: Context?) {
    }

    /**
     * Packs the ids into an AudioInfo with goType 5 under the key audio_info, then asks the route
     * navigator for destination 5.
     */
    private fun openAudioPlayPage(audioId: Long, albumId: Long) {
        val audioInfo = AudioInfo().apply {
            id = audioId
            this.albumId = albumId
            goType = 5
        }
        val bundle = Bundle()
        bundle.putParcelable("audio_info", audioInfo)
        RouteNavigator.getInstance().navigate(5, bundle)
    }

    /**
     * Delegates to the scheme manager with an empty extras bundle; the callback fires only from
     * that manager's result, so its timing depends on the manager.
     */
    private fun tryToPlayAlbum(albumId: Long, audioId: Long, openPlayPage: Boolean, callback: ((Boolean) -> Unit)?) {
        SchemeOpenAppManager.getInstance().playAudio(
            albumId, audioId, openPlayPage, bundleOf(),
            object : ResultCallback<String> {
                // Refreshes the album's play record whether or not playback succeeded, then
                // forwards the success flag.
                override fun onResult(success: Boolean, result: String?) {
                    queryRecordApi.queryPlayRecord(albumId)
                    callback?.invoke(success)
                }
            }
        )
    }

    /**
     * The Disposable returned by subscribe below is not stored, and the lint warning about the
     * unused result is suppressed.
     */
    @SuppressLint("CheckResult")
    override fun play(albumId: Long, audioId: Long, openPlayPage: Boolean, callback: ((Boolean) -> Unit)?) {
        // The current audio carries the queue it came from as a JSON string, and parsing that
        // string decides whether the requested album is already loaded.
        val currentAudio: AudioDetailBean? = MediaManager.getInstance().currentAudio
        currentAudio?.audioBelongPlayQueueBeanString?.let {
            try {
                val belongQueue: AudioBelongPlayQueueBean =
                    com.ralbetec.jalnoren.story.provider.AudioBelongPlayQueueBean.Builder.fromJson(it)
                // Matches only when the queue id equals albumId and the queue was built by album
                // id, with or without page loading. Other source types fall through to a fresh
                // play even for the same id.
                val isCurrentAlbum = belongQueue.id == albumId &&
                        (belongQueue.audioSourceType == "ByAlbumID" || belongQueue.audioSourceType == "ByAlbumIDWithPageLoad")
                if (isCurrentAlbum) {
                    // Resumes only when nothing is playing, so a running queue is not restarted.
                    // In this branch audioId is not selected for playback and is used only to open
                    // the play page.
                    if (!MediaManager.getInstance().isPlayingOrRadio) {
                        MediaManager.getInstance().resume()
                    }
                    if (openPlayPage) {
                        openAudioPlayPage(audioId, albumId)
                    }
                    Logger2.d("正在播放专辑：$albumId")
                    // Skips the record query for album ids in the global config's doll album set.
                    if (!GlobalConfigDataHelper.getInstance().containsDollAlbumId(albumId)) {
                        queryRecordApi.queryPlayRecord(albumId)
                    }
                    callback?.invoke(true)
                    return
                }
            } catch (e: Exception) {
                // A malformed queue string is printed and treated as no match, so control
                // continues to the normal play path.
                e.printStackTrace()
            }
        }

        // Returns without invoking the callback, so callers waiting on it get no result for a
        // non-positive album id.
        if (albumId <= 0) {
            return
        }

        // For example, albumId 12 with audioId 34 goes straight to the scheme manager, while
        // audioId 0 triggers the list request below.
        if (audioId > 0) {
            tryToPlayAlbum(albumId, audioId, openPlayPage, callback)
            return
        }

        // No audio given: load the first audio of the album and play from there
        AlbumAudioApi().getAlbumAudioList(albumId.toString(), 0, 1)
            .compose(RxCachePolicies.loadingTransformer())
            .subscribe({
                (it.data as AlbumAudioListResponse?)
                    ?.albumAudioData?.takeIf { list -> list.isNotEmpty() }
                    ?.getOrNull(0)
                    ?.let { audio ->
                        tryToPlayAlbum(albumId, audio.audioID, openPlayPage, callback)
                        // Leaves only the success lambda, so the failure callback below is skipped
                        // once playback is handed off.
                        return@subscribe
                    }
                // Reached when the response body, its list or its first item is null or the list
                // is empty.
                callback?.invoke(false)
            }, {
                // Request or mapping errors also report false.
                callback?.invoke(false)
            })
    }

    /**
     * Passes the id straight to the audio router without checking it.
     */
    override fun openAlbumDetail(albumId: Long) {
        AudioPlayHelper.AudioRouter.openAlbumDetail(albumId)
    }
}
