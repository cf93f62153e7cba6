package com.ralbetec.jalnoren.android.story.picbook.book.event

/**
 * 退出绘本播放：阅读页关闭，播放器不再保留
 */
class PlayerStopEvent
