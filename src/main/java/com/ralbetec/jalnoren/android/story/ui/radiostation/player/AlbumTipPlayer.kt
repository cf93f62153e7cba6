/*
 * Plays a short audio clip from a URL, caching the download under the app cache directory and
 * resuming from a remembered offset. play sets the request flag and launches an IO coroutine that
 * downloads the file if needed. playInternal then switches to Main, requests transient audio focus
 * and prepares a MediaPlayer asynchronously. When prepared, it seeks, starts and runs a 300 ms
 * timer that records the offset into positions. release clears the flag and stops the player and
 * timer; focus loss releases but keeps focus registered, so a later gain can replay the same URL.
 */
package com.ralbetec.jalnoren.android.story.ui.radiostation.player

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.text.TextUtils
import com.ralbetec.android.base.AppContextHolder
import com.ralbetec.jalnoren.android.audio.player.MediaManager
import com.ralbetec.jalnoren.network.RxCachePolicies
import app.eventbus.EventBusHelper
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import app.model2.CodedName
import app.keys.Md5Utils

/**
 * @desc: 专辑提示音play
 */
internal class AlbumTipPlayer(private val callback: Callback) {

    private var mediaPlayer: MediaPlayer? = null
    private var currentUrl: String? = null

    private var progressDisposable: Disposable? = null //计时器
    /**
     * Saved playback offset in ms per URL. play clears the map whenever the requested URL has no
     * entry, so switching clips drops the old clip's offset.
     */
    private val positions = LinkedHashMap<String, Int>()

    /**
     * True from play until release. playInternal checks it after the download, so a stop during
     * the download prevents the start.
     */
    private var playRequested: Boolean = false
    //是否拥有音频焦点
    private var hasAudioFocus :Boolean = false
    /**
     * URL that was current when focus was lost; a later gain replays only if currentUrl still
     * matches it.
     */
    private var focusLostUrl: String? = null

