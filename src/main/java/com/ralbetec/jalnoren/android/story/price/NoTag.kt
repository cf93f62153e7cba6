/*
 * Shared empty tag whose icon 0 makes PriceStrategyTagView hide itself.
 */
package com.ralbetec.jalnoren.android.story.price

/**
 *@description 无标签
 */
object NoTag : MarkTag("") {
    override val isHighlighted: Boolean = false
    override val iconRes: Int = 0
}
