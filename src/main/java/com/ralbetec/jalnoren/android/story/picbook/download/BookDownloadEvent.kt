/*
 * Carries one book's download result by audio id; isFailed is simply the opposite of isCompleted.
 */
package com.ralbetec.jalnoren.android.story.picbook.download

/**
 * 一本绘本的资源下载结束：成功（全部文件已在本地）或失败
 */
class BookDownloadEvent(val audioId: Int, val isCompleted: Boolean) {
    val isFailed: Boolean
        get() = !isCompleted
}
