package image

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig

/**
 * Loads [url] into this view with Glide, shown as [configHandler] sets up the [ImageLoadConfig]; an
 * empty url shows the placeholder.
 */
fun ImageView.loadImage(url: String, configHandler: (ImageLoadConfig.Builder.() -> Unit)? = null) {
    val config = ImageLoadConfig.Builder().apply { configHandler?.invoke(this) }.build()
    var request = Glide.with(this).load(url.ifEmpty { null })
    if (config.cropType == ImageLoadConfig.CROP_CENTER) request = request.centerCrop()
    if (config.placeHolderResId != 0) {
        request = request.placeholder(config.placeHolderResId).fallback(config.placeHolderResId)
    }
    if (config.errorResId != 0) request = request.error(config.errorResId)
    request.into(this)
}
