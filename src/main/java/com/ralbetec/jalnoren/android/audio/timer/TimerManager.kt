/*
 * Runs a sleep timer that either counts down seconds or counts finished episodes. The mode,
 * amounts, effective period and UI selection are persisted in a KeyValueStore. The effective
 * period decides whether a finished timer falls back to defaults or reloads the saved settings.
 * Time mode ticks on the main thread and pauses MediaManager itself, while episode mode relies on
 * callers invoking onEpisodeFinished and acting on a true result. Progress and the end of the
 * timer are posted on EventBus as Point2 and TimerEndEvent.
 */
package com.ralbetec.jalnoren.android.audio.timer

import app.model2.Point2
import app.rx.scheduler.RxSchedulers
import common.KeyValueStore
import logging.Logger2
import com.ralbetec.jalnoren.android.audio.player.MediaManager
import com.ralbetec.jalnoren.android.audio.player.PlayerMode
import org.greenrobot.eventbus.EventBus

class TimerManager private constructor() {
    /**
     * Remaining seconds in time mode; zero in the other modes.
     */
    var timingTime = 0
        private set
    var episodesRemaining = 0
        private set
    private var countdown: io.reactivex.disposables.Disposable? = null
    /**
     * Set when the episode count reaches zero; while it is set with one episode left, the next
     * onEpisodeFinished call only clears it. selectMode clears it, and so does
     * startDelayedCountdown when playback is running.
     */
    private var stopPending = false
    private var active = false
    // 当前选中的定时器位置
    var uiSelectedPosition = 0
        private set
    var timerMode = "TimerModeNone"
        private set

    private var effectivePeriod = "TimerModeEffectivePeriodOnce"

    private val spUtil: KeyValueStore by lazy { KeyValueStore.create("TimerMode") }


    private fun setTimerMode(mode: String) {
        // Only a real change clears state: entering None clears both amounts and the countdown,
        // Episodes drops the countdown and seconds, and Time drops the episode count. An unknown
        // string is stored without clearing anything.
        if (timerMode != mode) {
            when (mode) {
                "TimerModeNone" -> {
                    episodesRemaining = 0
                    cancelCountdown()
                    timingTime = 0
                }
                "TimerModeEpisodes" -> {
                    cancelCountdown()
                    timingTime = 0
                }
                "TimerModeTime" -> {
                    episodesRemaining = 0
                }

            }
        }
        timerMode = mode
    }


