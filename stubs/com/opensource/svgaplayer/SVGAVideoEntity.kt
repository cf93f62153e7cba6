// Stand-in for SVGAPlayer-Android 2.5.x (com.opensource.svgaplayer, not served here): a decoded
// animation's frame count and rate. SVGAParser decodes nothing, so none is ever made.
package com.opensource.svgaplayer

class SVGAVideoEntity internal constructor(val frames: Int, val FPS: Int)
