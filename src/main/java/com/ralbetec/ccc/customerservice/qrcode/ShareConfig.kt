package com.ralbetec.ccc.customerservice.qrcode

import android.graphics.Bitmap

/**
 * 分享配置
 */
class ShareConfig(
    var dialogImg: String = "",
    var shareImg: String = "",
    var toShareBlock: ((Bitmap) -> Unit)? = null,
)
