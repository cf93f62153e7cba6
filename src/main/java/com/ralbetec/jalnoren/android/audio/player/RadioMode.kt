/*
 * A single stateless player mode in which skipping, repeat and speed change are all reported as
 * not allowed.
 */
package com.ralbetec.jalnoren.android.audio.player

/**
 * 电台播放模式：电台按节目单顺序播放
 *
 * 不允许受 PlayGuard 保护的操作（定时停止被取消）、重复模式和倍速。
 */
object RadioMode : PlayerMode() {
    override val isSkipAllowed: Boolean
        get() = false

    override val isRepeatAllowed: Boolean
        get() = false

    override val isSpeedAllowed: Boolean
        get() = false
}
