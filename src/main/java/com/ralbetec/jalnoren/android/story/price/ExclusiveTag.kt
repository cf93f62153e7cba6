/*
 * Highlighted tag with the exclusive icon, built by fromIconRes or from a 独家 mark segment.
 */
package com.ralbetec.jalnoren.android.story.price

import com.ralbetec.jalnoren.story.base.R

/**
 *@description 独家标签
 */
class ExclusiveTag : MarkTag("独家") {
    override val isHighlighted: Boolean
        get() = true
    override val iconRes: Int = R.drawable.common_icon_tag_exclusive
}
