// Stand-in for SVGAPlayer-Android 2.5.x (com.opensource.svgaplayer, not served here): where decoded
// animations would be cached. Nothing is decoded here, so nothing is cached.
package com.opensource.svgaplayer

import android.content.Context

object SVGACache {

    enum class Type { FILE }

    @JvmStatic
    fun onCreate(context: Context, type: Type) {}
}
