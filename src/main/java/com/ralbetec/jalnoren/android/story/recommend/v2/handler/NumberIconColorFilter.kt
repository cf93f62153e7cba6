/*
 * Tints every icon given at construction with the color it receives, serving as the parseColorThen
 * callback for number icons.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.handler

import android.widget.ImageView

internal class NumberIconColorFilter(private val numberIcons: Array<out ImageView>) : (Int) -> Unit {
    override fun invoke(color: Int) {
        numberIcons.forEach { it.setColorFilter(color) }
    }
}
