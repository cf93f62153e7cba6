/*
 * Holds one ExoPlayer, created on demand, for the book being read, and turns its callbacks into
 * PlayStatusEvent posts. The first play form picks the source: a non-empty sourcePath is prepared
 * directly, otherwise PlaySourceController fetches a play URL and prepare runs on its result.
 * play(start, postStatus, callback) then drives the same player, or falls back to the first form
 * while no player exists. The flags below are shared by these calls and the listener. release
 * drops the player, and the next play builds a new one.
 */
package com.ralbetec.jalnoren.android.story.picbook.audio.media

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.ralbetec.jalnoren.android.story.picbook.book.beans.FetchSourceEvent
import com.ralbetec.jalnoren.android.story.picbook.book.beans.FetchSourceFailedEvent
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAudioInfo
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicPlaySuccessEvent
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PlayStatusEvent
import com.ralbetec.jalnoren.android.story.picbook.book.event.ToastEvent
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * 绘本阅读时正文音频的播放器（全局一个）：播放本地已下载的正文音频，没有本地文件时先取播放源再播放。
 * 状态的变化以 [PlayStatusEvent] 发出；位置以秒计（与绘本页的开始时间一致）。
 */
class AudioMediaManager private constructor() {

    /** [play] 的播放器准备好（或出错）时告知 */
    interface PlaybackCallback {
        fun onReady()

        fun onError()
    }

    private var context: Context? = null
    private var player: ExoPlayer? = null
    /**
     * The path or URL last given to the player; prepare compares against it so the same media is
     * not loaded twice.
     */
    private var source: String? = null
    /**
     * The source fetch in flight. It is disposed before each new fetch and on release, so an
     * answer for an earlier book cannot prepare.
     */
    private var fetching: Disposable? = null
    /**
     * Becomes true at the first playback since the last prepare or rewind, which decides between
     * STARTED and RESUMED.
     */
    private var started = false
    /**
     * Set only by pause and cleared by every play call and by pauseForPage; while it is true,
     * shouldResume gives false.
     */
    private var pausedByUser = false
    private var foreground = true
    /**
     * When false, the next STARTED post is dropped once and the flag goes back to true.
     */
    private var postStatus = true
    /**
     * A one-shot callback, cleared before it is called on ready or on error.
     */
    private var readyCallback: PlaybackCallback? = null
    /**
     * Built on first use, so the ARouter injection happens at the first fetch.
     */
    private val sourceController by lazy { PlaySourceController() }

    /** 正在读的绘本音频 */
    var audio: PicBookAudioInfo? = null

