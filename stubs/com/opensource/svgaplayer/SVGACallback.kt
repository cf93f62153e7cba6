// Stand-in for SVGAPlayer-Android 2.5.x (com.opensource.svgaplayer, not served here): told of an
// animation's progress. No animation plays here, so it is never called.
package com.opensource.svgaplayer

interface SVGACallback {
    fun onStep(frame: Int, percentage: Double) {}
}
