/*
 * Coroutine exception handler element that cancels the context of a failed coroutine and logs the
 * exception's message. LrcViewModel puts it in its IO download scope under
 * CoroutineExceptionHandler.Key.
 */
package com.ralbetec.jalnoren.android.story.audiocontent.lrc

import logging.Logger2
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.cancel
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * 设置协程异常处理
 */
class DownloadErrorHandler(
    override val key: CoroutineExceptionHandler.Key
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        context.cancel()
        Logger2.tag("panxxx").e("Download Error..." + exception.message)
    }
}
