/*
 * Contract for an animation that is applied to the view passed in on each call.
 */
package app.animation

import android.view.View

interface ViewAnimation {
    fun animate(view: View)
}
