package com.ralbetec.jalnoren.android.story.picbook.book.beans

/**
 * 请求把当前打开的绘本专辑存入本地绘本库
 */
class AlbumSaveEvent
