package com.ralbetec.jalnoren.core.image.strategy

/**
 * The Glide image loading strategy's settings. The app's start (AppInitializer) switches the default
 * placeholder off; loads then show only the placeholder their caller names.
 */
object GlideImageLoader {
    @JvmStatic
    var showDefaultPic: Boolean = true
}
