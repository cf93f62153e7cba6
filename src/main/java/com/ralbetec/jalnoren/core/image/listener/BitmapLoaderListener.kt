package com.ralbetec.jalnoren.core.image.listener

import android.graphics.Bitmap

/**
 * The end of one bitmap load: the bitmap, or the failure.
 */
interface BitmapLoaderListener {
    fun onSuccess(bitmap: Bitmap?)

    fun onError()
}
