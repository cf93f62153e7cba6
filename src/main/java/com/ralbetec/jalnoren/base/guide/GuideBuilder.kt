package com.ralbetec.jalnoren.base.guide

import android.view.View

/**
 * Sets up a Guide: the view to point at, the shape of its highlight (0 a rectangle, 1 a circle),
 * the highlight's corner radius and padding in dp, and the components shown below it.
 */
class GuideBuilder {
    /** Told when the user taps the guide: inside the highlight is next, outside is previous. */
    interface Listener {
        fun onGuideNext()
        fun onGuidePrevious()
    }

    internal var target: View? = null
    internal var shape = 0
    internal var cornerDp = 0
    internal var paddingDp = 0
    internal var autoDismiss = true
    internal var overlayTarget = false
    internal var listener: Listener? = null
    internal val components = mutableListOf<Component>()

    fun setTargetView(view: View) = apply { target = view }
    fun setHighlightShape(shape: Int) = apply { this.shape = shape }
    fun setHighlightCorner(cornerDp: Int) = apply { this.cornerDp = cornerDp }
    fun setHighlightPadding(paddingDp: Int) = apply { this.paddingDp = paddingDp }
    fun setAutoDismiss(autoDismiss: Boolean) = apply { this.autoDismiss = autoDismiss }
    fun setOverlayTarget(overlayTarget: Boolean) = apply { this.overlayTarget = overlayTarget }
    fun setListener(listener: Listener) = apply { this.listener = listener }
    fun addComponent(component: Component) = apply { components.add(component) }

    fun createGuide(): Guide = Guide(this)
}
