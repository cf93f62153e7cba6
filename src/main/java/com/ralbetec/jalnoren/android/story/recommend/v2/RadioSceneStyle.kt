/*
 * An immutable holder for a radio scene's picture, animation and color strings, each defaulting to
 * empty.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2

data class RadioSceneStyle(
    val sceneBGPic: String = "",
    val playerBGColor: String = "",
    val sceneGIF: String = "",
    val sceneBGColor: String = "",
    val secondaryPageHeadPic: String = "",
)
