// Stand-in for SVGAPlayer-Android 2.5.x (com.opensource.svgaplayer, not served here). The SVGA
// animation format is not decoded here (no player is rebuilt): every decode reports onError() on the
// main thread, so the app's views fall back to their non-animated state.
package com.opensource.svgaplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.net.URL

class SVGAParser(private var context: Context?) {

    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)
        fun onError()
    }

    /** Told which files a decode played from; never called, since nothing is decoded. */
    interface PlayCallback

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun decodeFromAssets(name: String, callback: ParseCompletion?, playCallback: PlayCallback? = null) {
        fail(callback)
    }

    fun decodeFromURL(url: URL, callback: ParseCompletion?, playCallback: PlayCallback? = null) {
        fail(callback)
    }

    private fun fail(callback: ParseCompletion?) {
        if (callback != null) Handler(Looper.getMainLooper()).post { callback.onError() }
    }

    companion object {
        private val shared = SVGAParser(null)

        @JvmStatic
        fun shareParser(): SVGAParser = shared
    }
}
