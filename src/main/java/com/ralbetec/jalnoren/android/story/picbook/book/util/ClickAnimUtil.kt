package com.ralbetec.jalnoren.android.story.picbook.book.util

import android.view.View
import com.airbnb.lottie.LottieAnimationView

/**
 * Small tap feedback for the picture-book tools, and the show/hide of a tip view.
 */
object ClickAnimUtil {

    private const val CLICK_DURATION = 150L
    private const val TIP_DURATION = 300L

    /** The view jumps up by offset pixels and comes back. */
    @JvmStatic
    fun playClickAnim(view: View?, offset: Float) {
        view ?: return
        view.animate().cancel()
        view.translationY = 0f
        view.animate().translationY(-offset).setDuration(CLICK_DURATION).withEndAction {
            view.animate().translationY(0f).setDuration(CLICK_DURATION).start()
        }.start()
    }

    /** As playClickAnim, and the view's animation plays from its start. */
    @JvmStatic
    fun playLottieClickAnim(view: LottieAnimationView?, offset: Float) {
        view ?: return
        playClickAnim(view, offset)
        view.progress = 0f
        view.playAnimation()
    }

    /** Fades the view in (show) or out; a view faded out ends gone. */
    @JvmStatic
    fun animate(view: View?, show: Boolean) {
        view ?: return
        view.animate().cancel()
        if (show) {
            view.alpha = 0f
            view.visibility = View.VISIBLE
            view.animate().alpha(1f).setDuration(TIP_DURATION).withEndAction(null).start()
        } else {
            view.animate().alpha(0f).setDuration(TIP_DURATION).withEndAction {
                view.visibility = View.GONE
            }.start()
        }
    }
}
