/*
 * Bottom sheet for the audio sleep timer, with eight options (off, 600/1200/1800-second timers,
 * and 1 to 4 episodes) and a subtitle saying how much time or how many episodes remain. Each
 * option stores its choice in the TimerManager singleton (a selected position plus the timer
 * itself), then posts a Point2 on the default EventBus. In that event, x is milliseconds or an
 * episode count, and y is 1 for time or 2 for episodes. While shown, the popup is registered on
 * that bus, so these events, and any other Point2 posted, come back through onEventMainThread to
 * redraw the subtitle and buttons. The highlighted button is always read from TimerManager, never
 * from the clicked view.
 */
package com.ralbetec.jalnoren.android.story.audio2.popupview

import android.annotation.SuppressLint
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lxj.xpopup.core.BottomPopupView
import com.ralbetec.jalnoren.android.audio.player.MediaManager
import com.ralbetec.jalnoren.android.audio.timer.TimerManager
import com.ralbetec.jalnoren.android.story.analytics.StoryAnalytics
import app.toast.ToastUtils
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView
import app.model2.Point2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.audio3.TimeFormatter
import org.greenrobot.eventbus.ThreadMode

class AudioTimerPopView protected constructor() : BottomPopupView(null) {

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // The subtitle is built from the state TimerManager already holds, so reopening the popup
        // shows a timer that is still running. For a mode string other than these three, the
        // layout's own text is left unchanged.
        val mode = TimerManager.getInstance().timerMode
        when (mode) {
            "TimerModeNone" -> {
                findViewById<CommonTextView>(R.id.timer_popup_subtitle).text = ""
            }

            "TimerModeTime" -> {
                // The suffix means playback stops after the formatted duration.
                findViewById<CommonTextView>(R.id.timer_popup_subtitle).text =
                    TimeFormatter.formatDuration(TimerManager.getInstance().timingTime) + "后停止播放"
            }

            "TimerModeEpisodes" -> {
                findViewById<CommonTextView>(R.id.timer_popup_subtitle).text =
                    TimerManager.getInstance()
                        .episodesRemaining.toString() + episodeUnit + "后停止播放"
            }
        }

        // Highlights the stored selection before any listener is attached.
        refreshTimerButtons()

        findViewById<CommonTextView>(R.id.timer_close).setOnClickListener { view ->
            onCloseClick(view)
        }

        // A tap on the outer layout closes the popup, the same as the close button.
        findViewById<ConstraintLayout>(R.id.v2story_audio_timer_popup_layout).setOnClickListener { view ->
            onOutsideClick(view)
        }

        // The empty handler makes the container consume its own taps. If the dismissing layout
        // encloses it, those taps don't reach that layout's listener.
        findViewById<CommonConstrainLayout>(R.id.container).setOnClickListener { view ->
            onContainerClick(view)
        }

        findViewById<CommonTextView>(R.id.timer_btn1).setOnClickListener { view ->
            onTimerOffClick(view)
        }

        findViewById<CommonTextView>(R.id.timer_btn2).setOnClickListener { view ->
            onTimer10MinClick(view)
        }

        findViewById<CommonTextView>(R.id.timer_btn3).setOnClickListener { view ->
            onTimer20MinClick(view)
        }

        findViewById<CommonTextView>(R.id.timer_btn4).setOnClickListener { view ->
            onTimer30MinClick(view)
        }

        findViewById<CommonTextView>(R.id.timer_btn5).setOnClickListener { view ->
            onCurrentEpisodeClick(view)
        }

        findViewById<CommonTextView>(R.id.timer_btn6).setOnClickListener { view ->
            onEpisode2Click(view)
        }

        findViewById<CommonTextView>(R.id.timer_btn7).setOnClickListener { view ->
            onEpisode3Click(view)
        }

        findViewById<CommonTextView>(R.id.timer_btn8).setOnClickListener { view ->
            onEpisode4Click(view)
        }