    private val downloader: AudioDownloader by lazy { AudioDownloader() }
    /**
     * SupervisorJob keeps the scope usable if one launched coroutine fails.
     */
    private val scope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }

    private val audioManager: AudioManager by lazy {
        AppContextHolder.getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }
    // 音频焦点变化监听器
    private val focusListener by lazy {
        AudioManager.OnAudioFocusChangeListener { focusChange ->
            when (focusChange) {
                //分别代表长时间丢失音频焦点、临时失去焦点但允许短声音播放、音频焦点丢失应该降低播放音量
                AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                    Logger2.tag("AlbumTipPlayer").log("丢失音频焦点...")
                    focusLostUrl = currentUrl
                    // Passes false so the listener stays registered and can receive the later
                    // gain. currentUrl, positions and hasAudioFocus are kept.
                    release(false) // 失去焦点时释放播放器
                    EventBusHelper.post(CodedName(MediaManager.getInstance().getPlaybackStateValue(), ""))
                }
                //分别代表执行的操作正在获得音频焦点、并且会是預期使用时长未知的一个长期操作、获得音频焦点，但是是一个短暂的获得
                AudioManager.AUDIOFOCUS_GAIN, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK -> {
                    //重新获得焦点
                    Logger2.tag("AlbumTipPlayer").log("获取音频焦点...")
                    val url = currentUrl
                    if (url != null) {
                        // Replays only the clip interrupted by the focus loss; play resumes it
                        // from the offset saved in positions.
                        if (url == focusLostUrl) {
                            Logger2.tag("AlbumTipPlayer").log("获取音频焦点后恢复播放")
                            play(url) // 重新获得焦点时恢复播放
                            EventBusHelper.post(CodedName(MediaManager.getInstance().getPlaybackStateValue(), ""))
                        }
                    }
                }
            }
        }
    }

    /**
     * The same URL always maps to the same file, cacheDir/audio/<md5 of url>.mp3, so a downloaded
     * clip is reused.
     */
    private fun cacheFile(url: String): File {
        val key = Md5Utils.md5(url)
        return File(AppContextHolder.getContext().cacheDir, "audio/$key.mp3")
    }

    fun play(url:String) {
        playRequested = true

        // Replaying the same URL keeps its offset, so playback restarts mid-clip.
        if (!positions.containsKey(url)) {
            positions.clear()
        }
        currentUrl = url
        scope.launch {
            val file = cacheFile(url)
            if (file.exists()) {
                playInternal(file,url)
            } else {
                callback.onDownloadStart()
                // Blocks this IO coroutine. If nothing is saved, playInternal finds no file and
                // reports onError.
                downloader.download(url,file)
                playInternal(file,url)
            }
        }
    }

    /**
     * Restarts the current clip only when this player is idle, has a saved offset above 0 and
     * MediaManager is not playing. Returns whether it restarted.
     */
    fun resumeIfNeeded(): Boolean {
        if (isActive()) return false

        var needResume = false
        val url = currentUrl
        if (url != null) {
            val p = positions[url] ?: 0
            if (p > 0 && !MediaManager.getInstance().isPlaying()) {
                needResume = true
            }
        }
        if (needResume) {
            play(currentUrl!!)
        }
        return needResume
    }

    /**
     * The flag is cleared first, so a pending playInternal skips the start. positions is left
     * intact, which lets resumeIfNeeded continue later.
     */
    internal fun release(isAbandonFocus:Boolean = true) {
        playRequested = false
        if(isAbandonFocus){
            abandonFocus()
        }
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
        stopProgressTimer()
        Logger2.tag("AlbumTipPlayer").log("释放播放器")
    }

    fun isActive(): Boolean {
        // Also true while a download or prepare is pending, not only while audio is audible.
        return playRequested || (mediaPlayer?.isPlaying == true)
    }

    fun isMediaPlaying(): Boolean {
        return mediaPlayer?.isPlaying == true
    }

    /** Stopped part-way: released with a saved position for the current url. */
    fun isPaused(): Boolean {
        val url = currentUrl ?: return false
        return !isActive() && (positions[url] ?: 0) > 0
    }

    fun clearProgressCache() {
        stopProgressTimer()
        positions.clear()
        Logger2.tag("AlbumTipPlayer").log("清除进度缓存")
    }

    fun stop() {
        release()
    }

    fun abandonFocus(){
        if(!hasAudioFocus) return
        val result = audioManager.abandonAudioFocus(focusListener)
        Logger2.tag("AlbumTipPlayer").log("移除音频焦点监听器，结果：$result")
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            hasAudioFocus = false
        }
    }

    /**
     * Does all MediaPlayer and focus work on Main. It returns early if release ran meanwhile, and
     * reports onError if the download left no file.
     */
    private suspend fun playInternal(mp3File: File,url: String) {
        withContext(Dispatchers.Main) {
            if (!playRequested) {
                return@withContext
            }
            if (!mp3File.exists()) {
                playRequested = false
                callback.onError()
                return@withContext
            }
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer()
            }
            //请求音频焦点
            requestFocus()
            mediaPlayer?.apply {
                // reset returns a reused player to the idle state, so setDataSource is allowed.
                reset()
                setAudioStreamType(AudioManager.STREAM_MUSIC)
                // 设置准备监听器
                setOnPreparedListener {
                    // For example, if 12000 was saved before a stop, playback seeks to 12 s and
                    // then starts.
                    val position = positions[url] ?: 0
                    // 切换进度
                    if (position > 0) {
                        seekTo(position)
                        Logger2.tag("AlbumTipPlayer").log("切换进度：$position")
                    }
                    callback.onPrepared()
                    setVolume(1f, 1f)
                    start()
                    startProgressTimer()
                }
                // 设置完成监听器
                setOnCompletionListener {
                    release()
                    // Removing the offset makes the next play of this URL start from 0.
                    positions.remove(url)
                    callback.onCompleted()
                }
                setOnErrorListener { _, what, extra ->
                    release()
                    positions.remove(url)
                    callback.onError()
                    Logger2.tag("AlbumTipPlayer").log("播放错误: $what, $extra")
                    false
                }

                setDataSource(mp3File.absolutePath)
                prepareAsync()
            }
        }
    }

    private fun startProgressTimer() {
        progressDisposable?.dispose()
        // Emits at once and then every 300 ms; threading comes from the RxCachePolicies
        // transformer.
        progressDisposable = Observable.interval(0, 300, TimeUnit.MILLISECONDS)
            .compose(RxCachePolicies.loadingTransformer())
            .subscribe {
                updateProgress()
            }
    }

    private fun stopProgressTimer() {
        progressDisposable?.apply {
            dispose()
            Logger2.tag("AlbumTipPlayer").log("计时器##销毁")
        }
        progressDisposable = null
    }

    private fun updateProgress() {
        val player = mediaPlayer ?: return
        val url = currentUrl ?: return
        // Records only while playing, so after a stop the last saved offset stays in positions.
        if (!player.isPlaying || TextUtils.isEmpty(url)) return
        val duration = player.currentPosition
        positions[url] = duration
        Logger2.tag("AlbumTipPlayer").log("更新当前进度[$currentUrl]：$duration；正在播放: ${isMediaPlaying()}")
    }

    private fun requestFocus(): Int {
        // Focus is requested once until abandoned. The flag stays true after a loss, so a resume
        // skips a new request.
        if (hasAudioFocus) return AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        // 请求音频焦点，使用音乐流和临时焦点
        val result = audioManager.requestAudioFocus(focusListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        // 检查是否成功获得音频焦点
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            hasAudioFocus = true //获取焦点后更新标志位
        }
        Logger2.tag("AlbumTipPlayer")
            .log("请求音频焦点，结果：$result")
        return result
    }


    internal interface Callback {
        fun onDownloadStart()
        fun onError()
        fun onPrepared()
        fun onCompleted()
    }
}
