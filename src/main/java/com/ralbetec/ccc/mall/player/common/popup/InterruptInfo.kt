/*
 * Holds an interrupt popup's title, message, bottom-button style, button count and up to three
 * button labels with click callbacks, each callback receiving the shown popup view.
 */
package com.ralbetec.ccc.mall.player.common.popup

import com.lxj.xpopup.core.BasePopupView

data class InterruptInfo(
    val title: String? = null, // 标题内容
    val message: String? = null, // 描述内容
    val style: Int = 2000, // 弹窗底部按钮样式
    val btnCount: Int = 1, // 按钮数量
    val firstBlock: ((BasePopupView) -> Unit)? = null, // 第一个按钮回调
    val secondBlock: ((BasePopupView) -> Unit)? = null, // 第二个按钮回调
    val thirdBlock: ((BasePopupView) -> Unit)? = null, // 第三个按钮回调
    val firstButtonContent: String? = null, // 第一个按钮文本
    val secondButtonContent: String? = null, // 第二个按钮文本
    val thirdButtonContent: String? = null, // 第三个按钮文本
)
