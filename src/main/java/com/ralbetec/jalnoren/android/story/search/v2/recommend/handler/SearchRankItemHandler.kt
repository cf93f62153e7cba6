/*
 * Binds one row of the album ranking list and handles taps on it. bindData fills the cover image,
 * the price or mark tag, the position badge and two titles from the item's info. onAttachedAdapter
 * registers one row click that runs the album's click command, and reports leaving search only
 * when that command returns true. The Glide options and the Bundle are created lazily once per
 * handler and shared by every row it binds.
 */
package com.ralbetec.jalnoren.android.story.search.v2.recommend.handler

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import app.search.AlbumRankItem
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.drake.brv.BindingAdapter.BindingViewHolder
import com.ralbetec.android.bs2.uiwidgets.magiciv.MagicImageView
import com.ralbetec.jalnoren.android.story.analytics.StoryAnalytics
import com.ralbetec.jalnoren.android.story.price.PriceIconResolver
import com.ralbetec.jalnoren.android.story.recommend.v2.centerCropOptions
import com.ralbetec.jalnoren.android.story.search.v2.SimpleColumnHolder
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import app.toast.ClickThrottle
import app.toast.ResourceUtils
import logging.Logger2
import kotlin.reflect.KClass

class SearchRankItemHandler : BasePageItemHandler<AlbumRankItem>() {

    private val requestOptions by lazy { centerCropOptions() }
    /**
     * The same Bundle instance is passed to every click command run from this handler.
     */
    private val bundle by lazy { Bundle() }

    private val layoutId = R.layout.search_v2_item_rank_item

    private val dataClass = AlbumRankItem::class


    override fun BindingViewHolder.bindData(data: AlbumRankItem?) {
        data ?: return
        val index = data.rankIndex
        val info = data.info

        findView<MagicImageView>(R.id.iv_rank_icon).apply {
            // Inside the callback, a blank picUrl shows the placeholder drawable; any other URL is
            // loaded by Glide with the center-crop options.
            loadImageWithCallback(info.picUrl) { s ->
                if (info.picUrl.isBlank()) {
                    this@apply.setImageResource(R.drawable.ccc_ui_ic_placeholder)
                } else {
                    Glide.with(this@apply).load(info.picUrl).apply(requestOptions).into(this@apply)
                }
            }
        }

        findView<ImageView>(R.id.iv_rank_tag).apply {
            // Hidden first so a reused view does not keep the previous row's tag; it is shown only
            // when the resolver returns a non-zero drawable id.
            isVisible = false
            PriceIconResolver.getAlbumIcon(info.markTag, info.albumMark, info.price, info.priceInfo)
                .takeIf { it != 0 }
                ?.also { tagIconId ->
                    setImageResource(tagIconId)
                    isVisible = true
                }

        }

        findView<TextView>(R.id.tv_rank_pos).apply {
            // rankIndex is zero-based: index 0 gives pos 1, and the drawable field named
            // listen_v2_ic_ranking_1 is looked up by name as a background with empty text.
            val pos = index + 1

            if (index in 0..2) {
                try {
                    text = ""
                    val id = ResourceUtils.getStaticIntField(R.drawable::class.java, "listen_v2_ic_ranking_$pos")

                    setBackgroundResource(id)

                } catch (e: Exception) {
                    // If the lookup throws, the row falls back to a transparent background showing
                    // the plain number.
                    Logger2.tag("devtag").log("奖牌资源错误")
                    setBackgroundResource(R.color.transparent)
                    text = pos.toString()
                }

            } else {
                // Index 3 shows "4" on a transparent background; negative indices also land here.
                setBackgroundResource(R.color.transparent)
                text = pos.toString()
            }

        }

        findView<TextView>(R.id.tv_rank_audio).apply {
            text = info.albumTitle
        }

        findView<TextView>(R.id.tv_rank_album).apply {
            text = info.subTitle
        }
    }

    override fun getViewType(): Int = layoutId

    override fun getItemClass(): KClass<out AlbumRankItem> = dataClass


    override fun BindingAdapter.onAttachedAdapter() {
        onClick(R.id.item_search_rank) {
            // Rapid repeated taps are dropped before the click command runs.
            if (ClickThrottle.isCalledTooQuickly()) return@onClick
            (_data as? AlbumRankItem)?.info
                ?.clickCommand
                ?.handleClick(context, SimpleColumnHolder.simpleColumn, bundle)
                ?.takeIf { it }
                ?.also {
                    StoryAnalytics.reportLeaveSearch("点击搜索排行")
                }
        }

    }
}
