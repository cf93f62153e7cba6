package com.ralbetec.jalnoren.android.audio.player

/**
 * 默认播放模式：全部功能开放
 *
 * 适用场景：普通音频播放
 */
object DefaultMode : PlayerMode()
