/*
 * A one-method contract through which a component reports how many list items it holds.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2

/**
 * 提供列表项数量
 */
interface ItemCountProvider {
    fun getItemCount(): Int
}
