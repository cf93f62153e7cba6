/*
 * Render target for MarkTag.applyTo; PriceStrategyTagView implements bindTag to show the icon.
 */
package com.ralbetec.jalnoren.android.story.price

/**
 * 标签回调接口
 * 用来接收标签的渲染，不管是专辑还是音频，只要实现这个接口，都可以接收标签的渲染
 */
interface PriceTagListener {
    fun bindTag(type: MarkTag)
}
