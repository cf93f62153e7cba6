package com.ralbetec.jalnoren.android.story.picbook.book.event

/**
 * 关闭绘本播放的页面
 */
class CloseEvent
