// Stand-in for SVGAPlayer-Android 2.5.x (com.opensource.svgaplayer, not served here): the frames to play,
// from location, length frames long.
package com.opensource.svgaplayer.utils

class SVGARange(val location: Int, val length: Int)
