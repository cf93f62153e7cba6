package svga

import com.opensource.svgaplayer.SVGACallback

/**
 * An SVGA animation's progress callback whose steps do nothing unless overridden.
 */
open class SvgaCallback : SVGACallback {
    override fun onStep(frame: Int, percentage: Double) {}
}