        // The episode labels come from episodeUnit rather than the layout; for example, btn6 reads
        // "2" followed by "集".
        findViewById<CommonTextView>(R.id.timer_btn5).text = "当前$episodeUnit"
        findViewById<CommonTextView>(R.id.timer_btn6).text = "2$episodeUnit"
        findViewById<CommonTextView>(R.id.timer_btn7).text = "3$episodeUnit"
        findViewById<CommonTextView>(R.id.timer_btn8).text = "4$episodeUnit"
    }

    override fun onShow() {
        super.onShow()
        // Registration follows visibility: onShow registers and dismiss unregisters, so Point2
        // events reach this view only while it is shown.
        EventBus.getDefault().register(this)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.v2story_audio_timer_popup
    }

    override fun dismiss() {
        // Unregistering before super.dismiss stops events from redrawing views while the popup
        // closes.
        EventBus.getDefault().unregister(this)
        super.dismiss()
    }

    /**
     * Resets all eight buttons to the unselected colour and background, then highlights exactly
     * one. The array order btn1..btn8 matches positions 0..7 as stored by the click handlers.
     */
    private fun refreshTimerButtons() {
        val buttons = arrayOf(
            findViewById<CommonTextView>(R.id.timer_btn1),
            findViewById<CommonTextView>(R.id.timer_btn2),
            findViewById<CommonTextView>(R.id.timer_btn3),
            findViewById<CommonTextView>(R.id.timer_btn4),
            findViewById<CommonTextView>(R.id.timer_btn5),
            findViewById<CommonTextView>(R.id.timer_btn6),
            findViewById<CommonTextView>(R.id.timer_btn7),
            findViewById<CommonTextView>(R.id.timer_btn8)
        )

        for (button in buttons) {
            button.setTextColor(resources.getColor(R.color.story_color_828E99))
            button.setBackgroundResource(R.drawable.v2story_audio_play_timer_bg)
        }

        val manager = TimerManager.getInstance()
        var selectedPosition = manager.uiSelectedPosition
        // An out-of-range stored position falls back to the first (off) button instead of indexing
        // past the array.
        if (selectedPosition >= buttons.size) {
            selectedPosition = 0
        }

        // Fall back to the first button once a time or episode timer has run out
        var hasActiveTimer = true
        val timerMode = manager.timerMode
        if (timerMode == "TimerModeTime") {
            hasActiveTimer = manager.timingTime != 0
        } else if (timerMode == "TimerModeEpisodes") {
            hasActiveTimer = manager.episodesRemaining != 0
        }

        // Example: the stored position is 5 and the mode is "TimerModeEpisodes" with
        // episodesRemaining 0, so hasActiveTimer is false and button 0 is highlighted. Any mode
        // other than time or episodes keeps the stored position.
        val activeIndex = if (hasActiveTimer) selectedPosition else 0
        buttons[activeIndex].setTextColor(resources.getColor(R.color.common_white))
        buttons[activeIndex].setBackgroundResource(R.drawable.v2story_audio_play_timer_bg_press_round)
    }

    /**
     * Handles every Point2 on the main thread. If x is 0, the timer is off or finished: the
     * subtitle is cleared and the buttons are refreshed. Otherwise y selects the format. With y =
     * 1, x is milliseconds: 600000/1000 = 600 is passed to formatDuration. With y = 2, x is an
     * episode count: Point2(2, 2) shows "2集" plus the suffix. Any other y leaves the subtitle as
     * it is but still refreshes the buttons.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    fun onEventMainThread(event: Point2) {
        if (event.x == 0) {
            findViewById<CommonTextView>(R.id.timer_popup_subtitle).text = ""
            refreshTimerButtons()
            return
        }
        if (event.y == 1) {
            findViewById<CommonTextView>(R.id.timer_popup_subtitle).text =
                TimeFormatter.formatDuration(
                    (event.x / 1000)
                ) + "后停止播放"
        } else if (event.y == 2) {
            findViewById<CommonTextView>(R.id.timer_popup_subtitle).text =
                (event.x.toString() + episodeUnit) + "后停止播放"
        }
        refreshTimerButtons()
    }

    /**
     * The unit appended to episode labels and subtitles. It is initialised at construction, so it
     * is already set when onCreate reads it.
     */
    private var episodeUnit: String? = "集"

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onOutsideClick(view: View) {
        dismiss()
    }

    private fun onContainerClick(view: View) {}

    /**
     * Stores position 0 and cancels the timer. Point2(0, 1) then takes the x == 0 branch, which
     * clears the subtitle.
     */
    private fun onTimerOffClick(view: View) {
        val manager = TimerManager.getInstance()
        manager.setUiSelectedPosition(0)
        manager.cancelTimer()
        EventBus.getDefault().post(Point2(0, 1))
    }

    private fun onTimer10MinClick(view: View) {
        // Only the three time-based options require audio to be playing; otherwise they show a
        // toast and change nothing. The episode options below have no such check.
        if (!MediaManager.getInstance().isPlaying()) {
            ToastUtils.show(context, "请先播放音频")
            return
        }
        val manager = TimerManager.getInstance()
        manager.setUiSelectedPosition(1)
        // The manager receives 600, while the event carries 600000 (600 × 1000); onEventMainThread
        // divides that back to 600 for display.
        manager.setTimerByTime(600)
        EventBus.getDefault().post(
            Point2(
                600000,
                1
            )
        )
        // Each option reports its own label to analytics after the timer is set.
        StoryAnalytics.reportTimingOff("10分钟")
    }

    /**
     * Same flow as the 10-minute option, with position 2, timer 1200 and event x 1200000.
     */
    private fun onTimer20MinClick(view: View) {
        if (!MediaManager.getInstance().isPlaying()) {
            ToastUtils.show(context, "请先播放音频")
            return
        }
        val manager = TimerManager.getInstance()
        manager.setUiSelectedPosition(2)
        manager.setTimerByTime(1200)
        EventBus.getDefault().post(
            Point2(
                1200000,
                1
            )
        )
        StoryAnalytics.reportTimingOff("20分钟")
    }

    /**
     * Same flow, with position 3, timer 1800 and event x 1800000.
     */
    private fun onTimer30MinClick(view: View) {
        if (!MediaManager.getInstance().isPlaying()) {
            ToastUtils.show(context, "请先播放音频")
            return
        }
        val manager = TimerManager.getInstance()
        manager.setUiSelectedPosition(3)
        manager.setTimerByTime(1800)
        EventBus.getDefault().post(
            Point2(
                1800000,
                1
            )
        )
        StoryAnalytics.reportTimingOff("30分钟")
    }

    /**
     * Positions 4..7 match btn5..btn8. The episode count n is both the argument to
     * setTimerByEpisodes and the x of Point2(n, 2); here n is 1 for the current episode.
     */
    private fun onCurrentEpisodeClick(view: View) {
        val manager = TimerManager.getInstance()
        manager.setUiSelectedPosition(4)
        manager.setTimerByEpisodes(1)
        EventBus.getDefault().post(Point2(1, 2))
        StoryAnalytics.reportTimingOff("当前集")
    }

    private fun onEpisode2Click(view: View) {
        val manager = TimerManager.getInstance()
        manager.setUiSelectedPosition(5)
        manager.setTimerByEpisodes(2)
        EventBus.getDefault().post(Point2(2, 2))
        StoryAnalytics.reportTimingOff("2集")
    }

    private fun onEpisode3Click(view: View) {
        val manager = TimerManager.getInstance()
        manager.setUiSelectedPosition(6)
        manager.setTimerByEpisodes(3)
        EventBus.getDefault().post(Point2(3, 2))
        StoryAnalytics.reportTimingOff("3集")
    }

    private fun onEpisode4Click(view: View) {
        val manager = TimerManager.getInstance()
        manager.setUiSelectedPosition(7)
        manager.setTimerByEpisodes(4)
        EventBus.getDefault().post(Point2(4, 2))
        StoryAnalytics.reportTimingOff("4集")
    }
}
