/*
 * Advances a lyric view line by line in step with playback: scheduleScroll works out when the next
 * line starts and posts scrollTask to fire after that gap, scaled by speed. scrollTask seeks the
 * view to the target time and calls scheduleScroll again from there, so scrolling chains from line
 * to line. The chain stops when paused, when the last line is reached, or after ON_DESTROY clears
 * the view.
 */
package com.ralbetec.jalnoren.android.story.audiocontent.lrc.widget

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import lyrics.LrcEntry

class LrcPlayStateDelegate(lrcView: LrcView) : Handler(Looper.getMainLooper()),
    LifecycleEventObserver {

    private var lrcView: LrcView? = lrcView

    //当前滚动行开始时间
    private var lineStartTime: Long = 0

    //当前滚动行结束时间
    private var lineEndTime: Long = 0

    //本次滚动结束时间
    private var scrollTarget: Long = 0

    private var paused = true
    private var speed = 1f

    private val scrollTask = Runnable {
        // Does nothing once the view is cleared or playback is paused.
        this.lrcView?.takeIf { !paused }?.let {
            it.seekTo(scrollTarget, false)
            //继续匀速滚动到下一行
            scheduleScroll(scrollTarget, speed)
        }
    }

    fun scheduleScroll(time: Long, speed: Float) {
        lrcView?.let { lrcView ->
            if (!lrcView.hasLrc) return
            paused = false
            //当前歌词行
            val currLineIndex = lrcView.findLineIndex(time)
            val firstLineTime = lrcView.mLrcEntryList[0].time
            var currLine: LrcEntry?
            var nextLine: LrcEntry? = null
            // -1 means time is before the first line, so the wait runs until the first line
            // starts.
            if (currLineIndex == -1) {
                lineStartTime = time
                lineEndTime = firstLineTime
            } else {
                val nextLineIndex = currLineIndex + 1
                //当前行
                currLine = lrcView.mLrcEntryList[currLineIndex]
                //下一行
                if (nextLineIndex in 0 until lrcView.mLrcEntryList.size) {
                    nextLine = lrcView.mLrcEntryList[nextLineIndex]
                }
                lineStartTime = currLine.time
                // On the last line there is no next line, so no further scroll is scheduled.
                if (nextLine == null) return
                lineEndTime = nextLine.time
            }
            //需要等待的歌词行时间
            val await: Long
            when {
                0 <= time && time < firstLineTime -> {
                    scrollTarget = lineEndTime
                    await = scrollTarget - time
                }
                // Example: time 1000 inside a line spanning 800 to 3000 gives await 2000 and
                // target 3000.
                time in lineStartTime..lineEndTime -> {
                    await = lineEndTime - time
                    scrollTarget = lineEndTime
                }
                // Already past the line's end, so the scroll fires at once.
                time > lineEndTime -> {
                    scrollTarget = lineEndTime
                    await = 0
                }
                else -> {
                    await = 0
                }
            }
            // At speed 2, a 2000 ms gap becomes a 1000 ms delay.
            val delayed = (await * (1 / speed)).toLong()
            this.speed = speed
            // Removing first means only one scroll is ever pending.
            lrcView.removeCallbacks(scrollTask)
            lrcView.postDelayed(scrollTask, delayed)
        }
    }

    fun pause() {
        paused = true
        removeCallbacks(scrollTask)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                // Clearing the reference makes any scroll task that still runs do nothing.
                lrcView = null
                removeCallbacksAndMessages(null)
            }
            else -> {
            }
        }
    }
}
