/*
 * Holds a book's payment and audio file details, and every field defaults to zero or an empty
 * string, as BookSource uses.
 */
package com.ralbetec.jalnoren.android.story.picbook.download

import com.ralbetec.jalnoren.core.mvp.BaseModel

data class PayDataInfo(
        var audioID: Int = 0,
        var bitType: Int = 0,
        var canRetry: Int = 0,
        var cloudID: Int = 0,
        var fileSize: Int = 0,
        var originUrl: String = "",
        var playUrl: String = "",
        var readCloudID: Int = 0
) : BaseModel()
