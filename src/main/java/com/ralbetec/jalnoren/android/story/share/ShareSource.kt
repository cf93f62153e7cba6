/*
 * Closed set of share payload kinds; each sends its config to a platform.
 */
package com.ralbetec.jalnoren.android.story.share

sealed class ShareSource {

    abstract fun shareTo(platform: SharePlatform)

}
