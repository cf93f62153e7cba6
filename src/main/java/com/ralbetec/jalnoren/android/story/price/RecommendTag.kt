/*
 * Highlighted tag with the recommend icon, built by fromIconRes or from a 荐 mark segment.
 */
package com.ralbetec.jalnoren.android.story.price

import com.ralbetec.jalnoren.story.base.R

/**
 * @description 推荐标签
 */
class RecommendTag : MarkTag("荐") {
    override val isHighlighted: Boolean = true
    override val iconRes: Int = R.drawable.common_icon_tag_recommend
}
