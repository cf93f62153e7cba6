/*
 * Model for a column's position, name and id, with optional page info.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2

import com.ralbetec.jalnoren.android.story.analytics.PageInfo
import com.ralbetec.jalnoren.core.mvp.BaseModel

data class SimpleColumnBean(
    var pos : Int = 0,
    var name: String = "",
    var id : String = ""
) : BaseModel() {
    /**
     * This is declared in the body, so equals, hashCode and copy leave it out.
     */
    var page : PageInfo? = null
}
