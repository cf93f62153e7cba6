package com.ralbetec.jalnoren.android.story.picbook.book.beans

/**
 * 一本绘本被读过（audioId 即绘本的 audioID）
 */
class AudioReadEvent(val audioId: Int)
