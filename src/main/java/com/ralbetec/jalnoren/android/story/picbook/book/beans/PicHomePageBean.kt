/*
 * Holds one picture book's home-page details as a model.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.beans

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * Only id, name, author and summary are required; every other field defaults to empty or zero.
 */
data class PicHomePageBean(
    var id: Int,
    var name: String,
    var author: String,
    var summary: String,
    var nameSoundUrl: String = "",
    var desSoundUrl: String = "",
    var lastPosition: Int = 0,
    var ageTag: String = "",
    var pictureUrl: String = "",
    var readDuration: String = "",
    var pageCount: Int = 0,
    var totalLength: Int = 0
) :
    BaseModel()
