/*
 * Model that holds only an area id, which defaults to empty.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2

import com.ralbetec.jalnoren.core.mvp.BaseModel

data class SimpleAreaBean(
    val id : String = ""
) : BaseModel() {
}
