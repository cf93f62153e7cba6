/*
 * Builds an ImageLoadConfig, letting the optional imgUi callback adjust the builder first, then
 * hands the view to the shared ImageLoaderManager to load from a URL or from a drawable resource.
 */
package app.util2

import android.widget.ImageView
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig

/**
 * 加载图片
 */
fun ImageView.loadImage2(
    url: String = "",
    resId: Int = 0,
    listener: ImageLoaderListener? = null,
    imgUi: ((ImageLoadConfig.Builder) -> Unit)? = null
) {
    val imageConfig = ImageLoadConfig.Builder().apply {
        imgUi?.invoke(this)
    }.build()
    // A non-empty url wins over resId; with an empty url and a resId of zero or less, nothing is
    // loaded and the listener is never passed on.
    if (url.length > 0) {
        ImageLoaderManager.getInstance().loadImage(this, url, imageConfig, listener)
    } else if (resId > 0) {
        ImageLoaderManager.getInstance().loadImage(this, resId, imageConfig, listener)
    }
}