    private val listener = object : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            if (state == Player.STATE_READY) {
                readyCallback?.let {
                    // The field is cleared before the call, so a callback that plays again and
                    // stores a new callback keeps that new one.
                    readyCallback = null
                    it.onReady()
                }
            } else if (state == Player.STATE_ENDED) {
                // Reset here so that playing again after the end posts STARTED rather than
                // RESUMED.
                started = false
                post(PlayStatusEvent.COMPLETED)
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) {
                if (!started) {
                    started = true
                    post(PlayStatusEvent.STARTED)
                    // PicPlaySuccessEvent is posted even when postStatus has just dropped the
                    // STARTED post.
                    EventBus.getDefault().post(PicPlaySuccessEvent())
                } else {
                    post(PlayStatusEvent.RESUMED)
                }
            } else if (player?.playbackState == Player.STATE_READY) {
                post(PlayStatusEvent.PAUSED)
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            error.printStackTrace()
            // An error also answers a waiting callback with onError, so the caller does not wait
            // for a ready that will not come.
            readyCallback?.let {
                readyCallback = null
                it.onError()
            }
            post(PlayStatusEvent.STOPPED)
            EventBus.getDefault().post(ToastEvent("绘本音频播放出错"))
        }
    }

    fun init(context: Context) {
        // Only the application context is kept, so the singleton holds no Activity.
        this.context = context.applicationContext
    }

    val isPlaying: Boolean
        get() = player?.isPlaying == true

    /**
     * 播放 [audioInfo] 的正文音频：已准备好的同一音频继续播放，否则重新准备（本地文件 sourcePath，没有时取播放源）。
     * [prepareOnly] 为 true 时只准备，等 [play] (start = true) 再开始
     */
    fun play(context: Context, audioInfo: PicBookAudioInfo, prepareOnly: Boolean) {
        init(context)
        audio = audioInfo
        // Starting a book cancels an earlier user pause.
        pausedByUser = false
        val path = audioInfo.sourcePath
        // A local file takes precedence; the source is fetched only when sourcePath is empty.
        if (path.isNotEmpty()) {
            prepare(path, !prepareOnly)
            return
        }
        // The earlier fetch is cancelled, so only the latest request can prepare the player.
        fetching?.dispose()
        fetching = sourceController.fetchSource(audioInfo).subscribe({ bean ->
            EventBus.getDefault().post(FetchSourceEvent(bean))
            audioInfo.playUrl = bean.payDataInfo.playUrl
            prepare(bean.payDataInfo.playUrl, !prepareOnly)
        }, { error ->
            error.printStackTrace()
            // On a failed fetch the callback gets onError and FetchSourceFailedEvent is posted,
            // but no PlayStatusEvent.
            readyCallback?.let {
                readyCallback = null
                it.onError()
            }
            EventBus.getDefault().post(FetchSourceFailedEvent())
        })
    }

    fun play(context: Context, audioInfo: PicBookAudioInfo) {
        play(context, audioInfo, false)
    }

    /**
     * 开始（start 为 true）或只准备当前绘本的音频；postStatus 为 false 时这次开始不发出状态；
     * callback 在播放器准备好时得到 onReady
     */
    @JvmOverloads
    fun play(start: Boolean, postStatus: Boolean, callback: PlaybackCallback? = null) {
        // The flag is set first, so a STARTED post from the fallback path below can also be
        // dropped.
        this.postStatus = postStatus
        val current = player
        if (current == null) {
            val info = audio
            // With neither a player nor a remembered audio, the callback gets onError at once.
            if (info == null) {
                callback?.onError()
                return
            }
            readyCallback = callback
            // !start asks the first play form only to prepare. If no context was ever given, this
            // returns while the callback stays stored until a later ready or error.
            play(context ?: return, info, !start)
            return
        }
        pausedByUser = false
        // Starting from the end rewinds to 0 and resets started, so the book plays again from the
        // top and posts STARTED.
        if (current.playbackState == Player.STATE_ENDED) {
            started = false
            current.seekTo(0)
        }
        // A false start also pauses a player that is running.
        current.playWhenReady = start
        // If the player is already ready, the callback is answered at once; otherwise it replaces
        // any stored callback, which is then never called.
        if (current.playbackState == Player.STATE_READY) {
            callback?.onReady()
        } else {
            readyCallback = callback
        }
    }

    private fun prepare(path: String, start: Boolean) {
        val context = context ?: return
        var current = player
        // The same source on an existing player keeps the loaded media: it only applies start,
        // rewinds from the end, and prepares again from IDLE, which ExoPlayer enters after an
        // error.
        if (current != null && path == source) {
            if (start && current.playbackState == Player.STATE_ENDED) {
                started = false
                current.seekTo(0)
            }
            current.playWhenReady = start
            if (current.playbackState == Player.STATE_IDLE) {
                started = false
                current.prepare()
            }
            return
        }
        // The player is built once and reused for each new source, so the listener is added only
        // once.
        if (current == null) {
            current = ExoPlayer.Builder(context).build()
            current.addListener(listener)
            player = current
        }
        source = path
        started = false
        // A leading "/" marks a local file: "/data/a.mp3" becomes a file URI, while any other
        // string is parsed as a URI as it stands.
        val uri = if (path.startsWith("/")) Uri.fromFile(File(path)) else Uri.parse(path)
        current.setMediaItem(MediaItem.fromUri(uri))
        current.playWhenReady = start
        current.prepare()
    }

    /** 继续播放（播放结束后从头开始） */
    fun start() {
        play(true, true)
    }

    /**
     * Behaves exactly like start.
     */
    fun resume() {
        play(true, true)
    }

    /** 用户暂停 */
    fun pause() {
        // Marks the pause as the user's, so shouldResume stays false until the next play.
        pausedByUser = true
        player?.playWhenReady = false
    }

    /** 阅读逻辑在一页读完时的暂停：之后可由 [shouldResume] 判断继续 */
    fun pauseForPage() {
        // Leaves pausedByUser false, so once the page logic is done, shouldResume can give true.
        pausedByUser = false
        player?.playWhenReady = false
    }

    /** 跳到第 seconds 秒 */
    fun seekTo(seconds: Int) {
        // Seconds become milliseconds for ExoPlayer: 12 gives 12000.
        player?.seekTo(seconds * 1000L)
    }

    /** 当前位置，秒 */
    fun getCurrentPosition(): Int = (getCurrentPositionMs() / 1000).toInt()

    /** 当前位置，毫秒 */
    fun getCurrentPositionMs(): Long = player?.currentPosition ?: 0L

    /**
     * 阅读页在前台，当前绘本已准备好、没有在播、没有读完，也不是用户暂停的：可以继续播放
     */
    fun shouldResume(): Boolean {
        val current = player ?: return false
        // For example, in the foreground after pauseForPage on a ready player this gives true;
        // after pause, or when the player has ended or is buffering, it gives false.
        return foreground && !pausedByUser && !current.playWhenReady && current.playbackState == Player.STATE_READY
    }

    /** 阅读页是否在前台 */
    @JvmOverloads
    fun setForeground(foreground: Boolean = false) {
        // Called without an argument it marks the reader as in the background.
        this.foreground = foreground
    }

    /** 释放播放器 */
    fun release() {
        fetching?.dispose()
        fetching = null
        readyCallback = null
        // STOPPED is posted only if a player existed.
        player?.let {
            it.removeListener(listener)
            it.release()
            post(PlayStatusEvent.STOPPED)
        }
        // The fields are cleared so the next prepare builds a fresh player and treats every path
        // as new.
        player = null
        source = null
        started = false
    }

    private fun post(status: Int) {
        // After play(true, false), the first STARTED is dropped here and the flag is restored, so
        // later STARTED posts go out.
        if (status == PlayStatusEvent.STARTED && !postStatus) {
            postStatus = true
            return
        }
        EventBus.getDefault().post(PlayStatusEvent(status))
    }

    companion object {
        /**
         * The single instance is created on the first getInstance call.
         */
        private val INSTANCE by lazy { AudioMediaManager() }

        @JvmStatic
        fun getInstance(): AudioMediaManager = INSTANCE
    }
}
