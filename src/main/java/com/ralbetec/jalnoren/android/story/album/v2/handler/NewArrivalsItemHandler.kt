/*
 * Binds an AudioAlbumPageAreaData new-arrival album to its layout and opens the album when tapped.
 * bindData fills the cover, album name, subtitle, latest audio name and an audio-count line. It
 * then asks PriceIconResolver for a corner badge resource and hides the badge view when that
 * resource is 0. onAttachedAdapter registers a throttled click on the content view, which puts the
 * album id and name into a Bundle and hands it to RouteNavigator.navigateGuarded. Cover loads
 * reuse one lazily created RequestOptions per handler.
 */
package com.ralbetec.jalnoren.android.story.album.v2.handler

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.keys.ClickThrottle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.drake.brv.BindingAdapter
import com.ralbetec.android.bs2.uiwidgets.magiciv.MagicImageView
import com.ralbetec.jalnoren.android.story.price.PriceIconResolver
import com.ralbetec.jalnoren.android.story.recommend.v2.AudioAlbumPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.centerCropOptions as getCenterCropOptions
import com.ralbetec.jalnoren.base.utils.AudioCountFormatter
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import kotlin.reflect.KClass
import router.RouteNavigator

/**
 * 新上架专辑组件 V2 Handler
 */
class NewArrivalsItemHandler : BasePageItemHandler<AudioAlbumPageAreaData>() {

    override fun getViewType(): Int = R.layout.listen_v2_new_arrivals_album_item
    override fun getItemClass(): KClass<AudioAlbumPageAreaData> = AudioAlbumPageAreaData::class

    override fun BindingAdapter.BindingViewHolder.bindData(data: AudioAlbumPageAreaData?) {
        // A null item leaves the recycled views showing the previous album.
        if (data == null) return
        findView<MagicImageView>(R.id.listen_v2_na_album_item_cover).apply {
            loadImageWithCallback(data.picUrl) {
                Glide.with(this@apply).load(data.picUrl).apply(requestOptions).into(this@apply)
            }
        }
        findView<TextView>(R.id.listen_v2_na_album_item_name).text = data.albumName
        findView<TextView>(R.id.listen_v2_na_album_item_subtitle).text = data.subTitle
        findView<TextView>(R.id.listen_v2_na_album_item_audio_name).text = data.latestAudioName
        // isComplete is an Int flag, and only the value 1 counts as completed; 0 or any other
        // value formats as not completed.
        findView<TextView>(R.id.listen_v2_na_album_item_tv_audio_counts).text =
            AudioCountFormatter.formatAudioCount(
                isCompleted = data.isComplete == 1,
                audioCount = data.audioCount,
                clientTag = data.clientTag
            )
        // 角标
        val iconResId = PriceIconResolver.getAlbumIcon(
            data.markTag,
            data.albumMark,
            data.price,
            data.priceInfo
        )
        findView<ImageView>(R.id.tag_new_arrival).apply {
            // Visibility is set on every bind because views are recycled, so a badge from a
            // previously bound album does not stay visible when this one resolves to 0.
            visibility = if (iconResId != 0) View.VISIBLE else View.GONE
            setImageResource(iconResId)
        }
    }

    override fun BindingAdapter.onAttachedAdapter() {
        onClick(R.id.listen_v2_na_album_item_content) {
            if (ClickThrottle.isFastClick()) return@onClick
            // A missing model, or a model of any other type, makes the safe cast fail, and the tap
            // then does nothing.
            getModelOrNull<Any>()?.let { model ->
                (model as? AudioAlbumPageAreaData)?.let { data ->
                    val bundle = Bundle().apply {
                        putLong("album_id", data.albumID)
                        putString("album_name", data.albumName)
                    }
                    // Only the album id and name are passed; the fixed first argument selects the
                    // destination.
                    RouteNavigator.getInstance().navigateGuarded(
                        1,
                        bundle
                    )
                }
            }
        }
    }

    /**
     * Built on first access and shared by every cover load from this handler.
     */
    private val requestOptions: RequestOptions by lazy { getCenterCropOptions() }
}
