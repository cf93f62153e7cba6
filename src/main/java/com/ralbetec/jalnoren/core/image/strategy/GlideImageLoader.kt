package com.ralbetec.jalnoren.core.image.strategy

/**
 * The Glide image loading strategy's settings. The app's start (AppInitializer) switches the default
 * placeholder off; no loader in the tree reads the flag yet.
 */
object GlideImageLoader {
    @JvmStatic
    var showDefaultPic: Boolean = true
}
