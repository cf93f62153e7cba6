/*
 * Fills placeholder tokens in configured text templates and warms Glide's cache with images named
 * in the global configuration. preloadConfigImages reads each config group from the
 * GlobalConfigDataHelper singleton, skips groups that are null, and hands every picture URL to
 * preloadImage. preloadImage drops empty URLs and those ending in .svga or .pag, then asks Glide
 * to preload the rest.
 */
package com.ralbetec.jalnoren.base.config

import android.content.Context
import android.graphics.drawable.Drawable

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * A blank template yields albumName itself; otherwise each occurrence of the album placeholder is
 * replaced, and a template lacking it comes back unchanged.
 */
fun String.fillAlbumName(albumName: String): String {
    return if (isBlank()) {
        albumName
    } else {
        replace("{专辑名称}", albumName)
    }
}

/**
 * Same rule as fillAlbumName, using the audio placeholder.
 */
fun String.fillAudioName(audioName: String): String {
    return if (isBlank()) {
        audioName
    } else {
        replace("{音频名称}", audioName)
    }
}

fun preloadConfigImages(ctx: Context) {
    GlobalConfigDataHelper.getInstance().devicePagePopupConfigs?.forEach {
        preloadImage(ctx, it.item.picUrl)
    }
    GlobalConfigDataHelper.getInstance().deviceBindDialogConfig?.let {
        preloadImage(ctx, it.item.picUrl)
    }
    GlobalConfigDataHelper.getInstance().devicePageFloatConfig?.let {
        preloadImage(ctx, it.item.picUrl)
    }
    GlobalConfigDataHelper.getInstance().shareGuideConfig?.let {
        preloadImage(ctx, it.picUrl)
    }
    GlobalConfigDataHelper.getInstance().vipPayPopupConfigs?.forEach {
        // Blank URLs become null here so preloadImage skips them.
        preloadImage(ctx, it.iconUrl.takeIf { url -> url.isNotBlank() })
    }
    GlobalConfigDataHelper.getInstance().startupPagePopupConfigs?.forEach {
        preloadImage(ctx, it.item.tablePic.takeIf { url -> url.isNotBlank() })
    }
    GlobalConfigDataHelper.getInstance().pagePopupConfigs?.forEach {
        preloadImage(ctx, it.item.tablePic.takeIf { url -> url.isNotBlank() })
    }
}

/**
 * Glide预加载图片
 */
private fun preloadImage(context: Context, url: String?) {
    // Null and empty URLs stop here; whitespace-only ones continue.
    url?.takeIf { it.isNotEmpty() }?.let {
        if (!it.endsWith(".svga") && !it.endsWith(".pag")) {
            Glide.with(context)
                .load(it)
                .addListener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false from both callbacks leaves Glide's normal handling in
                        // place.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }
                })
                .preload()
        }
    }
}
