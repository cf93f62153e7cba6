/*
 * Fades a view in by animating its alpha from a starting value, 0 by default, up to 1 over 300 ms.
 */
package app.animation

import android.animation.ObjectAnimator
import android.view.View

class AlphaFadeAnimation(
    private val from: Float = DEFAULT_FROM
) : ViewAnimation {
    override fun animate(view: View) {
        ObjectAnimator.ofFloat(view, "alpha", from, 1f)
            .setDuration(300)
            .start()
    }

    companion object {
        private const val DEFAULT_FROM = 0f
    }
}
