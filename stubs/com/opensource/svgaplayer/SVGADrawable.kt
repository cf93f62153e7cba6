// Stand-in for SVGAPlayer-Android 2.5.x (com.opensource.svgaplayer, not served here): the drawable of
// a decoded animation. No frames are drawn (no player is rebuilt).
package com.opensource.svgaplayer

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class SVGADrawable(val videoItem: SVGAVideoEntity) : Drawable() {

    var cleared = false

    /** The frame the view stepped to last; nothing advances it here. */
    var currentFrame = 0

    override fun draw(canvas: Canvas) {}

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSPARENT
}
