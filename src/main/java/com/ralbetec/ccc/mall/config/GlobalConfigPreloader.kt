/*
 * Warms Glide's cache with images named in ConfigCache. init stores the Context and preload then
 * requests the images. If preload runs before init, or init got null, nothing is loaded. Each
 * image that passes its filter is logged under the 3c tag.
 */
package com.ralbetec.ccc.mall.config

import android.content.Context
import android.text.TextUtils
import app.config4.ConfigCache
import com.bumptech.glide.Glide
import app.config.global.Preloadable
import logging.Logger2
import com.alibaba.android.arouter.facade.template.IProvider

class GlobalConfigPreloader : Preloadable, IProvider {

    private var ctx: Context? = null

    private fun preloadImage() {
        val context = ctx ?: return
        // The QR code is preloaded only when it is a non-empty string that begins with http.
        val img1 = ConfigCache.getCustomerServiceWxQrCode()?.takeIf {
            it.isNotEmpty() && it.startsWith("http")
        }

        img1?.let {
            Glide.with(context).load(it).preload()
            Logger2.tag("3c").log("preload image:$it")
        }

        val img4 = ConfigCache.instance.getSelsariaActConfig()?.picUrl
        (if (img4 != null && !TextUtils.isEmpty(img4) && !img4.endsWith(".pag", ignoreCase = true)) {
            img4
        } else {
            null
        })?.let {
            Glide.with(context).load(it).preload()
            Logger2.tag("3c").log("preload image:$it")
        }
    }

    override fun init(ctx: Context?) {
        this.ctx = ctx
    }

    override fun preload() {
        preloadImage()
    }
}
