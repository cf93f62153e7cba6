package com.ralbetec.jalnoren.android.story.picbook.book.event

/**
 * 绘本专辑的收藏（订阅）状态变更：专辑 id 与变更后的状态
 */
class AlbumCollectEvent(val id: Long = 0, val like: Boolean = false)
