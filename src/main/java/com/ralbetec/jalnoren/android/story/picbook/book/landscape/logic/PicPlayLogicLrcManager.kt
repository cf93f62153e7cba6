/*
 * Ties the flip view's pages to the book audio: item 0 is the cover, and item i starts at
 * pageTimes[i-1] seconds. While following is on, a main-thread tick runs every 200 ms and compares
 * the audio position with the current page. It then either asks the callback to scroll one page
 * on, or pauses the player for a manual flip. Page changes from the FlipLayoutManager update page
 * and report the index; when the user flipped, they also move the audio to the new page's start.
 * start, prepareToPlay and resumeFlip turn following on; pauseAll and onReturnFromPlay turn it
 * off.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.landscape.logic

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.android.story.picbook.audio.media.AudioMediaManager
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PageFlipTipEvent
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAudioInfo
import com.ralbetec.jalnoren.android.story.picbook.book.landscape.LandscapeCallback
import com.ralbetec.jalnoren.android.story.picbook.flipview.FlipEventListener
import com.ralbetec.jalnoren.android.story.picbook.flipview.widget.FlipLayoutManager
import org.greenrobot.eventbus.EventBus

/**
 * 绘本阅读的翻页逻辑：页与正文音频的时间线对应（封面为第 0 项，第 i 张图从它的开始时间起读）。
 * 自动翻页时跟着音频的位置一页一页翻到该读的页；手动翻页时一页读完就暂停，等用户翻页。用户翻到哪一页，音频就跳到那一页的开始。
 */
