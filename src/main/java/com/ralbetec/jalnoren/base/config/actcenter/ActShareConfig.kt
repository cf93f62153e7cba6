package com.ralbetec.jalnoren.base.config.actcenter

import android.graphics.Bitmap
import androidx.annotation.Keep
import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * 活动中心分享
 */
@Keep
data class ActShareConfig(
    var title: String = "",
    var subTitle: String = "",
    var shareUrl: String = "",
    var coverUrl: String = "",
    var pageUrl: String = "",
    var bitmap: Bitmap? = null,
    var albumID: Long? = null,
    var audioID: Long? = null
) : BaseModel() {
}
