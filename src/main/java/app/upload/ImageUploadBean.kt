/*
 * Holds an image Uri and a failure-display flag. @JvmOverloads gives Java callers constructors
 * that can omit either default.
 */
package app.upload

import android.net.Uri

data class ImageUploadBean @JvmOverloads constructor(private val uri :Uri = Uri.parse("") ,
                      private val showFail :Boolean = false) {
    fun isShowFail(): Boolean = showFail
    fun getUri(): Uri = uri
}
