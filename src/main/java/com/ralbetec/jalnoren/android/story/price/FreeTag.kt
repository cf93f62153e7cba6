/*
 * Highlighted tag with the free icon; fromMarkTag checks for it before every other mark.
 */
package com.ralbetec.jalnoren.android.story.price

import com.ralbetec.jalnoren.story.base.R

/**
 * @description 限免标签
 */
class FreeTag : MarkTag("限免") {
    override val isHighlighted: Boolean
        get() = true
    override val iconRes: Int = R.drawable.common_icon_tag_free
}
