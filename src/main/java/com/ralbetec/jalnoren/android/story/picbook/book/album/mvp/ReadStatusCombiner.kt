/*
 * Merges a page of audio items with the list of read audio ids, setting each item's read status in
 * place and returning the same response object.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.album.mvp

import io.reactivex.functions.BiFunction
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAudioInfo
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAudioPageServerBean
import com.ralbetec.jalnoren.base.response.ResponseWrapper

/**
 * Description:将服务器返回的音频列表中是否已读字段填充进去
 */
internal object ReadStatusCombiner : BiFunction<ResponseWrapper<PicBookAudioPageServerBean>, List<Long>,
        ResponseWrapper<PicBookAudioPageServerBean>> {

    override fun apply(
        baseResponse: ResponseWrapper<PicBookAudioPageServerBean>,
        recordIds: List<Long>,
    ): ResponseWrapper<PicBookAudioPageServerBean> {
        val items = baseResponse.data.items!!
        val size = items.size
        // Every item is overwritten: an id found in recordIds gives STATUS_READ and any other
        // gives STATUS_UNREAD, so ids [5, 9] mark audioID 9 read and audioID 7 unread.
        for (i in 0 until size) {
            if (recordIds.contains(items[i].audioID.toLong())) {
                items[i].readStatus = PicBookAudioInfo.STATUS_READ
            } else {
                items[i].readStatus = PicBookAudioInfo.STATUS_UNREAD
            }
        }
        baseResponse.data.items = items
        return baseResponse
    }
}