class PicPlayLogicLrcManager(private val audioInfo: PicBookAudioInfo, private val recyclerView: RecyclerView) :
    FlipEventListener {

    /** 自动翻页 */
    var isFlipMode = true

    private var callback: LandscapeCallback? = null
    private val pageTimes = ArrayList<Int>()
    /**
     * The current item, as last reported or set; 0 is the cover, where follow never turns.
     */
    private var page = 0
    private var touching = false
    private var scrolling = false
    private var following = false
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Keeps reposting only while following is true, so follow(false) ends the chain even if a run
     * is already under way.
     */
    private val tick = object : Runnable {
        override fun run() {
            follow()
            if (following) {
                handler.postDelayed(this, TICK_MS)
            }
        }
    }

    init {
        (recyclerView.layoutManager as? FlipLayoutManager)?.setFlipListener(this)
    }

    fun setCallback(callback: LandscapeCallback?) {
        this.callback = callback
    }

    /** 每张图的开始时间（秒），与图的顺序相同 */
    fun setPageTimes(times: List<Int>) {
        pageTimes.clear()
        pageTimes.addAll(times)
        callback?.onPageIndexChanged(page, pageSum(page), false)
    }

    fun isAutoFlip(): Boolean = isFlipMode

    /** 跳到第 page 项（快速翻页）：音频跟着跳到这一页的开始 */
    fun setPage(page: Int) {
        this.page = page
        if (page > 0) {
            AudioMediaManager.getInstance().seekTo(pageStart(page))
        }
        callback?.onPageIndexChanged(page, pageSum(page), true)
    }

    /** 书已加载：开始跟随音频 */
    fun start() {
        (recyclerView.layoutManager as? FlipLayoutManager)?.setFlipListener(this)
        follow(true)
    }

    /** 要开始（或继续）播放 */
    fun prepareToPlay() {
        follow(true)
    }

    /** 继续翻页；force 为 true 时手动翻页也继续跟随 */
    fun resumeFlip(force: Boolean) {
        if (force || isFlipMode) {
            follow(true)
        }
    }

    /** 停止跟随音频 */
    fun pauseAll() {
        follow(false)
    }

    /** 从完播页回来：回到封面，从头再读 */
    fun onReturnFromPlay() {
        follow(false)
        page = 0
        AudioMediaManager.getInstance().seekTo(0)
        callback?.onPageIndexChanged(0, pageSum(0), true)
    }

    fun setTouching(touching: Boolean) {
        this.touching = touching
    }

    fun setScrolling(scrolling: Boolean) {
        this.scrolling = scrolling
    }

    private fun follow(on: Boolean) {
        // Removing first keeps at most one tick queued, however often following is turned on.
        handler.removeCallbacks(tick)
        following = on
        if (on) {
            handler.post(tick)
        }
    }

    /** 音频到了下一页的时间：自动翻页时翻过去，手动翻页时暂停等用户 */
    private fun follow() {
        val player = AudioMediaManager.getInstance()
        if (page == 0 || pageTimes.isEmpty() || !player.isPlaying) {
            return
        }
        // one page at a time: a sound ahead by more than a page has the pages turned in turn
        val target = minOf(pageForTime(player.getCurrentPositionMs(), pageTimes), page + 1)
        // While the audio is still within the current page's time, target equals page and nothing
        // turns.
        if (target <= page) {
            return
        }
        if (isFlipMode) {
            if (touching || scrolling || callback?.isPopupShowing() == true) {
                return
            }
            // page only moves when the layout manager reports the change, so until then each tick
            // repeats this request for the same target.
            callback?.onAutoPageTurn()
            callback?.onScrollToPage(target)
        } else {
            // Manual mode: the audio has reached the next page's time, so it pauses there until
            // the user turns the page.
            player.pauseForPage()
            callback?.showManualFlipGuide()
        }
    }

    override fun onPageChanged(position: Int, isFlipping: Boolean, isNextPage: Boolean) {
        page = position
        callback?.onPageChanged(position, isFlipping, isNextPage)
        callback?.onPageIndexChanged(position, pageSum(position), isFlipping)
        // Changes not made by the user only update the page and the index; the audio stays where
        // it is.
        if (!isFlipping) {
            return
        }
        if (position == 0) {
            callback?.pausePlayerIfPlaying()
            return
        }
        // the user turned the page: the sound goes to that page's start
        AudioMediaManager.getInstance().seekTo(pageStart(position))
        EventBus.getDefault().post(PageFlipTipEvent(if (isNextPage) "向后翻页" else "向前翻页"))
        if (isNextPage) {
            callback?.onSwipeLeftToNext()
        }
    }

    override fun onScrollToPosition(position: Int) {
        // the reader itself may scroll on a page change (to the cover): told once per page
        if (position != page) {
            page = position
            callback?.onPageIndexChanged(position, pageSum(position), false)
        }
    }

    override fun onFlipBeforeFirst() {
        callback?.onPrevFromCover()
    }

    override fun onFlipFromFirst() {
        callback?.onResetScroll()
    }

    override fun onFlipPastLast() {
        callback?.onResetScroll()
    }

    /**
     * Clamps to the list. With three times, item 0 reads the first time and item 5 the third; no
     * times gives 0.
     */
    private fun pageStart(position: Int): Int =
        if (pageTimes.isEmpty()) 0 else pageTimes[(position - 1).coerceIn(0, pageTimes.size - 1)]

    /**
     * The total counts pictures only, so with three pictures the cover shows as 0/3.
     */
    private fun pageSum(position: Int): String = "$position/${pageTimes.size}"

    companion object {
        private const val TICK_MS = 200L

        /**
         * 音频位置 positionMs 时该读的项：封面之后第几页（从 1 起），即开始时间（秒）不晚于该位置的最后一张图；
         * 在第一张图开始之前也读第一页。没有图时为封面 0
         */
        @JvmStatic
        fun pageForTime(positionMs: Long, pageTimes: List<Int>): Int {
            if (pageTimes.isEmpty()) return 0
            var page = 1
            for (i in pageTimes.indices) {
                // pageTimes are in seconds and positionMs in milliseconds, hence the 1000. Times
                // 0, 12 and 30 at 15000 ms give page 2.
                if (pageTimes[i] * 1000L <= positionMs) {
                    page = i + 1
                }
            }
            return page
        }
    }
}
