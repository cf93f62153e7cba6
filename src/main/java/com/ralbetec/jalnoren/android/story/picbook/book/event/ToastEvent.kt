package com.ralbetec.jalnoren.android.story.picbook.book.event

/**
 * 阅读页要提示的文字
 */
class ToastEvent(val message: String)
