/*
 * Highlighted tag with the continue icon, built by fromIconRes or from a 连载 mark segment.
 */
package com.ralbetec.jalnoren.android.story.price

import com.ralbetec.jalnoren.story.base.R

/**
 *@description 连载标签
 */
class ContinueTag : MarkTag("连载") {
    override val isHighlighted: Boolean
        get() = true
    override val iconRes: Int = R.drawable.common_icon_tag_continue
}
