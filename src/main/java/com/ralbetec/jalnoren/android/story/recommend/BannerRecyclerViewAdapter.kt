/*
 * Binds banner entries to image items in a RecyclerView and loads each entry's img URL with Glide.
 * One RequestOptions object is built at construction and shared by every load. It applies a center
 * crop, corners rounded by the swdp_16px dimension, and a default album drawable as both
 * placeholder and error image. A URL containing ".gif" in any letter case is loaded as an animated
 * GIF. An empty URL starts no request.
 */
package com.ralbetec.jalnoren.android.story.recommend

import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.ralbetec.jalnoren.core.BaseApplication
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralbetec.jalnoren.story.bean.BannerInfo
import com.ralbetec.jalnoren.story.hicar.R

class BannerRecyclerViewAdapter(data: List<BannerInfo.Banner>) :
    BaseQuickAdapter<BannerInfo.Banner, BaseViewHolder>(R.layout.hicar_recommend_banner_item, data) {

    /**
     * Built once in init and reused for every row, so binding never rebuilds the options.
     */
    private val requestOptions: RequestOptions

    init {
        val context = BaseApplication.getContext()
        // Corner radius in pixels, read through the application context.
        val radius = context.resources.getDimensionPixelSize(R.dimen.swdp_16px)
        requestOptions = RequestOptions()
            .placeholder(R.drawable.common_audio_album_default)
            .transforms(CenterCrop(), RoundedCorners(radius))
            .error(R.drawable.common_audio_album_default)
    }

    /**
     * Runs for each item the adapter binds, and gives that item's ImageView the banner's img
     * value.
     */
    override fun convert(helper: BaseViewHolder, item: BannerInfo.Banner) {
        val bannerView = helper.getView<ImageView>(R.id.hicar_recommend_banner_iv)
        loadImage(bannerView, item.img)
    }

    private fun loadImage(imageView: ImageView, imageUrl: String) {
        // No request is made here and the view is left as it is.
        if (TextUtils.isEmpty(imageUrl)) {
            return
        }
        try {
            // This is a lowercased substring test, so "a.GIF?v=1" takes the GIF path, and every
            // other URL loads as an ordinary image.
            if (imageUrl.lowercase().contains(".gif")) {
                Glide.with(mContext)
                    .asGif()
                    .load(imageUrl)
                    .apply(requestOptions)
                    .into(imageView)
            } else {
                Glide.with(mContext)
                    .load(imageUrl)
                    .apply(requestOptions)
                    .into(imageView)
            }
        } catch (e: Exception) {
            // An exception while starting a load is printed and swallowed, so the other items
            // still bind.
            e.printStackTrace()
        }
    }
}
