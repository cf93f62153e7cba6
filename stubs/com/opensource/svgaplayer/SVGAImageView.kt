// Stand-in for SVGAPlayer-Android 2.5.x (com.opensource.svgaplayer, not served here): the ImageView that
// plays an SVGADrawable. No player is rebuilt: the play, stop and step calls keep the view as it is,
// and stopping with clear removes the drawable.
package com.opensource.svgaplayer

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.opensource.svgaplayer.utils.SVGARange

open class SVGAImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    var loops = 0
    var clearsAfterStop = true
    var clearsAfterDetached = true
    var callback: SVGACallback? = null

    /** Between a start call and the next pause or stop call (no frames are drawn). */
    var isAnimating = false
        private set

    fun startAnimation() {
        isAnimating = true
    }

    fun startAnimation(range: SVGARange?, reverse: Boolean = false) {
        isAnimating = true
    }

    fun stepToFrame(frame: Int, andPlay: Boolean) {}

    fun pauseAnimation() {
        isAnimating = false
    }

    fun stepToPercentage(percentage: Double, andPlay: Boolean) {}

    fun stopAnimation() {
        stopAnimation(clearsAfterStop)
    }

    fun stopAnimation(clear: Boolean) {
        isAnimating = false
        // Only the animation's own drawable is cleared: subclasses (MagicImageView) stop the
        // animation from their image setters, so calling a setter here would recurse.
        val animation = drawable as? SVGADrawable ?: return
        if (clear) {
            animation.cleared = true
            invalidate()
        }
    }
}
