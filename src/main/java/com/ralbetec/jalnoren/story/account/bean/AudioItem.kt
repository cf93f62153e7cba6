/*
 * Pairs an album ID with an audio ID, both defaulting to zero.
 */
package com.ralbetec.jalnoren.story.account.bean

import com.ralbetec.jalnoren.core.mvp.BaseModel

data class AudioItem(
        var albumID: Int = 0,
        var audioID: Int = 0
) : BaseModel()
