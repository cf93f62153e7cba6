// Stand-in for SVGAPlayer-Android 2.5.x (com.opensource.svgaplayer, not served here): switches the
// player's logging; this stand-in has no player and so logs nothing.
package com.opensource.svgaplayer.utils.log

object SVGALogger {
    @JvmStatic
    fun setLogEnabled(enabled: Boolean) {}
}
