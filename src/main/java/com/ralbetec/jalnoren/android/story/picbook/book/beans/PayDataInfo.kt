package com.ralbetec.jalnoren.android.story.picbook.book.beans

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * PayDataInfo
 * <p>
 * 付费信息
 *
 **/
data class PayDataInfo(
    var audioID: Long,
    var bitType: Int,
    var canRetry: Int,
    var cloudID: Int,
    var fileSize: Long,
    var originUrl: String,
    var playUrl: String,
    var readCloudID: Int
) : BaseModel()
