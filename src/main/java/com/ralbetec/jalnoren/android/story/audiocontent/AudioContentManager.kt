/*
 * Switches a container between a lyric fragment, a manuscript fragment, a loading view and an
 * empty view for the current audio. setAudio picks a mode: 2 when the lyric fragment accepts a
 * source, otherwise the category 8, 10 or 20. It then attaches the matching fragment through
 * switchFragment and, in a posted step, either schedules showRunnable after 2000 ms or refreshes
 * the display if it is already shown. The first showWithAction or hide clears canAutoAdvance, so
 * the delayed auto-show only happens until the container is first shown or hidden. Callbacks from
 * both fragments drive the same loading and empty views, using the shared visible and paused
 * flags.
 */
package com.ralbetec.jalnoren.android.story.audiocontent

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.ralbetec.jalnoren.android.story.audiocontent.lrc.LrcFragment
import com.ralbetec.jalnoren.android.story.audiocontent.lrc.PlayerCallback
import com.ralbetec.jalnoren.android.story.audiocontent.lrc.PlayerStatus
import com.ralbetec.jalnoren.android.story.audiocontent.manuscript.AudioDesPicSection
import com.ralbetec.jalnoren.android.story.audiocontent.manuscript.FullManuscriptSection
import com.ralbetec.jalnoren.android.story.audiocontent.manuscript.ManuscriptFragment
import com.ralbetec.jalnoren.android.story.audiocontent.manuscript.SummaryPicSection
import com.ralbetec.jalnoren.story.beanV3.AudioV3
import com.ralbetec.jalnoren.story.listen.R
import logging.Logger2

/**
 * 歌词/文稿内容管理
 */