    private fun startCountdown() {
        // A live countdown is left running; restartCountdown cancels it first so that a new
        // duration takes effect.
        if (countdown != null && !countdown!!.isDisposed) {
            return
        }
        if (timerMode == "TimerModeTime" && timingTime > 0) {
            // interval(0, 1) ticks at once and then every second, and take stops it after
            // timingTime ticks; for example, 3 seconds gives ticks at 0, 1 and 2 s that leave 2, 1
            // and 0.
            countdown = io.reactivex.Observable.interval(0, 1, java.util.concurrent.TimeUnit.SECONDS)
                .take(timingTime.toLong())
                .subscribeOn(RxSchedulers.io())
                .unsubscribeOn(RxSchedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map {
                    PlayerMode.PlayGuard.runIfAllowed {
                        timingTime--
                        Logger2.log("TimerManager", "Time remain: $timingTime seconds")
                        // Posts the remaining milliseconds with 1; episode progress uses 2.
                        EventBus.getDefault().post(Point2(timingTime * 1000, 1))
                        if (timingTime == 0) {
                            MediaManager.getInstance().pause()
                            // resetState runs before postEndEvent, so the event carries the values
                            // after the reset.
                            resetState()
                            cancelCountdown()
                            postEndEvent()
                        }
                    }
                }
                .subscribe()
        }
    }

    private fun selectMode(mode: String) {
        setTimerMode(mode)
        spUtil.putString("TimerMode", mode)
        stopPending = false
    }

    private fun setEpisodeTiming(episodesRemaining: Int) {
        this.episodesRemaining = episodesRemaining
        // Storing one amount zeroes the other amount's key, so the store holds only the current
        // mode's amount.
        spUtil.putInt("TimerTimingEpisodes", episodesRemaining)
        spUtil.putInt("TimerTimingTime", 0)
    }

    private fun setTimeTiming(timingTime: Int) {
        this.timingTime = timingTime
        spUtil.putInt("TimerTimingTime", timingTime)
        spUtil.putInt("TimerTimingEpisodes", 0)
    }

    private fun clearStopPendingIfPlaying(it: Long) {
        if (MediaManager.getInstance().isPlayingOrRadio) {
            stopPending = false
        }
    }

    private fun postEndEvent() {
        EventBus.getDefault().post(
            TimerEndEvent(
                effectivePeriod,
                timerMode,
                timingTime,
                episodesRemaining
            )
        )
    }

    private fun cancelCountdown() {
        countdown?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        countdown = null
    }

    private fun resetState() {
        Logger2.log("TimerManager", "----reset----")
        Logger2.log("TimerManager", "生效周期: $effectivePeriod")
        // The Once period restores defaults; every other period reloads the saved mode, amounts
        // and UI position.
        if (effectivePeriod == "TimerModeEffectivePeriodOnce") {
            resetDefault()
        } else {
            resetBackup()
        }
        Logger2.log("TimerManager", "生效周期: $effectivePeriod, UI上选中的位置: $uiSelectedPosition")
        Logger2.log("TimerManager", "定时模式: $timerMode, 定时时间: $timingTime, 定时集数: $episodesRemaining")
    }

    private fun resetBackup() {
        Logger2.log("TimerManager", "----resetBackup----")
        // The mode is applied before the amounts because setTimerMode may zero them.
        setTimerMode(spUtil.getString("TimerMode", "TimerModeNone"))
        timingTime = spUtil.getInt("TimerTimingTime", 0)
        episodesRemaining = spUtil.getInt("TimerTimingEpisodes", 0)
        setUiSelectedPosition(spUtil.getInt("TimerAssistRecordUiSelectedPosition", 0))
    }

    private fun resetDefault() {
        Logger2.log("TimerManager", "----resetDefault----")
        setTimerMode("TimerModeNone")
        timingTime = 0
        episodesRemaining = 0
        setUiSelectedPosition(0)
    }


    private fun restartCountdown() {
        cancelCountdown()
        startCountdown()
    }

    fun setUiSelectedPosition(uiSelectedPosition: Int) {
        spUtil.putInt("TimerAssistRecordUiSelectedPosition", uiSelectedPosition)
        this.uiSelectedPosition = uiSelectedPosition
    }

    fun setup() {
        setEffectivePeriod(
            spUtil.getString(
                "TimerModeEffectivePeriod",
                "TimerModeEffectivePeriodOnce"
            )
        )

        setUiSelectedPosition(spUtil.getInt("TimerAssistRecordUiSelectedPosition", 0))

        // Only ManualMode reloads the saved timer at startup; an unrecognised period leaves the
        // fields as they are.
        when (effectivePeriod) {
            "TimerModeEffectivePeriodNone" -> resetDefault() //默认
            "TimerModeEffectivePeriodOnce" -> resetDefault() //默认
            "TimerModeEffectivePeriodRunningPeriod" -> resetDefault() //默认
            "TimerModeEffectivePeriodManualMode" -> resetBackup()

        }
        Logger2.log("TimerManager", "----setup----")
        Logger2.log(
            "TimerManager",
            "生效周期: $effectivePeriod, UI上选中的位置: $uiSelectedPosition"
        )
        Logger2.log(
            "TimerManager",
            "定时模式: $timerMode, 定时时间: $timingTime, 定时集数: $episodesRemaining"
        )
        // A positive stored episode count is raised by 2, so 3 becomes 5, while zero stays zero.
        val adjustedCount =
            if (episodesRemaining > 0) episodesRemaining + 2 else episodesRemaining
        episodesRemaining = adjustedCount

        Logger2.log(
            "TimerManager",
            "定时模式: $timerMode, 定时时间: $timingTime, 定时集数: $episodesRemaining"
        )
    }

    fun setTimerByEpisodes(episodes: Int) {
        // Episode mode needs no countdown; onEpisodeFinished does the counting.
        selectMode("TimerModeEpisodes")
        setEpisodeTiming(episodes)
    }

    fun setTimerByTime(seconds: Int) {
        selectMode("TimerModeTime")
        setTimeTiming(seconds)
        // Restarting rather than starting replaces any countdown already running with the new
        // duration.
        restartCountdown()
    }

    fun cancelTimer() {
        cancelCountdown()
        // resetDefault also zeroes and persists the UI position; the mode and amounts are
        // persisted separately here.
        resetDefault()
        spUtil.putString("TimerMode", "TimerModeNone")
        spUtil.putInt("TimerTimingTime", 0)
        spUtil.putInt("TimerTimingEpisodes", 0)
    }

    /**
     * @return true when the episode countdown reaches zero
     */
    fun onEpisodeFinished(): Boolean {
        if (timerMode != "TimerModeEpisodes" || episodesRemaining <= 0) return false
        // A trace from 2 episodes: the first call leaves 1 and returns false. The second leaves 0,
        // sets stopPending, resets and returns true. If a restored count of 1 then arrives with
        // stopPending still set, that call only clears the flag.
        if (stopPending && episodesRemaining == 1) {
            stopPending = false
            return false
        }
        stopPending = false
        episodesRemaining--
        Logger2.log("TimerManager", "Episodes remain: $episodesRemaining episodes")
        EventBus.getDefault().post(Point2(episodesRemaining, 2))
        if (episodesRemaining == 0) {
            stopPending = true
            resetState()
            postEndEvent()
            return true
        }
        return false
    }

    /**
     * Clears the pending stop after 10 s if playback is running, and starts the time countdown.
     */
    fun startDelayedCountdown() {
        // This one-shot 10-second timer only affects stopPending; the countdown below starts
        // without waiting for it.
        io.reactivex.Observable.timer(10, java.util.concurrent.TimeUnit.SECONDS)
            .map { clearStopPendingIfPlaying(it) }
            .subscribeOn(RxSchedulers.trampoline())
            .subscribe()
        startCountdown()
    }

    fun setEffectivePeriod(effectivePeriod: String) {
        this.effectivePeriod = effectivePeriod
        // Persisted at once; resetState reads this field when a timer ends.
        spUtil.putString("TimerModeEffectivePeriod", effectivePeriod)
    }

    fun isActive(): Boolean = active

    fun setActive(active: Boolean) {
        this.active = active
    }

    companion object {

        /**
         * Kotlin's default lazy is synchronized, so the instance is created only once.
         */
        private val sharedInstance: TimerManager by lazy { TimerManager() }

        fun getInstance(): TimerManager = sharedInstance
    }

    /**
     * Posted when a countdown or episode timer reaches zero.
     */
    data class TimerEndEvent(
        val effectiveMode: String,
        val timerMode: String,
        val timingTime: Int,
        val timingEpisodes: Int
    )

}
