/*
 * Groups defaulted style settings: head pictures, shown fields, row and column counts, outline
 * size and the "more" link's type, text and image.
 */
package com.ralbetec.jalnoren.base.bean.v2

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * It is an open plain class rather than a data class, so it can be subclassed but gets no
 * generated copy or componentN functions.
 */
open class CustomAreaDataStyle(
    var headSubtitle: String = "",
    var secondaryPageHeadPic: String = "",
    var isIPRecommend: Boolean = false,
    var firstPageHeadPic: String = "",
    var readAudioCount: Int = 0,
    var showFields: String = "",
    var showFieldsLocation: Int = 0,
    var mRowCount: Int = 0,
    var mColumnCount: Int = 0,
    var outlineWidth: Float = 0f,
    var outlineHeight: Float = 0f,
    var guidePicUrl: String = "",
    var styleType: String = "",
    var moreType: Int = 0,
    var moreText: String = "",
    var moreImg: String = ""
) : BaseModel()
