package com.ralbetec.ccc.ui.model.page

import androidx.annotation.Keep

/**
 * 推广
 */
@Keep
class Promote(
    val picUrl: String = "",
    val ratio: String = "",
    val action: String = "",
    val dataCode: String = "",
    val bannerPicUrl: String = "",
) : PageModel()