class AudioContentManager(
    private val fragmentManager: FragmentManager?,
    private val container: ViewGroup,
    private val audioPlayerInfo: PlayerStatus
) {
    /**
     * Invoked with true by showWithAction after its action has run, and with false by hide.
     */
    private var visibilityListener: ((Boolean) -> Unit)? = null
    /**
     * Gates resumeIfVisible and the lyric load callback. It turns true only after a show action
     * completes and false in hide.
     */
    private var visible = false
    /**
     * Holds the negation of the value passed to setPaused; each non-null setAudio resets it to
     * false. It is forwarded to onLrcLoaded.
     */
    private var paused: Boolean = false
    /**
     * Stays null for a null audio or an unsupported category, and showByMode then shows the empty
     * view.
     */
    private var currentMode: Int? = null

    private var currentAudio: AudioV3? = null

    private var currentFragment: Fragment? = null
    /**
     * Stays true until the first showWithAction or hide. Nothing in this class sets it back, so
     * after that, setAudio only refreshes an already visible container.
     */
    private var canAutoAdvance = true
    private var pendingShow = false

    // lrc 地址缓存
    private val lrcUrlCache = hashMapOf<Long, String?>()

    /**
     * Mirrors showByMode without the logging and without its empty-view fallback: for any other
     * mode the container only becomes visible.
     */
    private val showRunnable = Runnable {
        showWithAction {
            when (currentMode) {
                2 -> loadLrc()
                8, 10, 20 -> showManuscriptView()
            }
        }
    }

    /**
     * Non-null only while the lyric fragment is current, which makes loadLrc a no-op in the
     * manuscript modes.
     */
    val lrcController: PlayerCallback?
        get() = if (currentFragment is LrcFragment) lrcFragment else null

    private fun resumeIfVisible() {
        if (visible) {
            refreshDisplay()
        }
    }

    /**
     * Both fragments are taken from those already registered under their tag, or built once, and
     * reused for every audio; switchFragment prefers an instance already registered under the same tag.
     */
    private val lrcFragment =
        (fragmentManager?.findFragmentByTag(LrcFragment::class.java.simpleName) as? LrcFragment)
            ?: LrcFragment()
    private val manuscriptFragment =
        (fragmentManager?.findFragmentByTag(ManuscriptFragment::class.java.simpleName) as? ManuscriptFragment)
            ?: ManuscriptFragment()

    /**
     * Gets a fixed id so that switchFragment can add fragments into it. It is first created when
     * init adds it to the container.
     */
    private val fragmentContainer: View by lazy {
        FrameLayout(container.context).apply {
            id = R.id.audio_content_fragment_container
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    private val emptyView: View by lazy {
        View.inflate(container.context, R.layout.listen_view_audio_content_empty, null).apply {
            visibility = View.INVISIBLE
            layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
        }
    }
    /**
     * bringChildToFront draws the empty view above its siblings; the loading view is hidden so
     * that only one of the two shows at a time.
     */
    private fun showEmptyView() {
        hideFragmentContainer()
        container.bringChildToFront(emptyView)
        loadingView.visibility = View.INVISIBLE
        emptyView.visibility = View.VISIBLE
    }

    private val loadingView: View by lazy {
        View.inflate(container.context, R.layout.listen_view_audio_content_loading, null).apply {
            visibility = View.INVISIBLE
            layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
        }
    }
    /**
     * Mirror of showEmptyView with the roles of the loading view and the empty view swapped.
     */
    private fun showLoadingView() {
        hideFragmentContainer()
        container.bringChildToFront(loadingView)
        emptyView.visibility = View.INVISIBLE
        loadingView.visibility = View.VISIBLE
    }

    /**
     * The listeners are registered first, and then whatever the container held is replaced by the
     * three views. Their add order puts the empty view on top until bringChildToFront reorders
     * them.
     */
    init {
        lrcFragment.apply {
            setOnCompleteListener {
                showLoadingView()
            }
            // A failed load clears the cached URL for that audio, so the next resolve for it has
            // nothing cached to fall back on.
            setOnProgressListener { audioId, loaded ->
                if (!loaded) {
                    lrcUrlCache[audioId] = null
                    showEmptyView()
                }
            }
            // Hidden lyrics while paused show the empty view. Every other case, including hidden
            // lyrics while playing, reveals the fragment container, but only if the manager is
            // already visible.
            setOnLoadListener { lrcVisible ->
                if (!lrcVisible && paused) {
                    showEmptyView()
                } else {
                    if (visible) {
                        currentFragment?.apply {
                            hideEmptyAndLoading()
                            showFragmentContainer()
                        }
                    }
                }
            }
        }
        manuscriptFragment.setEmptyCallback {
            showEmptyView()
        }

        // Must run after the fragments are created, because the fragment container gets its id
        // here before any transaction adds into it.
        container.removeAllViews()
        container.addView(fragmentContainer)
        container.addView(loadingView)
        container.addView(emptyView)
    }

    fun setOnVisibilityChangedListener(listener: ((Boolean) -> Unit)?) {
        visibilityListener = listener
    }

    /**
     * The argument means playing, so paused is its negation. Only a pause re-renders; resuming
     * leaves the views as they are.
     */
    fun setPaused(playing: Boolean) {
        paused = !playing
        if (paused) {
            showByMode()
        }
    }
    fun refreshDisplay() {
        // Cancels a pending auto-show so that the content is not shown a second time after this
        // refresh.
        container.removeCallbacks(showRunnable)
        showWithAction {
            showByMode()
        }
    }

    // 按当前模式展示对应内容，无匹配模式时展示空视图
    private fun showByMode() {
        when (currentMode) {
            2 -> {
                Logger2.tag("audioxxx").log("lrc 模式")
                loadLrc()
            }
            8 -> {
                Logger2.tag("audioxxx").log("国学 模式")
                showManuscriptView()
            }
            10 -> {
                Logger2.tag("audioxxx").log("故事 模式")
                showManuscriptView()
            }
            20 -> {
                Logger2.tag("audioxxx").log("纯音乐 模式")
                showManuscriptView()
            }
            else -> {
                Logger2.tag("audioxxx").log("啥模式也不是....")
                showEmptyView()
            }
        }
    }

    fun setAudio(audio: AudioV3?, playing: Boolean = false) {
        // Cancelling first stops an auto-show scheduled for the previous audio from running on
        // this one.
        container.removeCallbacks(showRunnable)
        pendingShow = false
        currentAudio = audio
        currentMode = null
        // For a null audio the displayed views stay as they are, but currentMode is already null,
        // so a later refresh shows the empty view.
        if (audio == null) return
        paused = false
        lrcFragment.onReset()
        // Lyrics take priority over category: a category-8 audio whose lyric source is accepted
        // goes into mode 2, not into the manuscript mode.
        if (resolveLrcUrl(audio)) {
            currentMode = 2
            lrcFragment.setCurrentAudio(audioPlayerInfo)
            // The action runs only after the fragment transaction is issued. While canAutoAdvance
            // holds, the content appears by itself 2000 ms later; otherwise it appears only if the
            // container is already showing.
            switchFragment(lrcFragment) {
                if (canAutoAdvance) {
                    pendingShow = true
                    container.postDelayed(showRunnable, 2000)
                } else {
                    resumeIfVisible()
                }
            }
        } else if (audio.categoryID == 8) {
            currentMode = 8
            switchFragment(manuscriptFragment) {
                val summary = FullManuscriptSection(
                    audio.audioDes,
                    audio.content,
                    audio.translation,
                    audio.summary,
                    audio.picList
                )
                manuscriptFragment.setManuscript(summary)
                // A section without content skips the delayed auto-show and only refreshes an
                // already visible container.
                if (canAutoAdvance && summary.hasContent()) {
                    pendingShow = true
                    container.postDelayed(showRunnable, 2000)
                } else {
                    resumeIfVisible()
                }
            }
        } else if (audio.categoryID == 10) {
            currentMode = 10
            switchFragment(manuscriptFragment) {
                val summary =
                    SummaryPicSection(
                        audio.audioDes,
                        audio.summary,
                        audio.picList
                    )
                manuscriptFragment.setManuscript(summary)
                if (canAutoAdvance && summary.hasContent()) {
                    pendingShow = true
                    container.postDelayed(showRunnable, 2000)
                } else {
                    resumeIfVisible()
                }
            }
        } else if (audio.categoryID == 20) {
            currentMode = 20
            switchFragment(manuscriptFragment) {
                val summary =
                    AudioDesPicSection(
                        audio.audioDes,
                        audio.picList
                    )
                manuscriptFragment.setManuscript(summary)
                if (canAutoAdvance && summary.hasContent()) {
                    pendingShow = true
                    container.postDelayed(showRunnable, 2000)
                } else {
                    resumeIfVisible()
                }
            }
        } else if (!playing) {
            showLoadingView()
        } else {
            resumeIfVisible()
        }
    }

    fun hide() {
        container.removeCallbacks(showRunnable)
        // Clearing this here means that even an early hide ends the delayed auto-show for all
        // later audios.
        canAutoAdvance = false
        container.visibility = View.GONE
        hideFragmentContainer()
        visible = false
        visibilityListener?.invoke(false)
    }

    /**
     * visible becomes true only after the action, so checks of visible made inside the action
     * still see the previous value.
     */
    private fun showWithAction(action: () -> Unit) {
        canAutoAdvance = false
        container.visibility = View.VISIBLE
        action()
        visible = true
        visibilityListener?.invoke(true)
    }

    private fun showFragmentContainer() {
        fragmentContainer.visibility = View.VISIBLE
    }
    private fun hideFragmentContainer() {
        fragmentContainer.visibility = View.INVISIBLE
    }
    private fun hideEmptyAndLoading() {
        loadingView.visibility = View.INVISIBLE
        emptyView.visibility = View.INVISIBLE
    }

    private fun loadLrc() {
        // Returns without touching the views when the lyric fragment is not current. Without a
        // current audio, the empty view is shown instead.
        val lrcController = lrcController ?: return
        currentAudio?.let {
            lrcController.onLrcLoaded(it.audioID, it.lrcUrl, paused)
        } ?: showEmptyView()
    }

    private fun showManuscriptView() {
        hideEmptyAndLoading()
        fragmentContainer.visibility = View.VISIBLE
        // The fragment decides emptiness itself and reports it through the empty callback set in
        // init, which then shows the empty view.
        manuscriptFragment.updateEmptyState()
    }

    /**
     * Falls back to the cached URL only when lrcUrl is null. For example, audio 42 with a null
     * lrcUrl and a cached "u" passes "u". Only a non-blank URL of the audio's own that the
     * fragment accepts is written to the cache.
     */
    private fun resolveLrcUrl(audio: AudioV3): Boolean {
        val cachedUrl = lrcUrlCache[audio.audioID]
        val newUrl = audio.lrcUrl ?: cachedUrl
        val result = lrcFragment.setLrcSource(audio.audioID, newUrl)
        if (result && !audio.lrcUrl.isNullOrBlank()) {
            lrcUrlCache[audio.audioID] = newUrl
        }
        return result
    }

    private fun switchFragment(target: Fragment, action: (() -> Unit)?) {
        // The simple class name doubles as the fragment tag, matching the lookups used when the
        // two fragments are created.
        val tag = target.javaClass.simpleName
        var ensureTarget = target
        fragmentManager?.findFragmentByTag(tag)?.let {
            ensureTarget = it
        }
        // Without a fragment manager, the method returns before the action runs and
        // currentFragment is left unchanged.
        val transaction = fragmentManager?.beginTransaction() ?: return
        // A different fragment hides the old one and then shows or adds the new one; the same
        // fragment is only shown if it was hidden.
        if (currentFragment != ensureTarget) {
            currentFragment?.let { transaction.hide(it) }
            if (ensureTarget.isAdded) {
                transaction.show(ensureTarget)
            } else {
                transaction.add(fragmentContainer.id, ensureTarget, tag)
            }
        } else {
            if (ensureTarget.isHidden) {
                transaction.show(ensureTarget)
            }
        }
        transaction.setMaxLifecycle(ensureTarget, Lifecycle.State.RESUMED)
        // The commit still goes through after the state has been saved, at the cost that the
        // change may be lost on restore.
        transaction.commitAllowingStateLoss()
        currentFragment = ensureTarget
        // The action is posted to a later main-thread pass rather than run inline with the commit.
        container.post {
            action?.invoke()
        }
    }

}
