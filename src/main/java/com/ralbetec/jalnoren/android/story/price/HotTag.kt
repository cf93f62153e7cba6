/*
 * Highlighted tag with the hot icon, built by fromIconRes or from a 热 mark segment.
 */
package com.ralbetec.jalnoren.android.story.price

import com.ralbetec.jalnoren.story.base.R

/**
 *@description 热标签
 */
class HotTag : MarkTag("热") {
    override val isHighlighted: Boolean
        get() = true
    override val iconRes: Int = R.drawable.common_icon_tag_hot
}
