package com.ralbetec.jalnoren.android.story.audiocontent.lrc

import android.os.Bundle
import android.view.View
import com.ralbetec.android.base.AppContextHolder
import com.ralbetec.jalnoren.android.story.audiocontent.lrc.widget.LrcView
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.BaseFragment

/**
 * 歌词展示Fragment
 */
class LrcFragment : BaseFragment<LrcViewModel>(), PlayPositionListener {

    private val cacheHelper: LrcDownloadHelper by lazy {
        LrcDownloadHelper(AppContextHolder.getContext())
    }
    private val viewCache = mutableMapOf<Int, View>()
    private var onProgressListener: ((id:Long,finish:Boolean) -> Unit)? = null
    private var onCompleteListener: (() -> Unit)? = null
    private var onLoadListener: ((auto:Boolean) -> Unit)? = null
    private var currentLrcPath: String? = null
    private var currentAudioId: Long = 0
    private var currentAudio: PlayerStatus? = null

    override fun onViewModelReady() {
        super.onViewModelReady()
        // Result codes from the view model: 0 notifies completion, 1 and 2 show lyrics with auto
        // false or true, and -1 and -2 reset with auto false or true; any other value is ignored.
        viewModel?.updateDownloadResultLiveData?.observe(this) {
            when (it) {
                0 -> notifyCompleted()
                -1 -> resetLrcState(false)
                1 -> showLrc(false)
                2 -> showLrc(true)
                -2 -> resetLrcState(true)
            }
        }
    }

    /**
     * 设置当前音频的歌词来源，成功时返回true
     */
    fun setLrcSource(
        audioId: Long,
        lrcUrl: String?,
    ): Boolean {
        // With an id but no URL, the lyrics are looked up in the download cache. A hit stores its
        // originUrl and starts loading through onLrcLoaded with auto true. A miss returns false,
        // but the id has already been recorded.
        if (audioId != 0L && lrcUrl == null) {
            currentAudioId = audioId
            val lrcEntity = cacheHelper.getLrcInfo(audioId)
            if (lrcEntity != null) {
                currentLrcPath = lrcEntity.originUrl
                onLrcLoaded(audioId, null, true)
                return true
            }
            return false
        }
        // A non-blank URL is only stored here and not loaded. An id of 0 or a blank URL returns
        // false and leaves the state unchanged.
        if (audioId != 0L && !(lrcUrl == null || lrcUrl.isBlank())) {
            currentAudioId = audioId
            currentLrcPath = lrcUrl
            return true
        }
        return false
    }

    override fun loadData() {
        super.loadData()
        showContent()
        // Gives the view model the same lazily built helper that setLrcSource reads from.
        viewModel.mLrcCacheHelper = cacheHelper
    }

    override fun initView(root: View?, savedInstanceState: Bundle?) {
    }

    override fun setCurrentAudio(audio: PlayerStatus?) {
        // Lyrics are cleared and hidden only when the new audio's duration differs from the old
        // one. Two null durations count as equal, so nothing is cleared in that case.
        val outUrl = currentAudio?.duration == audio?.duration
        this.currentAudio = audio
        getCachedView<LrcView>(R.id.lrc_view)?.also {
            if (!outUrl) {
                it.apply {
                    visibility = View.INVISIBLE
                    setLrcEntryList(ArrayList())
                }
            }
        }
    }


    /**
     * 通知完成监听
     */
    private fun notifyCompleted() {
        onCompleteListener?.invoke()
    }

    /** 展示当前音频的歌词，列表为空时重置 */
    private fun showLrc(auto:Boolean) {
        // A null list from the view model does nothing, while an empty list resets the state with
        // the same auto flag.
        viewModel.getLrcListByAudio(currentAudioId)?.let {
            if (it.isEmpty()) {
                resetLrcState(auto)
                return
            }
            onLoadListener?.invoke(auto)
            // The list is not set again when the view already holds an equal list, but progress is
            // still synced and the view is made visible.
            val findAudio = getCachedView<LrcView>(R.id.lrc_view)?.takeUnless { view ->
                it == view.mLrcEntryList }
            findAudio?.setLrcEntryList(it)
            syncLrcProgress()
            getCachedView<LrcView>(R.id.lrc_view)?.visibility= View.VISIBLE
        }
    }


    /**
     * 重置歌词展示状态
     * @param auto 传给[onProgressListener]
     */
    private fun resetLrcState(auto: Boolean) {
        // The listener gets the current id before it is set back to 0, so the order of these lines
        // matters. Visibility is left as it is.
        getCachedView<LrcView>(R.id.lrc_view)?.setLrcEntryList(ArrayList())
        onProgressListener?.invoke(currentAudioId,auto)
        currentAudioId = 0
    }

    /**
     * 加载指定音频的歌词，id为0时重置歌词状态
     */
    override fun onLrcLoaded(id: Long, path: String?, auto: Boolean) {
        // An id of 0 means there is nothing to load. A null path is passed to the view model as an
        // empty string.
        if (id == 0L) {
            resetLrcState(auto)
            return
        }
        viewModel?.loadLrc(id, path ?: "")
    }

    /** [PlayPositionListener.onProgressChanged] */
    override fun onProgressChanged(progress: Long, playbackSpeed: Float){
        getCachedView<LrcView>(R.id.lrc_view)?.scheduleDelay(progress, playbackSpeed)
    }

    override fun onPlayStateChanged(progress: Long, isPause: Boolean) {
        getCachedView<LrcView>(R.id.lrc_view)?.seekTo(progress, isPause)
    }

    /**
     * 同步歌词进度
     */
    private fun syncLrcProgress() {
        //恢复播放状态
        val audio = getCurrentAudio()
        if (audio != null) {
            // The view seeks to the stored position first. Timed scrolling is then scheduled only
            // if the audio is playing.
            onPlayStateChanged(audio.position, false)
            if (audio.isPlaying) {
                onProgressChanged(audio.position, audio.playbackRate)
            }
        }
    }

    override fun onReset() {
        getCachedView<LrcView>(R.id.lrc_view)?.cancelDelay()
    }

    /**
     * 通用[View]缓存
     */
    fun <V : View> getCachedView(viewId: Int): V? {
        // Returns null without caching anything when the fragment has no view yet. A hit is cast
        // unchecked, so a wrong type only fails where the caller uses it.
        var cached = viewCache[viewId]
        if (cached == null) {
            cached = view?.findViewById<View>(viewId) ?: return null
            viewCache[viewId] = cached
        }
        return cached as V?
    }

    override fun getCurrentAudio() = currentAudio

    fun setOnProgressListener(listener: ((id: Long, auto: Boolean) -> Unit)?) {
        onProgressListener = listener
    }

    fun setOnCompleteListener(listener: (() -> Unit)?) {
        onCompleteListener = listener
    }

    fun setOnLoadListener(listener: ((auto: Boolean) -> Unit)?) {
        onLoadListener = listener
    }

    override fun isBackCallbackEnabled(): Boolean = true

    /**
     * Must run when the view hierarchy is destroyed, or later lookups would return views from the
     * old hierarchy.
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun getHeaderTitle(): Nothing? = null

    override fun getStatusLayoutId() = R.layout.listen_fragment_lrc

}
