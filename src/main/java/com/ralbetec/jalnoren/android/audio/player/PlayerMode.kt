/*
 * Decides which playback features are allowed for the current audio. PlayerMode subclasses expose
 * skip, repeat and speed flags, all true in the base, and the private create picks RadioMode for
 * radio audio and DefaultMode otherwise. The nested holders read MediaManager's current audio on
 * every call, pick a mode, then clamp or block the request: speed falls back to 1, repeat falls
 * back to REPEAT_MODE_NONE, and guarded actions are dropped. No mode is cached, so a change of
 * audio takes effect on the next call.
 */
package com.ralbetec.jalnoren.android.audio.player

import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean
import com.ralbetec.jalnoren.android.audio.timer.TimerManager
import audio.playback.RepeatModeStore

/**
 * 播放模式基类
 *
 * 定义不同播放模式下的功能开关，通过工厂方法根据播放内容自动创建对应模式。
 */
sealed class PlayerMode {

    /**
     * 是否允许执行受 PlayGuard 保护的操作
     */
    open val isSkipAllowed: Boolean
        get() = true

    /**
     * 是否允许重复模式
     */
    open val isRepeatAllowed: Boolean
        get() = true

    /**
     * 是否允许倍速调节
     */
    open val isSpeedAllowed: Boolean
        get() = true

    /**
     * 播放模式工厂
     *
     * 根据当前音频详情自动创建对应的播放模式，调用方无需关心具体模式判断逻辑。
     */
    companion object Factory {

        /**
         * 根据音频详情创建对应的播放模式实例
         *
         * @param audioDetail 当前播放的音频详情（可为 null）
         * @return 对应的播放模式实例
         */
        private fun create(audioDetail: AudioDetailBean?): PlayerMode = when {
            // Null audio and non-radio audio both map to DefaultMode.
            audioDetail == null -> DefaultMode
            audioDetail.isRadioAudio() -> RadioMode
            else -> DefaultMode
        }
    }

    /**
     * 倍速管理器
     *
     * 负责维护当前倍速状态，并在播放模式不支持变速时自动重置为 1.0x。
     * 设置倍速前先通过模式工厂校验是否允许调节。
     */
    object SpeedHolder {

        /** 当前倍速（默认 1.0 正常速度） */
        @JvmStatic
        var speed: Float = 1f
            private set

        /**
         * 设置倍速，仅在当前模式允许变速时生效
         *
         * @param newSpeed 新倍速值
         * @param afterBlock 设置完成后的回调
         */
        @JvmStatic
        fun setSpeed(newSpeed: Float, afterBlock: (Float) -> Unit) {
            // A disallowed speed is stored as 1f. For example, 1.5 under a mode that forbids speed
            // gives speed 1 and afterBlock(1f).
            speed = if (PlayerMode.create(MediaManager.obtainInstance().getCurrentAudio()).isSpeedAllowed) {
                newSpeed
            } else {
                1f
            }
            afterBlock(speed)
        }
    }

    /**
     * 重复模式管理器
     *
     * 维护当前重复模式，
     * 并在播放模式不支持重复时自动重置为顺序播放。
     */
    object RepeatHolder {

        /** 当前重复模式 */
        @JvmStatic
        var repeatMode: Int = 0
            private set

        /**
         * 设置重复模式，自动校验当前播放模式是否支持
         */
        @JvmStatic
        fun setRepeatMode(it: Int) {
            applyRepeatMode(it)
        }

        /**
         * 根据播放模式应用重复设置
         *
         * 若当前模式不支持重复，重置为顺序播放。
         *
         * @param it 期望的重复模式
         * @param afterBlock 设置完成后的回调
         */
        @JvmStatic
        fun applyRepeatMode(it: Int, afterBlock: (() -> Unit)? = null) {
            // The mode comes from the current audio at the time of this call.
            val playerMode = PlayerMode.create(MediaManager.obtainInstance().getCurrentAudio())
            repeatMode = if (playerMode.isRepeatAllowed) {
                it
            } else {
                android.support.v4.media.session.PlaybackStateCompat.REPEAT_MODE_NONE
            }
            // The clamped value, not the requested one, is persisted. Only RepeatModeStore is
            // written, not the session.
            RepeatModeStore.setRepeatMode(repeatMode)
            afterBlock?.invoke()
        }

        /**
         * 检查并重置不支持的重复模式
         *
         * 确保当前重复模式与当前播放模式兼容，不兼容时强制重置为顺序播放并下发到播放器。
         */
        @JvmStatic
        fun resetRepeatIfUnsupported() {
            if (!PlayerMode.create(MediaManager.obtainInstance().getCurrentAudio()).isRepeatAllowed) {
                repeatMode = android.support.v4.media.session.PlaybackStateCompat.REPEAT_MODE_NONE
                // The session is updated too, through MediaManager, which also writes
                // RepeatModeStore. When repeat is allowed, nothing changes.
                MediaManager.obtainInstance().setRepeatMode(repeatMode)
            }
        }
    }

    /**
     * 播放保护器
     *
     * 在执行播放操作前校验当前模式是否允许。
     */
    object PlayGuard {

        /** 当前模式是否允许播放操作 */
        private val isAllowed: Boolean
            get() = PlayerMode.create(MediaManager.obtainInstance().getCurrentAudio()).isSkipAllowed

        /**
         * 在允许的情况下执行播放操作
         *
         * 不允许时取消当前定时任务。
         *
         * @param block 需要执行的播放操作
         */
        @Suppress("ReturnCount")
        @JvmStatic
        fun runIfAllowed(block: () -> Unit) {
            // When the current mode forbids skips, the block is dropped and the timer is
            // cancelled.
            if (!isAllowed) {
                TimerManager.getInstance().cancelTimer()
                return
            }
            block()
        }
    }
}
