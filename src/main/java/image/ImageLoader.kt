/*
 * Wraps Glide for the app's image views. Every load into a view turns a null or empty URL into a
 * null model, which Glide answers with its fallback image, so the placeholder shows instead of a
 * failed request. init swaps in a disk cache from a CacheConfig and should run before images are
 * loaded. download fetches a URL into Glide's disk cache without a view and reports the file
 * through a DownloadListener.
 */
package image

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.ralbetec.jalnoren.core.imageloader.option.ImageLoaderOptions
import download.DownloadListener
import imagecache.CacheConfig
import java.io.File

/**
 * Loads images into views with Glide. A placeholder shows while loading and for an empty URL; the error
 * image when loading fails. [init] sets the disk cache.
 */
object ImageLoader {

    @JvmStatic
    fun init(context: Context, config: CacheConfig) {
        // With no cache directory Glide keeps its own setup; the size cap is in bytes and is 250
        // MiB by CacheConfig's default.
        val dir = config.cacheDir ?: return
        Glide.init(context, GlideBuilder().setDiskCache(DiskLruCacheFactory(dir, config.maxSize)))
    }

    @JvmStatic
    @JvmOverloads
    fun load(
        target: ImageView,
        url: String?,
        @DrawableRes placeholder: Int = 0,
        @DrawableRes error: Int = placeholder
    ) {
        var request = Glide.with(target).load(if (url.isNullOrEmpty()) null else url)
        if (placeholder != 0) request = request.placeholder(placeholder).fallback(placeholder)
        if (error != 0) request = request.error(error)
        request.into(target)
    }

    /** The loader, for the callers that reach it as an instance. */
    @JvmStatic
    fun getInstance(): ImageLoader = this

    /** Loads with the options' placeholder and error images, cross-fade and GIF decoding. */
    @JvmStatic
    fun load(target: ImageView, url: String?, options: ImageLoaderOptions) {
        val model = if (url.isNullOrEmpty()) null else url
        var base = RequestOptions()
        if (options.placeholder != 0) base = base.placeholder(options.placeholder).fallback(options.placeholder)
        if (options.error != 0) base = base.error(options.error)
        // GIF decoding wins over cross-fade, so a GIF option never cross-fades.
        if (options.isGif) {
            Glide.with(target).asGif().load(model).apply(base).into(target)
        } else if (options.isCrossFade) {
            Glide.with(target).load(model).apply(base).transition(DrawableTransitionOptions.withCrossFade()).into(target)
        } else {
            Glide.with(target).load(model).apply(base).into(target)
        }
    }

    @JvmStatic
    fun loadWithPlaceholder(target: ImageView, url: String?, @DrawableRes placeholder: Int) =
        load(target, url, placeholder, placeholder)

    @JvmStatic
    fun loadPlaceholderError(target: ImageView, url: String?, @DrawableRes placeholder: Int, @DrawableRes error: Int) =
        load(target, url, placeholder, error)

    @JvmStatic
    fun loadImage(target: ImageView, url: String?) = load(target, url)

    /** Loads the image at [size] by [size] pixels. */
    @JvmStatic
    fun loadImage(target: ImageView, url: String?, size: Int, @DrawableRes placeholder: Int) {
        var request = Glide.with(target).load(if (url.isNullOrEmpty()) null else url)
            .placeholder(placeholder).fallback(placeholder).error(placeholder)
        // One value sets both width and height, so 120 decodes the image at 120 by 120; 0 or less
        // keeps the view's own size.
        if (size > 0) request = request.override(size)
        request.into(target)
    }

    /** Downloads the image into Glide's disk cache and hands over the file. */
    @JvmStatic
    fun download(context: Context, url: String?, listener: DownloadListener) {
        // A null or empty URL fails at once and is reported as the URL, or as an empty string for
        // null.
        if (url.isNullOrEmpty()) {
            listener.onFailure(url ?: "")
            return
        }
        // submit starts the request with no view, and its future is not kept, so the listener is
        // the only way results arrive.
        Glide.with(context).downloadOnly().load(url).listener(object : RequestListener<File> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File>?, first: Boolean): Boolean {
                listener.onFailure(url)
                // Returning false leaves Glide's own target handling in place.
                return false
            }

            override fun onResourceReady(
                resource: File?, model: Any?, target: Target<File>?, dataSource: DataSource?, first: Boolean
            ): Boolean {
                // A ready callback without a file counts as a failure.
                if (resource != null) listener.onSuccess(url, resource) else listener.onFailure(url)
                return false
            }
        }).submit()
    }
}
