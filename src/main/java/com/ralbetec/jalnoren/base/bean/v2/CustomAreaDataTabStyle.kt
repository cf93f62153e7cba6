/*
 * Carries a tab area's style strings: scene background image and color, foreground GIF, player
 * background color.
 */
package com.ralbetec.jalnoren.base.bean.v2

data class CustomAreaDataTabStyle(
    val sceneBGPic: String = "",//场景背景，图片
    val playerBGColor: String = "",//歌谣-播放器部分-背景颜色
    val sceneGIF: String = "",//场景前景
    val sceneBGColor: String = "",//场景背景，颜色
):CustomAreaDataStyle()
