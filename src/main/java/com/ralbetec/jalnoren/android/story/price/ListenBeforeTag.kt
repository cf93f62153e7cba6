/*
 * Highlighted tag with the listen-before icon, chosen by album mark, paid audio, drawable id or
 * mark string.
 */
package com.ralbetec.jalnoren.android.story.price

import com.ralbetec.jalnoren.story.base.R

/**
 *@description 提前听标签
 */
class ListenBeforeTag : MarkTag("提前听") {
    override val isHighlighted: Boolean
        get() = true
    override val iconRes: Int = R.drawable.common_icon_tag_listen_before
}
