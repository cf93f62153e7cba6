/*
 * Binds one AudioListPageAreaData item to the audio fill-line layout and plays it when tapped.
 * bindData reads the wrapped audio from data.delegate and fills the cover, tag, title, subtitle,
 * duration, play count and comment count. onViewHolderCreated clears the padding on the root
 * container. onAttachedAdapter registers a throttled click on that same container, which passes a
 * Bundle of source fields to the item's clickCommand. Each bind on this handler instance reuses
 * one lazily built RequestOptions.
 */
package com.ralbetec.jalnoren.android.story.album.v2.handler

import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.keys.ClickThrottle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.drake.brv.BindingAdapter
import com.ralbetec.android.bs2.uiwidgets.magiciv.MagicImageView
import com.ralbetec.jalnoren.android.story.recommend.v2.AudioListPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.centerCropOptions as getCenterCropOptions
import com.ralbetec.jalnoren.base.utils.AudioCountFormatter
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import kotlin.reflect.KClass

/**
 * 音频单品组件 V2 Handler
 *
 * viewType 对应布局：recommend_v2_item_audio_fill_line（纯音频填充，时长/播放量/评论量）
 */
class AudioItemHandler : BasePageItemHandler<AudioListPageAreaData>() {

    /**
     * The layout resource id is used as the view type, and every view id looked up below belongs
     * to this layout.
     */
    override fun getViewType(): Int = R.layout.recommend_v2_item_audio_fill_line

    override fun getItemClass(): KClass<AudioListPageAreaData> = AudioListPageAreaData::class

    override fun BindingAdapter.BindingViewHolder.bindData(data: AudioListPageAreaData?) {
        // A null item returns without touching the views, so a recycled holder keeps whatever was
        // bound before.
        if (data == null) return
        val audio = data.delegate
        findView<MagicImageView>(R.id.iv_audio).apply {
            // The lambda loads the same URL through Glide, using the center-crop options, into
            // this view; whether and when it runs is up to MagicImageView.
            loadImageWithCallback(audio.picUrl) {
                Glide.with(this@apply).load(audio.picUrl).apply(requestOptions).into(this@apply)
            }
        }
        findView<ImageView>(R.id.tag_audio).setImageResource(audio.coverTag)
        findView<TextView>(R.id.tv_audio_title).text = audio.title
        findView<TextView>(R.id.tv_audio_msg).text = audio.subTitle
        // formatElapsedTime takes seconds, so 125 shows as 02:05 and 3725 as 1:02:05.
        findView<TextView>(R.id.tv_audio_duration).text =
            DateUtils.formatElapsedTime(audio.duration)
        // The play count is turned into a String before formatting, while commentCount is passed
        // through unchanged.
        findView<TextView>(R.id.tv_audio_play_count).text =
            AudioCountFormatter.formatPlayCount(audio.playCount.toString())
        findView<TextView>(R.id.tv_audio_comment_count).text =
            AudioCountFormatter.formatCommentCount(audio.commentCount)
    }

    override fun BindingAdapter.onAttachedAdapter() {
        onClick(R.id.rm_v2_item_audio_fill_line_cl) {
            // Taps that ClickThrottle reports as too fast return early, so clickCommand is not
            // fired twice for one quick double tap.
            if (ClickThrottle.isFastClick()) return@onClick
            // 执行点击命令
            getModel<AudioListPageAreaData>().let { data ->
                data.clickCommand.play(
                    context,
                    Bundle().apply {
                        putString("source_type", "ByArea")
                        // belong_page and queue_type both carry the same pageTitle.
                        putString("belong_page", data.pageTitle)
                        putString("queue_type", data.pageTitle)
                        putInt("go_type", 5)
                    }
                )
            }
        }
    }

    override fun BindingAdapter.BindingViewHolder.onViewHolderCreated() {
        // This runs once per holder rather than on every bind, so any padding the layout sets on
        // this container never applies.
        findView<View>(R.id.rm_v2_item_audio_fill_line_cl)
            .setPadding(0, 0, 0, 0)
    }

    /**
     * Created on first access, which is the first cover load, and then shared by later binds.
     */
    private val requestOptions: RequestOptions by lazy { getCenterCropOptions() }
}
