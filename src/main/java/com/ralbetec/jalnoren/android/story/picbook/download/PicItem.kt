/*
 * Describes one picture by its id, two URLs and two start times, all zero or empty by default.
 */
package com.ralbetec.jalnoren.android.story.picbook.download

import com.ralbetec.jalnoren.core.mvp.BaseModel

data class PicItem(
        var pictureID: Int = 0,
        var pictureUrl: String = "",
        var pictureMidUrl: String = "",
        var startMilliTime: Int = 0,
        var startTime: Int = 0
) : BaseModel()
