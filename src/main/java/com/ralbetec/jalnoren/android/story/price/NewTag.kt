/*
 * Highlighted tag with the new icon, built by fromIconRes or from a 新 mark segment.
 */
package com.ralbetec.jalnoren.android.story.price

import com.ralbetec.jalnoren.story.base.R

/**
 * @description 新标签
 */
class NewTag : MarkTag("新") {
    override val isHighlighted: Boolean
        get() = true
    override val iconRes: Int = R.drawable.common_icon_tag_new
}
